// Replacement for the maker's context library class de.belnevex.context.shared.model.contenttype.ContentTypeKey (not available): the key of a content type, its id is the simple name of the type model.
package de.belnevex.context.shared.model.contenttype;

import de.belnevex.context.shared.model.AdmileoKey;
import de.belnevex.context.shared.model.Domains;

public class ContentTypeKey extends AdmileoKey {

	public static final String KIND = "contenttype";

	public ContentTypeKey(Domains domainId, String id) {
		super(KIND, domainId, id);
	}
}
