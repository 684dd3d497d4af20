/*
 * Exercises the FaultManager singleton: faults are grouped by type, counted, listed in insertion
 * order and cleared per type, and adds from several threads are all kept. The instance is shared
 * across tests, so each test uses its own fm- type names to keep one test's counts out of
 * another's.
 */
package com.privivia.gvcl.fault;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.privivia.gvcl.common.Loggers;

import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.junit.Test;

public class FaultManagerTest {

	private static Fault fault(String type, String id) {
		Fault fault = new Fault();
		fault.setFaultType(type);
		fault.setFaultID(id);
		fault.setFaultInfo("info of " + id);
		return fault;
	}

	@Test
	public void faultsAreRecordedCountedListedAndClearedPerType() {
		FaultManager manager = FaultManager.getInstance();
		manager.addFault(fault("fm-timeout", "1"));
		manager.addFault(fault("fm-timeout", "2"));
		manager.addFault(fault("fm-refused", "3"));
		// A null fault is taken without an exception and is not counted under either type.
		manager.addFault(null);

		List faults = manager.getFaults("fm-timeout");
		assertEquals(2, faults.size());
		assertEquals("1", ((Fault) faults.get(0)).getFaultID());
		assertEquals(2, manager.getFaultCount("fm-timeout"));
		assertEquals(1, manager.getFaultCount("fm-refused"));
		String all = manager.getAllFaultCount();
		// getAllFaultCount gives one "type -> count" line per type, each ended by a newline.
		assertTrue(all, all.contains("fm-timeout -> 2\n") && all.contains("fm-refused -> 1\n"));

		// clearFaults hands back the removed faults, here both timeouts, and leaves other types
		// untouched.
		assertEquals(2, manager.clearFaults("fm-timeout").size());
		assertEquals(0, manager.getFaultCount("fm-timeout"));
		assertTrue(manager.getFaults("fm-timeout").isEmpty());
		assertEquals(1, manager.getFaultCount("fm-refused"));
	}

	@Test
	public void faultsAddedFromManyThreadsAreAllKept() throws InterruptedException {
		final FaultManager manager = FaultManager.getInstance();
		Logger logger = Logger.getLogger(Loggers.FAULT_MANAGER);
		Level level = logger.getLevel();
		// The logger is set to WARNING for the 20,000 adds to hold back lower-level records; the
		// old level is restored in finally.
		logger.setLevel(Level.WARNING);
		try {
			Thread[] threads = new Thread[4];
			for (int t = 0; t < threads.length; t++) {
				threads[t] = new Thread() {
					public void run() {
						for (int i = 0; i < 5000; i++) {
							manager.addFault(fault("fm-concurrent", String.valueOf(i)));
						}
					}
				};
				threads[t].start();
			}
			for (Thread thread : threads) {
				thread.join();
			}
		} finally {
			logger.setLevel(level);
		}
		// 4 threads × 5000 adds = 20000, so any add lost under contention would show as a smaller
		// count.
		assertEquals(20000, manager.getFaultCount("fm-concurrent"));
	}
}
