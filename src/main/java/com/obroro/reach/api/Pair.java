package com.obroro.reach.api;

/**
 * A request parameter: one name and its value.
 */
public class Pair {
    public String name;
    public String value;

    public Pair(String name, String value) {
        this.name = name;
        this.value = value;
    }
}
