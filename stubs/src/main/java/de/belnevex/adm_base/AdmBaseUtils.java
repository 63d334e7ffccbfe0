// Replacement for the maker's library class de.belnevex.adm_base.AdmBaseUtils (not available): formatting of minutes as hours.
package de.belnevex.adm_base;

import de.belnevex.base.util.Duration;

public final class AdmBaseUtils {

	private AdmBaseUtils() {
	}

	/** Minutes as "h:mm", negative with a leading minus. */
	public static String timeFormat(long minuten) {
		long abs = Math.abs(minuten);
		return (minuten < 0 ? "-" : "") + abs / 60 + ":" + String.format("%02d", abs % 60);
	}

	/** Like timeFormat, but an empty text for zero minutes. */
	public static String timeFormatNull(long minuten) {
		return minuten == 0 ? "" : timeFormat(minuten);
	}

	/** A duration as "h:mm"; empty for none. */
	public static String timeFormat(Duration dauer) {
		return dauer == null ? "" : timeFormat(dauer.getMinutenAbsolut());
	}

	/** Like timeFormat, but an empty text for no or a zero duration. */
	public static String timeFormatNull(Duration dauer) {
		return dauer == null ? "" : timeFormatNull(dauer.getMinutenAbsolut());
	}
}
