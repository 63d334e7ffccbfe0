package de.belnevex.emps.base.ui.setting.language;

import java.util.Locale;
import java.util.Objects;

/**
 * Ein Land (Locale) zur Auswahl in einer Liste: angezeigt wird der Name des Landes in der Sprache der Locale,
 * sortiert wird nach diesem Namen.
 */
public class LocaleWrapper implements Comparable<LocaleWrapper> {

	private final Locale locale;

	public LocaleWrapper(final Locale locale) {
		this.locale = locale;
	}

	public Locale getLocale() {
		return locale;
	}

	@Override
	public String toString() {
		if (locale == null) {
			return "";
		}
		final String country = locale.getDisplayCountry(locale);
		// A locale without a country, such as a plain language locale, shows its language name
		// instead, so the entry is not blank.
		return country.isEmpty() ? locale.getDisplayLanguage(locale) : country;
	}

	@Override
	public int compareTo(final LocaleWrapper other) {
		// Compares display names without regard to case. A null locale shows "" and sorts first.
		// Two locales with the same name compare as 0 while equals is false.
		return toString().compareToIgnoreCase(other.toString());
	}

	@Override
	public boolean equals(final Object obj) {
		return obj instanceof LocaleWrapper && Objects.equals(locale, ((LocaleWrapper) obj).locale);
	}

	@Override
	public int hashCode() {
		return Objects.hashCode(locale);
	}
}
