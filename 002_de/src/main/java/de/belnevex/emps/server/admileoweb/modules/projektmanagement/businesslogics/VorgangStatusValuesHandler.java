/*
 * Declares status handling for Vorgaenge. It covers creating the initial List of
 * XVorgangStatusProjekt for a ProjektKopf, and setting or checking the status of a ProjektVorgang
 * through methods named after its parent.
 */
package de.belnevex.emps.server.admileoweb.modules.projektmanagement.businesslogics;

import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.ProjektKopf;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.ProjektVorgang;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.XVorgangStatusProjekt;

import java.util.List;

public interface VorgangStatusValuesHandler {

	public List<XVorgangStatusProjekt> createInitialVorgangStatus(ProjektKopf projekt);

	public void changeStatusAndUpdateParent(ProjektVorgang projektVorgang, XVorgangStatusProjekt newStatus);

	void checkChildrenAndUpdateParentStatus(ProjektVorgang vorgang );
	/**
	 * Takes the same argument types as changeStatusAndUpdateParent, a ProjektVorgang followed by
	 * the new XVorgangStatusProjekt.
	 */
	void setParentStatusRecursive(ProjektVorgang vorgang, XVorgangStatusProjekt newStatus);
}
