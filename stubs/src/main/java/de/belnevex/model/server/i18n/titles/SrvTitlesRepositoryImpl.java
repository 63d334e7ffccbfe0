// Replacement for the maker's model library class de.belnevex.model.server.i18n.titles.SrvTitlesRepositoryImpl (not available): no titles are at hand, so a key's id is its title.
package de.belnevex.model.server.i18n.titles;

import de.belnevex.context.shared.model.AdmileoKey;
import de.belnevex.model.shared.i18n.titles.LineFeed;

public class SrvTitlesRepositoryImpl implements SrvTitlesRepository {

	@Override
	public String getTitle(AdmileoKey key) {
		return key.getId();
	}

	/** An id has no line breaks, so the title is the same for every LineFeed. */
	@Override
	public String getTitle(AdmileoKey key, LineFeed lineFeed) {
		return getTitle(key);
	}
}
