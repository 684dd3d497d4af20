/*
 * Maps the current row of a JDBC result set into a new ReceiptInfo by reading each column by name
 * and passing it to the matching setter. The caller must already have the ResultSet on a row, and
 * this method neither advances nor closes it.
 */
package com.privivia.gvcl.dmi;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;

public class DMIHelper {
	public static ReceiptInfo loadReceiptInfo (ResultSet rs) throws SQLException {
		// A SQL NULL Id comes back as 0 from getLong, while NULL text or timestamp columns stay
		// null; an unknown column name throws SQLException to the caller.
		long Id = rs.getLong("Id");
		String Name = rs.getString("Name");
		String ReceiptHeader1 = rs.getString("ReceiptHeader1");
		String ReceiptHeader2 = rs.getString("ReceiptHeader2");
		String ReceiptHeader3 = rs.getString("ReceiptHeader3");
		String ReceiptFooter1 = rs.getString("ReceiptFooter1");
		String ReceiptFooter2 = rs.getString("ReceiptFooter2");
		String ReceiptFooter3 = rs.getString("ReceiptFooter3");
		Timestamp ts = rs.getTimestamp("ts");
		String Status = rs.getString("Status");
		
		ReceiptInfo receiptInfo = new ReceiptInfo();
		receiptInfo.setId(Id);
		receiptInfo.setName(Name);
		receiptInfo.setReceiptHeader1(ReceiptHeader1);
		receiptInfo.setReceiptHeader2(ReceiptHeader2);
		receiptInfo.setReceiptHeader3(ReceiptHeader3);
		receiptInfo.setReceiptFooter1(ReceiptFooter1);
		receiptInfo.setReceiptFooter2(ReceiptFooter2);
		receiptInfo.setReceiptFooter3(ReceiptFooter3);
		receiptInfo.setTs(ts);
		receiptInfo.setStatus(Status);
		
		return receiptInfo;
	}
}
