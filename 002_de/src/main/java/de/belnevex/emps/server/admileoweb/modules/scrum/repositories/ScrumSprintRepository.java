/*
 * Declares the operations on Scrum sprints: listing, lookup by id, creation under a ProjektVorgang
 * with a name and beschreibung, and a deletability check alongside the delete.
 */
package de.belnevex.emps.server.admileoweb.modules.scrum.repositories;

import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.ProjektVorgang;
import de.belnevex.emps.server.admileoweb.modules.scrum.entities.ScrumSprint;

import java.util.List;
import java.util.Optional;

/**
 * Repository zum Laden von {@link de.belnevex.emps.server.admileoweb.modules.scrum.entities.ScrumSprint}s
 *
 */
public interface ScrumSprintRepository {

	Optional<ScrumSprint> find(long id);
	List<ScrumSprint> getAll();

	ScrumSprint create(ProjektVorgang projektVorgang, String name, String beschreibung);

	boolean canDeleteSprint(ScrumSprint sprint);

	void deleteSprint(ScrumSprint sprint);

}
