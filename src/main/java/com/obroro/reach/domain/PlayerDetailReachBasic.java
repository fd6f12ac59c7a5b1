/*
 * Profile fields for one player: first and last activity dates, gamertag and service tag, emblem,
 * campaign progress text, guest and initialized flags, armor completion, and challenge and game
 * totals. PlayerGameReach embeds one per player.
 */
package com.obroro.reach.domain;

import java.util.Date;

public class PlayerDetailReachBasic {
	
	public Date First_active;
	public Date last_active;
	public String gamertag;
	public String service_tag;
	public ReachEmblem ReachEmblem;
	public Boolean Initialized;
	public String CampaignProgressSp;
	public String CampaignProgressCoop;
	public String LastGameVariantClassPlayed;
	public Boolean IsGuest;
	public float armor_completion_percentage;
	public int daily_challenges_completed;
	public int weekly_challenges_completed;
	public int games_total;
	
	

}
