/*
 * Has the same shape as EnemyTypeClassDictionaryAitype, but its second field is a long instead of
 * an int.
 */
package com.obroro.reach.domain;

public class EnemyTypeClassLongDictionaryAitypelong {
	
	public CampaignEnemyTypeClassReach K;
	public long V;
	
	

}
