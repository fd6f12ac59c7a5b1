/*
 * Condensed record of one game from one player's side: the game fields also found in Game, plus
 * that player's standing, rating, score, kills, deaths and assists. It carries no team or player
 * arrays.
 */
package com.obroro.reach.domain;

import java.util.Date;

public class GameSummary {
 	
	public int GameId;
	public Date GameTimestamp;
	public int GameDuration;
	public short GameVariantIconIndex;
	public int PlayerCount;

	/**
	 * These Requested fields describe a single player, whereas GameDetails keeps such values for
	 * each player in its Players array.
	 */
	public int RequestedPlayerStanding;
	public short RequestedPlayerRating;
	public int RequestedPlayerScore;
	public short RequestedPlayerKills;
	public short RequestedPlayerDeaths;
	public short RequestedPlayerAssists;

	public Boolean HasDetails;
	public String MapName;
	public int GameVariantClass;
	public String GameVariantName;
	public Long GameVariantHash;
	public Long MapVariantHash;
	public Boolean IsTeamGame;
	public String PlaylistName;
	public String CampaignDifficulty;
	public Boolean CampaignMetagameEnabled;
	public int CampaignGlobalScore;
	
}
