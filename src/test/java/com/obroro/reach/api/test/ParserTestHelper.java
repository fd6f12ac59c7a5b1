/*
 * Holds a single public two-dimensional int array and has no behavior.
 */
package com.obroro.reach.api.test;

public class ParserTestHelper {
    public int[][] int2dArray;
}
