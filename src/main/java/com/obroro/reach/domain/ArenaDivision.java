/*
 * Arena division names as string constants, each value equal to its constant name without the
 * leading underscore; _value_ holds one instance's division, and nothing here checks it against
 * the constants.
 */
package com.obroro.reach.domain;

public class ArenaDivision {
	
	public static final String _Nothing = "Nothing";
	public static final String _Bronze = "Bronze";
	public static final String _Silver = "Silver";
	public static final String _Gold = "Gold";
	public static final String _Iron = "Iron";
	public static final String _Onyx = "Onyx";
	
	
	public String _value_;
	
	

}
