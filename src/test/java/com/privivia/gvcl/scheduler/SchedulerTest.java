/*
 * Checks Scheduler in four steps. A repeating task and a task set for a date both run.
 * removeAllTimerTask stops queued tasks but still lets new ones be scheduled. After shutDown,
 * scheduling throws IllegalStateException.
 */
package com.privivia.gvcl.scheduler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.Date;
import java.util.TimerTask;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;

public class SchedulerTest {

	private static TimerTask countDown(final CountDownLatch latch) {
		return new TimerTask() {
			public void run() {
				latch.countDown();
			}
		};
	}

	@Test
	public void repeatingAndDatedTasksRunUntilRemovedOrShutDown() throws InterruptedException {
		Scheduler scheduler = new Scheduler();
		CountDownLatch repeats = new CountDownLatch(3);
		CountDownLatch dated = new CountDownLatch(1);
		// With delay 0 and period 10 ms, the task must run three times to bring the latch to zero.
		scheduler.scheduleTask(countDown(repeats), 0, 10);
		scheduler.scheduleTask(countDown(dated), new Date(System.currentTimeMillis() + 50));
		assertTrue(repeats.await(30, TimeUnit.SECONDS));
		assertTrue(dated.await(30, TimeUnit.SECONDS));

		AtomicInteger runs = new AtomicInteger();
		scheduler.scheduleTask(new TimerTask() {
			public void run() {
				runs.incrementAndGet();
			}
		}, 0, 10);
		scheduler.removeAllTimerTask();
		// The first sleep lets a run already under way finish; the count must then stay put for
		// 200 ms.
		Thread.sleep(50);
		int runsAfterRemove = runs.get();
		Thread.sleep(200);
		assertEquals(runsAfterRemove, runs.get());
		CountDownLatch afterRemove = new CountDownLatch(1);
		scheduler.scheduleTask(countDown(afterRemove), 0, 10);
		// After removeAllTimerTask the scheduler still takes new tasks and runs them.
		assertTrue(afterRemove.await(30, TimeUnit.SECONDS));

		scheduler.shutDown();
		try {
			scheduler.scheduleTask(countDown(new CountDownLatch(1)), 0, 10);
			fail("a shut down scheduler took a task");
		} catch (IllegalStateException expected) {
		}
	}
}
