/*
 * Declares the server-side title lookup: one title string or a per-locale title map for an
 * AdmileoKey, each with a LineFeed overload, plus access to the column and change-type translation
 * service.
 */
package de.belnevex.emps.server.admileoweb.titles;

import de.belnevex.context.shared.model.AdmileoKey;
import de.belnevex.emps.server.admileoweb.titles.services.SrvTranslationService;
import de.belnevex.model.shared.i18n.titles.LineFeed;

import java.util.Locale;
import java.util.Map;

public interface SrvTitlesModule {

	String getTitle(final AdmileoKey key);
	
	String getTitle(final AdmileoKey key, final LineFeed lineFeed);
	
	Map<Locale, String> getTitles(final AdmileoKey key);
	
	Map<Locale, String> getTitles(final AdmileoKey key, final LineFeed lineFeed);
	
	SrvTranslationService getSrvTranslationService();
}
