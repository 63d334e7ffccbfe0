// Replacement for the maker's context library class de.belnevex.context.shared.model.domain.DomainKey (not available): the key of a domain, its id is the domain name.
package de.belnevex.context.shared.model.domain;

import de.belnevex.context.shared.model.AdmileoKey;
import de.belnevex.context.shared.model.Domains;

public class DomainKey extends AdmileoKey {

	public static final String KIND = "domain";

	public DomainKey(Domains domainId) {
		super(KIND, domainId, domainId.name());
	}
}
