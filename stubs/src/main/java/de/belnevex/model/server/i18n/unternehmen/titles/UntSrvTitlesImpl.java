// Replacement for the maker's model library class de.belnevex.model.server.i18n.unternehmen.titles.UntSrvTitlesImpl (not available): the titles of the area "unternehmen" in the user's locale; no texts are at hand, SrvTitlesRepositoryImpl serves the keys.
package de.belnevex.model.server.i18n.unternehmen.titles;

import java.util.Locale;

public class UntSrvTitlesImpl {

	public UntSrvTitlesImpl(Locale locale) {
	}
}
