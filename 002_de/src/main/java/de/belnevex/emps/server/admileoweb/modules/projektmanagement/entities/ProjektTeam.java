/*
 * Declares one team membership linking a WebPerson to a ProjektKopf with a role text and an active
 * flag.
 */
package de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities;

import de.belnevex.emps.server.admileoweb.modules.humanresource.entities.WebPerson;

public interface ProjektTeam {

	long getId();

	ProjektKopf getProjektKopf();

	void setProjektKopf(ProjektKopf projektKopf);

	WebPerson getPerson_2();

	/**
	 * isAktiv returns a primitive boolean while setAktiv takes a Boolean wrapper.
	 */
	boolean isAktiv();

	void setAktiv(Boolean aktiv);

	String getRolle();

	void setRolle(String string);

}
