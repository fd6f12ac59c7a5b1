/*
 * Generic pair with public Key and Value fields of types T and U, both null until set.
 */
package com.obroro.reach.domain;

public class KeyValuePair<T, U> {
	
	public T Key;
	public U Value;

}
