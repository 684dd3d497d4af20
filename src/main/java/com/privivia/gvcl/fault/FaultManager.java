package com.privivia.gvcl.fault;

import com.privivia.gvcl.common.Loggers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.logging.Logger;

public class FaultManager {
	protected Logger m_logger = null;
	private HashMap<String, List<Fault>> faultMap = null;
	private static FaultManager faultManager = null;
	
	private FaultManager () {
		m_logger = Logger.getLogger(Loggers.FAULT_MANAGER);
		faultMap = new HashMap<String, List<Fault>>();
	}//end of constructor FaultManager
	
	public synchronized static FaultManager getInstance() {
		if(faultManager == null) {
			faultManager = new FaultManager();
		}//end of if (faultManager)
		return faultManager;
	}//end of method getInstance
	
	public synchronized void addFault(Fault fault) {
		if (fault == null) {
			m_logger.warning("Can't add null fault");
			return;
		}//end of if(fault)
		m_logger.info("addFault  in Fault Manager with Fault info " + fault.getFaultInfo());
		
		String faultType = fault.getFaultType();
		// Lists are created on the first fault of a type, so a key exists only after an add and
		// until cleared.
		List<Fault> faultList = faultMap.get(faultType);
		if (faultList == null) {
			faultList = new ArrayList<Fault>();
			faultMap.put(faultType, faultList);
		}//end of if (faultList)
		m_logger.info("Got Falult List " + faultList.hashCode() + " of Size " + faultList.size());
		faultList.add(fault);
		
		m_logger.info("Added Fault " + fault);
	}//end of method addFault
	
	/**
	 * Returns the stored list itself when the type has faults; otherwise a new empty list that is
	 * not put in the map.
	 */
	public synchronized List getFaults(String faultType) {
		List<Fault> faultList = faultMap.get(faultType);
		if (faultList == null) {
			faultList = new ArrayList<Fault>();
		}//end of if (faultList)
		return faultList;
	}//end of method getFaults
	
	/**
	 * Drops the whole entry for the type and hands back its list, or an empty list if none was
	 * held.
	 */
	public synchronized List clearFaults(String faultType) {
		List<Fault> faultList = faultMap.remove(faultType);
		if (faultList == null) {
			faultList = new ArrayList<Fault>();
		}//end of if (faultList)
		m_logger.info("Cleared " + faultList.size() + " faults.");
		return faultList;
	}//end of method clearFaults
	
	public synchronized int getFaultCount(String faultType) {
		List<Fault> faultList = faultMap.get(faultType);
		if (faultList == null) {
			return 0;
		}//end of if (faultList)
		return faultList.size();
	}//end of method getFaultCount
	
	/**
	 * One line per type, e.g. "power -> 2\n"; order follows the HashMap and is unspecified.
	 */
	public synchronized String getAllFaultCount() {
		StringBuffer buffer = new StringBuffer();
		Set<String> faultTypes = faultMap.keySet();
		
		Iterator itr = faultTypes.iterator();
		
		while (itr.hasNext()) {
			String faultType = (String)itr.next();
			buffer.append(faultType + " -> " + getFaultCount(faultType) + "\n");
		}//end of while (itr.hasNext())
		return buffer.toString();
	}//end of method getAllFaultCount
}//end of FaultManager
