/*
 * Wraps rbm model Objektklasse objects into RbmObjektklasseRest instances, singly or for a list;
 * no adapter or factory is involved.
 */
package de.belnevex.emps.server.admileoweb.modules.rbm.mapper;

import de.belnevex.admileo.rbm.model.Objektklasse;
import de.belnevex.emps.server.admileoweb.modules.rbm.entities.webmodel.RbmObjektklasse;
import de.belnevex.emps.server.admileoweb.modules.rbm.entities.webmodel.impl.RbmObjektklasseRest;

import java.util.ArrayList;
import java.util.List;

public class ObjektklasseMapper {

	public RbmObjektklasse map(Objektklasse objektklasse) {
		return new RbmObjektklasseRest(objektklasse);
	}

	public List<RbmObjektklasse> map(List<Objektklasse> objektklassen) {
		List<RbmObjektklasse> result = new ArrayList<>();
		// A null list returns an empty mutable list; otherwise one wrapper per element is created,
		// in input order.
		if (objektklassen == null) {
			return result;
		}
		for (Objektklasse objektklasse : objektklassen) {
			RbmObjektklasse map = map(objektklasse);
			result.add(map);
		}

		return result;
	}

}
