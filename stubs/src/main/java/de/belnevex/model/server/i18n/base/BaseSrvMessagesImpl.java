// Replacement for the maker's model library class de.belnevex.model.server.i18n.base.BaseSrvMessagesImpl (not available): no texts are at hand, so each pattern is its key followed by the argument.
package de.belnevex.model.server.i18n.base;

import java.util.Locale;

public class BaseSrvMessagesImpl implements BaseSrvMessages {

	/** The keys serve in every locale. */
	public BaseSrvMessagesImpl(Locale locale) {
	}

	private static String pattern(String key) {
		return key + " {0}";
	}

	@Override
	public String dateiendung() {
		return pattern("dateiendung");
	}

	@Override
	public String dokumentenkategorie() {
		return pattern("dokumentenkategorie");
	}

	@Override
	public String Dokumentenkategoriegruppe() {
		return pattern("Dokumentenkategoriegruppe");
	}

	@Override
	public String pfad() {
		return pattern("pfad");
	}

	@Override
	public String version() {
		return pattern("version");
	}
}
