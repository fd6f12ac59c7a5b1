/*
 * Response for one player: the aggregate player record, statistics arrays by playlist, by map and
 * for AI play, current and prior arena seasons, and strings for the rank index and player model
 * URLs.
 */
package com.obroro.reach.domain;

public class PlayerDetailsResponse extends APIResponse {

	public PlayerDetailReachAggregate Player;
	public PlayerAggregateDetailReach[] StatisticsByPlaylist;
	public PlayerAggregateDetailReach[] StatisticsByMap;
	public PlayerAiAggregateDetailReach[] AiStatistics;
	public PlayerArenaDetail CurrentSeasonArenaStatistics[];
	public PlayerArenaDetail PriorSeasonArenaStatistics[];
	public String CurrentRankIndex;
	public String PlayerModelUrl;
	public String PlayerModelUrlHiRes;

}
