package de.belnevex.emps.server.dataModel.interfaces;

import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.rrm.Firmenrolle;
import de.belnevex.emps.server.dataModel.rrm.SystemrollenTyp;

import java.util.List;

/**
 * An object to which persons are assigned in company roles (team, project, node, …).
 */
public interface IRollenHolder extends IAbstractPersistentEMPSObject {

	String getName();

	List<Rollenzuweisung> getAllZuweisungen();

	/**
	 * Whether the person holds the company role in this object; createRolle adds such an
	 * assignment.
	 */
	boolean hasRolle(Firmenrolle firmenrolle, Person person);

	/**
	 * Assigns the person to this object in the role and returns the assignment.
	 */
	Object createRolle(Firmenrolle firmenrolle, Person person);

	/**
	 * The holder above this one in the hierarchy.
	 */
	IRollenHolder getParentRollenHolder();

	List<SystemrollenTyp> getPossibleSystemrollenTyp();
}
