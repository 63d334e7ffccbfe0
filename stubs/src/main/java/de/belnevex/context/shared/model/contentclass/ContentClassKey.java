// Replacement for the maker's context library class de.belnevex.context.shared.model.contentclass.ContentClassKey (not available): the key of a content class, its id is the simple name of the class model.
package de.belnevex.context.shared.model.contentclass;

import de.belnevex.context.shared.model.AdmileoKey;
import de.belnevex.context.shared.model.Domains;

public class ContentClassKey extends AdmileoKey {

	public static final String KIND = "contentclass";

	public ContentClassKey(Domains domainId, String id) {
		super(KIND, domainId, id);
	}
}
