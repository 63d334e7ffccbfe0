/*
 * Declares what a personnel deployment plan holder offers: its plan for a date range, the
 * responsible person, recursive deployments and period members, the XPepPersonTeam links above and
 * below it, and its teams.
 */
package de.belnevex.emps.server.dataModel.organisation.personaleinsatz;

import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Team;
import de.belnevex.emps.server.dataModel.organisation.XPepPersonTeam;

import java.util.Collection;
import java.util.Date;
import java.util.List;

public interface HasPersonaleinsatzplandaten extends IAbstractPersistentEMPSObject, IPersonalEinsatzRessource {
	public long getId();
	public PersonaleinsatzplanDaten getPersonaleinsatzplan(DateUtil von, DateUtil bis);
	public Person getPersonPersonaleinsatzplanung();
	public String getName();
	public List<Personaleinsatz> getPersonaleinsaetzeRekursiv(DateUtil von, DateUtil bis);
	/**
	 * Takes plain Date bounds, unlike the DateUtil ranges of the other period methods.
	 */
	public List<Person> getPersonsInZeitraumRekursiv(Date start, Date ende);
	public List<XPepPersonTeam> getXPepPersonTeamObenUndUnten();
	public Collection<Team> getAllTeams();
}
