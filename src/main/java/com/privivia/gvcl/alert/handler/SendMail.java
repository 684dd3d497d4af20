/*
 * Builds a MIME message from the caller's host, port, addresses and text, then sends it with
 * Transport.send, logging at fine before and info after; no state besides the logger is kept
 * between calls.
 */
package com.privivia.gvcl.alert.handler;

import com.privivia.gvcl.common.Loggers;

import java.util.Properties;
import java.util.logging.Logger;

import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.AddressException;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

// Sends one mail over SMTP through JavaMail
public class SendMail {

	private Logger m_logger = null;
	
	public SendMail() {
		m_logger = Logger.getLogger(Loggers.MAIL_SENDER);
	}
	
	public void send(String host, String port, String from, String to, String contentType,
					 String subject, String body) throws AddressException, MessagingException {
		Properties props = new Properties();
		props.put("mail.smtp.host", host);
		props.put("mail.smtp.port", port);
		// getInstance builds a new Session each call, so every send uses this call's host and
		// port.
		Session session = Session.getInstance(props);
		
		MimeMessage message = new MimeMessage(session);
		message.setFrom(new InternetAddress(from));
		// parse accepts a comma-separated list, so to may name several recipients; a malformed
		// address throws AddressException.
		message.setRecipients(Message.RecipientType.TO, InternetAddress.parse(to));
		message.setSubject(subject);
		message.setContent(body, contentType);
		
		m_logger.fine("Sending mail [" + subject + "] to " + to + " through " + host + ":" + port);
		Transport.send(message);
		m_logger.info("Mail [" + subject + "] sent to " + to);
	}
}//end of class SendMail
