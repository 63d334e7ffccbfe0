package de.belnevex.emps.server.admileoweb.modules.projektmanagement.repositories;

import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.ProjektVorgang;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.WebKontoElement;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.XProjektKonto;

import java.util.List;
import java.util.Optional;

/**
 * Repository für {@link XProjektKonto}.
 */
public interface XProjektKontoRepository {

	/**
	 * Findet alle Verknüpfungen.
	 *
	 * @return Liste von Verknüpfungen
	 */
	List<XProjektKonto> getAll();

	/**
	 * Findet eine bestimmte Verknüpfung.
	 *
	 * @param id Identifier für die Verknüpfung.
	 * @return Optional für die Verknüpfung.
	 */
	Optional<XProjektKonto> find(long id);

	/**
	 * Erstellt eine Verknüpfung für das Projektelement bzw. den Projektvorgang oder findet diese.
	 *
	 * @param konto Konto-Element
	 * @param projektElement Projektelement
	 * @param vorgang Projektvorgang
	 * @return Verknüpfung
	 */
	XProjektKonto createOrGetXProjektKonto(WebKontoElement konto, ProjektElement projektElement, ProjektVorgang vorgang);
}
