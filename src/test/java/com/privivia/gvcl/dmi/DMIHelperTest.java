/*
 * Loads one receipt row from an in-memory H2 table through DMIHelper.loadReceiptInfo, then checks
 * the id, timestamp, status and the bracketed name, header and footer list that toString gives.
 */
package com.privivia.gvcl.dmi;

import static org.junit.Assert.assertEquals;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.sql.Timestamp;

import org.junit.Test;

public class DMIHelperTest {

	@Test
	public void receiptRowIsLoaded() throws Exception {
		// A jdbc:h2:mem database lasts only while a connection to it is open, so the try block
		// bounds the table's life.
		try (Connection conn = DriverManager.getConnection("jdbc:h2:mem:dmi")) {
			Statement stmt = conn.createStatement();
			stmt.execute("create table receipt (Id number(12), Name varchar2(40), ReceiptHeader1 varchar2(40),"
					+ " ReceiptHeader2 varchar2(40), ReceiptHeader3 varchar2(40), ReceiptFooter1 varchar2(40),"
					+ " ReceiptFooter2 varchar2(40), ReceiptFooter3 varchar2(40), ts timestamp, Status varchar2(10))");
			stmt.execute("insert into receipt values (7, 'Shop', 'H1', 'H2', 'H3', 'F1', 'F2', 'F3',"
					+ " timestamp '2024-03-05 10:00:00', 'ACTIVE')");
			ResultSet rs = stmt.executeQuery("select * from receipt");
			// loadReceiptInfo reads the row the cursor is on, so the cursor has to move off its
			// before-first position first.
			rs.next();
			ReceiptInfo info = DMIHelper.loadReceiptInfo(rs);

			assertEquals(7, info.getId());
			assertEquals(Timestamp.valueOf("2024-03-05 10:00:00"), info.getTs());
			assertEquals("ACTIVE", info.getStatus());
			// toString lists the name, the three headers and the three footers, but not id, ts or
			// status.
			assertEquals("[ Shop, H1, H2, H3, F1, F2, F3 ]", info.toString());
		}
	}
}
