/*
 * Checks case-blind replacement, and splitting a string into fixed-length pieces that each end in
 * <br/>.
 */
package com.privivia.gvcl.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class PRIVIVIAStringPatternTest {

	@Test
	public void replaceIgnoresCase() {
		assertEquals("Aggregator 123 Aggregator 123 Aggregator",
				PRIVIVIAStringPattern.replaceAllCaseInSensitive("zipcash 123 ZIPcash 123 ZipCash", "zipcash", "Aggregator"));
	}

	@Test
	public void splitGivesFixedLengthLinesAndTheRemainder() {
		// Ten characters at length 4 give aaaa, bbbb and the remainder cc; in the next case a
		// string shorter than the length comes back whole with one <br/>.
		assertEquals("aaaa<br/>bbbb<br/>cc<br/>", PRIVIVIAStringPattern.splitStringToSpecificLength("aaaabbbbcc", 4, 0, 25));
		assertEquals("aa<br/>", PRIVIVIAStringPattern.splitStringToSpecificLength("aa", 4, 0, 7));
	}
}
