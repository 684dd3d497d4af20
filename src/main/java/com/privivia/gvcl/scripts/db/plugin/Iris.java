/*
 * Runs interactive console reports over the IRIS transaction tables, reading filter values from
 * standard input and printing tab-separated rows to standard output. reportByCombination builds
 * one WHERE fragment for bookings and one for cancellations from whichever prompts were answered.
 * It then hands either or both fragments to preparedStatement, which wraps them in a fixed SELECT
 * and prints each row. reportByDateRange builds a whole query itself and passes it through
 * preparedStatement using the marker trxType "reportbydaterange". Input is checked by validation
 * (numeric) and validDate (exact date format) before it is spliced into SQL text.
 */
package com.privivia.gvcl.scripts.db.plugin;

import java.io.BufferedReader;
import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.Format;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import com.privivia.gvcl.scripts.db.util.Util;

public class Iris {

	public void reportByCombination(Connection con) {
		// Fragment for IRIS.TRANSACTION; it stays null until a prompt adds a condition, and each
		// later condition is appended with " AND " only if an earlier one was set.
		String sbForWhereClause = null;
		// Fragment for IRIS.CANCELTRANSACTION (alias C), built only from CRN and Del No; ticket,
		// PNR, date and mobile filters never reach it.
		String crnSbForWhereClause = null;
		String brn = readLine("BRN :");
		if (!brn.equals("")) {
			if (!validation(brn)) {
				displayString("Invalid BRN->" + brn, true);
				return;
			} else {
				sbForWhereClause = "ID=" + brn;
			}
		}

		String crn = readLine("CRN :");
		if (!crn.equals("")) {
			if (!validation(crn)) {
				displayString("Invalid CRN->" + crn, true);
				return;
			} else {
				crnSbForWhereClause = "C.ID=" + crn;
			}
		}

		String delNo = readLine("Del No : ");
		if (!delNo.equals("")) {
			if (!validation(delNo)) {
				displayString("Invalid Del No->" + delNo, true);
				return;
			} else {
				// For BRN 101 and Del No 5 this yields "ID=101 AND DELNO=5", and with no CRN the
				// cancel fragment becomes "C.DELNO=5".
				if (brn.equals("") != true) {
					sbForWhereClause = (sbForWhereClause + " AND DELNO=" + delNo);
				} else {
					sbForWhereClause = ("DELNO=" + delNo);

				}
				if (crn.equals("") != true) {
					crnSbForWhereClause = (crnSbForWhereClause + " AND C.DELNO=" + delNo);
				} else {
					crnSbForWhereClause = ("C.DELNO=" + delNo);

				}
			}
		}

		String ticketNumber = readLine("Ticket Number : ");
		if (!ticketNumber.equals("")) {
			if (!validation(ticketNumber)) {
				displayString("Invalid Ticket Number->" + ticketNumber, true);
				return;
			} else {
				// The non-short-circuit | just ORs the flags; it tells whether sbForWhereClause
				// already holds a condition, so the next one needs " AND ".
				boolean delNoORbrn = ((!brn.equals("") | !delNo.equals("")));
				if (delNoORbrn) {
					sbForWhereClause = (sbForWhereClause + " AND TICKETNUMBER='" + ticketNumber + "'");
				} else {
					sbForWhereClause = ("TICKETNUMBER='" + ticketNumber + "'");
				}
			}
		}

		String pnr = readLine("PNR : ");
		if (!pnr.equals("")) {
			if (!validation(pnr)) {
				displayString("Invalid PNR->" + pnr, true);
				return;
			} else {
				boolean delNoORbrn = ((!brn.equals("") | !delNo.equals("")|!ticketNumber.equals("")));
				if (delNoORbrn) {
					sbForWhereClause = (sbForWhereClause + " AND PNR='" + pnr + "'");
				} else {
					sbForWhereClause = ("PNR='" + pnr + "'");
				}
			}
		}

		String bookTs = readLine("Booking Request Date [dd-mm-yyyy]:");
		if (!bookTs.equals("")) {
			// The pattern dd-MM-yyyy is checked here, but the SQL below converts the text with
			// 'dd-mm-yy'.
			if (!validDate(bookTs, "dd-MM-yyyy")) {
				displayString("Invalid Date/Format->" + bookTs, true);
				return;
			} else {
				boolean delNoORbrn = ((!brn.equals("") | !delNo.equals("")|!ticketNumber.equals("")|!pnr.equals("")));
				if (delNoORbrn) {
					sbForWhereClause = (sbForWhereClause + " AND TRUNC(BOOKTS)=to_date('" + bookTs + "','dd-mm-yy')");
				} else {
					sbForWhereClause = ("TRUNC(BOOKTS)=to_date('" + bookTs + "','dd-mm-yy')");
				}
			}
		}
		
		String mobile = readLine("Mobile No : ");
		if (!mobile.equals("")) {
			if (!validation(mobile)) {
				displayString("Invalid Mobile Number->" + mobile, true);
				return;
			} else {
				boolean delNoORbrn = ((!brn.equals("") | !delNo.equals("")|!ticketNumber.equals("")|!pnr.equals("")|!bookTs.equals("")));
				if (delNoORbrn) {
					sbForWhereClause = (sbForWhereClause + " AND MOBILE=" + mobile);
				} else {
					sbForWhereClause = ("MOBILE=" + mobile);
				}
			}
		}

		displayString(
				"----------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------",
				true);
		displayString(
				"BRN/CRN\t\tDELNO\t\t\tMOBILE\t\t\tIDTYPE\t\tIDNUMBER\t\t\t    TRX TYPE\t\tSOURCE\t\t       DESTINATION\t\tDEPARTUREDATE\t    TRAINNUMBER\t    TOTAL FARE\t  REFUND AMOUNT\t  PAYMENTTYPE\t        STATUS\t\t\t\t    ERRORCODE\t\t\t\t\tERROR\t\t\t\t\t\t\tPNR\t\t\t   BOOKREQUESTTS\t\t\t   BOOKRESPONSETS",
				true);
		displayString(
				"----------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------",
				true);
		String trxType = "";
		boolean flag = false;
		
		// Dispatch order matters: BRN without Del No prints bookings only, even when a CRN was
		// also entered. Any Del No prints bookings and then cancellations. Ticket, PNR, date or
		// mobile alone print bookings. A CRN alone prints cancellations. If nothing was entered,
		// no branch runs and only the headers appear.
		if ((brn.equals("") != true) && (delNo.equals("") == true)) {
			trxType = "B";
			flag = true;
			preparedStatement(sbForWhereClause, trxType, flag, con);
		} else if (delNo.equals("") != true) {
			trxType = "B";
			flag = true;
			preparedStatement(sbForWhereClause, trxType, flag, con);
			displayString(" ", true);
			trxType = "C";
			flag = false;
			preparedStatement(crnSbForWhereClause, trxType, flag, con);
		}

		else if (ticketNumber.equals("") != true | pnr.equals("") != true | bookTs.equals("") != true|mobile.equals("") != true) {
			trxType = "B";
			flag = true;
			preparedStatement(sbForWhereClause, trxType, flag, con);
		}

		else if (crn.equals("") != true & (delNo.equals("") == true)) {
			// flag is still false from its initialisation, which selects the cancellation query in
			// preparedStatement.
			trxType = "C";
			preparedStatement(crnSbForWhereClause, trxType, flag, con);
		}

	}

	/**
	 * Picks one of three queries. If flag is true it runs the booking SELECT on IRIS.TRANSACTION.
	 * If flag is false it runs the cancellation SELECT joined to TRANSACTION on C.BRN=T.ID. If
	 * trxType is "reportbydaterange" it ignores flag and executes whereClause as the complete SQL.
	 * SQL errors are printed rather than thrown, so callers continue after a failed query.
	 */
	protected void preparedStatement(String whereClause, String trxType, boolean flag, Connection con) {
		ResultSet rs = null;
		PreparedStatement psStmt = null;
		String sbForSql = null;
		
		try {
			if ((flag != false) && (!trxType.equalsIgnoreCase("reportbydaterange"))) {
				// RPAD pads each column to a fixed width so the tab-separated console columns line
				// up roughly.
				sbForSql = "SELECT RPAD(ID,10)ID,to_char(DELNO)DELNO,RPAD(MOBILE,12)MOBILE,RPAD(IDTYPE,5)IDTYPE,RPAD(IDNUMBER,20)IDNUMBER,RPAD(SOURCENAME,15)SOURCENAME,RPAD(DESTINATIONNAME,15)DESTINATIONNAME,RPAD(DEPARTUREDATE,10)DEPARTUREDATE,RPAD(TRAINNUMBER,5)TRAINNUMBER,RPAD(TOTALAMOUNT,20)TOTALAMOUNT,RPAD(INDEPAYSURCHARGE,12)INDEPAYSURCHARGE,RPAD(PAYMENTTYPE,1)PAYMENTTYPE,RPAD(STATUS,32)STATUS,RPAD(ERROR,256)ERROR,RPAD(ERRORCODE,3)ERRORCODE,RPAD(PNR,10)PNR,RPAD(BOOKREQUESTTS,28)BOOKREQUESTTS,RPAD(BOOKRESPONSETS,28)BOOKRESPONSETS FROM IRIS.TRANSACTION WHERE "
						+ whereClause + " ORDER BY DELNO ASC NULLS LAST";
				psStmt = con.prepareStatement(sbForSql);
				rs = psStmt.executeQuery();

				while (rs.next()) {
					// The fare column is TOTALAMOUNT plus INDEPAYSURCHARGE; getFloat returns 0 for
					// SQL NULL, so a missing surcharge adds nothing. Bookings have no refund, so
					// the literal "null" fills that column to keep it aligned with the header.
					displayString(
							rs.getInt("ID") + "\t\t" + rs.getLong("DELNO") + "\t\t" + rs.getLong("MOBILE") + "\t\t"
									+ rs.getString("IDTYPE") + "\t\t" + rs.getString("IDNUMBER") + "\t\t" + trxType
									+ "\t\t" + rs.getString("SOURCENAME") + "\t\t" + rs.getString("DESTINATIONNAME")
									+ "\t\t" + rs.getString("DEPARTUREDATE") + "\t\t" + rs.getString("TRAINNUMBER")
									+ "\t\t" + (rs.getFloat("TOTALAMOUNT") + rs.getFloat("INDEPAYSURCHARGE")) + "\t\t"
									+ "null" + "\t\t" + rs.getInt("PAYMENTTYPE") + "\t\t" + rs.getString("STATUS")
									+ "\t\t" + rs.getString("ERRORCODE") + "\t\t" + rs.getString("ERROR")
									+ "\t\t\t\t\t\t\t\t\t\t" + rs.getString("PNR") + "\t\t"
									+ rs.getString("BOOKREQUESTTS") + "\t\t" + rs.getString("BOOKRESPONSETS"),
							true);
				}
			} else if (!trxType.equalsIgnoreCase("reportbydaterange")) {
				// The LEFT OUTER JOIN keeps cancellation rows that have no matching booking; their
				// T columns then read as null or 0.
				sbForSql = "SELECT RPAD(C.ID,10)ID,to_char(C.DELNO) DELNO,RPAD(T.MOBILE,12)MOBILE,RPAD(T.IDTYPE,5)IDTYPE,RPAD(T.IDNUMBER,20)IDNUMBER,RPAD(T.SOURCENAME,15)SOURCENAME,RPAD(T.DESTINATIONNAME,15)DESTINATIONNAME,RPAD(T.DEPARTUREDATE,10)DEPARTUREDATE,RPAD(T.TRAINNUMBER,5)TRAINNUMBER,RPAD(T.TOTALAMOUNT,20)TOTALAMOUNT,RPAD(T.INDEPAYSURCHARGE,12)INDEPAYSURCHARGE,RPAD(C.REFUNDAMOUNT,20)REFUNDAMOUNT,RPAD(T.PAYMENTTYPE,1)PAYMENTTYPE,RPAD(C.STATUS,32)STATUS,RPAD(C.ERROR,256)ERROR,RPAD(C.ERRORCODE,3)ERRORCODE,RPAD(T.PNR,10)PNR,RPAD(T.BOOKREQUESTTS,28)BOOKREQUESTTS,RPAD(T.BOOKRESPONSETS,28)BOOKRESPONSETS FROM IRIS.CANCELTRANSACTION C LEFT OUTER JOIN IRIS.TRANSACTION T ON C.BRN=T.ID WHERE "
						+ whereClause + " ORDER BY C.DELNO ASC NULLS LAST";
				psStmt = con.prepareStatement(sbForSql);
				rs = psStmt.executeQuery();
				while (rs.next()) {
					displayString(
							rs.getInt("ID") + "\t\t" + rs.getLong("DELNO") + "\t\t" + rs.getLong("MOBILE") + "\t\t"
									+ rs.getString("IDTYPE") + "\t\t" + rs.getString("IDNUMBER") + "\t\t" + trxType
									+ "\t\t" + rs.getString("SOURCENAME") + "\t\t" + rs.getString("DESTINATIONNAME")
									+ "\t\t" + rs.getString("DEPARTUREDATE") + "\t\t" + rs.getString("TRAINNUMBER")
									+ "\t\t" + (rs.getFloat("TOTALAMOUNT") + rs.getFloat("INDEPAYSURCHARGE")) + "\t\t"
									+ rs.getFloat("REFUNDAMOUNT") + "\t\t" + rs.getInt("PAYMENTTYPE") + "\t\t"
									+ rs.getString("STATUS") + "\t\t" + rs.getString("ERRORCODE") + "\t\t"
									+ rs.getString("ERROR") + "\t\t\t\t\t\t\t\t\t\t" + rs.getString("PNR") + "\t\t"
									+ rs.getString("BOOKREQUESTTS") + "\t\t" + rs.getString("BOOKRESPONSETS"),
							true);
				}
			} else {
				// for the date range report the full query is passed in as whereClause
				psStmt = con.prepareStatement(whereClause);
				rs = psStmt.executeQuery();
				
				while (rs.next()) {
					displayString(
							rs.getInt("ID") + "\t"+
									rs.getString("BOOKREQUESTTS") + "\t  "+(rs.getFloat("TOTALAMOUNT") + rs.getFloat("INDEPAYSURCHARGE")),
							true);
				}
			}
		} catch (SQLException sqle) {
			displayString("Error executing command," + sqle.getMessage(), true);
		} finally {
			// Closing the statement also closes its ResultSet under JDBC rules; the connection
			// itself is left open for the caller.
			try {
				if (psStmt != null) {
					psStmt.close();
				}

			} catch (SQLException sqle) {
				displayString("Error while closing connection : " + sqle.getMessage(), true);
			}
		}
	}

	/**
	 * Requires a numeric Del No. Missing start and end dates default from the current calendar:
	 * Calendar.MONTH is zero-based, hence the +1. On day 7 of month 3, the defaults are
	 * "1-3-<year>" and "7-3-<year>". The default strings are not padded and are not passed through
	 * validDate.
	 */
	public void reportByDateRange(Connection con) {
		Calendar cal = Calendar.getInstance();
		int day = cal.get(Calendar.DAY_OF_MONTH);
		int month = cal.get(Calendar.MONTH) + 1;
		int year = cal.get(Calendar.YEAR);

		String delNo = readLine("Del NO: ");
		if (delNo.equals("")) {
			displayString("Please Enter Del No.", true);
			return;
		} else if (delNo.equals("") != true) {
			if (!validation(delNo)) {
				displayString("Invalid Del No->" + delNo, true);
				return;
			}
		}
		String startDate = readLine("Start Date [dd-mm-yyyy]: ");
		if (!startDate.equals("")) {
			if (!validDate(startDate, "dd-MM-yyyy")) {
				displayString("Invalid Date/Format->" + startDate, true);
				return;
			}
		}
		if (startDate.equals("")) {
			startDate = "1" + "-" + month + "-" + year;
			displayString("Using default : " + startDate, false);
		}
		displayString("\n", false);
		String endDate = readLine("End Date [dd-mm-yyyy]: ");
		if (!endDate.equals("")) {
			if (!validDate(endDate, "dd-MM-yyyy")) {
				displayString("Invalid Date/Format->" + endDate, true);
				return;
			}
		}
		if (endDate.equals("")) {
			endDate = day + "-" + month + "-" + year;
			displayString("Using default : " + endDate, false);
		}
		displayString("\n", false);
		// Adding 1 to the end date makes the range run to midnight after the end day, so bookings
		// timestamped during the end day are included by BETWEEN.
		String sql = "SELECT RPAD(ID,10)ID,RPAD(BOOKREQUESTTS,28)BOOKREQUESTTS,RPAD(TOTALAMOUNT,20)TOTALAMOUNT,RPAD(INDEPAYSURCHARGE,12)INDEPAYSURCHARGE" + " FROM "
				+ "IRIS.TRANSACTION WHERE BOOKTS between to_date('" + startDate + "', 'dd-mm-yyyy') and to_date('" + endDate + "', 'dd-mm-yyyy') + 1 and DELNO =" + delNo + ""
				+ "ORDER BY ID ASC NULLS LAST";
		displayString("-----------------------------------------------------------------------------", true);
		displayString("ID\tBOOKING DATE\t\t\tTOTALAMOUNT\t\tCOMMISSION", true);
		displayString("-----------------------------------------------------------------------------", true);
		// The flag value is irrelevant here because the "reportbydaterange" marker alone routes
		// preparedStatement to run sql as given.
		preparedStatement(sql, "reportbydaterange", false, con);
	}

	/**
	 * This function simply displays the given string. If new line is set to true
	 * then new line is appended at the end of displayText.
	 * 
	 * @param displayText
	 * @param newLine
	 */
	protected void displayString(String displayText, boolean newLine) {
		// print without a newline is used for prompts and "Using default" notes so the next output
		// continues on the same line.
		if (newLine) {
			System.out.println(displayText);
		} else {
			System.out.print(displayText);
		}
	}

	/**
	 * This function reads a trimmed string from the command prompt. On an I/O
	 * error it prints a message and exits.
	 * 
	 * @param displayText
	 * @return string
	 */
	protected String readLine(String displayText) {
		System.out.print(displayText);
		// Util.stdin supplies the reader; the result is trimmed, so input of only spaces counts as
		// an empty answer and skips that filter.
		BufferedReader br = Util.stdin();
		String ret = "";
		try {
			ret = br.readLine();
		} catch (IOException ioe) {
			System.out.println("Io error trying to read value!");
			System.exit(1);
		}
		return ret.trim();
	}

	/**
	 * This function checks that a BRN/DelNo/TicketNumber/PNR is a valid number.
	 */

	protected boolean validation(String value) {
		try {
			// Long.parseLong accepts an optional leading sign, so "-5" and "+91..." pass. It
			// rejects empty text, decimals, embedded spaces and values outside the long range.
			Long.parseLong(value);
		} catch (NumberFormatException e) {
			return false;
		}
		return true;
	}

	/**
	 * This function checks valid bookTs.
	 */

	protected boolean validDate(String date, String format) {
		try {
			// Parsing and then re-formatting catches inputs that SimpleDateFormat's lenient parser
			// would accept. For example, "31-02-2024" rolls over to 02-03-2024, and "1-5-2024"
			// formats back as "01-05-2024". Both differ from the input, so both return false.
			Date dateSimple = new SimpleDateFormat(format).parse(date);
			Format formatter = new SimpleDateFormat(format);
			if (date.equals(formatter.format(dateSimple))) {
				return true;
			}
		} catch (ParseException e) {
			return false;
		}
		return false;
	}
}
