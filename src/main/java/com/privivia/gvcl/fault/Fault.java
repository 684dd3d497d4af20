/*
 * Carries the details of one fault as four separate strings: id, type, timestamp text and info.
 * Each is null until its setter is called, and toString renders all four on one bracketed line.
 */
package com.privivia.gvcl.fault;

public class Fault {
	private String faultType = null;
	private String faultInfo = null;
	/**
	 * Kept as text, so no date format is checked or parsed here.
	 */
	private String faultTimeStamp = null;
	private String faultID = null;

	public String getFaultInfo() {
		return faultInfo;
	}
	public void setFaultInfo(String faultInfo) {
		this.faultInfo = faultInfo;
	}
	public String getFaultTimeStamp() {
		return faultTimeStamp;
	}
	public void setFaultTimeStamp(String faultTimeStamp) {
		this.faultTimeStamp = faultTimeStamp;
	}
	public String getFaultType() {
		return faultType;
	}
	public void setFaultType(String faultType) {
		this.faultType = faultType;
	}
	public String getFaultID() {
		return faultID;
	}
	public void setFaultID(String faultID) {
		this.faultID = faultID;
	}
	/**
	 * With only id 7 and type X set, the result is [Id = 7, Type = X, TS = null, Info = null].
	 */
	public String toString () {
		StringBuffer buffer = new StringBuffer();
		buffer.append("[");
		buffer.append("Id = " + faultID);
		buffer.append(", Type = " + faultType);
		buffer.append(", TS = " + faultTimeStamp);
		buffer.append(", Info = " + faultInfo);
		buffer.append("]");
		
		return buffer.toString();
	}
}//end of class Fault
