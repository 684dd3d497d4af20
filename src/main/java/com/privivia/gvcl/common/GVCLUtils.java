/*
 * Static helpers that flatten a stack trace into one string, center text within the device width
 * from Constants, and read command-line arguments as name and value pairs into a Hashtable.
 */
package com.privivia.gvcl.common;

import java.util.Hashtable;

public class GVCLUtils {
	public static String extractStackTrace(Throwable t) {
		StringBuffer     buffer = new StringBuffer();
		
		StackTraceElement[] traces = t.getStackTrace();
		
		// Frames are appended with no separator between them, and the message and cause are not
		// included.
		for ( int i = 0; i < traces.length; i++ ) {
			buffer.append(traces[i].toString());
		}
		return buffer.toString();
	}
	
	public static String centerAlignForDevice(String text) { 
		// Padding starts from one space. For example, "HELLO" (5 chars) gives newLen 19 and remLen
		// 9, so the result is 10 spaces plus HELLO, with no trailing padding.
		String formatedString = " ";
		int    maxlen = Constants.DEVICE_MAX_LEN;
		int len = text.length();
		// Text of 24 or more characters is cut to its first 24 and gets no padding.
		if ( len >= maxlen ) {
			formatedString = text.substring(0, Constants.DEVICE_MAX_LEN);
			return formatedString;
		}
		
		int newLen = maxlen - len;
		int remLen = newLen/2;
		for ( int i = 0; i < remLen; i++ )
			formatedString += " ";
		formatedString += text.substring(0, len);
		return formatedString; 
	}
	
	public static Hashtable parseRunTimeArgs(String[] args) {
		Hashtable   params = new Hashtable();
		
		// Arguments are read in pairs as name, then value, and a repeated name keeps its last
		// value.
		for (int i=0; i<args.length; i+=2) {
			// for the i'th arguement
			String name = args[i];
			
			// With an odd count, the last name has no value, so it is reported to stderr and
			// dropped.
			if ( i == args.length - 1 ) {
				// Error : Value of this argument not given
				System.err.println("Value for " + name + " not specified. Ignoring it");
				break;
			}
			
			String value = args[i+1];
			params.put(name, value); 
		}
		
		return params;
	}
}
