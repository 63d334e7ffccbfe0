package de.belnevex.emps.server.admileoweb.modules.projektmanagement.repositories;

import de.belnevex.emps.server.admileoweb.modules.listenverwaltung.entities.Gemeinkosten;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.GemeinkostenGeschaeftsjahr;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.ProjektKopf;
import de.belnevex.emps.server.dataModel.Geschaeftsjahr;

import java.util.List;
import java.util.Optional;

/**
 * Repository für {@link GemeinkostenGeschaeftsjahr}.
 */
public interface GemeinkostenGeschaeftsjahrRepository {
	/**
	 * Gibt alle GemeinkostenGeschaeftsjahr-Objekte zurück.
	 */
	List<GemeinkostenGeschaeftsjahr> getAll();
	
	/**
	 * Gibt das GemeinkostenGeschaeftsjahr-Objekt mit der angegebenen ID zurück.
	 */
	Optional<GemeinkostenGeschaeftsjahr> get(long id);

	/**
	 * Erstellt ein Gemeinkostengeschaeftsjahr mit einem entsprechenden Projekt, Gemeinkosten und Betrag.
	 */
	GemeinkostenGeschaeftsjahr create(ProjektKopf kopf, Gemeinkosten kosten, Geschaeftsjahr geschaeftsjahr,
			double betrag);
}
