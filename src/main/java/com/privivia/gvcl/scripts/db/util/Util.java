package com.privivia.gvcl.scripts.db.util;

public class Util
{
	// Replaces every occurrence of the literal text find in source by replaceWith
	public static String replace(String source, String find, String replaceWith)
	{
		StringBuffer buffer = new StringBuffer();
		int from = 0;
		int at = source.indexOf(find);
		while(at != -1)
		{
			buffer.append(source.substring(from, at));
			buffer.append(replaceWith);
			from = at + find.length();
			at = source.indexOf(find, from);
		}
		buffer.append(source.substring(from));
		return buffer.toString();
	}
}
