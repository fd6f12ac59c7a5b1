/*
 * Static helpers: one loads a Drawable from a URL, and the others run case-insensitive substring
 * checks.
 */
package com.obroro.reach.view;

import android.graphics.drawable.Drawable;

import java.io.InputStream;
import java.net.URL;
import java.util.List;

public class Util {

	/**
	 * Decodes the stream at url into a Drawable and closes the stream afterwards; any failure
	 * yields null.
	 */
	public static Drawable LoadImageFromWeb(String url) {
		Drawable d = null;
		try {
			try (InputStream is = (InputStream) new URL(url).getContent()) {
				d = Drawable.createFromStream(is, "src name");
			}
		} catch (Exception e) {
			System.out.println("Unable to load image " + e);
			d = null;
		}
		return d;
	}
	
	/**
	 * Returns true as soon as one entry occurs in str, ignoring case; returns false for a null or
	 * empty str or list.
	 */
	public static boolean containsAnyIgnoringCase(String str, List<String> searchStrs) {
		if(str == null || str.length() == 0 || searchStrs == null || searchStrs.size() == 0) {
			return false;
		}
		
		for(String searchStr : searchStrs) {
			if(containsAnyIgnoringCase(str, searchStr)) {
				return true;
			}
		}
		
		return false;
	}
	
	/**
	 * Lowercases both strings with the default locale before calling contains; a null in either
	 * gives false.
	 */
	public static boolean containsAnyIgnoringCase(String str, String searchStr) {
		if(str == null || searchStr == null) {
			return false;
		}
		str = str.toLowerCase();
		searchStr = searchStr.toLowerCase();
		return str.contains(searchStr);		
	}
}
