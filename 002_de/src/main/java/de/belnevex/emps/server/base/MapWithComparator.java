package de.belnevex.emps.server.base;

import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * A sorted map on its way to the client: its comparator and its entries in order. The client
 * builds the sorted map again from them.
 */
public class MapWithComparator<K, V> {

	private final Comparator<? super K> comparator;

	private final List<Map.Entry<K, V>> values;

	/**
	 * Neither the comparator nor the list is copied; later changes to the list show through.
	 */
	public MapWithComparator(Comparator<? super K> comparator, List<Map.Entry<K, V>> values) {
		this.comparator = comparator;
		this.values = values;
	}

	public Comparator<? super K> getComparator() {
		return comparator;
	}

	public List<Map.Entry<K, V>> getValues() {
		return values;
	}
}
