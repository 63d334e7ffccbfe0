/*
 * Guice module for the table module. It binds the SystemAdapter interface to the one adapter
 * instance passed to the constructor, and binds the table-configuration repository and service
 * interfaces to their implementations, so every object this injector builds with a SystemAdapter
 * dependency gets that same instance.
 */
package de.belnevex.emps.server.admileoweb.modules.table;

import com.google.inject.AbstractModule;

import de.belnevex.emps.server.admileoweb.modules.SystemAdapter;
import de.belnevex.emps.server.admileoweb.modules.SystemAdapterImpl;
import de.belnevex.emps.server.admileoweb.modules.table.repositories.TabellenKonfigurationRepository;
import de.belnevex.emps.server.admileoweb.modules.table.repositories.impl.TabellenKonfigurationRepositoryImpl;
import de.belnevex.emps.server.admileoweb.modules.table.services.TabellenKonfigurationService;
import de.belnevex.emps.server.admileoweb.modules.table.services.impl.TabellenKonfigurationServiceImpl;

public class TableGuiceModule extends AbstractModule {
    private final SystemAdapterImpl systemAdapter;

    public TableGuiceModule(SystemAdapterImpl systemAdapter) {
        this.systemAdapter = systemAdapter;
    }

    @Override
    protected void configure() {
        // With toInstance, every injection of SystemAdapter receives this object; Guice never
        // creates a new adapter.
        bind(SystemAdapter.class).toInstance(systemAdapter);

        // These bindings have no scope here, so Guice builds a new implementation object on each
        // request unless the class declares a scope itself.
        bind(TabellenKonfigurationRepository.class).to(TabellenKonfigurationRepositoryImpl.class);
        bind(TabellenKonfigurationService.class).to(TabellenKonfigurationServiceImpl.class);
    }
}
