// Replacement for the maker's context library class de.belnevex.context.shared.model.contentgroup.ContentGroupKey (not available): the key of a content group of a domain.
package de.belnevex.context.shared.model.contentgroup;

import de.belnevex.context.shared.model.AdmileoKey;
import de.belnevex.context.shared.model.Domains;

public class ContentGroupKey extends AdmileoKey {

	public static final String KIND = "contentgroup";

	public ContentGroupKey(Domains domainId, String id) {
		super(KIND, domainId, id);
	}
}
