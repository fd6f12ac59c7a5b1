/*
 * Pairs an AiEventAggregate with a bare int key rather than a CampaignEnemyTypeClassReach
 * instance.
 */
package com.obroro.reach.domain;

public class CampaignEnemyTypeClassReachAiEventAggregatePair {

	public int Key; 
	public AiEventAggregate Value;
	
}
