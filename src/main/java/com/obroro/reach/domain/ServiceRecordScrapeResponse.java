/*
 * Service-record text fields plus a success flag, which defaults to false.
 */
package com.obroro.reach.domain;

public class ServiceRecordScrapeResponse
{
    public String experience;
    public String rank;
    public String matchmakingMPKills;
    public String nextRank;
    public boolean successful;
}
