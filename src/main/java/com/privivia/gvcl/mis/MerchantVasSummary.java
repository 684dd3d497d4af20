/*
 * Holds one summary entry: a total transaction amount, a commission, a delNo string, a transaction
 * date and a table of counts. Amounts start at 0.0f and the table starts empty, and the setters
 * replace values without checks.
 */
package com.privivia.gvcl.mis;

import java.io.Serializable;
import java.sql.Timestamp;
import java.util.Hashtable;

// DTO class for getting Topup Summary
public class MerchantVasSummary implements Serializable {
	/**
	 * A float keeps about seven significant digits, so a total of 12345678.9 is stored as
	 * 12345679.0.
	 */
	private float totalTrxAmount = 0.0f;
	private float commissionAmt  = 0.0f;
	private String delNo = null;
	private Timestamp trxDate = null;
	/**
	 * Hashtable throws NullPointerException when a null key or value is put, and each of its calls
	 * is synchronized.
	 */
	private Hashtable topupOperatorCount = new Hashtable();
	
	public Timestamp getTrxDate() {
		return trxDate;
	}
	
	public void setTrxDate(Timestamp trxDate) {
		this.trxDate = trxDate;
	}
	
	public float getCommissionAmt() {
		return commissionAmt;
	}
	
	public void setCommissionAmt(float commissionAmt) {
		this.commissionAmt = commissionAmt;
	}
	
	public float getTotalTrxAmount() {
		return totalTrxAmount;
	}
	
	public void setTotalTrxAmount(float totalTrxAmount) {
		this.totalTrxAmount = totalTrxAmount;
	}
	public String getDelNo() {
		return delNo;
	}
	public void setDelNo(String delNo) {
		this.delNo = delNo;
	}

	public Hashtable getTopupOperatorCount() {
		return topupOperatorCount;
	}

	public void setTopupOperatorCount(Hashtable topupOperatorCount) {
		this.topupOperatorCount = topupOperatorCount;
	}
	
	
}	

//End of class MerchantVasSummary
