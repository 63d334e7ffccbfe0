// Replacement for the maker's model library class de.belnevex.model.server.i18n.zentrales.titles.ZentSrvTitlesMultilingualImpl (not available): the titles of the area "zentrales" in every locale; no texts are at hand, SrvTitlesMultilingualRepositoryImpl serves the keys.
package de.belnevex.model.server.i18n.zentrales.titles;

import java.util.Locale;
import java.util.Set;

public class ZentSrvTitlesMultilingualImpl {

	public ZentSrvTitlesMultilingualImpl(Locale defaultLocale, Set<Locale> allLocales) {
	}
}
