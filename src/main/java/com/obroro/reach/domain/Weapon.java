/*
 * Weapon id, name and description holder, with no behaviour.
 */
package com.obroro.reach.domain;

public class Weapon
{
    public int Id;
    public String Name;
    public String description;
}
