// Replacement for the maker's model library class de.belnevex.model.server.i18n.konfiguration.KonfSrvConstantsImpl (not available): no texts are at hand, so each key is its own text.
package de.belnevex.model.server.i18n.konfiguration;

import java.util.Locale;

public class KonfSrvConstantsImpl implements KonfSrvConstants {

	/** The keys serve in every locale. */
	public KonfSrvConstantsImpl(Locale locale) {
	}

	@Override
	public String version() {
		return "version";
	}
}
