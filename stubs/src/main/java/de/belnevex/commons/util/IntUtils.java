// Replacement for the maker's utility class de.belnevex.commons.util.IntUtils (not available): comparing, ranges and random numbers of int values.
package de.belnevex.commons.util;

import java.util.Collection;
import java.util.Objects;
import java.util.concurrent.ThreadLocalRandom;

public final class IntUtils {

	private IntUtils() {
	}

	/** Whether both are null or equal. */
	public static boolean equals(Integer a, Integer b) {
		return Objects.equals(a, b);
	}

	/** A random number from min to max, both included. */
	public static int random(int min, int max) {
		return ThreadLocalRandom.current().nextInt(min, max + 1);
	}

	/** Whether value lies between the two bounds (in any order), bounds included. */
	public static boolean between(int bound1, int bound2, int value) {
		return value >= Math.min(bound1, bound2) && value <= Math.max(bound1, bound2);
	}

	public static int[] toArray(Collection<Integer> values) {
		return values.stream().mapToInt(Integer::intValue).toArray();
	}
}
