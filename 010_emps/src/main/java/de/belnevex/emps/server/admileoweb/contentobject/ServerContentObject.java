/*
 * Holds a content object as the server sees it, in one of two forms. The first constructor takes a
 * content class id and an admileo id, with no key and no icon. The second takes a
 * ContentObjectKey, reads the class id from it and leaves the admileo id null. The getters return
 * stored values, but the key-based getters need the second form.
 */
package de.belnevex.emps.server.admileoweb.contentobject;

import com.google.common.base.Preconditions;
import de.belnevex.context.shared.contentobject.ContentObjectKey;
import de.belnevex.context.shared.model.contentclass.ContentClassKey;

import java.util.Objects;
import java.util.Optional;
import java.util.Set;

/**
 * Identity is the content class id and admileo id, or the content object key; name, icon and content type ids take no part
 * in equality or hashing.
 */
public class ServerContentObject {

    /**
     * Set by both constructors; in the key form it is read from the key's content class key.
     */
    private final String contentClassId;
    private final Long admileoId;
    private final String name;
    private final Set<String> contentTypeIds;
    /**
     * Null for objects built from a class id and admileo id.
     */
    private final ContentObjectKey key;
    /**
     * Always empty in the class-id form; only the key form carries an icon.
     */
    private final Optional<String> iconUrl;

    /**
     * Rejects null arguments and an empty content type id set; the key stays null.
     */
    public ServerContentObject(final String contentClassId, final Long admileoId, final String name,
                               final Set<String> contentTypeIds) {
        super();
        Preconditions.checkNotNull(contentClassId, "invalid content class id");
        Preconditions.checkNotNull(admileoId, "invalid admileo id");
        Preconditions.checkNotNull(name, "invalid name");
        Preconditions.checkNotNull(contentTypeIds, "invalid content type ids");
        Preconditions.checkArgument(!contentTypeIds.isEmpty(), "empty content type ids");

        this.contentClassId = contentClassId;
        this.admileoId = admileoId;
        this.name = name;
        this.contentTypeIds = contentTypeIds;
        this.key = null;
        this.iconUrl = Optional.empty();
    }

    /**
     * Unlike the other constructor, this one accepts an empty content type id set.
     */
    public ServerContentObject(final ContentObjectKey key, final String name, final Optional<String> iconUrl,
                               final Set<String> contentTypeIds) {
        super();
        Preconditions.checkNotNull(key, "invalid content object key");
        Preconditions.checkNotNull(name, "invalid name");
        Preconditions.checkNotNull(iconUrl, "invalid icon url");
        Preconditions.checkNotNull(contentTypeIds, "invalid content type ids");

        this.key = key;
        this.contentClassId = key.getContentClassKey().getId();
        this.admileoId = null;
        this.name = name;
        this.iconUrl = iconUrl;
        this.contentTypeIds = contentTypeIds;
    }

    public ContentObjectKey getKey() {
        return this.key;
    }

    /**
     * Needs an object built from a key; in the other form key is null and this call throws
     * NullPointerException.
     */
    public ContentClassKey getContentClassKey() {
        return this.key.getContentClassKey();
    }

    /**
     * The same precondition as getContentClassKey applies.
     */
    public String getId() {
        return this.key.getContentObjectId();
    }

    public Optional<String> getIconUrl() {
        return this.iconUrl;
    }

    public String getContentClassId() {
        return this.contentClassId;
    }

    public Long getAdmileoId() {
        return this.admileoId;
    }

    public String getAdmileoTreeId() {
        return this.contentClassId + "@" + this.admileoId;
    }

    public String getName() {
        return this.name;
    }

    public Set<String> getContentTypeIds() {
        return this.contentTypeIds;
    }

    /**
     * Hashes only the fields that equals compares, keeping hashCode consistent with equals.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // Null fields hash to 0: the key form has a null admileo id, and the other form has a null
        // key.
        result = prime * result + ((this.admileoId == null) ? 0 : this.admileoId.hashCode());
        result = prime * result + ((this.contentClassId == null) ? 0 : this.contentClassId.hashCode());
        result = prime * result + Objects.hashCode(this.key);
        return result;
    }

    @Override
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (this.getClass() != obj.getClass()) {
            return false;
        }
        final ServerContentObject other = (ServerContentObject) obj;
        // Objects from different constructors compare unequal here, since only one of them has an
        // admileo id.
        if (this.admileoId == null) {
            if (other.admileoId != null) {
                return false;
            }
        } else if (!this.admileoId.equals(other.admileoId)) {
            return false;
        }
        if (this.contentClassId == null) {
			if (other.contentClassId != null) {
				return false;
			}
		} else if (!this.contentClassId.equals(other.contentClassId)) {
			return false;
		}
        // Null-safe compare, so two objects both without a key pass this step.
        return Objects.equals(this.key, other.key);
    }
}
