/*
 * Pairs a GameEventDamageType with an int. Unlike the long variant, its type field is named D
 * rather than K.
 */
package com.obroro.reach.domain;

public class GameEventDamageTypeDictionaryDmgtype {
	
	public GameEventDamageType D;
	public int V;
	
	

}
