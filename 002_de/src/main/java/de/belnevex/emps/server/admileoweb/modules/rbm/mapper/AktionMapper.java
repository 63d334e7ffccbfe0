/*
 * Wraps rbm model Aktion objects into RbmAktion web-model objects by constructing an RbmAktionRest
 * around each one; unlike several sibling mappers it needs no SystemAdapter.
 */
package de.belnevex.emps.server.admileoweb.modules.rbm.mapper;

import de.belnevex.admileo.rbm.model.Aktion;
import de.belnevex.emps.server.admileoweb.modules.rbm.entities.webmodel.RbmAktion;
import de.belnevex.emps.server.admileoweb.modules.rbm.entities.webmodel.impl.RbmAktionRest;

import java.util.ArrayList;
import java.util.List;

public class AktionMapper {

	public RbmAktion map(Aktion aktion) {
		return new RbmAktionRest(aktion);
	}

	public List<RbmAktion> map(List<Aktion> aktionen) {
		List<RbmAktion> result = new ArrayList<>();
		// Null input gives an empty list; null elements inside a list are still handed to the
		// wrapper constructor.
		if (aktionen == null) {
			return result;
		}
		for (Aktion aktion : aktionen) {
			RbmAktion map = map(aktion);
			result.add(map);
		}

		return result;
	}

}
