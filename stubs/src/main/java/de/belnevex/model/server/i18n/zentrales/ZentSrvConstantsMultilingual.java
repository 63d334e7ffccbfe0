// Replacement for the maker's model library class de.belnevex.model.server.i18n.zentrales.ZentSrvConstantsMultilingual (not available): the texts of the area "zentrales" in every supported locale; no texts are at hand, so each key is its own text.
package de.belnevex.model.server.i18n.zentrales;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class ZentSrvConstantsMultilingual {

	private final Set<Locale> locales = new LinkedHashSet<>();

	public ZentSrvConstantsMultilingual(Locale defaultLocale, Set<Locale> allLocales) {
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

	public Map<Locale, String> archiviert() {
		return texts("archiviert");
	}

	public Map<Locale, String> fmlLieferant() {
		return texts("fmlLieferant");
	}

	public Map<Locale, String> kunde() {
		return texts("kunde");
	}

	public Map<Locale, String> matLieferant() {
		return texts("matLieferant");
	}

	public Map<Locale, String> potKunde() {
		return texts("potKunde");
	}

	public Map<Locale, String> remLieferant() {
		return texts("remLieferant");
	}

	public Map<Locale, String> typ() {
		return texts("typ");
	}

	public Map<Locale, String> zusatzfelder() {
		return texts("zusatzfelder");
	}
}
