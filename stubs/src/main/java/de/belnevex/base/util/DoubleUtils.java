// Replacement for the maker's utility library class de.belnevex.base.util.DoubleUtils (not available): null-safe helpers for amounts and factors.
package de.belnevex.base.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

public final class DoubleUtils {

	/** differences below this count as equal */
	private static final double EPSILON = 1e-9;

	private DoubleUtils() {
	}

	/** true for null or a value closer to 0 than tolerance */
	public static boolean isNearNull(Double value, double tolerance) {
		return value == null || Math.abs(value) < tolerance;
	}

	/** 0 for a value that is 0 but for rounding noise, else the value */
	public static Double getNullIfNearNull(double value) {
		return Math.abs(value) < EPSILON ? 0.0 : value;
	}

	/** a factor such as 1.2 as the percent surcharge 20 */
	public static double getProzentFromFaktor(Double faktor) {
		return faktor == null ? 0.0 : (faktor - 1.0) * 100.0;
	}

	/** a percent surcharge such as 20 as the factor 1.2 */
	public static double getFaktorFromProzent(Double prozent) {
		return prozent == null ? 1.0 : 1.0 + prozent / 100.0;
	}

	/** a finite number */
	public static boolean isDarstellbar(Double value) {
		return value != null && !value.isNaN() && !value.isInfinite();
	}

	/** rounded half up to two decimals; null stays null */
	public static Double round(Double value) {
		if (!isDarstellbar(value)) {
			return value;
		}
		return BigDecimal.valueOf(value).setScale(2, RoundingMode.HALF_UP).doubleValue();
	}

	/** both null or equal but for rounding noise */
	public static boolean equals(Double a, Double b) {
		if (a == null || b == null) {
			return a == b;
		}
		return Math.abs(a - b) < EPSILON || a.equals(b);
	}

	/** null comes first */
	public static int compare(Double a, Double b) {
		if (a == null || b == null) {
			return a == null ? (b == null ? 0 : -1) : 1;
		}
		return equals(a, b) ? 0 : Double.compare(a, b);
	}

	/** a - b, null counting as 0 */
	public static Double subtract(Double a, Double b) {
		return (a == null ? 0.0 : a) - (b == null ? 0.0 : b);
	}
}
