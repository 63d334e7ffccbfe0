// Replacement for the maker's model library class de.belnevex.model.server.i18n.produkte.titles.ProdSrvTitlesMultilingualImpl (not available): the titles of the area "produkte" in every locale; no texts are at hand, SrvTitlesMultilingualRepositoryImpl serves the keys.
package de.belnevex.model.server.i18n.produkte.titles;

import java.util.Locale;
import java.util.Set;

public class ProdSrvTitlesMultilingualImpl {

	public ProdSrvTitlesMultilingualImpl(Locale defaultLocale, Set<Locale> allLocales) {
	}
}
