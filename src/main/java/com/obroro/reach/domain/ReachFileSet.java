/*
 * Holds an id and a name; the boxed Long Id stays null until set.
 */
package com.obroro.reach.domain;

public class ReachFileSet
{
    public Long Id;
    public String Name;
}
