// Replacement for the maker's model library class de.belnevex.model.server.i18n.zentrales.titles.ZentSrvTitlesImpl (not available): the titles of the area "zentrales" in the user's locale; no texts are at hand, SrvTitlesRepositoryImpl serves the keys.
package de.belnevex.model.server.i18n.zentrales.titles;

import java.util.Locale;

public class ZentSrvTitlesImpl {

	public ZentSrvTitlesImpl(Locale locale) {
	}
}
