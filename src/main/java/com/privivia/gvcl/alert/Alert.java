/*
 * Holds one alert as three strings (type, description and info), each starting empty and read or
 * written through plain getters and setters.
 */
package com.privivia.gvcl.alert;

public class Alert {
	protected String alertType           = "";
	protected String alertDesc			 = "";
	protected String alertInfo           = "";
	
	public String getAlertDesc() {
		return alertDesc;
	}

	public void setAlertDesc(String alertDesc) {
		this.alertDesc = alertDesc;
	}

	public String getAlertInfo() {
		return alertInfo;
	}

	public void setAlertInfo(String alertInfo) {
		this.alertInfo = alertInfo;
	}

	public String getAlertType() {
		return alertType;
	}

	public void setAlertType(String alertType) {
		this.alertType = alertType;
	}
	
	/**
	 * This overloads rather than overrides Object.toString, so string concatenation still uses the
	 * inherited method; this one returns alertInfo.
	 */
	public String toString(String alertDesc) {
		return alertInfo;
	}
	
}
