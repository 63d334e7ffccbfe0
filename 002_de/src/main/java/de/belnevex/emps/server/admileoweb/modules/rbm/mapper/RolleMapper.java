/*
 * Maps rbm model Rolle objects to RbmRolleRest wrappers carrying the injected SystemAdapter, for
 * single items and for lists, and maps them back by unwrapping.
 */
package de.belnevex.emps.server.admileoweb.modules.rbm.mapper;

import de.belnevex.admileo.rbm.model.Rolle;
import de.belnevex.emps.server.admileoweb.modules.SystemAdapter;
import de.belnevex.emps.server.admileoweb.modules.rbm.entities.konfiguration.RbmRolle;
import de.belnevex.emps.server.admileoweb.modules.rbm.entities.konfiguration.impl.RbmRolleRest;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class RolleMapper {

	private final SystemAdapter systemAdapter;

	@Inject
	public RolleMapper(SystemAdapter systemAdapter) {
		this.systemAdapter = systemAdapter;
	}

	public RbmRolle map(Rolle rolle) {
		return new RbmRolleRest(systemAdapter, rolle);
	}

	public List<RbmRolle> map(List<Rolle> rollen) {
		List<RbmRolle> result = new ArrayList<>();
		if (rollen == null) {
			return result;
		}
		for (Rolle rolle : rollen) {
			RbmRolle map = map(rolle);
			result.add(map);
		}

		return result;
	}

	/**
	 * The reverse mapping works only for roles that are RbmRolleRest wrappers, such as those
	 * produced by the forward map, and returns the model object they hold. Any other RbmRolle
	 * implementation, or null, throws a RuntimeException.
	 */
	public Rolle map(RbmRolle rolle) {
		if (rolle instanceof RbmRolleRest) {
			RbmRolleRest rest = (RbmRolleRest) rolle;
			return rest.getRestObject();
		}
		throw new RuntimeException("möp");
	}


}
