/*
 * Wraps rbm model Berechtigung objects into RbmBerechtigungRest instances and hands each the
 * injected SystemAdapter. The list overload maps the elements one by one and preserves their
 * order.
 */
package de.belnevex.emps.server.admileoweb.modules.rbm.mapper;

import de.belnevex.admileo.rbm.model.Berechtigung;
import de.belnevex.emps.server.admileoweb.modules.SystemAdapter;
import de.belnevex.emps.server.admileoweb.modules.rbm.entities.konfiguration.RbmBerechtigung;
import de.belnevex.emps.server.admileoweb.modules.rbm.entities.konfiguration.impl.RbmBerechtigungRest;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class BerechtigungMapper {

	/**
	 * The same adapter instance is passed to every wrapper this mapper creates.
	 */
	private final SystemAdapter systemAdapter;

	@Inject
	public BerechtigungMapper(SystemAdapter systemAdapter) {
		this.systemAdapter = systemAdapter;
	}

	public RbmBerechtigung map(Berechtigung berechtigung) {
		return new RbmBerechtigungRest(systemAdapter, berechtigung);
	}

	public List<RbmBerechtigung> map(List<Berechtigung> berechtigungen) {
		List<RbmBerechtigung> result = new ArrayList<>();
		// A null list maps to an empty list, never to null.
		if (berechtigungen == null) {
			return result;
		}
		for (Berechtigung berechtigung : berechtigungen) {
			RbmBerechtigung map = map(berechtigung);
			result.add(map);
		}

		return result;
	}

}
