/*
 * Declares a named central surcharge with a price, attached to one Angebotskalkulation, plus a
 * deletion check and a delete that includes dependants.
 */
package de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities;

import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;

public interface AngebotskalkulationZentralerZuschlag {

	long getId();

	String getName();

	void setName(String name);

	Double getPreis();

	void setPreis(Double preis);

	Angebotskalkulation getAngebotskalkulation();

	void setAngebotskalkulation(Angebotskalkulation angebotskalkulation);

	DeletionCheckResultEntry checkDeletion();

	boolean deleteIncludingDependants();

}
