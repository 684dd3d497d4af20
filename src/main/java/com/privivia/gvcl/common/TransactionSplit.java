/*
 * Collects TransactionCut objects keyed by partner id, holding at most one cut per partner. The
 * class is Serializable.
 */
package com.privivia.gvcl.common;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;

public class TransactionSplit implements Serializable {
	private Hashtable m_splits = null;
	
	public TransactionSplit() {
		m_splits = new Hashtable();
	}
	
	public void addSplit(TransactionCut split) {
		// The key is boxed into a Long so that getCutForPartner matches it by equals. Adding a
		// second cut for the same partner replaces the first.
		Long partnerId = new Long(split.getPartnerId());
		m_splits.put(partnerId, split);
	}
	
	/**
	 * Returns null when no cut is stored for that partner.
	 */
	public TransactionCut getCutForPartner(long partnerId) {
		Long key = new Long(partnerId);
		return (TransactionCut) m_splits.get(key);
	}
	
	/**
	 * The order of the enumeration is not defined by Hashtable.
	 */
	public Enumeration getAllCuts() {
		return m_splits.elements();
	}
	
	public void clear() {
		m_splits.clear();
	}
	
	/**
	 * Each cut is bracketed and followed by ", ", including the last one. For example, two cuts a
	 * and b give "[a], [b], " in any order, and an empty split gives "".
	 */
	public String toString() {
		StringBuffer  buffer = new StringBuffer();
		Enumeration   cuts = m_splits.elements();
		
		TransactionCut  cut = null;
		while (cuts.hasMoreElements()) {
			cut = (TransactionCut) cuts.nextElement();
			buffer.append("[");
			buffer.append(cut);
			buffer.append("], ");
		}
		
		return buffer.toString();
	}
}
