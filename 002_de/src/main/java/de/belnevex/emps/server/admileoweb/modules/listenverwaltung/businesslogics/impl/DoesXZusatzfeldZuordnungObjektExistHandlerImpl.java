/*
 * Answers whether a link record exists that joins a given ZusatzfeldZuordnung id with a given
 * object id, by scanning every record the repository returns and comparing both ids.
 */
package de.belnevex.emps.server.admileoweb.modules.listenverwaltung.businesslogics.impl;

import de.belnevex.emps.server.admileoweb.modules.listenverwaltung.businesslogics.DoesXZusatzfeldZuordnungObjektExistHandler;
import de.belnevex.emps.server.admileoweb.modules.listenverwaltung.repositories.XZusatzfeldZuordnungObjektRepository;

import javax.inject.Inject;

public class DoesXZusatzfeldZuordnungObjektExistHandlerImpl implements DoesXZusatzfeldZuordnungObjektExistHandler {
	private final XZusatzfeldZuordnungObjektRepository xZusatzfeldZuordnungObjektRepository;


	@Inject
	public DoesXZusatzfeldZuordnungObjektExistHandlerImpl(XZusatzfeldZuordnungObjektRepository xZusatzfeldZuordnungObjektRepository) {
		this.xZusatzfeldZuordnungObjektRepository = xZusatzfeldZuordnungObjektRepository;
	}

	@Override
	public boolean doesExist(long zusatzfeldZuordnungId, long objektId) {
		// Both ids must match on the same record. A record whose ZusatzfeldZuordnung or object is
		// null never matches, and an empty repository gives false.
		return xZusatzfeldZuordnungObjektRepository.getAll().stream()
				.filter(xZusatzfeldZuordnungObjekt -> xZusatzfeldZuordnungObjekt.getZusatzfeldZuordnung() != null ? xZusatzfeldZuordnungObjekt.getZusatzfeldZuordnung().getId() == zusatzfeldZuordnungId : false)
				.anyMatch(xZusatzfeldZuordnungObjekt -> xZusatzfeldZuordnungObjekt.getObjekt() != null ? xZusatzfeldZuordnungObjekt.getObjekt().getId() == objektId : false);
	}
}
