package com.obroro.funky;

import java.util.ArrayList;
import java.util.List;

public class Funky {

	/**
	 * Takes a list of type "T" and returns a list of type "U" given an
	 * ItemMapper implementor that handles the mapping.
	 * 
	 * @param list
	 *            the list of items of the original type
	 * @param mapper
	 *            the mapper object
	 */
	public static <T, U> List<U> map(List<T> list, ItemMapper<T, U> mapper) {
		List<U> uList = new ArrayList<U>();
		for (T t : list) {
			uList.add(mapper.convert(t));
		}
		return uList;
	}

	/**
	 * Lets you apply a command for every element of a list.
	 * 
	 * @param list
	 *            the list to operate on
	 * @param action
	 *            the implementor that contains the code to execute
	 */
	public static <T> void foreach(List<T> list, ItemAction<T> action) {
		for (T t : list) {
			action.act(t);
		}
	}

	/**
	 * Generic filter method. Takes an implementor object that represents an
	 * anonymous/nested class. Should be provided with a way to tell where an
	 * element fits the predicate.
	 * 
	 * @param list
	 *            the list to operate on
	 * @param predicate
	 *            the predicate object that will tell us which elements to
	 *            capture and which ones to ignore
	 * @return the captured elements list
	 */
	public static <T> List<T> filter(List<T> list, ItemPredicate<T> predicate) {

		List<T> filtered = new ArrayList<T>();
		for (T t : list) {
			if (predicate.matches(t)) {
				filtered.add(t);
			}
		}
		return filtered;

	}

}
