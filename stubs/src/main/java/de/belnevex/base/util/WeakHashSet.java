// Replacement for the maker's utility library class de.belnevex.base.util.WeakHashSet (not available): a set that does not keep its elements from being collected.
package de.belnevex.base.util;

import java.util.AbstractSet;
import java.util.Collections;
import java.util.Iterator;
import java.util.Set;
import java.util.WeakHashMap;

public class WeakHashSet<E> extends AbstractSet<E> {

	private final Set<E> set = Collections.newSetFromMap(new WeakHashMap<>());

	@Override
	public Iterator<E> iterator() {
		return set.iterator();
	}

	@Override
	public int size() {
		return set.size();
	}

	@Override
	public boolean add(E e) {
		return set.add(e);
	}

	@Override
	public boolean remove(Object o) {
		return set.remove(o);
	}

	@Override
	public boolean contains(Object o) {
		return set.contains(o);
	}
}
