/*
 * Wraps rbm model Objekttyp objects into RbmObjekttypRest instances, either one at a time or for a
 * whole list.
 */
package de.belnevex.emps.server.admileoweb.modules.rbm.mapper;

import de.belnevex.admileo.rbm.model.Objekttyp;
import de.belnevex.emps.server.admileoweb.modules.rbm.entities.webmodel.RbmObjekttyp;
import de.belnevex.emps.server.admileoweb.modules.rbm.entities.webmodel.impl.RbmObjekttypRest;

import java.util.ArrayList;
import java.util.List;

public class ObjekttypMapper {
	public RbmObjekttyp map(Objekttyp objekttyp) {
		return new RbmObjekttypRest(objekttyp);
	}

	public List<RbmObjekttyp> map(List<Objekttyp> objekttypen) {
		List<RbmObjekttyp> result = new ArrayList<>();
		// Null input maps to an empty list; a non-null list keeps its size and order.
		if (objekttypen == null) {
			return result;
		}
		for (Objekttyp objekttyp : objekttypen) {
			RbmObjekttyp map = map(objekttyp);
			result.add(map);
		}

		return result;
	}

}
