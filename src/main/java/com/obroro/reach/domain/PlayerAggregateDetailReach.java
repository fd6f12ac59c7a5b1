/*
 * Aggregated statistics for one slice of play, held per playlist or per map in
 * PlayerDetailsResponse. It has identifiers, game, win, score and placement totals, kill, death,
 * assist and betrayal totals, medal completion, and counts per medal and per damage type kept as
 * pair arrays. PlayerAiAggregateDetailReach extends it.
 */
package com.obroro.reach.domain;

import java.util.Date;

public class PlayerAggregateDetailReach {
	
	public int TotalMedals;
	public int Season_id;
	public short HopperId;
	public int MapId;
	public ReachGameVariantClass VariantClass;
	public Date Total_playtime;
	public int Game_count;
	public int Total_wins;
	public long Total_score;
	public int High_score;
	public int Total_first_place;
	public int Total_top_half_place;
	public int Total_top_third_place;
	public int Total_kills;
	public int Total_deaths;
	public int Total_assists;
	public int Total_betrayals;
	public float MedalChestCompletionPercentage;
	public MedalCountDictionaryMedal MedalCountsByType[];
	/**
	 * Deaths and kills by damage type share one pair type, which pairs a damage type with an int.
	 */
	public GameEventDamageTypeDictionaryDmgtype DeathsByDamageType[];
	public GameEventDamageTypeDictionaryDmgtype KillsByDamageType[];
	
	

}
