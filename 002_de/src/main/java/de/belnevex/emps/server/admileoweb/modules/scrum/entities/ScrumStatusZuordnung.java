/*
 * Assigns a status to a ProjektVorgang together with an integer index.
 */
package de.belnevex.emps.server.admileoweb.modules.scrum.entities;

import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.ProjektVorgang;

public interface ScrumStatusZuordnung {

	long getId();

	ProjektVorgang getProjektVorgang();

	void setProjektVorgang(ProjektVorgang projektVorgang);

	ScrumStatus getScrumStatus();

	int getIndex();

	void setIndex(int index);

	void setScrumStatus(ScrumStatus scrumStatus);

}
