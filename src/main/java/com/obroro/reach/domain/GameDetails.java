package com.obroro.reach.domain;

import java.util.ArrayList;
import java.util.List;

public class GameDetails extends Game {

	/**
	 * These three fields hide Game's fields of the same names. Code that holds a Game-typed
	 * reference reads Game's copies instead.
	 */
	public String BaseMapName;

	public TeamResultsReach Teams[];
	public PlayerGameReach Players[];

	/**
	 * Throws if Players is null, and returns an empty list when no player has the given team.
	 */
	public List<PlayerGameReach> getPlayersOfTeam(int teamId) {
		List<PlayerGameReach> team = new ArrayList<PlayerGameReach>();
		for (int i = 0; i < Players.length; i++) {
			if (Players[i].Team == teamId) {
				team.add(Players[i]);
			}
		}
		return team;
	}	
	
	
}
