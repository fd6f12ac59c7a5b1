/*
 * String constants naming damage sources, each value equal to its constant name without the
 * leading underscore, plus a _value_ field for one instance's source. The names cover vehicles and
 * vehicle seats, grenades and mines, hand-held weapons, explosions, falls, collisions, and
 * scripted or transferred damage. GameEventDamageTypeDictionaryDmgtype pairs this type with an
 * int, and GameEventDamageTypeLongDictionaryDmgtypelong pairs it with a long.
 */
package com.obroro.reach.domain;

public class GameEventDamageType {
	
	/**
	 * Invalid is an ordinary named constant like the rest; nothing in this class treats it
	 * specially.
	 */
	public static final String _Invalid = "Invalid";
	/**
	 * Vehicle and seat sources start here. Some vehicles appear both whole and through a part or
	 * seat, such as Banshee beside BansheeBomb and Scorpion beside ScorpionGunner.
	 */
	public static final String _Tank = "Tank";
	public static final String _Seraph = "Seraph";
	public static final String _BansheeBomb = "BansheeBomb";
	public static final String _Banshee = "Banshee";
	public static final String _SentinelRpg = "SentinelRpg";
	public static final String _SentinelBeam = "SentinelBeam";
	public static final String _SentinelGun = "SentinelGun";
	public static final String _Teleporter = "Teleporter";
	public static final String _BruteShot = "BruteShot";
	public static final String _FalconGunner = "FalconGunner";
	public static final String _Hornet = "Hornet";
	public static final String _Mantis = "Mantis";
	public static final String _Ball = "Ball";
	/**
	 * Non-weapon causes such as crushing, collisions and transferred damage sit among the vehicle
	 * and seat names, so the list is not strictly grouped by kind.
	 */
	public static final String _ArmorLockCrush = "ArmorLockCrush";
	public static final String _CollisionDamage = "CollisionDamage";
	public static final String _FlakCannon = "FlakCannon";
	public static final String _HumanTurret = "HumanTurret";
	public static final String _Excavator = "Excavator";
	public static final String _RevenantDriver = "RevenantDriver";
	public static final String _RevenantGunner = "RevenantGunner";
	public static final String _ShadeTurret = "ShadeTurret";
	public static final String _FalconDriver = "FalconDriver";
	public static final String _WarthogGunner = "WarthogGunner";
	public static final String _TransferDamage = "TransferDamage";
	/**
	 * The grenades and ProximityMine sit together, with FallingDamage placed between them.
	 */
	public static final String _ClaymoreGrenade = "ClaymoreGrenade";
	public static final String _FallingDamage = "FallingDamage";
	public static final String _FirebombGrenade = "FirebombGrenade";
	public static final String _FragGrenade = "FragGrenade";
	public static final String _PlasmaGrenade = "PlasmaGrenade";
	public static final String _ProximityMine = "ProximityMine";
	/**
	 * AiSuicide and Melee are followed by more vehicles and turrets; the run of hand-held weapons
	 * begins at BeamRifle.
	 */
	public static final String _AiSuicide = "AiSuicide";
	public static final String _Melee = "Melee";
	public static final String _Ghost = "Ghost";
	public static final String _Mongoose = "Mongoose";
	public static final String _WarthogDriver = "WarthogDriver";
	public static final String _ElephantTurret = "ElephantTurret";
	public static final String _PlasmaTurret = "PlasmaTurret";
	/**
	 * The hand-held weapons run from here to SpartanLaser. Each value is a plain string with no
	 * numeric code attached.
	 */
	public static final String _BeamRifle = "BeamRifle";
	public static final String _AssaultRifle = "AssaultRifle";
	public static final String _BattleRifle = "BattleRifle";
	public static final String _Carbine = "Carbine";
	public static final String _EnergyBlade = "EnergyBlade";
	public static final String _FlameThrower = "FlameThrower";
	public static final String _GrenadeLauncher = "GrenadeLauncher";
	public static final String _GravityHammer = "GravityHammer";
	public static final String _MagnumPistol = "MagnumPistol";
	public static final String _MissileLauncher = "MissileLauncher";
	public static final String _Needler = "Needler";
	public static final String _PlasmaPistol = "PlasmaPistol";
	public static final String _PlasmaRifle = "PlasmaRifle";
	public static final String _RocketLauncher = "RocketLauncher";
	public static final String _Shotgun = "Shotgun";
	public static final String _Smg = "Smg";
	public static final String _SniperRifle = "SniperRifle";
	public static final String _SpikeRifle = "SpikeRifle";
	public static final String _SpartanLaser = "SpartanLaser";
	/**
	 * Explosion sources and objective items such as Bomb and Flag follow.
	 */
	public static final String _BirthdayPartyExplosion = "BirthdayPartyExplosion";
	public static final String _Explosion = "Explosion";
	public static final String _Airstrike = "Airstrike";
	public static final String _BombExplosion = "BombExplosion";
	public static final String _Bomb = "Bomb";
	public static final String _Chopper = "Chopper";
	public static final String _Flag = "Flag";
	public static final String _KnownGuardians = "KnownGuardians";
	public static final String _ScorpionGunner = "ScorpionGunner";
	public static final String _Scorpion = "Scorpion";
	/**
	 * Several values share the Plasma prefix, including PlasmaPistol, PlasmaRifle and
	 * PlasmaGrenade above, so a prefix test would match more than one source.
	 */
	public static final String _PlasmaCannon = "PlasmaCannon";
	public static final String _PlasmaRepeater = "PlasmaRepeater";
	public static final String _PlasmaLauncher = "PlasmaLauncher";
	public static final String _PlasmaMortar = "PlasmaMortar";
	public static final String _PlasmaShot = "PlasmaShot";
	public static final String _Mauler = "Mauler";
	public static final String _NeedleRifle = "NeedleRifle";
	public static final String _MarksmanRifle = "MarksmanRifle";
	public static final String _Scripting = "Scripting";
	/**
	 * The list ends with the Wraith pair, the Spectre seats and two Warthog gunner variants. Like
	 * the Plasma names, WarthogGunner, WarthogGunnerGauss and WarthogGunnerRocket share a prefix
	 * but are distinct values.
	 */
	public static final String _WraithAntiInfantry = "WraithAntiInfantry";
	public static final String _Wraith = "Wraith";
	public static final String _SpectreDriver = "SpectreDriver";
	public static final String _SpectreGunner = "SpectreGunner";
	public static final String _WarthogGunnerGauss = "WarthogGunnerGauss";
	public static final String _WarthogGunnerRocket = "WarthogGunnerRocket";
	
	/**
	 * Nothing here ties this field to the constants above, so it can hold any string or null.
	 */
	public String _value_;
	
	

}
