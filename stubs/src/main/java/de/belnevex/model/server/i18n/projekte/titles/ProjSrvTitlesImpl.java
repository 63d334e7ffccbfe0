// Replacement for the maker's model library class de.belnevex.model.server.i18n.projekte.titles.ProjSrvTitlesImpl (not available): the titles of the area "projekte" in the user's locale; no texts are at hand, SrvTitlesRepositoryImpl serves the keys.
package de.belnevex.model.server.i18n.projekte.titles;

import java.util.Locale;

public class ProjSrvTitlesImpl {

	public ProjSrvTitlesImpl(Locale locale) {
	}
}
