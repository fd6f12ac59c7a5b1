/*
 * Holds one commendation's id, name and description, plus short values named for five tiers and
 * Max.
 */
package com.obroro.reach.domain;

public class Commendation {
	
	public int Id;
	public String Name;
	public String Description;
	public short Bronze;
	public short Iron;
	public short Silver;
	public short Gold;
	public short Onyx;
	public short Max;
	
	

}
