// Replacement for the maker's model library class de.belnevex.model.server.i18n.konfiguration.titles.KonfSrvTitlesImpl (not available): the titles of the area "konfiguration" in the user's locale; no texts are at hand, SrvTitlesRepositoryImpl serves the keys.
package de.belnevex.model.server.i18n.konfiguration.titles;

import java.util.Locale;

public class KonfSrvTitlesImpl {

	public KonfSrvTitlesImpl(Locale locale) {
	}
}
