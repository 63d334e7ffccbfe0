// Replacement for the maker's model library class de.belnevex.model.server.i18n.dashboard.titles.DashboardSrvTitlesMultilingualImpl (not available): the titles of the area "dashboard" in every locale; no texts are at hand, SrvTitlesMultilingualRepositoryImpl serves the keys.
package de.belnevex.model.server.i18n.dashboard.titles;

import java.util.Locale;
import java.util.Set;

public class DashboardSrvTitlesMultilingualImpl {

	public DashboardSrvTitlesMultilingualImpl(Locale defaultLocale, Set<Locale> allLocales) {
	}
}
