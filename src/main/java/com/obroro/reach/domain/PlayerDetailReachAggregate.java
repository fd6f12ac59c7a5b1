/*
 * Basic player detail extended with commendation state as int pairs and a commendation completion
 * percentage.
 */
package com.obroro.reach.domain;

public class PlayerDetailReachAggregate extends PlayerDetailReachBasic {
	
	public IntKeyValuePair CommendationState[];
	public float commendation_completion_percentage;
	

}
