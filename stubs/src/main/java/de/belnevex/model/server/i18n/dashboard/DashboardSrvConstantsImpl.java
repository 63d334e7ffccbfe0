// Replacement for the maker's model library class de.belnevex.model.server.i18n.dashboard.DashboardSrvConstantsImpl (not available): no texts are at hand, so each key is its own text.
package de.belnevex.model.server.i18n.dashboard;

import java.util.Locale;

public class DashboardSrvConstantsImpl implements DashboardSrvConstants {

	/** The keys serve in every locale. */
	public DashboardSrvConstantsImpl(Locale locale) {
	}
}
