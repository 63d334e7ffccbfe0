// Replacement for the maker's model library class de.belnevex.model.server.i18n.titles.SrvTitlesMultilingualRepositoryImpl (not available): no titles are at hand, so a key's id is its title in every supported locale.
package de.belnevex.model.server.i18n.titles;

import de.belnevex.context.shared.locale.SupportedLocalesHolder;
import de.belnevex.context.shared.model.AdmileoKey;
import de.belnevex.model.shared.i18n.titles.LineFeed;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import javax.inject.Inject;

public class SrvTitlesMultilingualRepositoryImpl implements SrvTitlesMultilingualRepository {

	private final SupportedLocalesHolder supportedLocalesHolder;

	@Inject
	public SrvTitlesMultilingualRepositoryImpl(SupportedLocalesHolder supportedLocalesHolder) {
		this.supportedLocalesHolder = supportedLocalesHolder;
	}

	@Override
	public Map<Locale, String> getTitle(AdmileoKey key) {
		Map<Locale, String> titles = new LinkedHashMap<>();
		supportedLocalesHolder.getSupportedLocales().forEach(locale -> titles.put(locale, key.getId()));
		return titles;
	}

	/** An id has no line breaks, so the titles are the same for every LineFeed. */
	@Override
	public Map<Locale, String> getTitle(AdmileoKey key, LineFeed lineFeed) {
		return getTitle(key);
	}
}
