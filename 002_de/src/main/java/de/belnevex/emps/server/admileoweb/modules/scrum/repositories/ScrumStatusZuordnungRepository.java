/*
 * Declares lookup and creation of ScrumStatusZuordnung entries, which tie a ScrumStatus to a
 * ProjektVorgang with an int prioritaet; this interface offers no listing or delete.
 */
package de.belnevex.emps.server.admileoweb.modules.scrum.repositories;

import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.ProjektVorgang;
import de.belnevex.emps.server.admileoweb.modules.scrum.entities.ScrumStatus;
import de.belnevex.emps.server.admileoweb.modules.scrum.entities.ScrumStatusZuordnung;

import java.util.Optional;

/**
 * Repository zum Laden von {@link de.belnevex.emps.server.admileoweb.modules.scrum.entities.ScrumStatusZuordnung}s
 *
 */
public interface ScrumStatusZuordnungRepository {

	Optional<ScrumStatusZuordnung> find(long id);

	/**
	 * prioritaet is a primitive int, so every entry created this way carries a value.
	 */
	ScrumStatusZuordnung create(ProjektVorgang projektVorgang, ScrumStatus status, int prioritaet);

	/**
	 * Second overload creates an entry from an existing one.
	 */
	ScrumStatusZuordnung create(ScrumStatusZuordnung zuordnung);
}
