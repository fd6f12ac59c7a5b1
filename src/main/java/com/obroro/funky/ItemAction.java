package com.obroro.funky;

/**
 * Interface that represents an action to be performed on members of the
 * collection.
 * @param <T> The type of the collection that the function operates on.
 */
public interface ItemAction<T> {
	public void act(T item);
}
