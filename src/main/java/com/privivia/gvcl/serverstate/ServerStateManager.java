/*
 * Holds a server state string and the time of its last change, logging each change; setState logs
 * the old and new values, then stamps the change time, which getChangeStateTimeStamp returns.
 */
package com.privivia.gvcl.serverstate;

import com.privivia.gvcl.common.Loggers;

import java.util.Date;
import java.util.logging.Logger;

public class ServerStateManager {

    public String getState() {
		return state;
	}
	public void setState(String state) {
		m_logger.info("Changing State from " + this.state + " to " + state);
		this.state = state;
		// Epoch milliseconds; stays 0 until the first setState call.
		changeStateTimeStamp = new Date().getTime();
		m_logger.info("Server state change at " + changeStateTimeStamp);
		 		
	}
	public long getChangeStateTimeStamp() {
		return changeStateTimeStamp;
	}
	/**
	 * Starts empty rather than null, so the first change logs a blank old state.
	 */
	protected String state = "";
    protected long changeStateTimeStamp = 0;
	public ServerStateManager (){
        m_logger = Logger.getLogger(Loggers.SERVER_STATE_MANAGER);
    }
    protected Logger m_logger = null;
	
	
}
