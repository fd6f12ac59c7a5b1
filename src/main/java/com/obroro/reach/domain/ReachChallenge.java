/*
 * Holds one challenge's name, description, credits, weekly flag and expiration date;
 * ChallengesResponse.getAllChallenges returns both daily and weekly challenges in one list.
 */
package com.obroro.reach.domain;

import java.util.Date;

public class ReachChallenge {
	
	public String Name;
	public String Description;
	public int Credits;
	public boolean IsWeeklyChallenge;
	public Date ExpirationDate;

}
