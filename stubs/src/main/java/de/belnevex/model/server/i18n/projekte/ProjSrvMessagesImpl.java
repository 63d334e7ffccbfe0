// Replacement for the maker's model library class de.belnevex.model.server.i18n.projekte.ProjSrvMessagesImpl (not available): no texts are at hand, so each pattern is its key followed by the argument.
package de.belnevex.model.server.i18n.projekte;

import java.util.Locale;

public class ProjSrvMessagesImpl implements ProjSrvMessages {

	/** The keys serve in every locale. */
	public ProjSrvMessagesImpl(Locale locale) {
	}

	private static String pattern(String key) {
		return key + " {0}";
	}
}
