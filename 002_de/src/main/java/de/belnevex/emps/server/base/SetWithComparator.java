package de.belnevex.emps.server.base;

import java.util.Comparator;
import java.util.List;

/**
 * A sorted set on its way to the client: its comparator and its values in order. The client
 * builds the sorted set again from them.
 */
public class SetWithComparator<T> {

	private final Comparator<? super T> comparator;

	private final List<T> values;

	public SetWithComparator(Comparator<? super T> comparator, List<T> values) {
		this.comparator = comparator;
		this.values = values;
	}

	public Comparator<? super T> getComparator() {
		return comparator;
	}

	public List<T> getValues() {
		return values;
	}
}
