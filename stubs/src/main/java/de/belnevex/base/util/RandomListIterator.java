// Replacement for the maker's utility library class de.belnevex.base.util.RandomListIterator (not available): a list iterator that walks a random-access list by index.
package de.belnevex.base.util;

import java.util.List;
import java.util.ListIterator;
import java.util.NoSuchElementException;

public class RandomListIterator<E> implements ListIterator<E> {

	private final List<E> list;
	private int next;

	public RandomListIterator(List<E> list) {
		this(list, 0);
	}

	public RandomListIterator(List<E> list, int index) {
		this.list = list;
		this.next = index;
	}

	@Override
	public boolean hasNext() {
		return next < list.size();
	}

	@Override
	public E next() {
		if (!hasNext()) {
			throw new NoSuchElementException();
		}
		return list.get(next++);
	}

	@Override
	public boolean hasPrevious() {
		return next > 0;
	}

	@Override
	public E previous() {
		if (!hasPrevious()) {
			throw new NoSuchElementException();
		}
		return list.get(--next);
	}

	@Override
	public int nextIndex() {
		return next;
	}

	@Override
	public int previousIndex() {
		return next - 1;
	}

	@Override
	public void remove() {
		throw new UnsupportedOperationException();
	}

	@Override
	public void set(E e) {
		throw new UnsupportedOperationException();
	}

	@Override
	public void add(E e) {
		throw new UnsupportedOperationException();
	}
}
