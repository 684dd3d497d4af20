/*
 * Checks that TransactionThemisResponse keeps at most one cut per partner id, so a later cut for
 * the same partner replaces the earlier one. It returns null for a partner with no cut, and clear
 * leaves no cuts.
 */
package com.privivia.gvcl.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.privivia.gvcl.vas.hermes.IHermesPartners;
import com.privivia.gvcl.vas.hermes.TransactionThemisResponse;

import java.util.Collections;

import org.junit.Test;

public class TransactionSplitTest {

	@Test
	public void oneCutPerPartnerTheLastReplacesAndClearEmpties() {
		TransactionThemisResponse response = new TransactionThemisResponse();
		TransactionCut euronet = new TransactionCut(IHermesPartners.EURONET, 95.0f);
		TransactionCut merchant = new TransactionCut(IHermesPartners.MERCHANT, 3.0f);
		TransactionCut merchantAgain = new TransactionCut(IHermesPartners.MERCHANT, 4.5f);
		response.addSplit(euronet);
		response.addSplit(merchant);
		response.addSplit(merchantAgain);

		assertSame(euronet, response.getCutForPartner(IHermesPartners.EURONET));
		// The merchant was added twice; the later 4.5 cut is the one kept, which leaves two cuts
		// in all.
		assertSame(merchantAgain, response.getCutForPartner(IHermesPartners.MERCHANT));
		assertNull(response.getCutForPartner(IHermesPartners.BANK));
		assertEquals(2, Collections.list(response.getAllCuts()).size());
		// In toString each cut is bracketed and followed by a comma and a space; MERCHANT's id
		// shows as 5 here.
		assertTrue(response.toString(), response.toString().contains("[PartnerId = 5, Amount = 4.5], "));

		response.clear();
		assertFalse(response.getAllCuts().hasMoreElements());
	}
}
