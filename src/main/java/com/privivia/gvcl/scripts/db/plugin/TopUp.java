/*
 * Runs console reports over the hermes.transaction table and a merchant balance lookup, one report
 * per public method that takes an already open JDBC Connection. Each report prompts on standard
 * input for a Del No or mobile number, rejects input that checkInt cannot parse, runs its queries
 * and prints tab-separated rows to standard output. The methods hold no state between calls and
 * share only the prompt and print helpers at the end of the class. An SQLException is caught
 * inside each report and printed with that report's error number.
 */
package com.privivia.gvcl.scripts.db.plugin;

import java.io.BufferedReader;
import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Calendar;

import com.privivia.gvcl.scripts.db.util.Util;

public class TopUp
{
	/**
	 * Prints the most recent ACCOUNTED transactions for one Del No; empty input returns silently,
	 * and the trailing blank line is printed only when the query ran or failed.
	 */
	public void last10(Connection conn)
	{
		try
		{		
			String delno = readLine("Del No : ");
			if(delno == null || delno.equals(""))
			{
				return;
			}
			else if(! checkInt(delno))
			{
				displayString("Invalid Del No : " + delno, true);
				return;
			}
			
			// RANK() gives tied timestamps the same rank, so "TS_Rank < 11" can return more than
			// ten rows when several rows share the tenth timestamp; RPAD pads the text columns to
			// fixed widths so the tabbed columns line up.
			String sql = "select RPAD(to_char(ts, 'dd-mm-yyyy hh:mi:ss'),20), RPAD(id,10), RPAD(mobileno,13), amount from (select ts, id, mobileno, amount, RANK() OVER (ORDER BY TS Desc NULLS LAST) AS TS_Rank From hermes.Transaction where delno = " + delno + " and status = 'ACCOUNTED' ORDER BY TS Desc NULLS LAST) where TS_Rank < 11 order by ts desc";
			Statement stmt = conn.createStatement();
			ResultSet rs = stmt.executeQuery(sql);
						
			displayString("------------------------------------------------------------------", true);
			displayString("Trx-Time\t\tTrx-id\t\tMobile Number\tTrx-Amount", true);
			displayString("------------------------------------------------------------------", true);
			
			while(rs.next())
			{
				displayString(rs.getString(1) + "\t" + rs.getString(2) + "\t" + rs.getString(3) + "\t" + rs.getString(4), true);					
			}
			
			rs.close();
			stmt.close();
		}
		catch(SQLException e)
		{
			displayString("Error executing command : 1001" + "  Reason: " + e.getMessage(), true);
		}
		displayString("", true);		
	}
	
	/**
	 * Prints, for one Del No and a date range, the number of successful and unsuccessful
	 * transactions and the summed amount of the successful ones.
	 */
	public void tSummary(Connection conn)
	{
		try
		{		
			String delno = readLine("Del No : ");
			if(delno == null || delno.equals(""))
			{
				return;
			}
			else if(! checkInt(delno))
			{
				displayString("Invalid Del No : " + delno, true);
				return;
			}
			
			Calendar cal = Calendar.getInstance();
			int day = cal.get(Calendar.DATE);
			// Calendar months run from 0, so the 15th day of the third month gives defaults of
			// 1-3-<year> for From Date and 15-3-<year> for To Date.
			int month = cal.get(Calendar.MONTH) + 1;  // jan is 0
			int year = cal.get(Calendar.YEAR);
			String fromDate = readLine("From Date [dd-mm-yyyy]: ");
			
			if(fromDate == null || fromDate.equals(""))
			{
				fromDate = "1-" + month + "-" + year;
				displayString("Using default : " + fromDate, false);
			}
			displayString("\n", false);
			
			String toDate = readLine("To Date [dd-mm-yyyy]: ");
			if(toDate == null || toDate.equals(""))
			{
				toDate = day + "-" + month + "-" + year;
				displayString("Using default : " + toDate, false);
			}
			displayString("\n", false);
						
			// Adding 1 to the To date moves the upper bound to the midnight after that day, so
			// transactions made during the whole To day are counted.
			String sql = "select count(*), status from hermes.transaction where delno = " + delno + " and ts >= to_date(?, 'dd-mm-yyyy') and ts <= to_date(?, 'dd-mm-yyyy') + 1 group by status";
			PreparedStatement stmt = conn.prepareStatement(sql);
			stmt.setString(1, fromDate);
			stmt.setString(2, toDate);
			ResultSet rs = stmt.executeQuery();
			
			int succ = 0;
			int fail = 0;
			// -1.0 marks that the count query returned no rows; any returned row sets it to 0.0,
			// which is what allows the sum query below to run.
			double total = -1.0;
			
			while(rs.next())
			{					
				String status = rs.getString(2);
				// Only ACCOUNTED counts as successful; every other status is summed into fail,
				// e.g. rows (3, FAILED) and (2, PENDING) give fail = 5.
				if(status.equals("ACCOUNTED"))
				{
					succ = rs.getInt(1);
				}
				else
				{
					fail = fail + rs.getInt(1);
				}
				total = 0.0;
			}
			
			rs.close();
			
			if(total != -1.0)
			{
				// NVL turns the SUM of an empty set into 0.0, so the printed total is a number
				// even when no ACCOUNTED row falls in the range.
				sql = "select NVL(SUM(amount), 0.0) from hermes.transaction where delno = " + delno + " and ts > to_date(?, 'dd-mm-yyyy') and ts < to_date(?, 'dd-mm-yyyy') + 1 and status = 'ACCOUNTED'";
				PreparedStatement sumStmt = conn.prepareStatement(sql);
				sumStmt.setString(1, fromDate);
				sumStmt.setString(2, toDate);
				rs = sumStmt.executeQuery();
				if(rs.next())
				{				
					total = rs.getDouble(1);					
				}	
				rs.close();
				sumStmt.close();
			}
			else
			{
				total = 0.0;
			}
			stmt.close();
			
			displayString("------------------------------------------------------------", true);
			displayString(succ + " Successful Top-Ups", true);
			displayString(fail + " Un-successful Top-Ups", true);
			displayString("Total Amount Of Successful Top-Ups = " + total, true);			
		}
		catch(SQLException e)
		{
			displayString("Error executing command : 1002" + " Reason: " + e.getMessage(), true);
		}
		displayString("", true);
	}
	
	/**
	 * Lists the latest transactions of any status for one mobile number across all Del Nos, ranked
	 * by timestamp in the same way as last10.
	 */
	public void custTSearch(Connection conn)
	{
		try
		{		
			String mobileno = readLine("Mobile No : ");
			if(mobileno == null || mobileno.equals(""))
			{
				return;
			}
			else if(! checkInt(mobileno))
			{
				displayString("Invalid Mobile No : " + mobileno, true);
				return;
			}
			
			String sql = "select RPAD(to_char(ts, 'dd-mm-yyyy hh:mi:ss'),20), RPAD(delno,12), RPAD(id,10), RPAD(amount,12), status from (select ts, delno, id, amount, status, RANK() OVER (ORDER BY TS Desc NULLS LAST) AS TS_Rank From hermes.Transaction where mobileno = " + mobileno + " ORDER BY TS Desc NULLS LAST) where TS_Rank < 11 order by ts desc";
			Statement stmt = conn.createStatement();
			ResultSet rs = stmt.executeQuery(sql);
						
			displayString("----------------------------------------------------------------------------------------------------------------------", true);
			displayString("Trx-Time\t\tDel-No\t\t\tTrx-id\t\tMobile Number\tTrx-Amount\tStatus", true);
			displayString("----------------------------------------------------------------------------------------------------------------------", true);
			
			while(rs.next())
			{
				// The mobile number column is the typed input echoed back, not a selected column.
				displayString(rs.getString(1) + "\t" + rs.getString(2) + "\t\t" + rs.getString(3) + "\t" + mobileno + "\t" + rs.getString(4) + "\t" + rs.getString(5), true);					
			}
			
			rs.close();
			stmt.close();
		}
		catch(SQLException e)
		{
			displayString("Error executing command : 1003" + " Reason: " + e.getMessage(), true);		
		}
		displayString("", true);
	}

	/**
	 * Prints a merchant snapshot: account balance, the last transaction, the last successful one,
	 * and counts and a sum for the past seven days.
	 */
	public void merchantDetails(Connection conn)
	{
		try
		{
			String delno = readLine("Del No : ");
			if(delno == null || delno.equals(""))
			{
				return;
			}
			else if(! checkInt(delno))
			{
				displayString("Invalid Del No : " + delno, true);
				return;
			}
			
			// sysdate-7 is exactly seven days before the current date and time, so the window is a
			// rolling 168 hours, not whole calendar days.
			String sql = "select count(*), status from hermes.transaction where delno = " + delno + " and ts > (sysdate-7) group by status";
			// One Statement is reused for every query in this method; each new executeQuery closes
			// the previous ResultSet on that Statement.
			Statement stmt = conn.createStatement();
			ResultSet rs = stmt.executeQuery(sql);
			
			int succ = 0;
			int fail = 0;
			double total = -1.0;
			// Stays 0.0 when no bank account row joins to a merchant with this Del No.
			double balance = 0.0;
			
			while(rs.next())
			{
				String status = rs.getString(2);
				if(status.equals("ACCOUNTED"))
				{
					succ = rs.getInt(1);
				}
				else
				{
					fail = fail + rs.getInt(1);
				}
				total = 0.0;
			}
			
			rs.close();
			
			if(total != -1.0)
			{
				sql = "select NVL(SUM(amount), 0.0) from hermes.transaction where delno = " + delno + " and ts > (sysdate-7) and status = 'ACCOUNTED'";
				rs = stmt.executeQuery(sql);
				if(rs.next())
				{
					total = rs.getDouble(1);					
				}	
				rs.close();
			}
			else
			{
				total = 0.0;
			}
			
			sql = " select b.accountbalance from themis.bankaccounts b, themis.merchant m where b.merchantid=m.id and delno='" + delno + "'";
			rs = stmt.executeQuery(sql);
			if(rs.next())
			{
				balance = rs.getDouble(1);
				rs.close();
			}			
			displayString("------------------------------------------------------------", true);
			displayString("Merchant Del No : " + delno, true);
			displayString("Current Balance : " + balance, true);
			displayString("", true);
			displayString("Last Transaction : ", true);
			
			// "Last" means the highest id for this Del No, not the latest timestamp; the fifth
			// column is amount minus debitmerchantamt.
			sql = "select id, mobileno, amount, status, (amount-debitmerchantamt) from hermes.transaction where id = (select max(id) from hermes.transaction where delno = " + delno + ")";			
			rs = stmt.executeQuery(sql);
			
			displayString("\tTrx-id\tMobile Number\tTrx Amount\tStatus\t\t\tMechant Commission", true);
			while(rs.next())
			{
				displayString("\t" + rs.getString(1) + "\t" + rs.getString(2) + "\t" + rs.getString(3) + "\t\t" + rs.getString(4) + "\t\t" + rs.getString(5), true);					
			}
			
			rs.close();
			
			displayString("", true);
			
			displayString("Last Successful Transaction : ", true);
			
			sql = "select id, mobileno, amount, status, (amount-debitmerchantamt) from hermes.transaction where id = (select max(id) from hermes.transaction where delno = " + delno + " and status = 'ACCOUNTED')";			
			rs = stmt.executeQuery(sql);
			
			displayString("\tTrx-id\tMobile Number\tTrx Amount\tStatus\t\t\tMechant Commission", true);
			while(rs.next())
			{
				displayString("\t" + rs.getString(1) + "\t" + rs.getString(2) + "\t" + rs.getString(3) + "\t\t" + rs.getString(4) + "\t\t" + rs.getString(5), true);					
			}
			
			rs.close();
			
			displayString("", true);
			
			displayString("Last Week : ", true);
						
			displayString(succ + " Successful Top-Ups", true);
			displayString(fail + " Un-successful Top-Ups", true);
			displayString("Total Amount Of Successful Top-Ups = " + total, true);			
			
			stmt.close();
		}
		catch(SQLException e)
		{
			displayString("Error executing command : 1004" + " Reason: " + e.getLocalizedMessage(), true);
		}
		displayString("", true);
	}


	/**
	 * Returns true only for text Long.parseLong accepts, so digits that overflow a long, such as
	 * twenty nines, count as invalid.
	 */
	boolean checkInt(String num)
	{
		try
		{
			Long.parseLong(num);
			return true;
		}
		catch(NumberFormatException e)
		{
			return false;
		}
	}

	/**
	 * newLine picks println over print, so a false value leaves the cursor on the same line.
	 */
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

	/**
	 * Prints the prompt, reads one line from the shared reader returned by Util.stdin and returns
	 * it trimmed; an IOException ends the process with status 1.
	 */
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
}
