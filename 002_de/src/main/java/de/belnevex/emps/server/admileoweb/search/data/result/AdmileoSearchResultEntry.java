/*
 * An immutable value for one search hit that carries its identity, its display texts and its
 * score. Instances are built through the constructor alone and are then only read. Equality and
 * hashing take in every one of the ten fields, so two hits match only when all their parts agree.
 */
package de.belnevex.emps.server.admileoweb.search.data.result;

import de.belnevex.context.shared.model.Domains;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;
import java.util.Set;

/**
 * One hit of a search: the content object it stands for (domain, content class, id and content
 * types), what is shown for it, and its score.
 */
public class AdmileoSearchResultEntry implements Serializable {

	/**
	 * Fixed serial id: changing it makes older serialized entries fail to deserialize with an
	 * InvalidClassException.
	 */
	private static final long serialVersionUID = 1574020985418261923L;

	private final Domains domainId;
	private final String contentClassId;
	private final String id;
	private final Set<String> contentTypeIds;
	private final String iconUrl;
	private final String title;
	private final String information;
	private final String description;
	private final List<String> attributes;
	private final float score;

	public AdmileoSearchResultEntry(Domains domainId, String contentClassId, String id, Set<String> contentTypeIds, String iconUrl,
			String title, String information, String description, List<String> attributes, float score) {
		this.domainId = domainId;
		this.contentClassId = contentClassId;
		this.id = id;
		this.contentTypeIds = contentTypeIds;
		this.iconUrl = iconUrl;
		this.title = title;
		this.information = information;
		this.description = description;
		this.attributes = attributes;
		this.score = score;
	}

	public Domains getDomainId() {
		return domainId;
	}

	public String getContentClassId() {
		return contentClassId;
	}

	/** The id of the content object; for objects of the server the object id as text. */
	public String getId() {
		return id;
	}

	public Set<String> getContentTypeIds() {
		return contentTypeIds;
	}

	public String getIconUrl() {
		return iconUrl;
	}

	public String getTitle() {
		return title;
	}

	public String getInformation() {
		return information;
	}

	public String getDescription() {
		return description;
	}

	public List<String> getAttributes() {
		return attributes;
	}

	public float getScore() {
		return score;
	}

	/**
	 * Score is compared with Float.compare and not ==, so two NaN scores count as equal, while 0.0
	 * and -0.0 count as different; this matches how the boxed Float in hashCode behaves.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (!(obj instanceof AdmileoSearchResultEntry)) {
			return false;
		}
		AdmileoSearchResultEntry other = (AdmileoSearchResultEntry) obj;
		return Objects.equals(domainId, other.domainId) && Objects.equals(contentClassId, other.contentClassId) && Objects.equals(id, other.id)
				&& Objects.equals(contentTypeIds, other.contentTypeIds) && Objects.equals(iconUrl, other.iconUrl) && Objects.equals(title, other.title)
				&& Objects.equals(information, other.information) && Objects.equals(description, other.description)
				&& Objects.equals(attributes, other.attributes) && Float.compare(score, other.score) == 0;
	}

	@Override
	public int hashCode() {
		// Hashes the same ten fields that equals compares; a field added to one of the two methods
		// must be added to the other as well, or equal entries could land in different hash
		// buckets.
		return Objects.hash(domainId, contentClassId, id, contentTypeIds, iconUrl, title, information, description, attributes, score);
	}

	@Override
	public String toString() {
		// Gives a short form for logs only: content class "a", id "42", title "Report" and score
		// 1.5 give "a:42 (Report, 1.5)". A null title prints as "null".
		return contentClassId + ":" + id + " (" + title + ", " + score + ")";
	}
}
