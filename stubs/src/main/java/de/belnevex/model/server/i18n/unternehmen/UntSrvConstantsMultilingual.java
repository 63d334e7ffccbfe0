// Replacement for the maker's model library class de.belnevex.model.server.i18n.unternehmen.UntSrvConstantsMultilingual (not available): the texts of the area "unternehmen" in every supported locale; no texts are at hand, so each key is its own text.
package de.belnevex.model.server.i18n.unternehmen;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class UntSrvConstantsMultilingual {

	private final Set<Locale> locales = new LinkedHashSet<>();

	public UntSrvConstantsMultilingual(Locale defaultLocale, Set<Locale> allLocales) {
		locales.add(defaultLocale);
		locales.addAll(allLocales);
	}

	private Map<Locale, String> texts(String key) {
		Map<Locale, String> texts = new LinkedHashMap<>();
		locales.forEach(locale -> texts.put(locale, key));
		return texts;
	}

	public Map<Locale, String> aktiv() {
		return texts("aktiv");
	}

	public Map<Locale, String> arbeitsgruppen() {
		return texts("arbeitsgruppen");
	}

	public Map<Locale, String> firma() {
		return texts("firma");
	}

	public Map<Locale, String> inaktiv() {
		return texts("inaktiv");
	}

	public Map<Locale, String> qualifikationen() {
		return texts("qualifikationen");
	}
}
