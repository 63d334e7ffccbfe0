/*
 * Guice wiring for the Standort services and repositories: binds each interface to its
 * implementation and registers the given SystemAdapter for injection. StandortModuleImpl creates
 * an injector from this module. Any object that injector builds and that asks for a SystemAdapter
 * therefore gets the single instance passed in here.
 */
package de.belnevex.emps.server.admileoweb.modules.standort;

import com.google.inject.AbstractModule;

import de.belnevex.emps.server.admileoweb.modules.SystemAdapter;
import de.belnevex.emps.server.admileoweb.modules.standort.businesslogics.FeiertageImportExcel;
import de.belnevex.emps.server.admileoweb.modules.standort.businesslogics.impl.FeiertageImportExcelImpl;
import de.belnevex.emps.server.admileoweb.modules.standort.repositories.BundeslandRepository;
import de.belnevex.emps.server.admileoweb.modules.standort.repositories.FeiertagRepository;
import de.belnevex.emps.server.admileoweb.modules.standort.repositories.StandortRepository;
import de.belnevex.emps.server.admileoweb.modules.standort.repositories.StandortTypRepository;
import de.belnevex.emps.server.admileoweb.modules.standort.repositories.impl.BundeslandRepositoryImpl;
import de.belnevex.emps.server.admileoweb.modules.standort.repositories.impl.FeiertagRepositoryImpl;
import de.belnevex.emps.server.admileoweb.modules.standort.repositories.impl.StandortRepositoryImpl;
import de.belnevex.emps.server.admileoweb.modules.standort.repositories.impl.StandortTypRepositoryImpl;
import de.belnevex.emps.server.admileoweb.modules.standort.services.FeiertagService;
import de.belnevex.emps.server.admileoweb.modules.standort.services.StandortService;
import de.belnevex.emps.server.admileoweb.modules.standort.services.StandortTypService;
import de.belnevex.emps.server.admileoweb.modules.standort.services.impl.FeiertagServiceImpl;
import de.belnevex.emps.server.admileoweb.modules.standort.services.impl.StandortServiceImpl;
import de.belnevex.emps.server.admileoweb.modules.standort.services.impl.StandortTypServiceImpl;

public class StandortGuiceModule extends AbstractModule {

	/**
	 * Adapter supplied by the caller; configure registers it as the one SystemAdapter instance for
	 * this injector.
	 */
	private final SystemAdapter systemAdapter;

	public StandortGuiceModule(final SystemAdapter systemAdapter) {
		this.systemAdapter = systemAdapter;
	}

	@Override
	protected void configure() {
		// toInstance means Guice constructs no adapter of its own, so every injection of
		// SystemAdapter in this injector receives this same object.
		bind(SystemAdapter.class).toInstance(systemAdapter);
		// No scope is set on these bindings, so Guice builds a new implementation instance per
		// lookup unless the implementation class carries a scope annotation.
		bind(StandortService.class).to(StandortServiceImpl.class);
		bind(StandortTypService.class).to(StandortTypServiceImpl.class);
		bind(FeiertagService.class).to(FeiertagServiceImpl.class);
		bind(FeiertageImportExcel.class).to(FeiertageImportExcelImpl.class);
		
		// Repository bindings. A service implementation that injects one of these interfaces
		// receives the class bound here. Removing a binding that some implementation still depends
		// on makes injector creation or the service lookup fail.
		bind(StandortRepository.class).to(StandortRepositoryImpl.class);
		bind(StandortTypRepository.class).to(StandortTypRepositoryImpl.class);
		bind(BundeslandRepository.class).to(BundeslandRepositoryImpl.class);
		bind(FeiertagRepository.class).to(FeiertagRepositoryImpl.class);
	}

}
