/*
 * Interactive console reports over the icarus.Transaction table: each report method prompts for
 * input through readLine, checks it, runs one SQL query on the caller's Connection and prints
 * every returned row as tab-separated text through displayString. reportByCombination collects
 * non-blank answers into a map keyed by column name, lets _whereClausesForReportByCombination turn
 * the keys into an AND-joined WHERE clause of placeholders, then binds the map's values in the
 * same iteration order. reportByDateRange checks its two dates with _validateDate before it
 * queries, and reportOfNonReconciledTrans needs no input. The caller owns the Connection; each
 * method closes only the result set and statement it opened, and SQL errors are printed rather
 * than thrown.
 */
package com.privivia.gvcl.scripts.db.plugin;

import java.io.BufferedReader;
import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import com.privivia.gvcl.scripts.db.util.Util;

/**
 * Has no fields, so one instance can run any number of reports in sequence; every value lives in
 * the locals of a single call.
 */
public class Icarus {
    /**
     * Prompts for six optional search values; at least one must be given. Any value given becomes
     * an equality filter, and all the filters must match together.
     */
    public void reportByCombination(Connection con) {
        ResultSet rs = null;
        Statement stmt = null;
        // Keyed by column name, so each column appears at most once. A HashMap does not keep
        // insertion order, so the order of the clauses follows hash order, not prompt order.
        HashMap mapOfClauses = new HashMap();
        String transId = readLine("Transaction ID :");
        // readLine already trims, so an answer of only spaces counts as blank and leaves that
        // column unfiltered.
        if (transId != null && !transId.equals("")) {
            mapOfClauses.put("ID", transId);
        }
        String delno = readLine("Del No : ");
        if (delno != null && !delno.equals("")) {
            // Anything Long.parseLong accepts passes, a leading sign included; a rejected value
            // ends the report before any query runs.
            if (!checkInt(delno)) {
                displayString("Invalid Del No : " + delno, true);
                return;
            }
            mapOfClauses.put("DELNO", delno);
        }
        String bookingId = readLine("Booking ID :");
        if (bookingId != null && !bookingId.equals("")) {
            mapOfClauses.put("BOOKINGID", bookingId);
        }
        String pnrNo = readLine("PNR No :");
        if (pnrNo != null && !pnrNo.equals("")) {
            mapOfClauses.put("AIRLINEPNR", pnrNo);
        }
        String bookingReqDate = readLine("Booking Request Date [dd-mm-yyyy]:");
        if (bookingReqDate != null && !bookingReqDate.equals("")) {
            // Kept as text and converted inside SQL by to_date, so a badly formed date shows up
            // only as an SQLException when the query runs.
            mapOfClauses.put("BOOKINGREQUESTTS", bookingReqDate);
        }
        String mobileNo = readLine("Mobile NO :");
        if (mobileNo != null && !mobileNo.equals("")) {
            if (!checkInt(mobileNo)) {
                displayString("Invalid Mobile No : " + mobileNo, true);
                return;
            }
            mapOfClauses.put("MOBILE", mobileNo);
        }
        // Required by _whereClausesForReportByCombination, which trims the last four characters.
        // On an empty buffer that delete would get a negative start and throw.
        if (mapOfClauses.isEmpty()) {
            displayString("Enter at least one search value", true);
            return;
        }
        StringBuffer sbForWhereClause = _whereClausesForReportByCombination(mapOfClauses);
        // Only fixed column names and ? placeholders are joined into the SQL text; user values
        // reach the database only as bound parameters. RPAD pads columns to fixed widths and NVL
        // puts dashes in place of nulls, so rows line up roughly under the tabbed header.
        String sbForSql = "select RPAD(ID,10) ID, RPAD(to_char(DELNO),12) DELNO, RPAD(MOBILE,12) MOBILE, RPAD(FLIGHTNUMBER,10) FLIGHTNUMBER, RPAD(CARRIERCODE,2) CARRIERCODE, NVL((RPAD(TOTALAMOUNT,12)),'-----------') TOTALAMOUNT, RPAD(FAREBASIS,200) FAREBASIS, RPAD(ADULTCOMMFARE,12) ADULTCOMMFARE,RPAD(CHILDCOMMFARE,12) CHILDCOMMFARE, RPAD(INFANTCOMMFARE,12) INFANTCOMMFARE, NVL((RPAD(BOOKINGREQUESTSTATUS,15)),'--------------') BOOKINGREQUESTSTATUS, NVL((RPAD(BOOKINGSTATUS,15)),'---------------') BOOKINGSTATUS, NVL((RPAD(AUTHCODE,10)),'----------') AUTHCODE,NVL((RPAD(ERRORCODE,2)),'--') ERRORCODE, NVL((RPAD(BOOKINGID,15)),'--------------') BOOKINGID, NVL((RPAD(AIRLINEPNR,30)),'------------------------------') AIRLINEPNR,NVL((RPAD(to_char(BOOKINGREQUESTTS, 'dd-mm-yyyy'),10)),'----------') BOOKINGREQUESTTS,NVL((RPAD(to_char(BOOKINGRESPONSETS, 'dd-mm-yyyy'),10)),'----------') BOOKINGRESPONSETS, NVL((RPAD(to_char(PNRRESPONSETS, 'dd-mm-yyyy'),10)),'----------') PNRRESPONSETS, NVL((RPAD(FRRECONSTATUS,32)),'--------------------') FRRECONSTATUS FROM icarus.Transaction WHERE " + sbForWhereClause;
        try {
            PreparedStatement pstmt = con.prepareStatement(sbForSql);
            // Kept in stmt so the finally block closes it even when binding or execution fails.
            stmt = pstmt;
            // values() iterates in the same order as the entrySet() used to build the placeholders
            int paramIndex = 1;
            // The map must not change between building the clause and this loop, or placeholders
            // and values would no longer pair up. Every value is bound as a string, DELNO and
            // MOBILE included.
            for (Object value : mapOfClauses.values()) {
                pstmt.setString(paramIndex++, (String) value);
            }
            rs = pstmt.executeQuery();
            displayString("------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------", true);
            displayString("ID\tDELNO\t\tMOBILE\t\tFLIGHTNO\tCARRIERCODE\tTOTALAMOUNT\tFAREBASIS\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\tADULTCOMMFARE\tCHILDCOMMFARE\tINFANTCOMMFARE\tBOOKREQSTAT\tBOOKSTATUS\tAUTHCODE\tADDITIONALINFO\tBOOKINGID\tPNR\t\t\t\tTSOFSENDINGBOOKREQ\tTSOFRECIEVEBOOKREQ\t\tTSRECEIVEPNR\tRECONSTAT", true);
            displayString("------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------", true);
            // One printed line per row; an empty result prints only the header block.
            while (rs.next()) {
                displayString(rs.getInt("ID") + "\t" +
                              rs.getLong("DELNO") + "\t" +
                              rs.getLong("MOBILE") +
                              "\t" + rs.getInt("FLIGHTNUMBER") + "\t\t" +
                              rs.getString("CARRIERCODE") + "\t\t" +
                              rs.getString("TOTALAMOUNT") + "\t\t" +
                              rs.getString("FAREBASIS") + "\t" +
                              rs.getFloat("ADULTCOMMFARE") + "\t\t" +
                              rs.getFloat("CHILDCOMMFARE") + "\t\t" +
                              rs.getFloat("INFANTCOMMFARE") + "\t\t" +
                              rs.getString("BOOKINGREQUESTSTATUS") +
                              "\t" + rs.getString("BOOKINGSTATUS") +
                              "\t" + rs.getString("AUTHCODE") + "\t" +
                              rs.getString("ERRORCODE") + "\t\t" + rs.getString("BOOKINGID") + "\t" +
                              rs.getString("AIRLINEPNR") + "\t" +
                              rs.getString("BOOKINGREQUESTTS") + "\t\t" +
                              rs.getString("BOOKINGRESPONSETS") +
                              "\t\t\t" + rs.getString("PNRRESPONSETS") + "\t" + rs.getString("FRRECONSTATUS"), true);
            }
        } catch (SQLException e) {
            // The method returns normally after the message, so the caller's menu goes on.
            displayString("Error executing command," + e.getMessage(),
                          true);
        } finally {
            // The result set is closed before the statement that produced it.
            try {
                if (rs != null)
                    rs.close();
                if (stmt != null)
                    stmt.close();
            } catch (SQLException sqle) {
                sqle.printStackTrace();
                displayString("Error while closing connection : ",
                              true);
            }
        }
    }

    /**
     * Lists transactions for one Del No between two dates; blank dates fall back to the current
     * month so far.
     */
    public void reportByDateRange(Connection con) {
        ResultSet rs = null;
        Statement stmt = null;
        String sql = new String();
        // The current date in the default time zone, used only to build the default dates.
        Calendar cal = Calendar.getInstance();
        int day = cal.get(Calendar.DATE);
        // Calendar.MONTH counts from 0, so adding 1 gives 1–12. No zero padding is added: month 3
        // gives "1-3-" plus the year, which both to_date and SimpleDateFormat still parse.
        int month = cal.get(Calendar.MONTH) + 1;
        int year = cal.get(Calendar.YEAR);
        String delNo = readLine("Del NO: ");
        // Del No is required here: a blank answer fails checkInt, unlike the optional fields of
        // reportByCombination.
        if (!checkInt(delNo)) {
            displayString("Invalid Del No : " + delNo, true);
            return;
        }
        String startDate = readLine("Start Date [dd-mm-yyyy]: ");
        if (startDate == null || startDate.equals("")) {
            // The default start is day 1 of the current month.
            startDate = "1-" + month + "-" + year;
            displayString("Using default : " + startDate, false);
        }
        displayString("\n", false);
        String endDate = readLine("End Date [dd-mm-yyyy]: ");
        if (endDate == null || endDate.equals("")) {
            // The default end is today, so leaving both dates blank covers the month to date.
            endDate = day + "-" + month + "-" + year;
            displayString("Using default : " + endDate, false);
        }
        try {
            // A date that will not parse raises a ParseException from _validateDate, which ends up
            // in the generic Exception handler below.
            if (!_validateDate(startDate, endDate)) {
                displayString("Start Date must be before than End Date",
                              true);
                return;
            }
            displayString("\n", false);
            // The upper bound is the end date plus one day, so all of the end day is included. For
            // start 1-3 and end 5-3, rows from 1-3 at 00:00 up to and including 6-3 at 00:00
            // match, because BETWEEN includes both ends.
            sql = "select to_char(ID) ID, to_char(BOOKINGREQUESTTS, 'dd-mm-yyyy') BOOKINGREQUESTTS, TOTALAMOUNT,CREDITMERCHANTAMT, FRRECONSTATUS  from ICARUS.transaction where BOOKINGREQUESTTS between to_date(?, 'dd-mm-yyyy') and to_date(?, 'dd-mm-yyyy') + 1 and delno = ?";
            PreparedStatement pstmt = con.prepareStatement(sql);
            stmt = pstmt;
            pstmt.setString(1, startDate);
            pstmt.setString(2, endDate);
            // Del No is bound as text, just as reportByCombination binds it.
            pstmt.setString(3, delNo);
            rs = pstmt.executeQuery();
            displayString("----------------------------------------------------", true);
            displayString("ID\tBOOKING DATE\tTOTALAMOUNT\tCOMMISSION",
                          true);
            displayString("----------------------------------------------------", true);
            while (rs.next()) {
                // Only four of the selected columns are printed.
                displayString(rs.getInt("ID") + "\t" +
                              rs.getString("BOOKINGREQUESTTS") + "\t" +
                              rs.getFloat("TOTALAMOUNT") + "\t\t" +
                              rs.getFloat("CREDITMERCHANTAMT"), true);
            }
        } catch (SQLException e) {
            displayString("Error executing commandee," + e.getMessage(),
                          true);
        } catch (Exception e) {
            displayString("Error executing commandeee," + e.getMessage(),
                          true);
        } finally {
            try {
                if (rs != null)
                    rs.close();
                if (stmt != null)
                    stmt.close();
            } catch (SQLException sqle) {
                sqle.printStackTrace();
                displayString("Error while closing connection sqle: ",
                              true);
            }
        }

    }

    /**
     * Lists every transaction whose reconciliation status is RECON_FAILED, with the same column
     * layout as reportByCombination.
     */
    public void reportOfNonReconciledTrans(Connection con) {
        ResultSet rs = null;
        Statement stmt = null;
        String sql =
            "select RPAD(ID,10) ID, RPAD(to_char(DELNO),12) DELNO, RPAD(MOBILE,12) MOBILE, RPAD(FLIGHTNUMBER,10) FLIGHTNUMBER, RPAD(CARRIERCODE,2) CARRIERCODE, NVL((RPAD(TOTALAMOUNT,12)),'-----------') TOTALAMOUNT, RPAD(FAREBASIS,200) FAREBASIS, RPAD(ADULTCOMMFARE,12) ADULTCOMMFARE,RPAD(CHILDCOMMFARE,12) CHILDCOMMFARE, RPAD(INFANTCOMMFARE,12) INFANTCOMMFARE, NVL((RPAD(BOOKINGREQUESTSTATUS,15)),'--------------') BOOKINGREQUESTSTATUS, NVL((RPAD(BOOKINGSTATUS,15)),'---------------') BOOKINGSTATUS, NVL((RPAD(AUTHCODE,10)),'----------') AUTHCODE,NVL((RPAD(ERRORCODE,2)),'--') ERRORCODE, NVL((RPAD(BOOKINGID,15)),'--------------') BOOKINGID, NVL((RPAD(AIRLINEPNR,30)),'------------------------------') AIRLINEPNR,NVL((RPAD(to_char(BOOKINGREQUESTTS, 'dd-mm-yyyy'),10)),'----------') BOOKINGREQUESTTS,NVL((RPAD(to_char(BOOKINGRESPONSETS, 'dd-mm-yyyy'),10)),'----------') BOOKINGRESPONSETS, NVL((RPAD(to_char(PNRRESPONSETS, 'dd-mm-yyyy'),10)),'----------') PNRRESPONSETS, NVL((RPAD(FRRECONSTATUS,32)),'--------------------') FRRECONSTATUS FROM icarus.Transaction where FRRECONSTATUS = 'RECON_FAILED'";
        try {
            // A plain Statement is enough because the SQL is a fixed literal with no parameters.
            stmt = con.createStatement();
            rs = stmt.executeQuery(sql);
            displayString("------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------", true);
            displayString("ID\tDELNO\t\tMOBILE\t\tFLIGHTNO\tCARRIERCODE\tTOTALAMOUNT\tFAREBASIS\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\tADULTCOMMFARE\tCHILDCOMMFARE\tINFANTCOMMFARE\tBOOKREQSTAT\tBOOKSTATUS\tAUTHCODE\tADDITIONALINFO\tBOOKINGID\tPNR\t\t\t\tTSOFSENDINGBOOKREQ\tTSOFRECIEVEBOOKREQ\t\tTSRECEIVEPNR\tRECONSTAT", true);
            displayString("------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------", true);
            while (rs.next()) {
                displayString(rs.getInt("ID") + "\t" +
                              rs.getLong("DELNO") + "\t" +
                              rs.getLong("MOBILE") +
                              "\t" + rs.getInt("FLIGHTNUMBER") + "\t\t" +
                              rs.getString("CARRIERCODE") + "\t\t" +
                              rs.getString("TOTALAMOUNT") + "\t\t" +
                              rs.getString("FAREBASIS") + "\t" +
                              rs.getFloat("ADULTCOMMFARE") + "\t\t" +
                              rs.getFloat("CHILDCOMMFARE") + "\t\t" +
                              rs.getFloat("INFANTCOMMFARE") + "\t\t" +
                              rs.getString("BOOKINGREQUESTSTATUS") +
                              "\t" + rs.getString("BOOKINGSTATUS") +
                              "\t" + rs.getString("AUTHCODE") + "\t" +
                              rs.getString("ERRORCODE") + "\t\t" + rs.getString("BOOKINGID") + "\t" +
                              rs.getString("AIRLINEPNR") + "\t" +
                              rs.getString("BOOKINGREQUESTTS") + "\t\t" +
                              rs.getString("BOOKINGRESPONSETS") +
                              "\t\t\t" + rs.getString("PNRRESPONSETS") + "\t" + rs.getString("FRRECONSTATUS"), true);
            }
        } catch (SQLException e) {
            e.printStackTrace();
            displayString("Error executing command," + e.getMessage(),
                          true);
        } finally {
            try {
                if (rs != null)
                    rs.close();
                if (stmt != null)
                    stmt.close();
            } catch (SQLException sqle) {
                sqle.printStackTrace();
                displayString("Error while closing connection : ",
                              true);
            }
        }

    }

    /**
     * Builds "KEY=? and " for each entry in entrySet order, then trims the final connector. For
     * keys ID and BOOKINGREQUESTTS it gives "ID=? and BOOKINGREQUESTTS=to_date(?, 'dd-mm-yyyy') "
     * before the caller binds two values in that order. The caller must pass a non-empty map.
     */
    protected StringBuffer _whereClausesForReportByCombination(HashMap mapOfClauses) {
        StringBuffer sbForClauses = new StringBuffer();
        Set setOfClauses = mapOfClauses.entrySet();
        Iterator clauseIterator = setOfClauses.iterator();
        while (clauseIterator.hasNext()) {
            Map.Entry mapEntryForClauses =
                (Map.Entry)clauseIterator.next();
            // values are bound as parameters by the caller, in the map's iteration order
            if (mapEntryForClauses.getKey().equals("BOOKINGREQUESTTS")) {
                // The date column gets a to_date wrapper so its bound text converts with the same
                // dd-mm-yyyy mask used elsewhere; every other key is compared directly against the
                // bound string.
                sbForClauses.append(mapEntryForClauses.getKey() +
                                    "=to_date(?, 'dd-mm-yyyy') and ");
            } else {
                sbForClauses.append(mapEntryForClauses.getKey() +
                                    "=? and ");

            }
        }
        // Removes the last four characters, "and ", leaving a single trailing space, which SQL
        // ignores.
        return sbForClauses.delete(sbForClauses.length() - 4,
                                   sbForClauses.length());
    }


    /**
     * Returns true only when the end date falls strictly after the start date, so equal dates give
     * false and a one-day range is rejected. Parsing is lenient by default, so an out-of-range day
     * such as 32 rolls into the next month instead of failing. A year with more than two digits is
     * taken as written despite the two-letter pattern.
     */
    private boolean _validateDate(String startDate,
                                  String endDate) throws Exception {
        DateFormat dateFormat = new SimpleDateFormat("dd-MM-yy");
        Date validateStartDate = dateFormat.parse(startDate);
        Date validateEndDate = dateFormat.parse(endDate);
        boolean validateDate = false;
        if (validateEndDate.after(validateStartDate)) {
            validateDate = true;
        }
        return validateDate;
    }

    /**
     * Returns true for any text Long.parseLong accepts: optional sign, digits only, within the
     * long range. Longer numbers or embedded spaces return false.
     */
    boolean checkInt(String num) {
        try {
            Long.parseLong(num);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * Prints without a newline when newLine is false, so a prompt or note can share a line with
     * the following output.
     */
    void displayString(String displayText, boolean newLine) {
        if (newLine) {
            System.out.println(displayText);
        } else {
            System.out.print(displayText);
        }
    }

    /**
     * Shows the prompt without a newline, then reads one line from the reader Util.stdin() returns
     * and gives it back trimmed. An IOException ends the whole program with status 1 instead of
     * returning.
     */
    String readLine(String displayText) {
        System.out.print(displayText);
        BufferedReader br = Util.stdin();
        String ret = "";
        try {
            ret = br.readLine();
        } catch (IOException ioe) {
            System.out.println("IO error trying to read value!");
            System.exit(1);
        }
        return ret.trim();
    }
}
