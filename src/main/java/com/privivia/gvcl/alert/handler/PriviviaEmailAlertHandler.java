/*
 * Delivers an alert by email: handleAlert builds an HTML body from the alert and sends it through
 * SendMail, using the host, port, sender, recipient and HTML content type from Constants, with the
 * alert type as the subject. The body shows the alert description, then a table built from the
 * "::::"-separated records of the alert info, with one "::"-separated transaction id, time and
 * comment per row. Mail exceptions are logged and not rethrown, so the caller carries on after a
 * failed send.
 */
package com.privivia.gvcl.alert.handler;

import com.privivia.gvcl.alert.Alert;
import com.privivia.gvcl.common.Constants;
import com.privivia.gvcl.common.Loggers;

import java.util.logging.Logger;

import javax.mail.MessagingException;
import javax.mail.internet.AddressException;

public class PriviviaEmailAlertHandler {

	private Logger                m_logger = null;
	private SendMail              m_mailer   = null;
	
	public PriviviaEmailAlertHandler() {
		m_logger = Logger.getLogger(Loggers.EMAIL_HANDLER);
		m_mailer = new SendMail();
	}
	
	public void handleAlert(Alert alert) {
		
		try {
			m_mailer.send(Constants.MAIL_HOST, 
						  Constants.MAIL_PORT,
						  Constants.EURONET_ALERT_FROM,
						  Constants.EURONET_ALERT_TO,
						  Constants.MAIL_CONTENT_TYPE_HTML,
						  alert.getAlertType(),
						  _getAlertTextAsHTML(alert));
			m_logger.info("Mail successfully sent for Alert " + alert.getAlertType());
		} catch (AddressException e) {
			m_logger.warning("Unable to send Alert on Email - AddressException occured " + e.getMessage());
			e.printStackTrace();
		} catch (MessagingException e) {
			m_logger.warning("Unable to send Alert on Email - MessagingException occured " + e.getMessage());
			e.printStackTrace();
		}
		
	}
	
	private String _getAlertTextAsHTML(Alert alert) {
		StringBuffer msgBuf = new StringBuffer();
		// The -1 limit keeps the empty piece after a trailing "::::", and the loop skips the last
		// piece, so "t1::09:00::ok::::" gives one row.
		String[]     alertMsg = alert.getAlertInfo().split("::::", -1);
		
		msgBuf.append("<HTML>");
		msgBuf.append("	<BODY>");
		msgBuf.append("	<CENTER>");
		msgBuf.append(alert.getAlertDesc());
		msgBuf.append("</CENTER>");
		msgBuf.append("		<TABLE BORDER='1' width='98%'>");
		msgBuf.append("			<TR>");
		msgBuf.append("				<TD>");
		msgBuf.append("SR NO");
		msgBuf.append("				</TD>");
		msgBuf.append("				<TD>");
		msgBuf.append("Trx Id");
		msgBuf.append("				</TD>");
		msgBuf.append("				<TD align='center'>");
		msgBuf.append("Time");
		msgBuf.append("				</TD>");
		msgBuf.append("				<TD align='center'>");
		msgBuf.append("Comments");
		msgBuf.append("				</TD>");
		msgBuf.append("			</TR>");
		for ( int i = 0; i < alertMsg.length-1; i++ )
		{
			// A record with fewer than three "::" fields throws ArrayIndexOutOfBoundsException,
			// which handleAlert does not catch.
			String[] msg = alertMsg[i].split("::");		
			msgBuf.append("		<TR>");
			msgBuf.append("			<TD>");
			msgBuf.append (""+(i+1)+". ");
			msgBuf.append("			</TD>");
			msgBuf.append("			<TD>");
			msgBuf.append (""+msg[0]);
			msgBuf.append("			</TD>");
			msgBuf.append("			<TD>");
			msgBuf.append (""+msg[1]);
			msgBuf.append("			</TD>");
			msgBuf.append("			<TD>");
			msgBuf.append (""+msg[2]);
			msgBuf.append("			</TD>");
			msgBuf.append("		</TR>");
		}
		msgBuf.append("		</TABLE>");
		msgBuf.append("	</BODY>");
		msgBuf.append("</HTML>");
		return msgBuf.toString();
	}
}
