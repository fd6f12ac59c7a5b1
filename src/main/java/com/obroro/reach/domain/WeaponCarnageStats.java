/*
 * Per-weapon deaths, headshots, kills and penalties, keyed by WeaponId.
 */
package com.obroro.reach.domain;

public class WeaponCarnageStats
{
    public int WeaponId;
    public short Deaths;
    public short Headshots;
    public short Kills;
    public int Penalties;
}
