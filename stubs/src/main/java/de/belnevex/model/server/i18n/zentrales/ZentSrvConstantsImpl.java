// Replacement for the maker's model library class de.belnevex.model.server.i18n.zentrales.ZentSrvConstantsImpl (not available): no texts are at hand, so each key is its own text.
package de.belnevex.model.server.i18n.zentrales;

import java.util.Locale;

public class ZentSrvConstantsImpl implements ZentSrvConstants {

	/** The keys serve in every locale. */
	public ZentSrvConstantsImpl(Locale locale) {
	}

	@Override
	public String aktiv() {
		return "aktiv";
	}

	@Override
	public String aktiveAuftraege() {
		return "aktiveAuftraege";
	}

	@Override
	public String archiviert() {
		return "archiviert";
	}

	@Override
	public String archivierteAuftraege() {
		return "archivierteAuftraege";
	}

	@Override
	public String kundennummer() {
		return "kundennummer";
	}

	@Override
	public String lieferantennummer() {
		return "lieferantennummer";
	}
}
