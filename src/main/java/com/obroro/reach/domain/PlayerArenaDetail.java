/*
 * One arena season record: daily rating, game count, division with percentile, playlist name,
 * season id, and qualifying against required days.
 */
package com.obroro.reach.domain;

public class PlayerArenaDetail {
	
	public int Current_daily_rating;
	public int Game_count;
	public ArenaDivision Division;
	public short Division_percentile;
	public int Required_daily_games;
	public String Playlist_system_name;
	public int SeasonID;
	public int Qualifying_days;
	public int Required_days;
	

}
