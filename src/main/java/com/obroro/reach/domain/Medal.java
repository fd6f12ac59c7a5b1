/*
 * Holds one medal's int id, name, description and image name, with no behavior.
 */
package com.obroro.reach.domain;

public class Medal {
	
	public int Id;
	public String Name;
	public String Description;
	public String ImageName;


}
