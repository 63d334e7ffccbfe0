/*
 * Declares a per-project status entry that pairs a VorgangStatus with a ProjektKopf, a sort index
 * and a colour, with checkDeletion and deleteIncludingDependants for removing it.
 */
package de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities;

import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;

public interface XVorgangStatusProjekt {

	long getId();

	VorgangStatus getStatus();

	ProjektKopf getProjekt();

	int getIndex();

	void setIndex(int index);

	void setStatus(VorgangStatus projektVorgangStatus);

	String getFarbe();

	void setFarbe(String farbe);

	DeletionCheckResultEntry checkDeletion();

	/**
	 * Löscht den XVorgangStatusProjekt einschließlich abhängiger Objekte.
	 */
	boolean deleteIncludingDependants();

}
