/*
 * Holds one map's id, name, type and image name. Within this package, a bare Map means this class.
 */
package com.obroro.reach.domain;

public class Map {
	
	public int Id;
	public String Name;
	public String MapType;
	public String ImageName;

}
