package de.belnevex.emps.server.admileoweb.modules.projektmanagement.repositories;

import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.XVorgangPerson;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.builder.XVorgangPersonBuilder;

import java.util.List;
import java.util.Optional;

/**
 * Repository für {@link XVorgangPerson}.
 */
public interface XVorgangPersonRepository {
	
	/**
	 * Erstellt eine XVorgangPerson aus dem builder.
	 *
	 * @param builder Baut die XVorgangPerson
	 * @return XVorgangPerson
	 */
	XVorgangPerson create(XVorgangPersonBuilder builder);

	/**
	 * Findet alle XVorgangPerson.
	 *
	 * @return Liste von XVorgangPerson
	 */
	List<XVorgangPerson> getAll();

	/**
	 * Findet eine bestimmte {@link XVorgangPerson}.
	 *
	 * @param id Identifier einer {@link XVorgangPerson}.
	 * @return Optional für die {@link XVorgangPerson}.
	 */
	Optional<XVorgangPerson> find(long id);

	/**
	 * Findet alle Zuweisungen für eine bestimmte Person
	 *
	 * @param personID Identifier für eine Person
	 * @return Liste von XVorgangPerson
	 */
	List<XVorgangPerson> getAllZuweisungenForPerson(long personID);

	/**
	 * Findet alle Zuweisungen für eine bestimmte Arbeitsgruppe
	 *
	 * @param arbeitsgruppeID Identifier für eine Arbeitsgruppe
	 * @return Liste von XVorgangPerson
	 */
	List<XVorgangPerson> getAllZuweisungenForArbeitsgruppe(long arbeitsgruppeID);

	/**
	 * Findet alle Zuweisungen für ein bestimmtes Team
	 *
	 * @param teamID Identifier für ein Team
	 * @return Liste von XVorgangPerson
	 */
	List<XVorgangPerson> getAllZuweisungenForTeam(long teamID);
}
