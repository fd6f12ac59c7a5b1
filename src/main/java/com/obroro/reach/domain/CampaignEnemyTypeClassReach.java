/*
 * String constants naming enemy and vehicle classes, each value equal to its constant name without
 * the leading underscore, plus a _value_ field for one instance's class. Each name joins a base
 * name and a role or size suffix, so one base can appear several times: Elite, for example,
 * appears with Hero, Specialist, Infantry, Leader, LightVehicle and GiantVehicle.
 * EnemyTypeClassDictionaryAitype and EnemyTypeClassLongDictionaryAitypelong hold this type paired
 * with an int or a long.
 */
package com.obroro.reach.domain;

public class CampaignEnemyTypeClassReach {
	
	/**
	 * Unknown is the only constant without a suffix.
	 */
	public static final String _Unknown = "Unknown";
	/**
	 * The infantry-style classes come first, with suffixes Infantry, Hero, Specialist or Leader;
	 * nothing in this class depends on the order of the constants.
	 */
	public static final String _Marine_Infantry = "Marine_Infantry";
	public static final String _Marine_Hero = "Marine_Hero";
	public static final String _Marine_Specialist = "Marine_Specialist";
	public static final String _Bugger_Leader = "Bugger_Leader";
	public static final String _Bugger_Specialist = "Bugger_Specialist";
	public static final String _Bugger_Infantry = "Bugger_Infantry";
	public static final String _Jackal_Hero = "Jackal_Hero";
	public static final String _Jackal_Specialist = "Jackal_Specialist";
	public static final String _Jackal_Infantry = "Jackal_Infantry";
	public static final String _Grunt_Hero = "Grunt_Hero";
	public static final String _Grunt_Specialist = "Grunt_Specialist";
	public static final String _Grunt_Infantry = "Grunt_Infantry";
	public static final String _Elite_Hero = "Elite_Hero";
	public static final String _Elite_Specialist = "Elite_Specialist";
	public static final String _Elite_Infantry = "Elite_Infantry";
	public static final String _Brute_Hero = "Brute_Hero";
	public static final String _Brute_Leader = "Brute_Leader";
	public static final String _Brute_Infantry = "Brute_Infantry";
	public static final String _Hunter_Specialist = "Hunter_Specialist";
	public static final String _Spartan_Hero = "Spartan_Hero";
	public static final String _Engineer_Infantry = "Engineer_Infantry";
	public static final String _Mule_Infantry = "Mule_Infantry";
	public static final String _Elite_Leader = "Elite_Leader";
	public static final String _Skirmisher_Leader = "Skirmisher_Leader";
	public static final String _Skirmisher_Specialist = "Skirmisher_Specialist";
	public static final String _Skirmisher_Infantry = "Skirmisher_Infantry";
	/**
	 * From here on the suffixes name vehicle sizes: LightVehicle, StandardVehicle, HeavyVehicle or
	 * GiantVehicle. Banshee and Phantom each appear with two sizes.
	 */
	public static final String _Banshee_StandardVehicle = "Banshee_StandardVehicle";
	public static final String _Wraith_HeavyVehicle = "Wraith_HeavyVehicle";
	public static final String _Scorpion_HeavyVehicle = "Scorpion_HeavyVehicle";
	public static final String _Seraph_StandardVehicle = "Seraph_StandardVehicle";
	public static final String _Revenant_StandardVehicle = "Revenant_StandardVehicle";
	public static final String _Hornet_StandardVehicle = "Hornet_StandardVehicle";
	public static final String _Guntower_LightVehicle = "Guntower_LightVehicle";
	public static final String _Turret_LightVehicle = "Turret_LightVehicle";
	public static final String _Mongoose_LightVehicle = "Mongoose_LightVehicle";
	public static final String _Ghost_LightVehicle = "Ghost_LightVehicle";
	public static final String _Shade_LightVehicle = "Shade_LightVehicle";
	public static final String _Warthog_StandardVehicle = "Warthog_StandardVehicle";
	public static final String _Phantom_StandardVehicle = "Phantom_StandardVehicle";
	public static final String _Phantom_HeavyVehicle = "Phantom_HeavyVehicle";
	public static final String _Pelican_HeavyVehicle = "Pelican_HeavyVehicle";
	public static final String _Watchtower_LightVehicle = "Watchtower_LightVehicle";
	public static final String _Elite_LightVehicle = "Elite_LightVehicle";
	public static final String _Scarab_GiantVehicle = "Scarab_GiantVehicle";
	public static final String _Elite_GiantVehicle = "Elite_GiantVehicle";
	public static final String _TuningFork_HeavyVehicle = "TuningFork_HeavyVehicle";
	public static final String _FloodCarrier_GiantVehicle = "FloodCarrier_GiantVehicle";
	public static final String _FloodInfection_GiantVehicle = "FloodInfection_GiantVehicle";
	public static final String _Banshee_HeavyVehicle = "Banshee_HeavyVehicle";
	
	/**
	 * Nothing here checks that this field holds one of the constants above, so it can hold any
	 * string or null.
	 */
	public String _value_;
	
	

}
