package com.privivia.gvcl.scripts.db.util;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

public class Util
{
	private static InputStream stdinSource = null;
	private static BufferedReader stdin = null;
	
	// Replaces every occurrence of the literal text find in source by replaceWith
	public static String replace(String source, String find, String replaceWith)
	{
		return source.replace(find, replaceWith);
	}
	
	// The one reader of System.in that the shell and its plugins share, so that the lines one reads ahead are not lost to the next
	public static synchronized BufferedReader stdin()
	{
		// Compares by identity so that after System.setIn swaps the stream a new reader wraps it.
		// Lines the old reader had buffered are dropped.
		if(stdinSource != System.in)
		{
			stdinSource = System.in;
			stdin = new BufferedReader(new InputStreamReader(stdinSource));
		}
		return stdin;
	}
}
