/*
 * Wraps rbm model Berechtigungsschema objects into RbmBerechtigungsschemaRest instances, each
 * built with the injected SystemAdapter. The list overload calls the single-item map for every
 * element.
 */
package de.belnevex.emps.server.admileoweb.modules.rbm.mapper;

import de.belnevex.admileo.rbm.model.Berechtigungsschema;
import de.belnevex.emps.server.admileoweb.modules.SystemAdapter;
import de.belnevex.emps.server.admileoweb.modules.rbm.entities.konfiguration.RbmBerechtigungsschema;
import de.belnevex.emps.server.admileoweb.modules.rbm.entities.konfiguration.impl.RbmBerechtigungsschemaRest;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class BerechtigungsschemaMapper {

	/**
	 * Held only so it can be passed on; every schema wrapper created here receives this same
	 * adapter.
	 */
	private final SystemAdapter systemAdapter;

	@Inject
	public BerechtigungsschemaMapper(SystemAdapter systemAdapter) {
		this.systemAdapter = systemAdapter;
	}

	public RbmBerechtigungsschema map(Berechtigungsschema berechtigungsschema) {
		return new RbmBerechtigungsschemaRest(systemAdapter, berechtigungsschema);
	}

	public List<RbmBerechtigungsschema> map(List<Berechtigungsschema> berechtigungsschematas) {
		List<RbmBerechtigungsschema> result = new ArrayList<>();
		// Null input returns an empty mutable list; otherwise the result has the same size and
		// order as the input.
		if (berechtigungsschematas == null) {
			return result;
		}
		for (Berechtigungsschema berechtigungsschema : berechtigungsschematas) {
			RbmBerechtigungsschema map = map(berechtigungsschema);
			result.add(map);
		}

		return result;
	}

}
