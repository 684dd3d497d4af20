/*
 * Runs IPayShell.main in-process with scripted standard input against a TCP H2 database, seeded
 * once per class from the schema script plus a few rows, and checks what each command prints. Each
 * run swaps System.in and System.out, feeds the given lines followed by exit, restores both
 * streams and returns the captured text. The seed rows give each command both matching and
 * non-matching data: merchants 5001 and 5002, an ACCOUNTED and a FAILED top-up in March 2024, two
 * ACCOUNTED top-ups dated yesterday, and flight and rail bookings over several dates and statuses.
 */
package com.privivia.gvcl.scripts.db.shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileReader;
import java.io.InputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;

import org.h2.tools.RunScript;
import org.h2.tools.Server;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

// Drives IPayShell.main with the shipped ips.xml against the H2 server behind the Oracle stand-in
public class IPayShellTest {
	private static Server server;

	@BeforeClass
	public static void startDatabase() throws Exception {
		File baseDir = Files.createTempDirectory("ipay").toFile();
		// -ifNotExists lets the first connection create the ipay database in the fresh temp
		// directory. The server has to be up before any test, since every shell run connects on
		// start.
		server = Server.createTcpServer("-tcpPort", "1521", "-baseDir", baseDir.getPath(), "-ifNotExists").start();
		try (Connection conn = DriverManager.getConnection("jdbc:h2:tcp://localhost:1521/ipay;MODE=Oracle", "ipay", "ipay")) {
			RunScript.execute(conn, new FileReader("src/main/sql/ipay-schema.sql"));
			Statement stmt = conn.createStatement();
			// Rows 3 and 4 use SYSDATE - 1 so they fall in the last week whenever the tests run;
			// rows 1 and 2 are fixed in March 2024 for the date-range checks.
			stmt.execute("INSERT INTO HERMES.\"TRANSACTION\" VALUES (1, TIMESTAMP '2024-03-05 10:00:00', 5001, 9000000001, 100, 98, 'ACCOUNTED'),"
					+ " (2, TIMESTAMP '2024-03-06 10:00:00', 5001, 9000000002, 50, 49, 'FAILED'),"
					+ " (3, SYSDATE - 1, 5001, 9000000001, 20, 19.5, 'ACCOUNTED'),"
					+ " (4, SYSDATE - 1, 5002, 9000000003, 70, 69, 'ACCOUNTED')");
			// Merchant row 1 holds del no 5001, and bank account 1 holds the 2500.75 balance that
			// the merchant command prints.
			stmt.execute("INSERT INTO THEMIS.MERCHANT VALUES (1, '5001')");
			stmt.execute("INSERT INTO THEMIS.BANKACCOUNTS VALUES (1, 2500.75)");
			// Bookings 11 and 14 are RECON_FAILED, and 12 and 13 are reconciled. Booking 14 leaves
			// its fare and booking fields NULL so the tests can check how the shell prints missing
			// values.
			stmt.execute("INSERT INTO ICARUS.\"TRANSACTION\" VALUES"
					+ " (11, 5001, 9000000001, 611, '6E', 4500, 90, 'SAVER', 4000, 0, 0, 'SUCCESS', 'BOOKED', 'A1', '00', 'BK11', 'PNR11',"
					+ " DATE '2024-03-05', DATE '2024-03-05', DATE '2024-03-05', 'RECON_FAILED'),"
					+ " (12, 5001, 9000000002, 612, 'AI', 3000, 60, 'FLEXI', 2800, 0, 0, 'SUCCESS', 'BOOKED', 'A2', '00', 'BK12', 'PNR12',"
					+ " DATE '2024-03-20', DATE '2024-03-20', DATE '2024-03-20', 'RECONCILED'),"
					+ " (13, 5002, 9000000003, 613, 'AI', 2000, 40, 'FLEXI', 1800, 0, 0, 'SUCCESS', 'BOOKED', 'A3', '00', 'BK13', 'PNR13',"
					+ " DATE '2024-03-05', DATE '2024-03-05', DATE '2024-03-05', 'RECONCILED'),"
					+ " (14, 5003, 9000000004, 614, 'AI', NULL, NULL, 'FLEXI', 0, 0, 0, 'FAILED', NULL, NULL, NULL, 'BK14', NULL,"
					+ " DATE '2024-03-07', NULL, NULL, 'RECON_FAILED')");
			stmt.execute("INSERT INTO IRIS.\"TRANSACTION\" VALUES"
					+ " (21, 5001, 9000000001, 'PAN', 'ID21', 'MUMBAI', 'PUNE', DATE '2024-03-10', '12127', 750, 20, 1, 'BOOKED', NULL, '0',"
					+ " '4567890121', 'T21', DATE '2024-03-05', TIMESTAMP '2024-03-05 10:00:00', TIMESTAMP '2024-03-05 10:00:05'),"
					+ " (22, 5002, 9000000003, 'PAN', 'ID22', 'DELHI', 'AGRA', DATE '2024-03-12', '12280', 400, 10, 1, 'BOOKED', NULL, '0',"
					+ " '4567890122', 'T22', DATE '2024-03-06', TIMESTAMP '2024-03-06 10:00:00', TIMESTAMP '2024-03-06 10:00:05')");
			// Cancellation 31 points at booking 21, so a rail search for merchant 5001 shows a C
			// row next to the B row.
			stmt.execute("INSERT INTO IRIS.CANCELTRANSACTION VALUES (31, 5001, 21, 700, 'CANCELLED', NULL, '0')");
		}
	}

	@AfterClass
	public static void stopDatabase() {
		server.stop();
	}

	private static String run(String... script) {
		return runWith("ips.xml", script);
	}

	// Runs the shell with the commands file on the given lines piped in, then exit, and returns what it printed
	private static String runWith(String commandsFile, String... script) {
		InputStream in = System.in;
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// exit is always appended so main returns instead of waiting for more input, and the
		// newlines give each prompt its own line.
		System.setIn(new ByteArrayInputStream((String.join("\n", script) + "\nexit\n").getBytes()));
		System.setOut(new PrintStream(printed, true));
		try {
			IPayShell.main(new String[] {commandsFile});
		} finally {
			// Restored in finally so a failing run can't leave later tests reading this script or
			// writing into this buffer.
			System.setIn(in);
			System.setOut(out);
		}
		return printed.toString();
	}

	/**
	 * Counts the output lines that hold the text, for checks where the number of rows a command
	 * prints matters.
	 */
	private static int linesWith(String out, String text) {
		int count = 0;
		for (String line : out.split("\n")) {
			if (line.contains(text)) {
				count++;
			}
		}
		return count;
	}

	@Test
	public void startConnectsToTheConfiguredDatabaseAndExitClosesIt() {
		String out = run();
		assertTrue(out, out.startsWith("Welcome to iPayShell"));
		assertTrue(out, out.contains("Connected successfully to : ")
				&& out.contains("Connection Parameters Host: localhost  SID: ipay  User: ipay"));
		// The output ends at the prompt that read exit, followed by the disconnect and exit
		// messages.
		assertTrue(out, out.endsWith("ip$> Disconnecting from Oracle..\nExiting..\n"));
	}

	@Test
	public void startKeepsTheFirstDatabaseThatConnects() throws Exception {
		File twoDatabases = File.createTempFile("ips", ".xml");
		// Adds a second database entry before </databases>. Start must still report the first one,
		// ipay, and last10 must run against it.
		Files.writeString(twoDatabases.toPath(), Files.readString(new File("ips.xml").toPath()).replace("</databases>",
				"<database name=\"other\"><host>localhost</host><sid>ipay</sid><user>other</user><pass>other</pass></database></databases>"));
		String out = runWith(twoDatabases.getPath(), "last10", "5001");
		assertTrue(out, out.contains("Connection Parameters Host: localhost  SID: ipay  User: ipay") && !out.contains("User: other"));
		assertTrue(out, out.contains("05-03-2024 10:00:00 \t1         \t9000000001   \t100\n"));
	}

	@Test
	public void startReportsAMissingCommandsFile() throws Exception {
		// A separate JVM lets the test read the exit status, expected to be 1, along with
		// everything printed to both streams.
		Process process = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp", System.getProperty("java.class.path"),
				IPayShell.class.getName(), "no-such.xml").redirectErrorStream(true).start();
		String out = new String(process.getInputStream().readAllBytes());
		assertEquals(1, process.waitFor());
		assertTrue(out, out.contains("Command File [no-such.xml] not Found"));
	}

	@Test
	public void helpListsSystemAndRegisteredCommands() {
		String out = run("-help");
		assertTrue(out, out.contains("connect : Connects to desired database") && out.contains("exit : Exits the application"));
		for (String id : new String[] {"last10", "tsummary", "custsearch", "merchant", "flightsearch", "flightrange", "flightrecon", "railsearch", "railrange"}) {
			assertTrue(id, out.contains("\n" + id + " : "));
		}
		// Each prompt shows as an Asks line with the prompt text, and no raw $n placeholder may
		// get into the help.
		assertTrue(out, out.contains("\n    Asks: Del No\n") && !out.contains("$n"));
	}

	@Test
	public void connectUsesTheTypedDatabase() {
		// The typed answers are host, SID, user, password and a Y to confirm. SID other has no
		// HERMES schema, so last10 then fails with that reason.
		String out = run("connect", "localhost", "other", "ipay", "ipay", "Y", "last10", "5001");
		assertTrue(out, out.contains("Connection Parameters Host: localhost  SID: other  User: ipay"));
		assertTrue(out, out.contains("Error executing command : 1001  Reason: Schema \"HERMES\" not found"));
	}

	@Test
	public void topUpLast10ListsTheMerchantsAccountedTopUps() {
		String out = run("last10", "5001");
		// Only top-ups 1 and 3 are ACCOUNTED for 5001; top-up 2 is FAILED and top-up 4 belongs to
		// 5002.
		assertEquals(out, 2, linesWith(out, "\t9000000001   \t"));
		assertTrue(out, out.contains("05-03-2024 10:00:00 \t1         \t9000000001   \t100\n") && out.contains("\t3         \t9000000001   \t20\n"));
		assertFalse(out, out.contains("9000000002") || out.contains("9000000003"));
	}

	@Test
	public void topUpSummaryCountsAndTotalsTheDateRange() {
		String out = run("tsummary", "5001", "01-03-2024", "31-03-2024");
		// Top-up 1 (100, ACCOUNTED) and top-up 2 (50, FAILED) fall in the range. The total counts
		// successful amounts only, so it is 100.0, not 150.
		assertTrue(out, out.contains("1 Successful Top-Ups\n1 Un-successful Top-Ups\nTotal Amount Of Successful Top-Ups = 100.0\n"));
	}

	@Test
	public void customerSearchListsTheMobilesTopUps() {
		String out = run("custsearch", "9000000001");
		// Mobile 9000000001 has top-ups 1 and 3, both printed with merchant, id, amount and
		// status.
		assertEquals(out, 2, linesWith(out, "\t9000000001\t"));
		assertTrue(out, out.contains("05-03-2024 10:00:00 \t5001        \t\t1         \t9000000001\t100         \tACCOUNTED"));
	}

	@Test
	public void merchantDetailsShowBalanceLastTopUpsAndLastWeek() {
		String out = run("merchant", "5001");
		assertTrue(out, out.contains("Current Balance : 2500.75"));
		// Top-up 3 has amounts 20 and 19.5, and the last column shows their difference, 0.5. Last
		// week holds only this top-up, dated yesterday.
		assertTrue(out, out.contains("\t3\t9000000001\t20\t\tACCOUNTED\t\t0.5\n"));
		assertTrue(out, out.contains("Last Week : \n1 Successful Top-Ups\n0 Un-successful Top-Ups\nTotal Amount Of Successful Top-Ups = 20.0\n"));
	}

	@Test
	public void flightSearchMatchesAllTheGivenFields() {
		// Six prompts are answered in order, and blanks are left unset. This search gives del no
		// 5001 and date 05-03-2024, which only booking 11 has, since 13 shares the date but
		// belongs to 5002.
		String out = run("flightsearch", "", "5001", "", "", "05-03-2024", "");
		assertTrue(out, out.contains("\n11\t5001\t9000000001\t611\t\t6E\t\t4500        \t\tSAVER"));
		assertFalse(out, out.contains("BK12") || out.contains("BK13"));

		// The third field alone finds booking 14 by BK14.
		out = run("flightsearch", "", "", "BK14", "", "", "");
		// Booking 14's NULL fare prints as a row of dashes.
		assertTrue(out, out.contains("\n14\t5003\t9000000004\t614\t\tAI\t\t-----------\t\tFLEXI"));
	}

	@Test
	public void flightDateRangeListsTheMerchantsBookings() {
		String out = run("flightrange", "5001", "01-03-2024", "10-03-2024");
		// Booking 12 is dated 20-03-2024, outside the range, and booking 13 belongs to 5002.
		assertTrue(out, out.contains("\n11\t05-03-2024\t4500.0\t\t90.0\n"));
		assertFalse(out, out.contains("\n12\t") || out.contains("\n13\t"));
	}

	@Test
	public void flightReconListsOnlyFailedReconciliations() {
		String out = run("flightrecon");
		// Bookings 11 and 14 are the only RECON_FAILED rows.
		assertTrue(out, out.contains("\n11\t5001\t") && out.contains("RECON_FAILED"));
		assertTrue(out, out.contains("\n14\t5003\t9000000004\t614\t\tAI\t\t-----------\t\tFLEXI"));
		assertFalse(out, out.contains("BK12") || out.contains("BK13"));
	}

	@Test
	public void railSearchListsBookingsAndCancellations() {
		// Of seven prompts, the third is the del no. Booking 21 prints as B and its cancellation
		// 31 as C; 770.0 is booking 21's 750 plus 20, and 700.0 is the cancellation amount.
		String out = run("railsearch", "", "", "5001", "", "", "", "");
		assertTrue(out, out.contains("\n21\t\t5001\t\t9000000001\t\tPAN  \t\tID21                \t\tB\t\tMUMBAI"));
		assertTrue(out, out.contains("\n31\t\t5001\t\t9000000001\t\tPAN  \t\tID21                \t\tC\t\tMUMBAI") && out.contains("\t770.0\t\t700.0\t\t"));
		assertFalse(out, out.contains("DELHI"));

		// The sixth prompt alone matches booking 22, dated 06-03-2024, and leaves out 21.
		out = run("railsearch", "", "", "", "", "", "06-03-2024", "");
		assertTrue(out, out.contains("\n22\t\t5002\t") && !out.contains("MUMBAI"));
	}

	@Test
	public void railDateRangeListsTheMerchantsBookings() {
		String out = run("railrange", "5001", "01-03-2024", "31-03-2024");
		// Booking 21 prints with its timestamp and the 770.0 total; booking 22 belongs to 5002 and
		// is left out.
		assertTrue(out, out.contains("\n21\t2024-03-05 10:00:00") && out.contains("\t  770.0\n"));
		assertFalse(out, out.contains("\n22\t"));
	}

	@Test
	public void pluginsRejectBadInput() {
		// All the bad inputs go in one run, and each later message shows the shell read on after
		// every rejection. An all-blank flightsearch asks for at least one value; a reversed
		// range, an empty del no and a yyyy-mm-dd date are each refused.
		String out = run("last10", "50x1", "custsearch", "98x", "flightsearch", "", "abc", "flightsearch", "", "", "", "", "", "",
				"flightrange", "5001", "10-03-2024", "01-03-2024", "railrange", "", "railsearch", "", "", "", "", "", "2024-03-05");
		assertTrue(out, out.contains("Invalid Del No : 50x1\n") && out.contains("Invalid Mobile No : 98x\n")
				&& out.contains("Invalid Del No : abc\n") && out.contains("Enter at least one search value\n"));
		assertTrue(out, out.contains("Start Date must be before than End Date\n"));
		assertTrue(out, out.contains("Please Enter Del No.\n") && out.contains("Invalid Date/Format->2024-03-05\n"));
	}
}
