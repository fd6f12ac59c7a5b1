/*
 * Difficulty names as string constants, All through Legendary, each value equal to its constant
 * name without the underscore; _value_ holds one instance's choice and is not checked against
 * them.
 */
package com.obroro.reach.domain;

public class ReachDifficultyDisplayBucket {

	public static final String _All = "All";
	public static final String _Easy = "Easy";
	public static final String _Normal = "Normal";
	public static final String _Heroic = "Heroic";
	public static final String _Legendary = "Legendary";

	public String _value_;
	

}
