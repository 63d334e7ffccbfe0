/*
 * Wraps rbm model Freigabe objects into RbmFreigabeRest instances carrying the injected
 * SystemAdapter. The list overload reuses the single-item map for each element and keeps input
 * order.
 */
package de.belnevex.emps.server.admileoweb.modules.rbm.mapper;

import de.belnevex.admileo.rbm.model.Freigabe;
import de.belnevex.emps.server.admileoweb.modules.SystemAdapter;
import de.belnevex.emps.server.admileoweb.modules.rbm.entities.konfiguration.RbmFreigabe;
import de.belnevex.emps.server.admileoweb.modules.rbm.entities.konfiguration.impl.RbmFreigabeRest;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class FreigabeMapper {
	private final SystemAdapter systemAdapter;

	@Inject
	public FreigabeMapper(SystemAdapter systemAdapter) {
		this.systemAdapter = systemAdapter;
	}

	public RbmFreigabe map(Freigabe freigabe) {
		return new RbmFreigabeRest(systemAdapter, freigabe);
	}

	public List<RbmFreigabe> map(List<Freigabe> freigaben) {
		List<RbmFreigabe> result = new ArrayList<>();
		// Null input yields an empty, mutable list instead of null.
		if (freigaben == null) {
			return result;
		}
		for (Freigabe freigabe : freigaben) {
			RbmFreigabe map = map(freigabe);
			result.add(map);
		}

		return result;
	}
}
