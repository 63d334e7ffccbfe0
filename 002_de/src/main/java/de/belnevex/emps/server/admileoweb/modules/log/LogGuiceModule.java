/*
 * Guice wiring for the log module: it maps each log service, repository and value-handler
 * interface to its implementation, and binds the SystemAdapter to the single instance passed in by
 * the caller. LogModuleImpl builds an injector from this module.
 */
package de.belnevex.emps.server.admileoweb.modules.log;

import com.google.inject.AbstractModule;

import de.belnevex.emps.server.admileoweb.modules.SystemAdapter;
import de.belnevex.emps.server.admileoweb.modules.SystemAdapterImpl;
import de.belnevex.emps.server.admileoweb.modules.log.businesslogic.LogValueHandler;
import de.belnevex.emps.server.admileoweb.modules.log.businesslogic.LogValueHandlerImpl;
import de.belnevex.emps.server.admileoweb.modules.log.repositories.LogPersonRepository;
import de.belnevex.emps.server.admileoweb.modules.log.repositories.LogPersonRepositoryImpl;
import de.belnevex.emps.server.admileoweb.modules.log.repositories.LogRepository;
import de.belnevex.emps.server.admileoweb.modules.log.repositories.LogRepositoryImpl;
import de.belnevex.emps.server.admileoweb.modules.log.services.LogPersonValueService;
import de.belnevex.emps.server.admileoweb.modules.log.services.LogService;
import de.belnevex.emps.server.admileoweb.modules.log.services.LogValueService;
import de.belnevex.emps.server.admileoweb.modules.log.services.impl.LogPersonValueServiceImpl;
import de.belnevex.emps.server.admileoweb.modules.log.services.impl.LogServiceImpl;
import de.belnevex.emps.server.admileoweb.modules.log.services.impl.LogValueServiceImpl;

public class LogGuiceModule extends AbstractModule {

	private final SystemAdapterImpl systemAdapter;

	public LogGuiceModule(final SystemAdapterImpl systemAdapter) {
		this.systemAdapter = systemAdapter;
	}

	@Override
	protected void configure() {

		// toInstance makes every injected SystemAdapter this same object, so all log classes share
		// one data server and system language.
		bind(SystemAdapter.class).toInstance(systemAdapter);

		// These bindings have no scope, so Guice builds a new implementation instance each time
		// one is requested.
		bind(LogService.class).to(LogServiceImpl.class);
		bind(LogValueService.class).to(LogValueServiceImpl.class);
		bind(LogPersonValueService.class).to(LogPersonValueServiceImpl.class);

		bind(LogRepository.class).to(LogRepositoryImpl.class);
		bind(LogPersonRepository.class).to(LogPersonRepositoryImpl.class);
		bind(LogValueHandler.class).to(LogValueHandlerImpl.class);
	}

}
