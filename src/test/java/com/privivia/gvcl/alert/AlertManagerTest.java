/*
 * Checks that AlertManager mails a raised alert as HTML over SMTP, that a send with nothing
 * listening is logged as a warning on the email-handler logger rather than thrown, and that a
 * Euronet alert renders its info as an HTML table. Before any test runs, the class setup finds a
 * free port and points the gvcl.mail host and port properties at it. The first test then starts a
 * GreenMail SMTP server on that port, and the second finds nothing there.
 */
package com.privivia.gvcl.alert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.GreenMailUtil;
import com.icegreen.greenmail.util.ServerSetup;
import com.privivia.gvcl.alert.euronetalert.PriviviaEuronetAlert;
import com.privivia.gvcl.common.Constants;
import com.privivia.gvcl.common.Loggers;

import jakarta.mail.internet.MimeMessage;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.junit.BeforeClass;
import org.junit.Test;

public class AlertManagerTest {
	private static int port;

	@BeforeClass
	public static void pointMailAtThisMachine() throws Exception {
		// Binding port 0 lets the OS pick a free port. The socket closes at once so GreenMail can
		// bind the port later, and while no GreenMail runs, nothing listens on it.
		try (ServerSocket socket = new ServerSocket(0)) {
			port = socket.getLocalPort();
		}
		System.setProperty("gvcl.mail.host", "127.0.0.1");
		System.setProperty("gvcl.mail.port", String.valueOf(port));
	}

	private static PriviviaEuronetAlert euronetDown() {
		PriviviaEuronetAlert alert = new PriviviaEuronetAlert();
		alert.setAlertType(Constants.EURONET_DOWN);
		alert.setAlertDesc("Euronet not answering");
		alert.setAlertInfo("T100::09:15:02::Timed out::::T101::09:15:40::Refused::::");
		return alert;
	}

	@Test
	public void raisedAlertIsMailedAsHtml() throws Exception {
		GreenMail greenMail = new GreenMail(new ServerSetup(port, "127.0.0.1", ServerSetup.PROTOCOL_SMTP));
		greenMail.start();
		try {
			AlertManager.getInstance().raiseAlert(euronetDown());
			// Waits up to ten seconds for one message before reading what arrived, since delivery
			// need not have finished when raiseAlert returns.
			assertTrue(greenMail.waitForIncomingEmail(10000, 1));
			MimeMessage[] messages = greenMail.getReceivedMessages();
			assertEquals(1, messages.length);
			assertEquals("alerts@mailer.example", messages[0].getAllRecipients()[0].toString());
			assertEquals(Constants.EURONET_DOWN, messages[0].getSubject());
			assertTrue(messages[0].getContentType(), messages[0].getContentType().startsWith("text/html"));
			String body = GreenMailUtil.getBody(messages[0]);
			for (String part : new String[] {"Euronet not answering", "T100", "09:15:02", "Timed out", "T101", "09:15:40", "Refused"}) {
				assertTrue(part, body.contains(part));
			}
		} finally {
			greenMail.stop();
		}
	}

	@Test
	public void withNoSmtpServerTheFailureIsLoggedNotThrown() {
		final List<LogRecord> records = new ArrayList<LogRecord>();
		Handler handler = new Handler() {
			public void publish(LogRecord record) {
				records.add(record);
			}
			public void flush() {
			}
			public void close() {
			}
		};
		Logger logger = Logger.getLogger(Loggers.EMAIL_HANDLER);
		logger.addHandler(handler);
		try {
			AlertManager.getInstance().raiseAlert(euronetDown());
		} finally {
			logger.removeHandler(handler);
		}
		// Exactly one record is expected, so the failure is reported once, at WARNING, with the
		// fixed message prefix.
		assertEquals(1, records.size());
		assertEquals(Level.WARNING, records.get(0).getLevel());
		assertTrue(records.get(0).getMessage(), records.get(0).getMessage().startsWith("Unable to send Alert on Email"));
	}

	@Test
	public void euronetAlertTableHeadsWithTheDescriptionAndHasARowPerRecord() {
		PriviviaEuronetAlert alert = euronetDown();
		String html = alert.toString(alert.getAlertInfo());

		assertTrue(html, html.contains("<H3>Euronet not answering</H3>"));
		// Splitting on <TR> gives one piece more than there are rows, so this expects three rows
		// for the two ::::-ended records in the info.
		assertEquals(3, html.split("<TR>").length - 1);
		assertTrue(html.contains("T100") && html.contains("Refused"));
	}
}
