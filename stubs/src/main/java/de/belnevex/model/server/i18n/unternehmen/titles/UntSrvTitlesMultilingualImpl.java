// Replacement for the maker's model library class de.belnevex.model.server.i18n.unternehmen.titles.UntSrvTitlesMultilingualImpl (not available): the titles of the area "unternehmen" in every locale; no texts are at hand, SrvTitlesMultilingualRepositoryImpl serves the keys.
package de.belnevex.model.server.i18n.unternehmen.titles;

import java.util.Locale;
import java.util.Set;

public class UntSrvTitlesMultilingualImpl {

	public UntSrvTitlesMultilingualImpl(Locale defaultLocale, Set<Locale> allLocales) {
	}
}
