// Replacement for the maker's context library class de.belnevex.context.shared.contentobject.ContentObjectKey (not available): a content object, given by its content class key and its id.
package de.belnevex.context.shared.contentobject;

import de.belnevex.context.shared.model.contentclass.ContentClassKey;
import de.belnevex.context.shared.model.contentclass.ContentClassModel;

import java.util.Objects;

/**
 * Both parts are required; equality and hash use both, and the string form is the class key's
 * form, a slash, then the object id.
 */
public class ContentObjectKey {

	private final ContentClassKey contentClassKey;
	private final String contentObjectId;

	public ContentObjectKey(ContentClassKey contentClassKey, String contentObjectId) {
		this.contentClassKey = Objects.requireNonNull(contentClassKey, "contentClassKey");
		this.contentObjectId = Objects.requireNonNull(contentObjectId, "contentObjectId");
	}

	public ContentClassKey getContentClassKey() {
		return contentClassKey;
	}

	public String getContentObjectId() {
		return contentObjectId;
	}

	public boolean isModelClass(Class<? extends ContentClassModel> contentClassModelClass) {
		return contentClassKey.getId().equals(contentClassModelClass.getSimpleName());
	}

	public String getStringRepresentation() {
		return contentClassKey.getStringRepresentation() + "/" + contentObjectId;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (!(obj instanceof ContentObjectKey)) {
			return false;
		}
		ContentObjectKey other = (ContentObjectKey) obj;
		return contentClassKey.equals(other.contentClassKey) && contentObjectId.equals(other.contentObjectId);
	}

	@Override
	public int hashCode() {
		return Objects.hash(contentClassKey, contentObjectId);
	}

	@Override
	public String toString() {
		return getStringRepresentation();
	}
}
