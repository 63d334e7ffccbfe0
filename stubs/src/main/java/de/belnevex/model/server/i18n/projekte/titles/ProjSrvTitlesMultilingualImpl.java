// Replacement for the maker's model library class de.belnevex.model.server.i18n.projekte.titles.ProjSrvTitlesMultilingualImpl (not available): the titles of the area "projekte" in every locale; no texts are at hand, SrvTitlesMultilingualRepositoryImpl serves the keys.
package de.belnevex.model.server.i18n.projekte.titles;

import java.util.Locale;
import java.util.Set;

public class ProjSrvTitlesMultilingualImpl {

	public ProjSrvTitlesMultilingualImpl(Locale defaultLocale, Set<Locale> allLocales) {
	}
}
