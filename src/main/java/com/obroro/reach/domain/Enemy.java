/*
 * Holds one enemy's int id, name, description and image name, with no behavior.
 */
package com.obroro.reach.domain;

public class Enemy {
	
	public int Id;
	public String Name;
	public String Description;
	public String ImageName;

}
