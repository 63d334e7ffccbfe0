package de.belnevex.emps.server.admileoweb.modules.projektmanagement.repositories;

import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.ProjektKopf;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.WebKostenBuchung;
import de.belnevex.emps.server.dataModel.projekte.XProjektKonto;

import java.time.LocalDate;
import java.util.List;
import java.util.Optional;

/**
 * Repository für {@link WebKostenBuchung}.
 */
public interface ProjektKostenUndErloeseRepository {

	/**
	 * Erzeugt eine Kostenbuchung mit Bezeichnung, Belegnummer, Kommentar, Betrag, Referenzid, Buchungsdatum, Beginn der Leistungserbringung, Ende der Leistungserbringung, Aktiv, Projektkopf, Projektkonto und Vorlage.
	 */
	WebKostenBuchung createKostenBuchung(String bezeichnung, String belegNummer, String kommentar, Double betrag, Long referenzId,
			LocalDate buchungsDatum, LocalDate leistungVon, LocalDate leistungBis, Boolean aktiv, ProjektKopf projektKopf, XProjektKonto projektKonto, WebKostenBuchung vorlage);

	/**
	 * Findet alle Kostenbuchungen.
	 */
	List<WebKostenBuchung> getAllKostenBuchungen();

	/**
	 * Findet alle Kostenbuchungen eines Projektknoten.
	 *
	 * @param projektKopf Projektknoten
	 * @return Liste von Kostenbuchungen.
	 */
	List<WebKostenBuchung> getAllKostenBuchungen(ProjektKopf projektKopf);

	/**
	 * Findet eine bestimmte Kostenbuchung.
	 *
	 * @param id Identifier für eine Kostenbuchung.
	 * @return Kostenbuchung.
	 */
	Optional<WebKostenBuchung> findKostenBuchung(long id);

}
