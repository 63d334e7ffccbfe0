// Replacement for the maker's utility library class de.belnevex.base.util.IntUtils (not available): integer helpers.
package de.belnevex.base.util;

import java.util.List;
import java.util.Objects;
import java.util.concurrent.ThreadLocalRandom;

public final class IntUtils {

	private IntUtils() {
	}

	/** from <= value <= to */
	public static boolean between(int from, int to, int value) {
		return from <= value && value <= to;
	}

	/** a random number from min to max, both included */
	public static int random(int min, int max) {
		return ThreadLocalRandom.current().nextInt(min, max + 1);
	}

	public static boolean equals(Integer a, Integer b) {
		return Objects.equals(a, b);
	}

	public static int[] toArray(List<Integer> list) {
		return list.stream().mapToInt(Integer::intValue).toArray();
	}
}
