/*
 * Wraps rbm model Bereich objects into RbmBereichRest instances built with the injected
 * SystemAdapter, either singly or for a whole list in input order.
 */
package de.belnevex.emps.server.admileoweb.modules.rbm.mapper;

import de.belnevex.admileo.rbm.model.Bereich;
import de.belnevex.emps.server.admileoweb.modules.SystemAdapter;
import de.belnevex.emps.server.admileoweb.modules.rbm.entities.webmodel.RbmBereich;
import de.belnevex.emps.server.admileoweb.modules.rbm.entities.webmodel.impl.RbmBereichRest;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class BereichMapper {
	private final SystemAdapter systemAdapter;

	@Inject
	public BereichMapper(SystemAdapter systemAdapter) {
		this.systemAdapter = systemAdapter;
	}

	public RbmBereich map(Bereich bereich) {
		return new RbmBereichRest(systemAdapter, bereich);
	}

	public List<RbmBereich> map(List<Bereich> bereiche) {
		List<RbmBereich> result = new ArrayList<>();
		// A null list produces an empty list rather than null, so callers can skip their own null
		// check.
		if (bereiche == null) {
			return result;
		}
		for (Bereich bereich : bereiche) {
			RbmBereich map = map(bereich);
			result.add(map);
		}

		return result;
	}

}
