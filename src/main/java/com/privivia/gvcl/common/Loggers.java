/*
 * Logger names built by concatenation so that each nests under GVCL_BASE_LOGGER in the dotted
 * hierarchy, with the handler loggers nested one level further under ALERT_HANDLER.
 */
package com.privivia.gvcl.common;

public interface Loggers {

	String GVCL_BASE_LOGGER    = "com.privivia.gvcl";
	/**
	 * ".alert.main" sits under ALERT_MANAGER's ".alert" in the dotted hierarchy.
	 */
	String ALERT_MAIN          = GVCL_BASE_LOGGER + ".alert.main";
	String ALERT_CONFIG_MGR    = GVCL_BASE_LOGGER + ".config";
	String ALERT_MANAGER       = GVCL_BASE_LOGGER + ".alert";
	String FAULT_MANAGER       = GVCL_BASE_LOGGER + ".fault";
	String ALERT_HANDLER       = GVCL_BASE_LOGGER + ".alert.handler";
	String EMAIL_HANDLER       = ALERT_HANDLER    + ".email";
	String SERVER_STATE_MANAGER= GVCL_BASE_LOGGER + ".serverstate";	
	/**
	 * MAIL_DAEMON and MAIL_SENDER both extend ALERT_HANDLER.
	 */
	String MAIL_DAEMON         = ALERT_HANDLER    + "." +"PriviviaEmailAlertHandler";
	String MAIL_SENDER         = ALERT_HANDLER    + "." +"SendMail" ;
	String SCHEDULER           = GVCL_BASE_LOGGER + ".scheduler";
	
}
