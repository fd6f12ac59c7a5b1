/*
 * One player's record within a game: team, rating, score, and short counts for kills, deaths and
 * similar events, average distances, over-time series, most-killed names, medal counts by kind,
 * standings, AI event aggregates and per-weapon carnage stats. GameDetails.getPlayersOfTeam
 * matches players on the Team field.
 */
package com.obroro.reach.domain;

public class PlayerGameReach {
	
	public int PlayerDataIndex;
	public PlayerDetailReachBasic PlayerDetail;
	public short Team;
	public Boolean DNF;
	public short Rating;
	public int Score;
	public short Kills;
	public short Deaths;
	public short Assists;
	public short Betrayals;
	public short Suicides;
	public float AvgKillDistanceMeters;
	public float AvgDeathDistanceMeters;
	/**
	 * The four over-time series are two-dimensional long arrays, and this class does not fix their
	 * inner layout.
	 */
	public long DeathsOverTime[][];
	public long KillsOverTime[][];
	public long MedalsOverTime[][];
	public long PointsOverTime[][];
	public String PlayerKilledMost;
	public int KilledMostCount;
	public String PlayerKilledByMost;
	public int KilledMostByCount;
	public int UniqueStyleMedalCount;
	public int UniqueSpreeMedalCount;
	public int UniqueMultiMedalCount;
	public int UniqueOtherMedalCount;
	public int UniqueTotalMedalCount;
	public int StyleMedalCount;
	public int SpreeMedalCount;
	public int MultiMedalCount;
	public int OtherMedalCount;
	public int TotalMedalCount;
	public MedalCountDictionaryMedal SpecificMedalCounts[];
	public short Headshots;
	public Boolean IsGuest;
	public int TeamScore;
	/**
	 * The two standings are Byte wrappers that can be null, unlike the primitive counts above.
	 */
	public Byte IndividualStandingWithNoRegardForTeams;
	public Byte Standing;
	/**
	 * These pairs use a bare int key, not a CampaignEnemyTypeClassReach object.
	 */
	public CampaignEnemyTypeClassReachAiEventAggregatePair AiEventAggregates[];
	public WeaponCarnageStats WeaponCarnageReport[];
	
}
