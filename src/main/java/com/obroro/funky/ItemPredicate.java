package com.obroro.funky;

/**
 * Interface that represents a predicate which is used to determine whether a
 * list member satisfies certain criterion.
 * 
 * @param <T>
 *            The type of the collection that the predicate operates on.
 */
public interface ItemPredicate<T> {
	public boolean matches(T item);

}
