// Replacement for the maker's model library class de.belnevex.model.server.i18n.base.BaseSrvConstantsMultilingual (not available): the texts of the area "base" in every supported locale; no texts are at hand, so each key is its own text.
package de.belnevex.model.server.i18n.base;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class BaseSrvConstantsMultilingual {

	private final Set<Locale> locales = new LinkedHashSet<>();

	public BaseSrvConstantsMultilingual(Locale defaultLocale, Set<Locale> allLocales) {
		locales.add(defaultLocale);
		locales.addAll(allLocales);
	}

	private Map<Locale, String> texts(String key) {
		Map<Locale, String> texts = new LinkedHashMap<>();
		locales.forEach(locale -> texts.put(locale, key));
		return texts;
	}

	public Map<Locale, String> contentTyp() {
		return texts("contentTyp");
	}

	public Map<Locale, String> dateiendung() {
		return texts("dateiendung");
	}

	public Map<Locale, String> dokumentenkategorie() {
		return texts("dokumentenkategorie");
	}

	public Map<Locale, String> objektKlasse() {
		return texts("objektKlasse");
	}
}
