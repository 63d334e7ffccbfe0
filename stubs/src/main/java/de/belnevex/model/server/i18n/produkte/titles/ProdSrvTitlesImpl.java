// Replacement for the maker's model library class de.belnevex.model.server.i18n.produkte.titles.ProdSrvTitlesImpl (not available): the titles of the area "produkte" in the user's locale; no texts are at hand, SrvTitlesRepositoryImpl serves the keys.
package de.belnevex.model.server.i18n.produkte.titles;

import java.util.Locale;

public class ProdSrvTitlesImpl {

	public ProdSrvTitlesImpl(Locale locale) {
	}
}
