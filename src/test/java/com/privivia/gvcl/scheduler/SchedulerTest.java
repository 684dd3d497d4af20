package com.privivia.gvcl.scheduler;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.Date;
import java.util.TimerTask;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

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
	public void repeatingAndDatedTasksRunUntilShutDown() throws InterruptedException {
		Scheduler scheduler = new Scheduler();
		CountDownLatch repeats = new CountDownLatch(3);
		CountDownLatch dated = new CountDownLatch(1);
		scheduler.scheduleTask(countDown(repeats), 0, 10);
		scheduler.scheduleTask(countDown(dated), new Date(System.currentTimeMillis() + 50));
		assertTrue(repeats.await(30, TimeUnit.SECONDS));
		assertTrue(dated.await(30, TimeUnit.SECONDS));

		scheduler.removeAllTimerTask();
		scheduler.shutDown();
		try {
			scheduler.scheduleTask(countDown(new CountDownLatch(1)), 0, 10);
			fail("a shut down scheduler took a task");
		} catch (IllegalStateException expected) {
		}
	}
}
