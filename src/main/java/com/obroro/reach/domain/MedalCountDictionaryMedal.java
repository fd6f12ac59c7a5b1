/*
 * Holds two int fields, K and V; PlayerAggregateDetailReach and PlayerGameReach keep arrays of it.
 */
package com.obroro.reach.domain;

public class MedalCountDictionaryMedal {
	
	public int K;
	public int V;
	

}
