/*
 * Guice bindings for the util module. The single SystemAdapter passed in is bound as an instance,
 * so every class this injector builds receives that same adapter. Each async task interface
 * (service, handler, repository) is mapped to its implementation class.
 */
package de.belnevex.emps.server.admileoweb.modules.util;

import com.google.inject.AbstractModule;

import de.belnevex.emps.server.admileoweb.modules.SystemAdapter;
import de.belnevex.emps.server.admileoweb.modules.util.businesslogics.AsyncTaskHandler;
import de.belnevex.emps.server.admileoweb.modules.util.businesslogics.impl.AsyncTaskHandlerImpl;
import de.belnevex.emps.server.admileoweb.modules.util.repository.AsyncTaskRepository;
import de.belnevex.emps.server.admileoweb.modules.util.repository.impl.AsyncTaskRepositoryImpl;
import de.belnevex.emps.server.admileoweb.modules.util.services.AsyncTaskService;
import de.belnevex.emps.server.admileoweb.modules.util.services.impl.AsyncTaskServiceImpl;

public class UtilGuiceModule extends AbstractModule {

	private final SystemAdapter systemAdapter;

	public UtilGuiceModule(SystemAdapter systemAdapter) {
		this.systemAdapter = systemAdapter;
	}

	@Override
	protected void configure() {
		bind(SystemAdapter.class).toInstance(systemAdapter);
		// This module sets no scope on these bindings.
		bind(AsyncTaskService.class).to(AsyncTaskServiceImpl.class);		
		bind(AsyncTaskHandler.class).to(AsyncTaskHandlerImpl.class);
		bind(AsyncTaskRepository.class).to(AsyncTaskRepositoryImpl.class);
	}

}
