/*
 * Adds AI and campaign statistics to the aggregate record. It has points, kills and deaths per
 * damage type or enemy class, streak and best-game values, mission, wave and generator totals, a
 * difficulty bucket, and separate coop and solo scores.
 */
package com.obroro.reach.domain;

public class PlayerAiAggregateDetailReach extends PlayerAggregateDetailReach {

	/**
	 * Points use the long pair types, while kills and deaths by enemy class use the int pair type.
	 */
	public GameEventDamageTypeLongDictionaryDmgtypelong PointsByDamageType[];
	public EnemyTypeClassLongDictionaryAitypelong PointsByEnemyTypeClass[];
	public EnemyTypeClassDictionaryAitype KillsByEnemyTypeClass[];
	public EnemyTypeClassDictionaryAitype DeathsByEnemyTypeClass[];
	public int Total_enemy_players_killed;
	public short Highest_set;
	public short Biggest_kill_streak;
	public int Biggest_kill_points;
	public float Highest_skull_multiplier;
	public int Total_missions_beating_par;
	public int Total_missions_not_dying;
	public int Total_waves_completed;
	public short Highest_game_kills;
	public int Total_generators_destroyed;
	/**
	 * This field is a ReachDifficultyDisplayBucket object, so the difficulty text is held in its
	 * _value_ field.
	 */
	public ReachDifficultyDisplayBucket Game_difficulty;
	public long Total_score_coop;
	public long Total_score_solo;
	public int High_score_coop;
	public int High_score_solo;
	
}
