// Replacement for the maker's model library class de.belnevex.model.server.i18n.konfiguration.KonfSrvMessagesImpl (not available): no texts are at hand, so each pattern is its key followed by the argument.
package de.belnevex.model.server.i18n.konfiguration;

import java.util.Locale;

public class KonfSrvMessagesImpl implements KonfSrvMessages {

	/** The keys serve in every locale. */
	public KonfSrvMessagesImpl(Locale locale) {
	}

	private static String pattern(String key) {
		return key + " {0}";
	}
}
