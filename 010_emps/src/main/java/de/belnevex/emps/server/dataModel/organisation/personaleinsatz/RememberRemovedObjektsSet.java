/*
 * Hash set that also records what was removed from it; re-adding an element drops it from that
 * removed record.
 */
package de.belnevex.emps.server.dataModel.organisation.personaleinsatz;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.function.Consumer;
import java.util.stream.Stream;

public class RememberRemovedObjektsSet<T> implements Serializable, Iterable<T> {

	private static final long serialVersionUID = 4257677582528877036L;
	Set<T> set;
	Set<T> removed;

	public RememberRemovedObjektsSet() {
		super();
		set = new HashSet<T>();
		removed = new HashSet<T>();
	}

	/**
	 * An element is recorded as removed even if it was never in the set.
	 */
	public void remove(T t) {
		removed.add(t);
		set.remove(t);
	}

	public void add(T t) {
		removed.remove(t);
		set.add(t);
	}

	public Set<T> getRemoved() {
		return removed;
	}

	public Stream<T> stream() {
		return set.stream();
	}

	/**
	 * Compares each element by equals rather than by hash lookup, so a match still counts when
	 * hashCode disagrees.
	 */
	public boolean contains(T t) {
		return set.parallelStream().anyMatch(t2 -> t2.equals(t));
	}

	@Override
	public void forEach(Consumer<? super T> action) {
		set.forEach(action);
	}

	@Override
	public Iterator<T> iterator() {
		return set.iterator();
	}

	public Stream<T> parallelStream() {
		return set.parallelStream();
	}
}
