package com.privivia.gvcl.common;

import java.io.Serializable;

// One partner's share of a transaction; the partner ids are those of IHermesPartners
public class TransactionCut implements Serializable {
	private long partnerId = 0;
	private float amount = 0.0f;
	
	public TransactionCut(long partnerId, float amount) {
		this.partnerId = partnerId;
		this.amount = amount;
	}
	
	public long getPartnerId() {
		return partnerId;
	}
	
	public String toString() {
		StringBuffer buffer = new StringBuffer();
		buffer.append("PartnerId = " + partnerId);
		buffer.append(", Amount = " + amount);
		
		return buffer.toString();
	}
}//end of class TransactionCut
