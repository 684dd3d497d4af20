/*
 * Runs an interactive database shell whose whole session happens inside the constructor.
 * loadCommands reads an XML file (ips.xml, or the single program argument) into a list of
 * databases and a table of commands, creating one instance per command class; connect then tries
 * the databases in order and keeps the first working connection in conn. The prompt loop handles
 * exit, help and connect itself and dispatches any other known command by reflection to a public
 * method that takes a Connection, on the cached instance of its class. loadCommands must run
 * before connect, which ends the process when the database list is empty.
 */
package com.privivia.gvcl.scripts.db.shell;

import com.privivia.gvcl.scripts.db.util.Util;

import electric.xml.Document;
import electric.xml.Element;
import electric.xml.Elements;
import electric.xml.ParseException;
import electric.xml.XPath;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Method;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;

public class IPayShell 
{	
	/**
	 * loadCommands appends to this same list and returns it, so the assignment in the constructor
	 * keeps this object.
	 */
	ArrayList databaseList = new ArrayList();
	/**
	 * Maps a command id to its CmdObject; holds only commands whose class loaded and whose method
	 * was found.
	 */
	Hashtable commandsHash = new Hashtable();
	/**
	 * Maps a class name to the single instance every command of that class is invoked on.
	 */
	Hashtable classHash = new Hashtable();	
	static String commandsFile = "ips.xml";	
	Class[] types = new Class[] {};
	String dbHost;
	String dbsid;
	String dbUser;
	String dbPass;	
	
	/**
	 * Null means not connected; while null, service commands are refused but help, connect and
	 * exit still work.
	 */
	Connection conn = null;
	
	public IPayShell()
	{
		displayString("Welcome to iPayShell v 0.01 running on 127.0.0.1", true);
		displayString("Type -help or ? for Help on available commands", true);
		displayString("\n", false);
		
		databaseList	= loadCommands();
		
		connect(databaseList);
		
		// Checked after connect, so with no databases the process has already ended with the
		// database message.
		if(commandsHash.size() < 1)
		{
			displayString("No Commands loaded. Exiting....", true);
			System.exit(0);
		}
		
		String cmd = null;				
		while(true)
		{
			cmd = readLine("ip$> ").trim();
			
			// Matched case-insensitively and before the empty check, so "EXIT" closes the
			// connection and leaves the loop.
			if(cmd.equalsIgnoreCase("exit"))
			{
				displayString("Disconnecting from Oracle..", true);
				if(conn != null)
				{
					try
					{
						conn.close();
					}
					catch(SQLException e)
					{
						displayString("Error disconnecting from Oracle", true);
					}
				}
				displayString("Exiting..", true);
				break;
			}
			
			if(cmd == null || cmd.equals(""))
			{
				continue;	
			}
			else if(cmd.equals("-help")|| cmd.equals("?"))
			{
				Enumeration cmdEnum = commandsHash.elements();
				displayString("System Commands", true);
				displayString("-------------------------------------------------", true);
				displayString("connect : Connects to desired database (if default is not applicable)", true);
				displayString("exit : Exits the application", true);
				displayString("", true);
				displayString("Service Commands", true);
				displayString("-------------------------------------------------", true);				
				while(cmdEnum.hasMoreElements())
				{
					CmdObject co = (CmdObject)cmdEnum.nextElement();
					displayString(co.id + " : " + Util.replace(co.hlp,"$n","\n    ") + "\n", true);
				}
			}
			else if(cmd.startsWith("connect"))
			{
				this.dbHost=readLine("Host: ");
				this.dbsid=readLine("SID: ");
				this.dbUser=readLine("User: ");
				this.dbPass=readLine("Pass: ");				
				String temp = readLine("Connect now with the above parameters? [Y]");
								
				if(temp != null && temp.equalsIgnoreCase("n"))
				{
					continue;
				}
				
				// The typed SID doubles as the entry's name, and a failed attempt leaves conn
				// null.
				DbObject typedDb = new DbObject();
				typedDb.setName(this.dbsid);
				typedDb.setHost(this.dbHost);
				typedDb.setSid(this.dbsid);
				typedDb.setUser(this.dbUser);
				typedDb.setPass(this.dbPass);
				ArrayList typedList = new ArrayList();
				typedList.add(typedDb);
				connect(typedList);				
			}
			else if(conn == null)
			{
				displayString("Not connected to Oracle", true);
				continue;
			}
			else if(! commandsHash.containsKey(cmd))
			{
				displayString("Invlaid Command [" + cmd + "]", true);
				continue;
			}
			else
			{
				// Lookup is by exact, case-sensitive id; any exception from the reflective call,
				// including one thrown inside the command, prints only the generic error.
				CmdObject co = (CmdObject)commandsHash.get(cmd);				
				displayString("Executing command [" + cmd + "]", true);				
				Object obj = classHash.get(co.className);				
				
				try
				{
					types = new Class[] {Connection.class};
					Method method = obj.getClass().getMethod(co.member, types);			
					method.invoke(obj,new Object[]{conn});
				}
				catch(Exception e)
				{
					displayString("Error executing command [" + cmd + "]" , true);
				}
				
			}			
		}
	}
	
	/**
	 * Tries each entry in list order against an Oracle thin URL built from host, port 1521 and
	 * SID, and stops at the first that connects and can create a statement.
	 */
	void connect(ArrayList dbList)
	{ 
		DbObject dbobj = new DbObject();
	
		String url = null;
		String username = null;
		String password = null;
		
		int databaseListSize=0;
				
		databaseListSize=dbList.size();
		
		
		displayString("Trying to connect to default database" + dbList, true);
		
		if(databaseListSize < 1)
		{
			displayString("No Databases loaded. Exiting....", true);
			System.exit(0);
		}		
		for(int index=0;index<databaseListSize;index++)
		{			
			// After the loop dbobj is the entry that connected, or the last entry when all failed.
			dbobj = (DbObject)dbList.get(index);						
			url = "jdbc:oracle:thin:@" + dbobj.getHost() + ":" + 1521 + ":" + dbobj.getSid();
			username = dbobj.getUser();
			password = dbobj.getPass();		
		
				try
				{				
					String driverName = "oracle.jdbc.driver.OracleDriver";				
					Class.forName(driverName);
					this.conn = DriverManager.getConnection(url, username, password);				
					Statement stmt = this.conn.createStatement();
					stmt.close();				
					break;
					}
					catch(SQLException e)
					{					
						displayString("Could not connect to Oracle", true);
						this.conn = null;						
					}
					catch(ClassNotFoundException e)
					{
						displayString("Could not connect to Oracle, Driver library not found", true);
						this.conn = null;
					}				
				}		
				// All attempts failed, so no connection details are printed.
				if(this.conn == null)
				{
					return;
				}		
				try
				{			
					for(int index=0;index<databaseListSize;index++)
					{
						// only the database that connected
						if(dbList.get(index) != dbobj) continue;
						dbobj = (DbObject)dbList.get(index);		
						displayString("Connected successfully to : " + this.conn.getMetaData().getDatabaseProductVersion(), true);
						displayString("Connection Parameters Host: "+ dbobj.getHost() + "  SID: " + dbobj.getSid() + "  User: " + dbobj.getUser()+ "", true); 						
					}
				}		
				catch(SQLException e)
				{
					displayString("Connected successfully, but could not get connection details", true);
				}
				// The blank line is skipped when no attempt connected.
				displayString("", true);	
			}			
	
	
	/**
	 * Returns the database list after registering commands; a parse error prints a message and
	 * returns what was read before it, which may be empty.
	 */
	ArrayList loadCommands()
	{
		// Reads the databases and commands from the command file
		
			DbObject dbobj = null;
						
			File ff= new File(commandsFile);
			if(!ff.exists())
			{
				displayString("Command File ["+commandsFile+"] not Found", true);
				displayString("Exiting...", true);
				System.exit(1);
			}
			try
			{
				Document doc = new Document(ff);
				
				Elements dbElems = doc.getRoot().getElements(new XPath("databases/database"));
				Element dbElem = null;
									
				while(dbElems.hasMoreElements())
				{
					dbElem=dbElems.next();	
					dbobj = new DbObject();
					dbobj.setName(dbElem.getAttribute("name"));
					dbobj.setHost(dbElem.getElement("host").getTextString().trim());
					dbobj.setSid(dbElem.getElement("sid").getTextString().trim());
					dbobj.setUser(dbElem.getElement("user").getTextString().trim());
					dbobj.setPass(dbElem.getElement("pass").getTextString().trim());
					databaseList.add(dbobj);				
				}		
				
			
				Elements commands = doc.getRoot().getElements(new XPath("commands/cmd"));
				Element elem = null;
				
				while(commands.hasMoreElements())
				{
					elem = commands.next();
					// Registered only if its class loads, has an accessible no-argument
					// constructor and a public method named member taking a Connection; a later
					// command naming the same class replaces the cached instance, and a repeated
					// id replaces the earlier command.
					CmdObject cmdobj = new CmdObject();
					
					cmdobj.id = elem.getAttribute("id");
					cmdobj.member = elem.getElement("member").getTextString().trim();
					cmdobj.hlp = elem.getElement("hlp").getTextString().trim();
					
					cmdobj.className = elem.getElement("class").getTextString().trim();
					
					try
					{
						Class theClass = Class.forName(cmdobj.className);
						Object obj = theClass.newInstance();
						types = new Class[] {Connection.class};
						// Verifies that the member exists before the command is registered
						obj.getClass().getMethod(cmdobj.member, types);
						classHash.put(cmdobj.className, obj);
						commandsHash.put(cmdobj.id, cmdobj);
					}
					catch(ClassNotFoundException e)
					{
						displayString("Class [" + cmdobj.className + "] not Found", true);
					} 
					catch(InstantiationException e)
					{
						displayString("Class [" + cmdobj.className + "] Instantiation Error", true);
					} 
					catch(IllegalAccessException e)
					{
						displayString("Class [" + cmdobj.className + "] Illegal Access Error", true);
					} 
					catch(SecurityException e)
					{
						displayString("Member [" + cmdobj.member + "] Security Error", true);
					} 
					catch(NoSuchMethodException e)
					{
						e.printStackTrace();
						displayString("Member [" + cmdobj.member + "] not found in class [" + cmdobj.className + "]", true);
					}
				}
			}
			catch(ParseException e)
			{
				displayString("Command File ["+commandsFile+"] is not proper XML", true);
			}
			return databaseList;
	}
	
	void displayString(String displayText, boolean newLine)
	{
		if(newLine)
		{
			System.out.println(displayText);
		}else
		{
			System.out.print(displayText);
		}
	}

	String readLine(String displayText) 
	{
		System.out.print(displayText);
		BufferedReader br = Util.stdin();
		String ret = "";
		try 
		{
			ret = br.readLine();
		} 
		catch(IOException ioe) 
		{
			System.out.println("IO error trying to read value!");
			System.exit(1);
		}
		return ret.trim();
	}
	
	public static void main(String[] args)
	{
		// Exactly one argument replaces the command file path; any other count keeps ips.xml.
		if(args.length == 1)
		{
			commandsFile = args[0];
		}
		
		new IPayShell();
		
	}	

}
