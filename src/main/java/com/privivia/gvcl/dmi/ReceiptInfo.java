/*
 * Holds one receipt setup record: an id, a name, three header lines, three footer lines, a
 * timestamp and a status. DMIHelper.loadReceiptInfo fills it from a database row. Each field has a
 * plain getter and setter with no checks, and the class is Serializable so instances can be
 * written out as bytes.
 */
package com.privivia.gvcl.dmi;

import java.io.Serializable;
import java.sql.Timestamp;

public class ReceiptInfo implements Serializable {
	/**
	 * Stays 0 until set, and loadReceiptInfo also gives 0 when the Id column is SQL NULL.
	 */
	private long Id;
	private String Name;
	private String ReceiptHeader1;
	private String ReceiptHeader2;
	private String ReceiptHeader3;
	private String ReceiptFooter1;
	private String ReceiptFooter2;
	private String ReceiptFooter3;
	private Timestamp ts;
	private String Status;
	public long getId() {
		return Id;
	}
	public void setId(long id) {
		Id = id;
	}
	public String getName() {
		return Name;
	}
	public void setName(String name) {
		Name = name;
	}
	public String getReceiptFooter1() {
		return ReceiptFooter1;
	}
	public void setReceiptFooter1(String receiptFooter1) {
		ReceiptFooter1 = receiptFooter1;
	}
	public String getReceiptFooter2() {
		return ReceiptFooter2;
	}
	public void setReceiptFooter2(String receiptFooter2) {
		ReceiptFooter2 = receiptFooter2;
	}
	public String getReceiptFooter3() {
		return ReceiptFooter3;
	}
	public void setReceiptFooter3(String receiptFooter3) {
		ReceiptFooter3 = receiptFooter3;
	}
	public String getReceiptHeader1() {
		return ReceiptHeader1;
	}
	public void setReceiptHeader1(String receiptHeader1) {
		ReceiptHeader1 = receiptHeader1;
	}
	public String getReceiptHeader2() {
		return ReceiptHeader2;
	}
	public void setReceiptHeader2(String receiptHeader2) {
		ReceiptHeader2 = receiptHeader2;
	}
	public String getReceiptHeader3() {
		return ReceiptHeader3;
	}
	public void setReceiptHeader3(String receiptHeader3) {
		ReceiptHeader3 = receiptHeader3;
	}
	public String getStatus() {
		return Status;
	}
	public void setStatus(String status) {
		Status = status;
	}
	public Timestamp getTs() {
		return ts;
	}
	public void setTs(Timestamp ts) {
		this.ts = ts;
	}
	/**
	 * Joins the name, then the headers and footers in order, between brackets, for example [ Shop,
	 * H1, H2, H3, F1, F2, F3 ]. Id, ts and Status are left out, and a null field prints as the
	 * text null.
	 */
	public String toString () {
		StringBuffer buffer = new StringBuffer();
		buffer.append("[ ");
		buffer.append(Name + ", ");
		buffer.append(ReceiptHeader1 + ", ");
		buffer.append(ReceiptHeader2 + ", ");
		buffer.append(ReceiptHeader3 + ", ");
		buffer.append(ReceiptFooter1 + ", ");
		buffer.append(ReceiptFooter2 + ", ");
		buffer.append(ReceiptFooter3 + " ]");
		
		return buffer.toString();
	}
}//end of class ReceiptInfo
