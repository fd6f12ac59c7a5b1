/*
 * Holds tallies for kills between a player and AI in both directions, with per-hour and
 * average-distance figures, per-event distance and time-index arrays, betrayals, points, penalty
 * points and an int AiTypeClass code.
 */
package com.obroro.reach.domain;

public class AiEventAggregate {
	
	public int PlayerBetrayedAiCount;
	public int PlayerKilledAiCount;
	public float PlayerKilledAiPerHour;
	public float PlayerKilledAiAverageDistanceInMeters;
	public float PlayerKilledAiDistancesInMeters[];
	public long PlayerKilledAiTimeIndexes[];
	public int PlayerKilledByAiCount;
	public float PlayerKilledByAiAverageDistanceInMeters;
	public float PlayerKilledByAiDistancesInMeters[];
	public long PlayerKilledByAiTimeIndexes[];
	
	public int Points;
	public int PenaltyPoints;
	
	public int AiTypeClass;
	
}
