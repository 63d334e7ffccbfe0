/*
 * Declares getAllToRoot, which returns a List of ProjektVorgang for a start Vorgang and a boolean
 * appendStart.
 */
package de.belnevex.emps.server.admileoweb.modules.projektmanagement.businesslogics;

import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.ProjektVorgang;

import java.util.List;

public interface ProjektVorgangStrukturHandler {

	public List<ProjektVorgang> getAllToRoot(ProjektVorgang start, boolean appendStart);
}
