/*
 * Declares the operations on an Angebotskalkulation and its parts: strukturelemente, positions,
 * per-person entries of a position and central Zuschläge. The create signatures show the nesting:
 * a strukturelement hangs on a kalkulation or on a parent strukturelement, a position hangs on a
 * kalkulation or on a strukturelement, and a person entry hangs on a position.
 */
package de.belnevex.emps.server.admileoweb.modules.projektmanagement.services;

import de.belnevex.base.util.Duration;
import de.belnevex.emps.server.admileoweb.modules.humanresource.entities.WebPerson;
import de.belnevex.emps.server.admileoweb.modules.produkt.entities.Produkt;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.Angebotskalkulation;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.AngebotskalkulationZentralerZuschlag;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.Angebotskalkulationsposition;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.AngebotskalkulationspositionPerson;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.Angebotskalkulationsstrukturelement;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.ProjektKopf;
import de.belnevex.emps.server.admileoweb.modules.sprache.entities.Sprache;
import de.belnevex.emps.server.dataModel.Sprachen;

import java.time.LocalDate;
import java.util.List;
import java.util.Optional;

public interface AngebotskalkulationService {

	List<Angebotskalkulation> getAllAngebotskalkulations();

	Optional<Angebotskalkulation> findAngebotskalkulation(Long id);

	Optional<AngebotskalkulationZentralerZuschlag> findZuschlag(Long id);

	Optional<Angebotskalkulationsstrukturelement> findStrukturelement(Long id);

	Optional<Angebotskalkulationsposition> findPosition(Long id);

	Optional<AngebotskalkulationspositionPerson> findPerson(Long id);

	Angebotskalkulation createAngebotskalkulation(String name, Sprache sprache, ProjektKopf projektKopf, WebPerson anbieter);

	/**
	 * The longer overload also records a date, a bearbeiter person and a kommentar; the shorter
	 * one names its person parameter anbieter.
	 */
	Angebotskalkulation createAngebotskalkulation(String name,
			Sprache sprache,
			ProjektKopf projektKopf,
			WebPerson angebotPerson,
			LocalDate datum,
			WebPerson bearbeiterPerson,
			String kommentar);

	Angebotskalkulationsstrukturelement createStrukturelement(String name, Angebotskalkulation angebotskalkulation);

	/**
	 * This overload takes a nummer rather than a name, and no kalkulation, only the parent
	 * strukturelement.
	 */
	Angebotskalkulationsstrukturelement createStrukturelement(String nummer, Angebotskalkulationsstrukturelement uebergeordnetStrukturelement);

	Angebotskalkulationsposition createPosition(Angebotskalkulation angebotskalkulation,
			Produkt produkt,
			String name,
			String beschreibung,
			String likeName,
			Duration bedarf,
			Double pensum,
			Double endkosten,
			Sprachen sprache,
			Double kundenrabatt,
			Double vertriebsuebschlag,
			Double vertragsrabatt,
			Double selbstkostenanteil,
			Double marktpreis);

	/**
	 * Apart from the first argument, this overload takes the same thirteen parameters as the one
	 * above, so a change to one list usually needs the same change to the other. The language
	 * parameter here is of type Sprachen, not the Sprache entity taken by
	 * createAngebotskalkulation.
	 */
	Angebotskalkulationsposition createPosition(Angebotskalkulationsstrukturelement strukturelement,
			Produkt produkt,
			String name,
			String beschreibung,
			String likeName,
			Duration bedarf,
			Double pensum,
			Double endkosten,
			Sprachen sprache,
			Double kundenrabatt,
			Double vertriebsuebschlag,
			Double vertragsrabatt,
			Double selbstkostenanteil,
			Double marktpreis);

	AngebotskalkulationZentralerZuschlag createZuschlag(Angebotskalkulation angebotskalkulation, String name, Double zuschlagsatz);

	Angebotskalkulation copy(Angebotskalkulation original, WebPerson person);

	/**
	 * The three-argument copy also names a target ProjektKopf; the two-argument form takes none.
	 */
	Angebotskalkulation copy(Angebotskalkulation original, WebPerson webPerson, ProjektKopf projektKopf);

	List<AngebotskalkulationZentralerZuschlag> getAllZuschlaege();

	/**
	 * Many numeric inputs across this interface are boxed Double, so null is representable at the
	 * type level; how it is treated is left to the implementation.
	 */
	AngebotskalkulationspositionPerson createPerson(Angebotskalkulationsposition kalk,
			WebPerson person,
			Double angebotStundenanteil,
			Duration bedarf,
			Double sachkosten);
}
