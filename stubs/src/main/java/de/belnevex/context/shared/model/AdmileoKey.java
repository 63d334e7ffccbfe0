// Replacement for the maker's context library class de.belnevex.context.shared.model.AdmileoKey (not available): a key of a domain element, "kind:DOMAIN:id" as string.
package de.belnevex.context.shared.model;

import java.util.Objects;

/**
 * Kind, domain and id are required and make up the string "kind:DOMAIN:id", with the domain's
 * constant name.
 */
public abstract class AdmileoKey {

	static final String SEPARATOR = ":";

	private final String kind;
	private final Domains domainId;
	private final String id;

	protected AdmileoKey(String kind, Domains domainId, String id) {
		this.kind = Objects.requireNonNull(kind, "kind");
		this.domainId = Objects.requireNonNull(domainId, "domainId");
		this.id = Objects.requireNonNull(id, "id");
	}

	public Domains getDomainId() {
		return domainId;
	}

	public String getId() {
		return id;
	}

	public String getStringRepresentation() {
		return kind + SEPARATOR + domainId.name() + SEPARATOR + id;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null || obj.getClass() != getClass()) {
			return false;
		}
		AdmileoKey other = (AdmileoKey) obj;
		return domainId == other.domainId && id.equals(other.id);
	}

	@Override
	public int hashCode() {
		return Objects.hash(kind, domainId, id);
	}

	@Override
	public String toString() {
		return getStringRepresentation();
	}
}
