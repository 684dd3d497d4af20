/*
 * Shared constants for mail settings, connection states, the Euronet up and down alert text and
 * addresses, and the width of the device display.
 */
package com.privivia.gvcl.common;

public interface Constants {
	
	String PRIVIVIA                       = "PRIVIVIA";
	/**
	 * MAIL_HOST and MAIL_PORT read system properties once, when the interface is initialized, so
	 * setting the properties later has no effect.
	 */
	String MAIL_HOST                  = System.getProperty("gvcl.mail.host", "smtp.mailer.example");
	String MAIL_PORT				  = System.getProperty("gvcl.mail.port", "25");
	String MAIL_CONTENT_TYPE_PLAIN    = "text/plain";
	String MAIL_CONTENT_TYPE_HTML     = "text/html";
	String CONNECTED                  = "connected";
	String FAULTY                     = "faulty";
	String DISCONNECTED               = "disconnected";
	String EURONET_DOWN					= "Euronet Down";
	String EURONET_UP					= "Euronet Up";
	String EURONET_UP_MESSAGE			= "<Center><B><U>Euronet Up</B></U></Center> <br> Euronet Services are now available for Top-up";
	
	String EURONET_ALERT_FROM			= " alerts@mailer.example";
	String EURONET_ALERT_TO				= " alerts@mailer.example";
	
	
	String MAIL = "mail";
	/**
	 * GVCLUtils.centerAlignForDevice uses this as its line width.
	 */
	int    DEVICE_MAX_LEN = 24;
}
