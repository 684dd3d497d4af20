package com.privivia.gvcl.scripts.db.util;

public class Util
{
	// Replaces every occurrence of the literal text find in source by replaceWith
	public static String replace(String source, String find, String replaceWith)
	{
		return source.replace(find, replaceWith);
	}
}
