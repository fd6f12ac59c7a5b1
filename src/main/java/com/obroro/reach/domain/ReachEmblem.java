/*
 * Emblem settings held as int flags, foreground and background indexes, and an int array named
 * change_colors.
 */
package com.obroro.reach.domain;

public class ReachEmblem {
	
	public int flags;
	public int foreground_index;
	public int background_index;
	public int[] change_colors;
	

}
