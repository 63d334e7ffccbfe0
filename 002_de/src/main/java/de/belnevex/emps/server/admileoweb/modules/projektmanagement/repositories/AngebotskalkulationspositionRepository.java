package de.belnevex.emps.server.admileoweb.modules.projektmanagement.repositories;

import de.belnevex.base.util.Duration;
import de.belnevex.emps.server.admileoweb.modules.produkt.entities.Produkt;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.Angebotskalkulation;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.Angebotskalkulationsposition;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.Angebotskalkulationsstrukturelement;
import de.belnevex.emps.server.dataModel.Sprachen;

import java.util.Optional;

/**
 * Repository für {@link Angebotskalkulationsposition}.
 */
public interface AngebotskalkulationspositionRepository {

	/**
	 * Erzeugt eine Position direkt unter einer Angebotskalkulation.
	 */
	Angebotskalkulationsposition create(Angebotskalkulation angebotskalkulation, Produkt produkt, String bezeichnung, String beschreibung, String kommentar, Duration dauer, Double anzahlGesamt, Double preisEinzeln, Sprachen sprache, Double zentralerZuschlag1, Double zentralerZuschlag2, Double zentralerZuschlag3, Double zentralerZuschlag4, Double zentralerZuschlag5);

	/**
	 * Erzeugt eine Position unter einem Strukturelement.
	 */
	Angebotskalkulationsposition create(Angebotskalkulationsstrukturelement angebotskalkulationsstrukturelement,
										 Produkt produkt, String bezeichnung, String beschreibung, String kommentar,
										 Duration dauer, Double anzahlGesamt, Double preisEinzeln, Sprachen sprache,
										 Double zentralerZuschlag1, Double zentralerZuschlag2, Double zentralerZuschlag3,
										 Double zentralerZuschlag4, Double zentralerZuschlag5);
	
	/**
	 * Findet eine bestimmte Angebotskalkulationsposition.
	 */
	Optional<Angebotskalkulationsposition> find(Long angebotskalkulationspositionId);


}
