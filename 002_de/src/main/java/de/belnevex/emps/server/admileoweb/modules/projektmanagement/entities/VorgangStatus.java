/*
 * Declares a named Vorgang status with its project assignments, a deletion check and a delete that
 * includes dependants.
 */
package de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities;

import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;

import java.util.List;

public interface VorgangStatus {

	long getId();

	String getName();

	List<XVorgangStatusProjekt> getProjektzuordnungen();

	DeletionCheckResultEntry checkDeletion();

	boolean deleteIncludingDependants();

}
