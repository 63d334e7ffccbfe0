package de.belnevex.emps.server.dataModel.kapNeu;

/**
 * Amounts of the cost distribution (Kostenverteilung). The distributed amounts are stored as
 * whole cents in long values so that sums over many periods stay exact; these helpers convert
 * between the stored cents and the amounts in currency units shown and entered by the user.
 */
public final class KvUtils {

	private static final double CENT = 100d;

	private KvUtils() {
	}

	/** The amount (currency units) as whole cents, rounded half up. */
	public static long toLong(final double betrag) {
		// Math.round rounds halves toward positive infinity: 0.125 gives 13 cents, but -0.125
		// gives -12. NaN gives 0, and amounts too large for a long saturate at Long.MAX_VALUE or
		// Long.MIN_VALUE.
		return Math.round(betrag * CENT);
	}

	/** Like {@link #toLong(double)}; null stays null (e.g. "no own forecast"). */
	public static Long toLong(final Double betrag) {
		return betrag == null ? null : Long.valueOf(toLong(betrag.doubleValue()));
	}

	/** The stored cents as an amount in currency units. */
	public static double toDouble(final long cent) {
		// For example, 1235 cents gives 12.35, as the nearest double.
		return cent / CENT;
	}

	/** An amount rounded to whole cents, e.g. to compare it with 0 without rounding noise. */
	public static double round(final double betrag) {
		// Rounds the same way as toLong, e.g. 0.125 gives 0.13.
		return Math.round(betrag * CENT) / CENT;
	}
}
