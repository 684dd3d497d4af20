package com.privivia.gvcl.utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PRIVIVIAStringPattern {

	/**
	 * @param input
	 *            String input which you want replace;
	 * @param replaceFrom
	 *            can be regular-expression;
	 * @param replaceTo
	 *            replace string;
	 * @return
	 */
	public static String replaceAllCaseInSensitive(String input, String replaceFrom, String replaceTo) {
		Pattern myPattern = Pattern.compile("\\[a-z]+[A-Z]");
		StringBuffer myStringBuffer = new StringBuffer(input);
		// replaceFrom is a case-insensitive regex; in replaceTo, $ and backslash have special
		// meaning.
		Matcher myMatcher = myPattern.matcher(myStringBuffer)
				.usePattern(Pattern.compile(replaceFrom, Pattern.CASE_INSENSITIVE));
		return myMatcher.replaceAll(replaceTo);
	}

	/**
	 * @param input
	 *            splited string
	 * @param sptlen
	 *            subString length
	 * @param beginIndex
	 *            (can be 0)
	 * @param endIndex
	 *            (can be input.lenght() )
	 * @return new output string
	 */
	public static String splitStringToSpecificLength(String input, int sptlen, int beginIndex, int endIndex) {
		StringBuffer output = new StringBuffer();
		int inlen = input.length();
		// sptlen must be positive; with 0 the loop never advances.
		for (int j = 0; j < inlen; j = j + sptlen) {
			output.append(input.substring(j, Math.min(j + sptlen, inlen)) + "<br/>");
			if (inlen - (j + sptlen) >= 0 && sptlen >= inlen - (j + sptlen)) {
				// at most one chunk left: append the remainder and stop
				j = j + sptlen;
				output.append(input.substring(j, inlen) + "<br/>");
				break;
			}
		}
		// The indexes count the output, tags included. Each 10-character chunk becomes 15
		// characters, so 0 to 20 returns one chunk, its tag and five more characters.
		return output.toString().substring(beginIndex, endIndex);
	}

	public static void main(final String[] args) {
		// Test case for replaceAllCaseInSensitive
		System.out.println(PRIVIVIAStringPattern.replaceAllCaseInSensitive("zipcash 123 ZIPcash 123 ZipCash", "zipcash",
				"Aggregator"));
		// Test case for splitStringToSpecificLength
		System.out.println(PRIVIVIAStringPattern.splitStringToSpecificLength(
				"1111111111111111111111111222222222222222222222222233333333333333333333333334444444444444444444444444",
				10, 0, 20));

	}

}
