/*
 * Guice wiring for the language module: the given SystemAdapterImpl is bound as the SystemAdapter,
 * and each language service and repository interface is bound to its implementation class.
 */
package de.belnevex.emps.server.admileoweb.modules.sprache;

import com.google.inject.AbstractModule;

import de.belnevex.emps.server.admileoweb.modules.SystemAdapter;
import de.belnevex.emps.server.admileoweb.modules.SystemAdapterImpl;
import de.belnevex.emps.server.admileoweb.modules.sprache.repositories.SpracheRepository;
import de.belnevex.emps.server.admileoweb.modules.sprache.repositories.SpracheRepositoryImpl;
import de.belnevex.emps.server.admileoweb.modules.sprache.repositories.SprachenFreigegebenRepository;
import de.belnevex.emps.server.admileoweb.modules.sprache.repositories.SprachenFreigegebenRepositoryImpl;
import de.belnevex.emps.server.admileoweb.modules.sprache.services.SpracheService;
import de.belnevex.emps.server.admileoweb.modules.sprache.services.SpracheServiceImpl;
import de.belnevex.emps.server.admileoweb.modules.sprache.services.SprachenFreigegebenService;
import de.belnevex.emps.server.admileoweb.modules.sprache.services.SprachenFreigegebenServiceImpl;

public class SpracheGuiceModule extends AbstractModule {

	private final SystemAdapterImpl systemAdapter;

	public SpracheGuiceModule(SystemAdapterImpl systemAdapter) {
		this.systemAdapter = systemAdapter;
	}

	@Override
	protected void configure() {
		// Because of toInstance, every injected SystemAdapter is this one object, the adapter
		// created by the module's owner.
		bind(SystemAdapter.class).toInstance(systemAdapter);
		// These bindings carry no scope here, so unless the implementation classes declare one,
		// Guice builds a new instance for each request.
		bind(SpracheService.class).to(SpracheServiceImpl.class);
		bind(SpracheRepository.class).to(SpracheRepositoryImpl.class);
		bind(SprachenFreigegebenService.class).to(SprachenFreigegebenServiceImpl.class);
		bind(SprachenFreigegebenRepository.class).to(SprachenFreigegebenRepositoryImpl.class);
	}
}
