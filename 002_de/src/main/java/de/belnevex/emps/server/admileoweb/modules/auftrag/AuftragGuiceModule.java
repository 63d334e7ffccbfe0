/*
 * Configures Guice to build this package's services, repositories and human resource bridge from
 * their interfaces. It also binds the SystemAdapter given to the constructor, so every injected
 * SystemAdapter is that one object. The adapter is held in a field until Guice calls configure
 * while an injector is created.
 */
package de.belnevex.emps.server.admileoweb.modules.auftrag;

import com.google.inject.AbstractModule;

import de.belnevex.emps.server.admileoweb.modules.SystemAdapter;
import de.belnevex.emps.server.admileoweb.modules.auftrag.bridges.HumanResourceModuleBridge;
import de.belnevex.emps.server.admileoweb.modules.auftrag.bridges.HumanResourceModuleBridgeImpl;
import de.belnevex.emps.server.admileoweb.modules.auftrag.repositories.AuftragRepository;
import de.belnevex.emps.server.admileoweb.modules.auftrag.repositories.BearbeiterRepository;
import de.belnevex.emps.server.admileoweb.modules.auftrag.repositories.impl.AuftragRepositoryImpl;
import de.belnevex.emps.server.admileoweb.modules.auftrag.repositories.impl.BearbeiterRepositoryImpl;
import de.belnevex.emps.server.admileoweb.modules.auftrag.services.AuftragService;
import de.belnevex.emps.server.admileoweb.modules.auftrag.services.BearbeiterService;
import de.belnevex.emps.server.admileoweb.modules.auftrag.services.impl.AuftragServiceImpl;
import de.belnevex.emps.server.admileoweb.modules.auftrag.services.impl.BearbeiterServiceImpl;

public class AuftragGuiceModule extends AbstractModule {
    private final SystemAdapter systemAdapter;

    public AuftragGuiceModule(SystemAdapter systemAdapter) {
        this.systemAdapter = systemAdapter;
    }

    @Override
    protected void configure() {
        // These bindings carry no scope, so each injector lookup builds a new implementation
        // object rather than reusing one.
        bind(AuftragService.class).to(AuftragServiceImpl.class);
        bind(AuftragRepository.class).to(AuftragRepositoryImpl.class);
        bind(BearbeiterService.class).to(BearbeiterServiceImpl.class);
        bind(BearbeiterRepository.class).to(BearbeiterRepositoryImpl.class);

        bind(HumanResourceModuleBridge.class).to(HumanResourceModuleBridgeImpl.class);

        // toInstance hands out this exact adapter for every SystemAdapter injection point, so
        // repositories and the bridge share it.
        bind(SystemAdapter.class).toInstance(systemAdapter);
    }
}
