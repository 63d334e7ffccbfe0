package de.belnevex.emps.server.admileoweb.modules.projektmanagement.repositories;

import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.ProjektKonfiguration;

import java.util.Optional;

/**
 * Repository für {@link ProjektKonfiguration}.
 */
public interface ProjektKonfigurationRepository {

	/**
	 * Findet das Muster für die Projektnummer.
	 *
	 * @return Optional für Pattern der Projektnummer.
	 */
	Optional<ProjektKonfiguration> findKonfigurationProjektNummerPattern();

	/**
	 * Findet die nächste Projektnummer.
	 *
	 * @return Optional für die nächste Projektnummer.
	 */
	Optional<ProjektKonfiguration> findKonfigurationNaechsteProjektNummer();

	/**
	 * Erzeugt eine Projektkonfiguration für die nächste Projektnummer.
	 *
	 * @return Projektkonfiguration für die nächste Projektnummer.
	 */
	ProjektKonfiguration createKonfigurationNaechsteProjektNummer(Long naechsteProjektnummer);


	/**
	 * Findet die Konfiguration für das Referenzdatum der Projektnummer.
	 *
	 * @return Optional für die Konfiguration des Referenzdatums der Projektnummer.
	 */
	Optional<ProjektKonfiguration> findKonfigurationProjektNummerReferenzDatum();

	/**
	 * Erzeugt die Projektkonfiguration für das Referenzdatum der Projektnummer.
	 *
	 * @return Projektkonfiguration für das Referenzdatum der Projektnummer.
	 */
	ProjektKonfiguration createKonfigurationProjektNummerReferenzDatum(DateUtil referenzdatum);

}
