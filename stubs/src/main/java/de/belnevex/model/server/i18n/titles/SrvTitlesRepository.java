// Replacement for the maker's model library interface de.belnevex.model.server.i18n.titles.SrvTitlesRepository (not available): the title of a key in the user's locale.
package de.belnevex.model.server.i18n.titles;

import de.belnevex.context.shared.model.AdmileoKey;
import de.belnevex.model.shared.i18n.titles.LineFeed;

public interface SrvTitlesRepository {

	String getTitle(AdmileoKey key);

	String getTitle(AdmileoKey key, LineFeed lineFeed);
}
