/*
 * A listener built on this class gets a separate itemSelected overload per object type. The
 * caller's static argument type picks the overload at compile time, so an overridden
 * itemSelected(Person) is reached only when the search panel passes a reference typed as Person.
 * Every overload here is empty, so a selection of a type the subclass does not override is dropped
 * without notice.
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

/**
 * A {@link SearchListener} that ignores every selection; subclasses override only the overloads for the types
 * their search panel offers. The type parameter names that type for the reader.
 */
public abstract class SearchAdapter<T> implements SearchListener {

	/**
	 * Each overload below has the same empty body; override exactly those whose types the search
	 * panel can deliver.
	 */
	@Override
	public void itemSelected(Person person) {
	}

	@Override
	public void itemSelected(Team team) {
	}

	@Override
	public void itemSelected(Company company) {
	}

	@Override
	public void itemSelected(ProjektElement element) {
	}

	@Override
	public void itemSelected(Arbeitspaket ap) {
	}

	@Override
	public void itemSelected(APZuordnungPerson zup) {
	}

	@Override
	public void itemSelected(APZuordnungTeam zut) {
	}

	@Override
	public void itemSelected(Location city) {
	}

	@Override
	public void itemSelected(Country country) {
	}

	@Override
	public void itemSelected(KontoElement konto) {
	}

	@Override
	public void itemSelected(Stellenausschreibung stellenausschreibung) {
	}

	@Override
	public void itemSelected(ProjectQuery projectQuery) {
	}

	@Override
	public void itemSelected(PaamBaumelement paamBaumelement) {
	}
}
