package com.privivia.gvcl.alert;

import com.privivia.gvcl.alert.handler.PriviviaEmailAlertHandler;
import com.privivia.gvcl.common.Loggers;

import java.util.logging.Logger;

/**
 * 
 * This is the main Alert manager for the VCL Alerts. 
 * Raised alerts are passed on to the email alert handler.
 */
public class AlertManager {
	
	private Logger                   m_logger = null;
	private PriviviaEmailAlertHandler   m_emailHandler = null;
	private static AlertManager      alertManager = null;
	
	private AlertManager() {
		m_logger = Logger.getLogger(Loggers.ALERT_MANAGER);
		m_emailHandler = new PriviviaEmailAlertHandler();
	}
	
	public static AlertManager getInstance() {
		if ( alertManager == null )
		{
			alertManager = new AlertManager();
		}
		return alertManager;
	}
	
	public void raiseAlert(Alert alert) {
		m_logger.fine("Raising Alert : " + alert.getAlertType());
		m_emailHandler.handleAlert(alert);
	}
	
}
