// Replacement for the maker's model library class de.belnevex.model.server.i18n.unternehmen.UntSrvMessagesImpl (not available): no texts are at hand, so each pattern is its key followed by the argument.
package de.belnevex.model.server.i18n.unternehmen;

import java.util.Locale;

public class UntSrvMessagesImpl implements UntSrvMessages {

	/** The keys serve in every locale. */
	public UntSrvMessagesImpl(Locale locale) {
	}

	private static String pattern(String key) {
		return key + " {0}";
	}

	@Override
	public String gehoertZurFirma() {
		return pattern("gehoertZurFirma");
	}

	@Override
	public String istInEinsatzteam() {
		return pattern("istInEinsatzteam");
	}
}
