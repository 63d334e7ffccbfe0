package de.belnevex.emps.server.admileoweb.modules.projektmanagement.services;

import de.belnevex.emps.server.admileoweb.modules.humanresource.entities.WebPerson;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.businesslogics.projektkopf.projektteam.ProjektTeamPersonPojo;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.ProjektKopf;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.ProjektTeam;

import java.util.List;
import java.util.Optional;

/**
 * Service für die Verwaltung von Projektteams.
 *
 */
public interface ProjektTeamService {
	/**
	 * Erzeugt eine neue Zuordnung zwische {@link WebPerson} und
	 * {@link ProjektKopf}.
	 * 
	 * @param projektKopf
	 * @param person
	 * @param istVerantwortlicher
	 * @param beschreibung
	 * @return Zuweisung
	 */
	public ProjektTeam create(final ProjektKopf projektKopf, final WebPerson person,
			final boolean istVerantwortlicher, final String beschreibung);

	/**
	 * 
	 * @param id Id der ProjektTeamZuweisung
	 * @return Entität zur angegebenen ID, falls vorhanden
	 */
	public Optional<ProjektTeam> find(long id);
	
	/**
	 * 
	 * @param projektkopf Projekt
	 * @param webPerson Person
	 * @return Zuweisung von der Person dem Projekt
	 */
	public Optional<ProjektTeam> find(WebPerson webPerson, ProjektKopf projektkopf);

	/**
	 * Gibt alle Entitäten dieses Typs zurück.
	 * 
	 * @return List von allen Entitäten dieses Typs
	 */
	public List<ProjektTeam> getAll();
	
	/**
	 * 
	 * @param projektkopf Projekt
	 * @return Liste aller Personen, die im Projektteam sind
	 */
	public List<ProjektTeamPersonPojo> getAllPersonenImProjektTeam(final ProjektKopf projektkopf);
	
	/**
	 * Prüft, ob die Zuordnung einer Person zu einem Projekt gelöscht werden darf.
	 */
	public boolean canDelete(final WebPerson person, final ProjektKopf projektkopf);
}
