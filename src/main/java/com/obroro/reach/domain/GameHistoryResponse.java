/*
 * Response holding an array of GameSummary entries and a Boolean HasMorePages flag that can be
 * null.
 */
package com.obroro.reach.domain;

public class GameHistoryResponse extends APIResponse {

	public GameSummary RecentGames[];
	public Boolean HasMorePages;
	
}
