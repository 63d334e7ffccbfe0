// Replacement for the maker's library class de.belnevex.adm_base.AdmBaseUtils (not available): formatting of minutes as hours.
package de.belnevex.adm_base;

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
}
