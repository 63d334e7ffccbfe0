// Replacement for the maker's context library class de.belnevex.context.shared.model.contentfunction.ContentFunctionKey (not available): the key of a content function of a domain.
package de.belnevex.context.shared.model.contentfunction;

import de.belnevex.context.shared.model.AdmileoKey;
import de.belnevex.context.shared.model.Domains;

public class ContentFunctionKey extends AdmileoKey {

	public static final String KIND = "contentfunction";

	public ContentFunctionKey(Domains domainId, String id) {
		super(KIND, domainId, id);
	}
}
