/*
 * Declares a serializable bundle of three flag maps keyed by structure element, with the third
 * grouped further under a Long key.
 */
package de.belnevex.emps.server.admileoweb.modules.rbm.businesslogics.uebertragung;

import de.belnevex.model.server.rbm.webmodel.RbmStrukturElement;

import java.io.Serializable;
import java.util.Map;

public interface RbmKonfigurationData extends Serializable
{
	public Map<RbmStrukturElement, Boolean> getLizensiertMap();

	public Map<RbmStrukturElement, Boolean> getFreigegebenMap();

	public Map<Long, Map<RbmStrukturElement, Boolean>> getBerechtigtMap();
}
