// Replacement for the maker's context library class de.belnevex.context.shared.contentobject.ContentObjectKeyFactory (not available): creates content object keys.
package de.belnevex.context.shared.contentobject;

import de.belnevex.context.shared.model.contentclass.ContentClassKey;

public class ContentObjectKeyFactory {

	public ContentObjectKey createContentObjectKey(ContentClassKey contentClassKey, String contentObjectId) {
		return new ContentObjectKey(contentClassKey, contentObjectId);
	}
}
