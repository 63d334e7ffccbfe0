/*
 * Wires the product module for Guice. Each product interface is bound to its implementation, and
 * the single system adapter passed in is shared by every object the injector builds. The handler
 * and the bridge in this module ask for the adapter through their constructors, so they reach the
 * same underlying data server.
 */
package de.belnevex.emps.server.admileoweb.modules.produkt;

import com.google.inject.AbstractModule;

import de.belnevex.emps.server.admileoweb.modules.SystemAdapter;
import de.belnevex.emps.server.admileoweb.modules.produkt.bridges.FreieTexteModuleBridge;
import de.belnevex.emps.server.admileoweb.modules.produkt.bridges.FreieTexteModuleBridgeImpl;
import de.belnevex.emps.server.admileoweb.modules.produkt.businesslogics.ProduktHandler;
import de.belnevex.emps.server.admileoweb.modules.produkt.businesslogics.ProduktHandlerImpl;
import de.belnevex.emps.server.admileoweb.modules.produkt.repositories.ProduktRepository;
import de.belnevex.emps.server.admileoweb.modules.produkt.repositories.impl.ProduktRepositoryImpl;
import de.belnevex.emps.server.admileoweb.modules.produkt.services.ProduktService;
import de.belnevex.emps.server.admileoweb.modules.produkt.services.impl.ProduktServiceImpl;

public class ProduktGuiceModule extends AbstractModule {
    private final SystemAdapter systemAdapter;

    public ProduktGuiceModule(SystemAdapter systemAdapter){
        this.systemAdapter = systemAdapter;
    }

    @Override
    protected void configure() {
        // The adapter is bound to the existing instance instead of a class, so every injected
        // SystemAdapter is the object given to the constructor.
        bind(SystemAdapter.class).toInstance(systemAdapter);

        bind(FreieTexteModuleBridge.class).to(FreieTexteModuleBridgeImpl.class);
        bind(ProduktService.class).to(ProduktServiceImpl.class);
        bind(ProduktHandler.class).to(ProduktHandlerImpl.class);

        // ProduktHandlerImpl needs the repository, the bridge and the adapter, so all three must
        // stay bound here.
        bind(ProduktRepository.class).to(ProduktRepositoryImpl.class);
    }
}
