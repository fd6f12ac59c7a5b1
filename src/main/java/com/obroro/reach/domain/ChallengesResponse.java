/*
 * Response that carries daily and weekly challenge arrays. getAllChallenges copies Daily and then
 * Weekly into one new list, so 3 daily and 1 weekly challenge yield 4 items, with the daily ones
 * first.
 */
package com.obroro.reach.domain;

import java.util.ArrayList;
import java.util.List;

public class ChallengesResponse extends APIResponse {

	public ReachChallenge[] Daily;
	public ReachChallenge[] Weekly;

	public List<ReachChallenge> getAllChallenges() {
		// Both arrays must be non-null, because their lengths are read before any copying.
		System.out.println("getAllChallenges daily "+Daily.length+" weekly "+Weekly.length);
		ArrayList<ReachChallenge> list = new ArrayList<ReachChallenge>();
		for (ReachChallenge item : Daily) list.add(item);
		for (ReachChallenge item : Weekly) list.add(item);
		return list;
	}
	
	
}
