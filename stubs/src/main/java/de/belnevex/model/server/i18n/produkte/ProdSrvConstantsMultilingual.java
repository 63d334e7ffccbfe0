// Replacement for the maker's model library class de.belnevex.model.server.i18n.produkte.ProdSrvConstantsMultilingual (not available): the texts of the area "produkte" in every supported locale; no texts are at hand, so each key is its own text.
package de.belnevex.model.server.i18n.produkte;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class ProdSrvConstantsMultilingual {

	private final Set<Locale> locales = new LinkedHashSet<>();

	public ProdSrvConstantsMultilingual(Locale defaultLocale, Set<Locale> allLocales) {
		locales.add(defaultLocale);
		locales.addAll(allLocales);
	}

	private Map<Locale, String> texts(String key) {
		Map<Locale, String> texts = new LinkedHashMap<>();
		locales.forEach(locale -> texts.put(locale, key));
		return texts;
	}
}
