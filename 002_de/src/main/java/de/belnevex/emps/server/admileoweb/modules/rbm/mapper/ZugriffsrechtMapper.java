/*
 * Converts access rights from the REST model into RbmZugriffsrecht by matching constant names; the
 * result and list overloads both funnel into the single-value map.
 */
package de.belnevex.emps.server.admileoweb.modules.rbm.mapper;

import de.belnevex.admileo.rbm.model.Zugriffsrecht;
import de.belnevex.admileo.rbm.model.ZugriffsrechtResult;
import de.belnevex.emps.server.admileoweb.modules.rbm.businesslogics.auswertung.RbmZugriffsrecht;

import java.util.ArrayList;
import java.util.List;

public class ZugriffsrechtMapper {

	public RbmZugriffsrecht map(ZugriffsrechtResult zugriffsrechtResult) {
		return map(zugriffsrechtResult.getZugriffsrecht());
	}

	public RbmZugriffsrecht map(Zugriffsrecht zugriffsrecht) {
		// Matching is by name, so both types must declare a constant of the same name.
		return RbmZugriffsrecht.valueOf(zugriffsrecht.name());
	}

    public List<RbmZugriffsrecht> map(List<Zugriffsrecht> zugriffsrechte) {
        List<RbmZugriffsrecht> result = new ArrayList<>();
        // A null list yields an empty list, not null.
        if (zugriffsrechte == null) {
            return result;
        }
        for (Zugriffsrecht z : zugriffsrechte) {
            RbmZugriffsrecht map = map(z);
            result.add(map);
        }
        return result;
    }

}
