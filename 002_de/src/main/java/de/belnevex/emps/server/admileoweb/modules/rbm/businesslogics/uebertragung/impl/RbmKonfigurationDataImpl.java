/*
 * Holds the three flag maps given to the constructor and hands them back unchanged through the
 * getters.
 */
package de.belnevex.emps.server.admileoweb.modules.rbm.businesslogics.uebertragung.impl;

import de.belnevex.emps.server.admileoweb.modules.rbm.businesslogics.uebertragung.RbmKonfigurationData;
import de.belnevex.model.server.rbm.webmodel.RbmStrukturElement;

import java.util.Map;

public class RbmKonfigurationDataImpl implements RbmKonfigurationData
{
	/**
	 * Fixes the version of the serialized form so it stays stable across recompiles; it must
	 * change when the fields change incompatibly.
	 */
	private static final long serialVersionUID = 5306960845906816204L;

	private final Map<RbmStrukturElement, Boolean> lizensiertMap;
	private final Map<RbmStrukturElement, Boolean> freigegebenMap;
	private final Map<Long, Map<RbmStrukturElement, Boolean>> berechtigtMap;

	public RbmKonfigurationDataImpl(
			Map<RbmStrukturElement, Boolean> p_lizensiertMap,
			Map<RbmStrukturElement, Boolean> p_freigegebenMap,
			Map<Long, Map<RbmStrukturElement, Boolean>> p_berechtigtMap
			)
	{
		// The maps are stored as passed, not copied, so later changes by the caller show through
		// the getters, and null arguments stay null.
		lizensiertMap = p_lizensiertMap;
		freigegebenMap = p_freigegebenMap;
		berechtigtMap = p_berechtigtMap;
	}

	@Override
	public Map<RbmStrukturElement, Boolean> getLizensiertMap() {
		return lizensiertMap;
	}

	@Override
	public Map<RbmStrukturElement, Boolean> getFreigegebenMap() {
		return freigegebenMap;
	}

	@Override
	public Map<Long, Map<RbmStrukturElement, Boolean>> getBerechtigtMap() {
		return berechtigtMap;
	}
}
