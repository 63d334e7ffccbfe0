// Replacement for the maker's model library class de.belnevex.model.server.i18n.produkte.ProdSrvConstantsImpl (not available): no texts are at hand, so each key is its own text.
package de.belnevex.model.server.i18n.produkte;

import java.util.Locale;

public class ProdSrvConstantsImpl implements ProdSrvConstants {

	/** The keys serve in every locale. */
	public ProdSrvConstantsImpl(Locale locale) {
	}
}
