/*
 * Checks three GVCLUtils helpers: a stack trace turned into text, text fitted to the device line
 * width, and run-time arguments paired into a table.
 */
package com.privivia.gvcl.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Hashtable;

import org.junit.Test;

public class GVCLUtilsTest {

	@Test
	public void stackTraceHoldsTheFrames() {
		String trace = GVCLUtils.extractStackTrace(new Exception("x"));
		assertTrue(trace, trace.contains("GVCLUtilsTest.stackTraceHoldsTheFrames"));
	}

	@Test
	public void deviceTextIsPaddedOrCut() {
		String padded = GVCLUtils.centerAlignForDevice("READY");
		// The padded form ends with a space and the text and trims back to it, and its length may
		// not pass Constants.DEVICE_MAX_LEN.
		assertTrue("[" + padded + "]", padded.endsWith(" READY") && padded.trim().equals("READY"));
		assertTrue(padded.length() <= Constants.DEVICE_MAX_LEN);

		// A 26-letter input comes back as its first 24 letters.
		assertEquals("ABCDEFGHIJKLMNOPQRSTUVWX", GVCLUtils.centerAlignForDevice("ABCDEFGHIJKLMNOPQRSTUVWXYZ"));
	}

	@Test
	public void runTimeArgsArePairedAndATrailingNameIsIgnored() {
		// Five arguments give two name/value pairs; -debug has no value after it and is dropped.
		Hashtable params = GVCLUtils.parseRunTimeArgs(new String[] {"-port", "9000", "-host", "local", "-debug"});
		assertEquals(2, params.size());
		assertEquals("9000", params.get("-port"));
		assertEquals("local", params.get("-host"));
	}
}
