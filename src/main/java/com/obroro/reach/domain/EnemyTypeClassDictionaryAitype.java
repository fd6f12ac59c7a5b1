/*
 * Pairs a CampaignEnemyTypeClassReach with an int; it is the int counterpart of the Aitypelong
 * class.
 */
package com.obroro.reach.domain;

public class EnemyTypeClassDictionaryAitype {
	
	public CampaignEnemyTypeClassReach K;
	public int V;
	

}
