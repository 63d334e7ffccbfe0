/*
 * Declares a named structure node of an offer calculation that holds child structure elements and
 * positions, so nodes nest recursively. Like positions, a node can be parented either to the
 * calculation or to another element.
 */
package de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities;

import java.util.Collection;

public interface Angebotskalkulationsstrukturelement {

	Collection<Angebotskalkulationsstrukturelement> getAngebotskalkulationsstrukturelemente();

	Collection<Angebotskalkulationsposition> getAngebotskalkulationspositionen();

	long getId();

	String getName();

	long getParentId();

	void setParent(Angebotskalkulation angebotskalkulation);

	void setParent(Angebotskalkulationsstrukturelement strukturelement);

	void setName(String name);

	boolean deleteIncludingDependants();

}
