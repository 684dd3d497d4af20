/*
 * Holds the fields that parseTokenAsString cuts from a decoded token, each as a string. Every
 * field starts as an empty string rather than null.
 */
package com.privivia.gvcl.utils;

public class TokenInfo {
	
	private String delNo = "";
	private String vasId = "";
	/**
	 * parseTokenAsString never fills this field, so it stays empty unless setMerchantId is called.
	 */
	private String MerchantId = "";
	private String date = "";
	private String time = "";
	private String randomNo = "";
	
	public String getDate() {
		return date;
	}
	
	public void setDate(String date) {
		this.date = date;
	}
	
	public String getDelNo() {
		return delNo;
	}
	
	public void setDelNo(String delNo) {
		this.delNo = delNo;
	}
	
	public String getMerchantId() {
		return MerchantId;
	}
	
	public void setMerchantId(String merchantId) {
		MerchantId = merchantId;
	}
	
	public String getTime() {
		return time;
	}
	
	public void setTime(String time) {
		this.time = time;
	}
	
	public String getVasId() {
		return vasId;
	}
	
	public void setVasId(String vasId) {
		this.vasId = vasId;
	}
	
	public String getRandomNo() {
		return randomNo;
	}
	
	public void setRandomNo(String randomNo) {
		this.randomNo = randomNo;
	}
	
}
