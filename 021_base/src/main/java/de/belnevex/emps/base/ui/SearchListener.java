/*
 * Callback interface with one itemSelected overload for each selectable data type: persons, teams,
 * companies, project elements, work packages and their person and team assignments, locations,
 * countries, accounts, job postings, project queries and tree elements. Implementers must provide
 * all thirteen methods. A search panel calls the overload that matches the static type of what it
 * found, as SearchKundePanel does with Company.
 */
package de.belnevex.emps.base.ui;

import de.belnevex.emps.server.dataModel.Company;
import de.belnevex.emps.server.dataModel.Country;
import de.belnevex.emps.server.dataModel.Location;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Stellenausschreibung;
import de.belnevex.emps.server.dataModel.Team;
import de.belnevex.emps.server.dataModel.aam.ProjectQuery;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamBaumelement;
import de.belnevex.emps.server.dataModel.projekte.KontoElement;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APZuordnungPerson;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APZuordnungTeam;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Arbeitspaket;

public interface SearchListener
{
	public void itemSelected(Person person);
	public void itemSelected(Team team);
	public void itemSelected(Company company);
	public void itemSelected(ProjektElement element);
	public void itemSelected(Arbeitspaket ap);
	public void itemSelected(APZuordnungPerson zup);
	public void itemSelected(APZuordnungTeam zut);
	public void itemSelected(Location city);
	public void itemSelected(Country country);
	public void itemSelected(KontoElement konto);
	public void itemSelected(Stellenausschreibung stellenausschreibung);
	public void itemSelected(final ProjectQuery projectQuery);
	public void itemSelected(final PaamBaumelement paamBaumelement);
}
