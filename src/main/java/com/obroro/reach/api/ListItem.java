package com.obroro.reach.api;

/**
 * Object model used for representing lists from Halo: Reach Stats website.
 */
public class ListItem {

	public String value;
	public boolean selected;
}
