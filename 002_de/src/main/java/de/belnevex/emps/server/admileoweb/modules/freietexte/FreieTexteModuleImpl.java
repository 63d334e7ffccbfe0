/*
 * Builds a Guice injector from FreieTexteGuiceModule around a system adapter made from the data
 * server, and hands out the free-text service from that injector. As a persistent object of the
 * data model, it answers the base-class hooks with empty lists.
 */
package de.belnevex.emps.server.admileoweb.modules.freietexte;

import com.google.common.base.Preconditions;
import com.google.inject.Guice;
import com.google.inject.Injector;

import de.belnevex.emps.server.admileoweb.modules.SystemAdapterImpl;
import de.belnevex.emps.server.admileoweb.modules.freietexte.services.FreieTexteService;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public class FreieTexteModuleImpl extends PersistentAdmileoObject implements FreieTexteModule {

    private final SystemAdapterImpl systemAdapter;
    private final Injector injector;

    public FreieTexteModuleImpl(DataServer dataServer) {
        super(dataServer.getObjectStore());
        this.systemAdapter = new SystemAdapterImpl(dataServer);
        Preconditions.checkNotNull(dataServer, "DataServer is null");
        // Creating the injector runs configure and checks the bindings, so a wiring error surfaces
        // here as a CreationException.
        this.injector = Guice.createInjector(new FreieTexteGuiceModule(systemAdapter));
        Preconditions.checkNotNull(injector, "Injector kann nicht erzeugt werden");
    }

    @Override
    protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
        return Collections.emptyList();
    }

    @Override
    public FreieTexteService getFreieTexteService() {
        // FreieTexteServiceImpl is @Singleton, so repeated calls on one module instance return the
        // same service, while another module instance has its own injector and service.
        return injector.getInstance(FreieTexteService.class);
    }

    @Override
    public List<? extends PersistentEMPSObject> getLoggingTargets() {
        return Arrays.asList();
    }
}
