/*
 * Guice wiring for the free-text module: it binds the system adapter to the one instance passed
 * in, and links the service and repository interfaces to their implementations. An injector built
 * from it can then construct the service together with its repository and adapter.
 */
package de.belnevex.emps.server.admileoweb.modules.freietexte;

import com.google.inject.AbstractModule;

import de.belnevex.emps.server.admileoweb.modules.SystemAdapter;
import de.belnevex.emps.server.admileoweb.modules.SystemAdapterImpl;
import de.belnevex.emps.server.admileoweb.modules.freietexte.repositories.FreieTexteRepository;
import de.belnevex.emps.server.admileoweb.modules.freietexte.repositories.FreieTexteRepositoryImpl;
import de.belnevex.emps.server.admileoweb.modules.freietexte.services.FreieTexteService;
import de.belnevex.emps.server.admileoweb.modules.freietexte.services.FreieTexteServiceImpl;

public class FreieTexteGuiceModule extends AbstractModule {

    private final SystemAdapterImpl systemAdapter;

    public FreieTexteGuiceModule(SystemAdapterImpl systemAdapter) {
        this.systemAdapter = systemAdapter;
    }

    @Override
    protected void configure() {
        // toInstance hands this exact object to every consumer of SystemAdapter in the injector; a
        // null adapter would make injector creation fail, because Guice rejects binding to null.
        bind(SystemAdapter.class).toInstance(systemAdapter);
        bind(FreieTexteService.class).to(FreieTexteServiceImpl.class);
        bind(FreieTexteRepository.class).to(FreieTexteRepositoryImpl.class);
    }
}
