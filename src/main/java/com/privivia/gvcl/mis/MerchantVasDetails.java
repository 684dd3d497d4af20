/*
 * Groups two raw lists for one merchant report: summary entries and transaction entries. Both
 * start empty rather than null, and the getters return the live lists, so callers can add to them
 * directly.
 */
package com.privivia.gvcl.mis;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MerchantVasDetails implements Serializable {
	private List listOfMerchantVasSummary = new ArrayList();
	private List listOfTransactions = new ArrayList();

	public List getListOfTransactions() {
		return listOfTransactions;
	}

	public void setListOfTransactions(List listOfTransactions) {
		this.listOfTransactions = listOfTransactions;
	}

	public List getListOfMerchantVasSummary() {
		return listOfMerchantVasSummary;
	}

	public void setListOfMerchantVasSummary(List listOfMerchantVasSummary) {
		this.listOfMerchantVasSummary = listOfMerchantVasSummary;
	}
}
