/*
 * Named and described status with a numeric id, referenced by tasks, transitions and assignments.
 */
package de.belnevex.emps.server.admileoweb.modules.scrum.entities;

public interface ScrumStatus {

	long getId();

	String getName();

	void setName(String name);

	String getBeschreibung();

	void setBeschreibung(String beschreibung);

}
