// Replacement for the maker's context library class de.belnevex.context.shared.model.contentpane.ContentPaneKey (not available): the key of a content pane of a domain.
package de.belnevex.context.shared.model.contentpane;

import de.belnevex.context.shared.model.AdmileoKey;
import de.belnevex.context.shared.model.Domains;

public class ContentPaneKey extends AdmileoKey {

	public static final String KIND = "contentpane";

	public ContentPaneKey(Domains domainId, String id) {
		super(KIND, domainId, id);
	}
}
