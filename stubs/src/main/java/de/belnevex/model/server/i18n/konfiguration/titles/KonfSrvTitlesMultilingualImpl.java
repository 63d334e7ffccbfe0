// Replacement for the maker's model library class de.belnevex.model.server.i18n.konfiguration.titles.KonfSrvTitlesMultilingualImpl (not available): the titles of the area "konfiguration" in every locale; no texts are at hand, SrvTitlesMultilingualRepositoryImpl serves the keys.
package de.belnevex.model.server.i18n.konfiguration.titles;

import java.util.Locale;
import java.util.Set;

public class KonfSrvTitlesMultilingualImpl {

	public KonfSrvTitlesMultilingualImpl(Locale defaultLocale, Set<Locale> allLocales) {
	}
}
