// Replacement for the maker's search library class de.belnevex.lucene.core.locale.SearchLocalesImpl (not available): the languages of the search, with the default one.
package de.belnevex.lucene.core.locale;

import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Set;

public class SearchLocalesImpl {
	private final Locale defaultLocale;
	private final Set<Locale> locales;

	public SearchLocalesImpl(Locale defaultLocale, Collection<Locale> locales) {
		this.defaultLocale = defaultLocale == null ? Locale.GERMAN : defaultLocale;
		this.locales = new LinkedHashSet<>();
		this.locales.add(this.defaultLocale);
		if (locales != null) {
			this.locales.addAll(locales);
		}
	}

	public Locale getDefaultLocale() {
		return defaultLocale;
	}

	public Set<Locale> getLocales() {
		return locales;
	}
}
