/*
 * Checks that a token built by StringEncryption.getTokenAsString parses back into its fields. The
 * del no is expected as the last five digits of the first dash-separated field, and the vas id,
 * date and time come back as given, plus a six-character random number.
 */
package com.privivia.gvcl.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class StringEncryptionTest {

	@Test
	public void encodedTokenParsesBack() {
		String token = StringEncryption.getTokenAsString("1234567890-3-0812-1733820000123");
		TokenInfo info = StringEncryption.parseTokenAsString(token);

		assertEquals("67890", info.getDelNo());
		assertEquals("3", info.getVasId());
		assertEquals("0812", info.getDate());
		assertEquals("1733820000123", info.getTime());
		assertEquals(6, info.getRandomNo().length());
	}
}
