/*
 * Lookup tables held as arrays of pair objects rather than maps, with one nested pair class per
 * table. Game variant classes and global ranks use String keys, while weapons, medals, maps,
 * enemies and commendations use int keys with a domain object as the value. Finding an entry means
 * scanning its array, and nothing here rules out duplicate keys.
 */
package com.obroro.reach.domain;

public class GameMetadata {
	
	public GameVariantPair GameVariantClassesKeysAndValues[];
	public WeaponPair AllWeaponsById[];
	public MedalPair AllMedalsById[];
	public MapPair AllMapsById[];
	public EnemiesPair AllEnemiesById[];
	public CommendationPair AllCommendationsById[];
	public GlobalRankPair GlobalRanksById[];

	public static class GameVariantPair {
		
		public String Key;
		public int Value;
	
	}
	
	public static class WeaponPair {
		
		public int Key;
		public Weapon Value;
	
	}
	
	public static class MedalPair {
		
		public int Key;
		public Medal Value;
	
	}
	
	public static class MapPair {
		
		public int Key;
		public Map Value;
	
	}
	
	public static class EnemiesPair {
		
		public int Key;
		public Enemy Value;
	
	}
	
	public static class CommendationPair {
		
		public int Key;
		public Commendation Value;
	
	}
	
	public static class GlobalRankPair {
		
		public String Key;
		public String Value;
	
	}
	

}
