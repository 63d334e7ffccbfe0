// Replacement for the maker's context library class de.belnevex.context.shared.locale.SupportedLocalesHolderImpl (not available): holds the default locale and the supported locales.
package de.belnevex.context.shared.locale;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Set;

public class SupportedLocalesHolderImpl implements SupportedLocalesHolder {

	private final Set<Locale> supportedLocales;

	/** The default locale is always one of the supported locales. */
	public SupportedLocalesHolderImpl(Locale defaultLocale, Set<Locale> supportedLocales) {
		Set<Locale> locales = new LinkedHashSet<>();
		locales.add(defaultLocale);
		locales.addAll(supportedLocales);
		this.supportedLocales = Collections.unmodifiableSet(locales);
	}

	@Override
	public Set<Locale> getSupportedLocales() {
		return supportedLocales;
	}
}
