/*
 * Converts between the rbm model's RekursionTyp and the web-model RbmRekursionTyp by constant
 * name; both enums must declare the same names, or valueOf throws IllegalArgumentException.
 */
package de.belnevex.emps.server.admileoweb.modules.rbm.mapper;

import de.belnevex.admileo.rbm.model.RekursionTyp;
import de.belnevex.emps.server.admileoweb.modules.rbm.entities.konfiguration.impl.RbmRekursionTyp;

public class RekursionTypMapper {

	public RbmRekursionTyp map(RekursionTyp rekursionTyp) {
		return RbmRekursionTyp.valueOf(rekursionTyp.name());
	}

	public RekursionTyp map(RbmRekursionTyp rekursionTyp) {
		return RekursionTyp.valueOf(rekursionTyp.name());
	}
}
