package de.belnevex.emps.server.admileoweb.modules.projektmanagement.repositories;

import de.belnevex.emps.server.admileoweb.modules.humanresource.entities.WebPerson;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.ProjektKopf;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.ProjektTeam;

import java.util.List;
import java.util.Optional;

/**
 * Repository für {@link ProjektTeam}.
 */
public interface ProjektTeamRepository {

	/**
	 * Erzeugt ein Projektteam anhand der Vorlageelemente.
	 *
	 * @param vorlage Vorlagenelement des Projektteams
	 * @return Projektteam
	 */
	ProjektTeam create(ProjektTeam vorlage);

	/**
	 * Erzeugt ein Projektteam.
	 *
	 * @param projektKopf Projekt, dem das Projektteam zugeordnet werden soll.
	 * @param person Person, die dem Projekt zugeordnet wurde.
	 * @param projektLeiter Ob die Person Projektleiter ist.
	 * @param projektRolle Rolle innerhalb des Projektes.
	 * @return Projektteam.
	 */
	ProjektTeam create(ProjektKopf projektKopf, WebPerson person, boolean projektLeiter, String projektRolle);

	/**
	 * Findet ein Projektteam anhand des Identifier.
	 *
	 * @param id Identifier
	 * @return Optional für das Projektteam.
	 */
	Optional<ProjektTeam> find(long id);

	/**
	 * Findet ein Projektteam anhand der Person und des Projektknoten.
	 *
	 * @param person An dem Projekt beteiligte Person.
	 * @param projektKopf Projektknoten
	 * @return Optional für das Projektteam
	 */
	Optional<ProjektTeam> find(WebPerson person, ProjektKopf projektKopf);

	/**
	 * Findet alle Projektteams.
	 *
	 * @return Liste von Projektteams
	 */
	List<ProjektTeam> getAll();
}
