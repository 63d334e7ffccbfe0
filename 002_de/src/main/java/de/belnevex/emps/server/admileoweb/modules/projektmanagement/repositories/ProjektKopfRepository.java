package de.belnevex.emps.server.admileoweb.modules.projektmanagement.repositories;

import de.belnevex.emps.server.admileoweb.modules.humanresource.entities.WebPerson;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.PortfolioKnoten;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.ProjektKopf;
import de.belnevex.emps.server.dataModel.projekte.Geschaeftsbereich;

import java.time.LocalDate;
import java.util.List;
import java.util.Optional;

/**
 * Repository für {@link ProjektKopf}.
 */
public interface ProjektKopfRepository {

	/**
	 * Findet alle Projekte.
	 */
	List<ProjektKopf> getAll();

	/**
	 * Findet ein bestimmtes Projekt.
	 *
	 * @param projektId Identifier für ein Projekt.
	 * @return Optional für ein Projekt.
	 */
	Optional<ProjektKopf> find(long projektId);

	/**
	 * Findet ein Projekt anhand einer Projektnummer.
	 *
	 * @param projektnummer Projektnummer für ein Projekt.
	 * @return Optional für ein Projekt.
	 */
	Optional<ProjektKopf> findByProjektNummer(String projektnummer);

	/**
	 * Erzeugt ein Projekt mit Portfolioknoten, Verantwortlichem, Geschäftsbereich, Projektnummer, Bezeichnung, Beschreibung, Kommentar, Startdatum und Budget.
	 */
	ProjektKopf create(PortfolioKnoten portfolioKnoten, WebPerson verantwortlicher, Geschaeftsbereich geschaeftsbereich, String projektnummer, String bezeichnung, String beschreibung, String kommentar, LocalDate startdatum, Double budget);

	/**
	 * Erzeugt ein Projekt anhand eines existierenden Vorlagenprojekts.
	 */
	ProjektKopf create(ProjektKopf projekt);

}
