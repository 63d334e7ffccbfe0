package de.belnevex.emps.server.admileoweb.modules.projektmanagement.repositories;

import de.belnevex.emps.server.admileoweb.modules.humanresource.entities.WebPerson;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.ProjektKopf;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.changes.ProjektplanChangelogEntry;

import java.time.LocalDateTime;
import java.util.List;
import java.util.Optional;

/**
 * Repository für {@link ProjektplanChangelogEntry}.
 */
public interface ProjektplanChangelogRepository {

	/**
	 * Erstellt einen Change-Log Eintrag anhand des Projektknoten, der Person und dem Zeitpunkt der Änderung.
	 */
	ProjektplanChangelogEntry create(ProjektKopf kopf, WebPerson person, LocalDateTime zeitpunkt);

	/**
	 * Erzeugt ein Change-Log anhand eines existierenden Änderungselements.
	 */
	ProjektplanChangelogEntry create(ProjektplanChangelogEntry vorlage);

	/**
	 * Findet alle Änderungselemente.
	 */
	List<ProjektplanChangelogEntry> getAll();

	/**
	 * Findet ein bestimmtes Änderungselement.
	 *
	 * @param id Identifier für ein Änderungselement.
	 * @return Optional für das Änderungselement.
	 */
	Optional<ProjektplanChangelogEntry> findById(long id);
}
