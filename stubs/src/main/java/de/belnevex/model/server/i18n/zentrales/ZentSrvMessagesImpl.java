// Replacement for the maker's model library class de.belnevex.model.server.i18n.zentrales.ZentSrvMessagesImpl (not available): no texts are at hand, so each pattern is its key followed by the argument.
package de.belnevex.model.server.i18n.zentrales;

import java.util.Locale;

public class ZentSrvMessagesImpl implements ZentSrvMessages {

	/** The keys serve in every locale. */
	public ZentSrvMessagesImpl(Locale locale) {
	}

	private static String pattern(String key) {
		return key + " {0}";
	}
}
