/*
 * Builds a comparator on one extracted key in natural order, where a null key sorts before every
 * non-null key.
 */
package de.belnevex.emps.base.util.comparatoren;

import java.util.Comparator;
import java.util.function.Function;

public class GenericAttributeComparator {

	private GenericAttributeComparator() {
	}

	public static <T, U extends Comparable<U>> Comparator<T> get(Function<T, U> keyExtractor) {
		return Comparator.comparing(keyExtractor, Comparator.nullsFirst(Comparator.naturalOrder()));
	}
}
