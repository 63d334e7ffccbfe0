// Replacement for the maker's utility class de.belnevex.commons.util.DoubleUtils (not available): rounding, comparing and percent/factor conversion of double values.
package de.belnevex.commons.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

public final class DoubleUtils {

	private static final double EPSILON = 0.000001;

	private DoubleUtils() {
	}

	/** Rounded half up to two decimals. */
	public static double round(double value) {
		return round(value, 2);
	}

	public static double round(double value, int decimals) {
		if (!isDarstellbar(value)) {
			return value;
		}
		return BigDecimal.valueOf(value).setScale(decimals, RoundingMode.HALF_UP).doubleValue();
	}

	/** A surcharge factor as percent: 1.15 gives 15. */
	public static double getProzentFromFaktor(double faktor) {
		return round((faktor - 1.0) * 100.0, 10);
	}

	/** A surcharge in percent as factor: 15 gives 1.15. */
	public static double getFaktorFromProzent(double prozent) {
		return round(1.0 + prozent / 100.0, 10);
	}

	/** Whether the value lies closer to zero than the tolerance. */
	public static boolean isNearNull(double value, double tolerance) {
		return Math.abs(value) < tolerance;
	}

	/** Zero for a value near zero, else the value. */
	public static Double getNullIfNearNull(double value) {
		return isNearNull(value, EPSILON) ? Double.valueOf(0.0) : Double.valueOf(value);
	}

	/** Whether both are null or differ by less than a millionth. */
	public static boolean equals(Double a, Double b) {
		if (a == null || b == null) {
			return a == b;
		}
		return Math.abs(a - b) < EPSILON;
	}

	/** a - b without the binary rounding error. */
	public static double subtract(double a, double b) {
		return BigDecimal.valueOf(a).subtract(BigDecimal.valueOf(b)).doubleValue();
	}

	/** Whether the value is a finite number. */
	public static boolean isDarstellbar(double value) {
		return !Double.isNaN(value) && !Double.isInfinite(value);
	}
}
