/*
 * Converts between the two Domain enums by constant name in both directions; an unmatched name
 * makes valueOf throw IllegalArgumentException.
 */
package de.belnevex.emps.server.admileoweb.modules.rbm.mapper;

import de.belnevex.admileo.rbm.model.Domain;
import de.belnevex.context.shared.model.Domains;

public class DomainMapper {

	public Domain map(Domains domains) {
		return Domain.valueOf(domains.name());
	}

	public Domains map(Domain domain) {
		return Domains.valueOf(domain.name());
	}

}
