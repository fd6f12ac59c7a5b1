/*
 * Counts non-overlapping occurrences of sample in source; for example "aaa" holds "aa" once.
 */
package com.obroro.reach.api;

public class StringUtil {

	public static int occurences(String source, String sample) {
		int count = 0;
		while (source.indexOf(sample) >= 0) {
			count++;
			source = source.substring(source.indexOf(sample)
					+ sample.length());
		}
		return count;
	}

}
