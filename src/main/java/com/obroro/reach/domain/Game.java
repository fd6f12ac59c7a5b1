/*
 * Record of one game: map, variant, campaign, timing and player-count fields, plus team and player
 * arrays. GameDetails extends it to filter the player array by team.
 */
package com.obroro.reach.domain;

import java.util.Date;

public class Game {
	
	public String BaseMapName;
	public String CampaignDifficulty;
	public int CampaignGlobalScore;
	/**
	 * The Boolean and Long wrapper fields can be null, while the int and short fields default to
	 * zero.
	 */
	public Boolean CampaignMetagameEnabled;
	public int GameDuration;
	public long GameId;
	public Date GameTimestamp;
	public int GameVariantClass;
	public Long GameVariantHash;
	public short GameVariantIconIndex;
	public String GameVariantName;
	public Boolean HasDetails;
	public Boolean IsTeamGame;
	public String MapName;
	public Long MapVariantHash;
	public int PlayerCount;
	public String PlaylistName;

	public TeamResultsReach Teams[];
	public PlayerGameReach Players[];
	
}
