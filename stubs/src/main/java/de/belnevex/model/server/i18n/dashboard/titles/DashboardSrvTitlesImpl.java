// Replacement for the maker's model library class de.belnevex.model.server.i18n.dashboard.titles.DashboardSrvTitlesImpl (not available): the titles of the area "dashboard" in the user's locale; no texts are at hand, SrvTitlesRepositoryImpl serves the keys.
package de.belnevex.model.server.i18n.dashboard.titles;

import java.util.Locale;

public class DashboardSrvTitlesImpl {

	public DashboardSrvTitlesImpl(Locale locale) {
	}
}
