// Replacement for the maker's model library interface de.belnevex.model.server.i18n.titles.SrvTitlesMultilingualRepository (not available): the title of a key in every supported locale.
package de.belnevex.model.server.i18n.titles;

import de.belnevex.context.shared.model.AdmileoKey;
import de.belnevex.model.shared.i18n.titles.LineFeed;

import java.util.Locale;
import java.util.Map;

public interface SrvTitlesMultilingualRepository {

	Map<Locale, String> getTitle(AdmileoKey key);

	Map<Locale, String> getTitle(AdmileoKey key, LineFeed lineFeed);
}
