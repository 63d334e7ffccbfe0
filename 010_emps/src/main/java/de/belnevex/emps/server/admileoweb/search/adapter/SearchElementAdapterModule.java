/*
 * Registers in a Guice map binding which search element adapter handles each data-model class:
 * five project types and three organisation types. Code that injects the resulting map can look up
 * an adapter by the class of an object. Guice rejects a second binding for the same key when the
 * injector is built unless duplicates are permitted, so each class may appear only once here.
 */
package de.belnevex.emps.server.admileoweb.search.adapter;

import com.google.inject.AbstractModule;
import com.google.inject.TypeLiteral;
import com.google.inject.multibindings.MapBinder;

import de.belnevex.emps.server.admileoweb.projekte.adapters.apzuordnung.person.ApZuordnungPersonSearchAdapter;
import de.belnevex.emps.server.admileoweb.projekte.adapters.apzuordnung.team.ApZuordnungTeamSearchAdapter;
import de.belnevex.emps.server.admileoweb.projekte.adapters.arbeitspaket.ArbeitspaketSearchAdapter;
import de.belnevex.emps.server.admileoweb.projekte.adapters.ordnungsknoten.OrdnungsknotenSearchAdapter;
import de.belnevex.emps.server.admileoweb.projekte.adapters.projektelement.ProjektElementSearchAdapter;
import de.belnevex.emps.server.admileoweb.unternehmen.adapters.company.CompanySearchAdapter;
import de.belnevex.emps.server.admileoweb.unternehmen.adapters.person.PersonSearchAdapter;
import de.belnevex.emps.server.admileoweb.unternehmen.adapters.team.TeamSearchAdapter;
import de.belnevex.emps.server.dataModel.Company;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Team;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APZuordnungPerson;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APZuordnungTeam;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Arbeitspaket;
import de.belnevex.emps.server.dataModel.projekte.knoten.Ordnungsknoten;

/**
 * Guice-Modul zur Konfiguration aller {@link SearchElementAdapter} Klassen.
 */
public class SearchElementAdapterModule extends AbstractModule {

	@Override
	protected void configure() {
		// The type literals keep the generic key and value types, so the map is injected as
		// Map<Class<?>, AbstractSearchElementAdapter<?, ?>> rather than as a raw type.
		MapBinder<Class<?>, AbstractSearchElementAdapter<?, ?>> searchAdapterBinder = MapBinder.newMapBinder(
				binder(),
				new TypeLiteral<Class<?>>() {
				},
				new TypeLiteral<AbstractSearchElementAdapter<?, ?>>() {
				});
		// operative Projekte
		searchAdapterBinder.addBinding(Ordnungsknoten.class).to(OrdnungsknotenSearchAdapter.class);
		searchAdapterBinder.addBinding(ProjektElement.class).to(ProjektElementSearchAdapter.class);
		searchAdapterBinder.addBinding(Arbeitspaket.class).to(ArbeitspaketSearchAdapter.class);
		searchAdapterBinder.addBinding(APZuordnungPerson.class).to(ApZuordnungPersonSearchAdapter.class);
		searchAdapterBinder.addBinding(APZuordnungTeam.class).to(ApZuordnungTeamSearchAdapter.class);

		// Company, team and person objects are handled by the organisation adapters. A new entry
		// needs the data-model class as key and its adapter class as target.
		searchAdapterBinder.addBinding(Company.class).to(CompanySearchAdapter.class);
		searchAdapterBinder.addBinding(Team.class).to(TeamSearchAdapter.class);
		searchAdapterBinder.addBinding(Person.class).to(PersonSearchAdapter.class);
	}
}
