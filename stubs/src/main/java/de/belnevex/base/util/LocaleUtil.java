// Replacement for the maker's utility library class de.belnevex.base.util.LocaleUtil (not available): locale helpers.
package de.belnevex.base.util;

import java.util.Locale;

public final class LocaleUtil {

	private LocaleUtil() {
	}

	/** the locale of a language (ISO 639-1) and a country (ISO 3166); the default locale if the language is missing */
	public static Locale getLocale(String language, String country) {
		if (language == null || language.isEmpty()) {
			return Locale.getDefault();
		}
		return country == null || country.isEmpty() ? new Locale(language) : new Locale(language, country);
	}
}
