package de.belnevex.emps.server.admileoweb.modules.projektmanagement.repositories;

import de.belnevex.emps.server.admileoweb.modules.humanresource.entities.WebPerson;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.ProjektKopf;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.changes.ProjektplanChangelogEntry;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.changes.ProjektplanSzenario;

import java.time.LocalDateTime;
import java.util.List;
import java.util.Optional;

/**
 * Repository für {@link ProjektplanSzenario}.
 */
public interface ProjektplanSzenarioRepository {

	/**
	 * Erstellt ein Projektplanszenario mit Projektkopf, Projektverantwortlichem, Veränderungsdatum, Bezeichnung, Beschreibung und der entsprechenden Änderungshistorie.
	 *
	 * @param kopf Projektknoten
	 * @param verantwortlicher Projektverantwortlicher
	 * @param veraenderungsDatum Veränderungsdatum des Szenarios
	 * @param bezeichnung Szenariobezeichnung
	 * @param beschreibung Szenariobeschreibung
	 * @param changeLog Änderungshistorie des Szenarios
	 * @return Projektplanszenario
	 */
	ProjektplanSzenario create(ProjektKopf kopf, WebPerson verantwortlicher, LocalDateTime veraenderungsDatum,
			String bezeichnung, String beschreibung, ProjektplanChangelogEntry changeLog);

	/**
	 * Erstellt ein neues Szenario anhand einer Vorlage.
	 *
	 * @param vorlage Vorlage des Szenarios.
	 *
	 * @return Projektplanszenario
	 */
	ProjektplanSzenario create(ProjektplanSzenario vorlage);

	/**
	 * Findet alle Projektplanszenarios.
	 *
	 * @return Liste von Projektplanszenarios
	 */
	List<ProjektplanSzenario> getAll();

	/**
	 * Findet ein bestimmtes Projektplanszenario.
	 *
	 * @param id Identifier für ein Projektplanszenario
	 * @return Optional
	 */
	Optional<ProjektplanSzenario> find(long id);
}
