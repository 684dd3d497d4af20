/*
 * Packs selected pieces of a dash-separated token into one compact string and recovers them later.
 * getTokenAsString keeps the last 5 characters of the first segment, the whole second segment, the
 * first 4 characters of the third and the whole fourth. It then appends a random tail and reverses
 * the result. parseTokenAsString undoes the reversal and cuts the text at fixed offsets into a
 * TokenInfo.
 */
package com.privivia.gvcl.utils;

import java.util.UUID;

public class StringEncryption {

	/**
	 * This function is a bidirectional encoding method using UUID and reverse
	 * method.
	 * 
	 * @param tokens
	 * @return String
	 */
	public static String getTokenAsString(String tokens) {
		StringBuffer sb = new StringBuffer();
		// The input needs at least four dash-separated segments, and the first must have at least
		// 5 characters, the third at least 4.
		String tokenDetails[] = tokens.split("-");

		int delindx = tokenDetails[0].length();
		// Example: "ab12345-7-wxyz99-T" gives "12345", then "7", then "wxyz", then "T".
		String delno = tokenDetails[0].substring(delindx - 5, delindx);
		String date = tokenDetails[2].substring(0, 4);
		String time = tokenDetails[3];
		String token = delno + tokenDetails[1] + date + time;
		// A UUID string has 36 characters, so getRandom(30) returns its last 6.
		String str = getRandom(30);
		String token2 = token + str;
		System.out.println("Original Token with String Random NO --> " + token2);
		System.out.println("");
		// Reversing hides the field order, and parseTokenAsString reverses again to restore it.
		String formattedTokens = getReverseString(token2);
		sb.append(formattedTokens);
		return sb.toString();
	}

	private static String getRandom(int length) {
		UUID uuid = UUID.randomUUID();
		String myRandom = uuid.toString();
		return myRandom.substring(length);
	}

	private static String getReverseString(String str) {
		StringBuffer revString = new StringBuffer(str).reverse();
		return revString.toString();
	}

	private static String getOriginalReverseString(String str) {
		StringBuffer orgStr = new StringBuffer(str).reverse();
		return orgStr.toString();
	}

	public static TokenInfo parseTokenAsString(String tokens) {

		String revToOrg = getOriginalReverseString(tokens);
		TokenInfo tokenInfo = new TokenInfo();
		int indx = revToOrg.length();
		// fixed-width fields: delNo(5), vasId(1), date(4), time(13), then the random suffix
		tokenInfo.setDelNo(revToOrg.substring(0, 5));
		tokenInfo.setVasId(revToOrg.substring(5, 6));
		tokenInfo.setDate(revToOrg.substring(6, 10));
		tokenInfo.setTime(revToOrg.substring(10, 23));
		// Everything from offset 23 onward is the random tail, 6 characters when the input matched
		// the assumed widths.
		tokenInfo.setRandomNo(revToOrg.substring(23, indx));
		return tokenInfo;

	}

}
