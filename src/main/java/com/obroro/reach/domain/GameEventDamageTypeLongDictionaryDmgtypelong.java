/*
 * Pairs a GameEventDamageType with a long, in fields named K and V.
 */
package com.obroro.reach.domain;

public class GameEventDamageTypeLongDictionaryDmgtypelong {
	
	public GameEventDamageType K;
	public long V;
	
	

}
