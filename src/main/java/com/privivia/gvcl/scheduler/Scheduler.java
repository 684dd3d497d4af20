/*
 * Runs TimerTasks on one static java.util.Timer, either repeating after a delay or once at a date,
 * through the instance getInstance creates lazily.
 */
package com.privivia.gvcl.scheduler;

import com.privivia.gvcl.common.Loggers;

import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;
import java.util.logging.Logger;

public class Scheduler {
	private Logger m_logger = null;
	private static Scheduler scheduler = null;
	private static Timer timer = null;
	
	public Scheduler() {
		m_logger = Logger.getLogger(Loggers.SCHEDULER);
		// Each construction replaces the static timer shared by all instances, leaving tasks on
		// the old timer running.
		timer = new Timer();
	} //end of constructor Scheduler

	public static Scheduler getInstance() {
		if(scheduler == null)
			scheduler = new Scheduler();
		return scheduler;
	}
	
	public void scheduleTask(TimerTask task, long delay, long period) {
		timer.schedule(task, delay, period);		
	}
	public void scheduleTask(TimerTask timerTask, Date date) {
		timer.schedule(timerTask,date);
	}
	public void removeAllTimerTask(){
		timer.cancel();
		// A cancelled Timer rejects new tasks, so a fresh one keeps scheduleTask usable.
		timer = new Timer();
		m_logger.info("All scheduled tasks are successfully removed");
	}  
	
	public void shutDown () {
		// No new timer follows, so later scheduling throws IllegalStateException.
		timer.cancel();
		m_logger.info("Timer successfully cancelled");
	}//end of shutDown method
}//end of class
