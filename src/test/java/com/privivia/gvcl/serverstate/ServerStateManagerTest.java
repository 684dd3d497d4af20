/*
 * Checks that ServerStateManager stores a state it is given and stamps the change with a
 * millisecond time that lies between the two clock reads taken around the call.
 */
package com.privivia.gvcl.serverstate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.privivia.gvcl.common.Constants;

import org.junit.Test;

public class ServerStateManagerTest {

	@Test
	public void stateChangeRecordsStateAndTime() {
		ServerStateManager manager = new ServerStateManager();
		long before = System.currentTimeMillis();
		manager.setState(Constants.CONNECTED);
		long after = System.currentTimeMillis();

		assertEquals(Constants.CONNECTED, manager.getState());
		assertTrue(manager.getChangeStateTimeStamp() >= before && manager.getChangeStateTimeStamp() <= after);
	}
}
