package com.obroro.reach.domain;

/**
 * Same fields as CampaignEnemyTypeClassReachAiEventAggregatePair. Both use a bare int key.
 */
public class IntAiEventAggregatePair {
	
	public int Key;
	public AiEventAggregate Value;
	

}
