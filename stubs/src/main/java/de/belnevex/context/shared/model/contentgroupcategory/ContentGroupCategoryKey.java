// Replacement for the maker's context library class de.belnevex.context.shared.model.contentgroupcategory.ContentGroupCategoryKey (not available): the key of a content group category of a domain.
package de.belnevex.context.shared.model.contentgroupcategory;

import de.belnevex.context.shared.model.AdmileoKey;
import de.belnevex.context.shared.model.Domains;

public class ContentGroupCategoryKey extends AdmileoKey {

	public static final String KIND = "contentgroupcategory";

	public ContentGroupCategoryKey(Domains domainId, String id) {
		super(KIND, domainId, id);
	}
}
