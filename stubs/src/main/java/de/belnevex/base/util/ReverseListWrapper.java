// Replacement for the maker's utility library class de.belnevex.base.util.ReverseListWrapper (not available): a read-only view of a collection in reverse order.
package de.belnevex.base.util;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class ReverseListWrapper<E> extends AbstractList<E> {

	private final List<E> list;

	public ReverseListWrapper(Collection<E> collection) {
		this.list = collection instanceof List ? (List<E>) collection : new ArrayList<>(collection);
	}

	@Override
	public E get(int index) {
		return list.get(list.size() - 1 - index);
	}

	@Override
	public int size() {
		return list.size();
	}
}
