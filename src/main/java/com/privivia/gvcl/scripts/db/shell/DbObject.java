/*
 * Holds host, SID, user and password for one database connection through plain accessors; name has
 * no getter and shows only through toString.
 */
package com.privivia.gvcl.scripts.db.shell;

public class DbObject
{
	private String name;
	private String host;
	private String sid;
	private String user;
	private String pass;
	
	public void setName(String name)
	{
		this.name = name;
	}
	
	public String getHost()
	{
		return host;
	}
	
	public void setHost(String host)
	{
		this.host = host;
	}
	
	public String getSid()
	{
		return sid;
	}
	
	public void setSid(String sid)
	{
		this.sid = sid;
	}
	
	public String getUser()
	{
		return user;
	}
	
	public void setUser(String user)
	{
		this.user = user;
	}
	
	public String getPass()
	{
		return pass;
	}
	
	public void setPass(String pass)
	{
		this.pass = pass;
	}
	
	/**
	 * Returns null until setName is called.
	 */
	public String toString()
	{
		return name;
	}
}
