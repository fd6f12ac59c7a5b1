/*
 * Declares seven string constants naming variant classes, alongside a per-instance int field
 * _value_ that starts at zero.
 */
package com.obroro.reach.domain;

public class ReachGameVariantClass
{
    public static final String _Invasion = "Invasion";
    public static final String _Custom = "Custom";
    public static final String _Arena = "Arena";
    public static final String _Campaign = "Campaign";
    public static final String _Competitive = "Competitive";
    public static final String _Unknown = "Unknown";
    public static final String _Firefight = "Firefight";
    
    public int _value_;
}
