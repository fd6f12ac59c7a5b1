package com.obroro.funky;

/**
 * Interface that represents a conversion from an object at input to a different
 * object at output
 * @param <T>
 *            the input domain type
 * @param <U>
 *            the type at output
 */
public interface ItemMapper<T, U> {
	public U convert(T item);
}
