/*
 * Guice wiring for the resource-management module: every service, repository and reservation-rule
 * interface is bound to its implementation class, and the caller-supplied SystemAdapter is bound
 * as a fixed instance. An injector built from this module creates the services and, through their
 * constructors, the handlers and repositories they depend on, so a new implementation only needs
 * to be swapped here.
 */
package de.belnevex.emps.server.admileoweb.modules.resourcemanagement;

import com.google.inject.AbstractModule;

import de.belnevex.emps.server.admileoweb.modules.SystemAdapter;
import de.belnevex.emps.server.admileoweb.modules.resourcemanagement.businesslogic.ReservationConflictHandler;
import de.belnevex.emps.server.admileoweb.modules.resourcemanagement.businesslogic.ReservationValidationHandler;
import de.belnevex.emps.server.admileoweb.modules.resourcemanagement.businesslogic.impl.ReservationConflictHandlerImpl;
import de.belnevex.emps.server.admileoweb.modules.resourcemanagement.businesslogic.impl.ReservationValidationHandlerImpl;
import de.belnevex.emps.server.admileoweb.modules.resourcemanagement.repositories.ReservationRepository;
import de.belnevex.emps.server.admileoweb.modules.resourcemanagement.repositories.ResourceRepository;
import de.belnevex.emps.server.admileoweb.modules.resourcemanagement.repositories.impl.ReservationRepositoryImpl;
import de.belnevex.emps.server.admileoweb.modules.resourcemanagement.repositories.impl.ResourceRepositoryImpl;
import de.belnevex.emps.server.admileoweb.modules.resourcemanagement.services.ReservationService;
import de.belnevex.emps.server.admileoweb.modules.resourcemanagement.services.ResourceService;
import de.belnevex.emps.server.admileoweb.modules.resourcemanagement.services.impl.ReservationServiceImpl;
import de.belnevex.emps.server.admileoweb.modules.resourcemanagement.services.impl.ResourceServiceImpl;

public class ResourceManagementGuiceModule extends AbstractModule {

    /**
     * Supplied from outside because the adapter is built from the data server, which Guice does
     * not create itself.
     */
    private final SystemAdapter systemAdapter;

    public ResourceManagementGuiceModule(SystemAdapter systemAdapter) {
        this.systemAdapter = systemAdapter;
    }
    
    @Override
    protected void configure() {
        // toInstance hands this one object to every injection point asking for SystemAdapter,
        // instead of letting Guice construct one.
        bind(SystemAdapter.class).toInstance(systemAdapter);
        
        // Repositories are bound first only for readability; Guice resolves bindings regardless of
        // their order in configure().
        bind(ResourceRepository.class).to(ResourceRepositoryImpl.class);
        bind(ReservationRepository.class).to(ReservationRepositoryImpl.class);
        
        // ReservationConflictHandlerImpl has no scope annotation, so each injection of this
        // interface gets a fresh handler.
        bind(ReservationConflictHandler.class).to(ReservationConflictHandlerImpl.class);
        bind(ReservationValidationHandler.class).to(ReservationValidationHandlerImpl.class);
        
        // The services are the entry points handed out by ResourceManagementModuleImpl; their
        // dependencies come from the bindings above.
        bind(ReservationService.class).to(ReservationServiceImpl.class);
        bind(ResourceService.class).to(ResourceServiceImpl.class);
    }

}
