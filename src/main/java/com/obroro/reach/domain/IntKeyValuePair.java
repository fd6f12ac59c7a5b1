/*
 * Pair of two ints; PlayerDetailReachAggregate keeps an array of these as CommendationState.
 */
package com.obroro.reach.domain;

public class IntKeyValuePair {

	public int Key;
	public int Value;
	
}
