/*
 * Holds one team's results in public fields: index, standing, scores, medal count and short-typed
 * team totals. Exists is a boxed Boolean, so it is null rather than false when unset.
 */
package com.obroro.reach.domain;

public class TeamResultsReach
{
    public int Index;
    public int Standing;
    
    public int Score;
    public int MetagameScore;
    public int TeamTotalMedals;

    /**
     * Each over-time series is a two-dimensional long array and is null until assigned.
     */
    public long[][] DeathsOverTime;
    public long[][] KillsOverTime;

    public short TeamTotalAssists;
    public short TeamTotalBetrayals;
    public short TeamTotalDeaths;
    public short TeamTotalKills;
    public short TeamTotalSuicides;
    
    public short TeamTotalGameVariantCustomStat_1;
    public short TeamTotalGameVariantCustomStat_2;
    public short TeamTotalGameVariantCustomStat_4;
    public short TeamTotalGameVariantCustomStat_3;

    public long[][] MedalsOverTime;
    public Boolean Exists;
}
