/*
 * Guice configuration for business administration. It maps the two repository interfaces and the
 * two service interfaces to their implementations, and it binds SystemAdapter to the instance
 * passed into the constructor. Because the adapter is bound as a fixed instance, every
 * implementation that injects SystemAdapter receives that same object.
 */
package de.belnevex.emps.server.admileoweb.modules.businessadministration;

import com.google.inject.AbstractModule;

import de.belnevex.emps.server.admileoweb.modules.SystemAdapter;
import de.belnevex.emps.server.admileoweb.modules.businessadministration.repositories.BaUnternehmenBewertungRepository;
import de.belnevex.emps.server.admileoweb.modules.businessadministration.repositories.BaUnternehmenRepository;
import de.belnevex.emps.server.admileoweb.modules.businessadministration.repositories.impl.BaUnternehmenBewertungRepositoryImpl;
import de.belnevex.emps.server.admileoweb.modules.businessadministration.repositories.impl.BaUnternehmenRepositoryImpl;
import de.belnevex.emps.server.admileoweb.modules.businessadministration.services.BaUnternehmenBewertungService;
import de.belnevex.emps.server.admileoweb.modules.businessadministration.services.BaUnternehmenService;
import de.belnevex.emps.server.admileoweb.modules.businessadministration.services.impl.BaUnternehmenBewertungServiceImpl;
import de.belnevex.emps.server.admileoweb.modules.businessadministration.services.impl.BaUnternehmenServiceImpl;

public class BusinessAdministrationGuiceModule extends AbstractModule {

    private final SystemAdapter systemAdapter;

    public BusinessAdministrationGuiceModule(final SystemAdapter systemAdapter) {
        this.systemAdapter = systemAdapter;
    }

    @Override
    protected void configure() {
        // These bindings set no scope, so any sharing of instances would have to come from the
        // implementation classes.
        bind(BaUnternehmenRepository.class).to(BaUnternehmenRepositoryImpl.class);
        bind(BaUnternehmenService.class).to(BaUnternehmenServiceImpl.class);
        bind(BaUnternehmenBewertungService.class).to(BaUnternehmenBewertungServiceImpl.class);
        bind(BaUnternehmenBewertungRepository.class).to(BaUnternehmenBewertungRepositoryImpl.class);
        // toInstance makes every injection of SystemAdapter return this one object instead of
        // constructing a new one.
        bind(SystemAdapter.class).toInstance(systemAdapter);
    }
}
