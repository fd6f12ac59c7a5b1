/*
 * Game record with a helper that returns the players whose Team equals a given id.
 */
package com.obroro.reach.domain;

import java.util.ArrayList;
import java.util.List;

public class GameDetails extends Game {

	/**
	 * Scans Players in order, so for teams 0, 1, 0 and teamId 0 it returns the first and third
	 * players. Players and its entries must be non-null, and no match gives an empty list.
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
