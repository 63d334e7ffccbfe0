/*
 * Persistent module object that builds its own Guice injector from a data server and hands out the
 * product service. The injector is created once in the constructor and then reused by each service
 * request.
 */
package de.belnevex.emps.server.admileoweb.modules.produkt;

import com.google.inject.Guice;
import com.google.inject.Injector;

import de.belnevex.emps.server.admileoweb.modules.SystemAdapterImpl;
import de.belnevex.emps.server.admileoweb.modules.produkt.services.ProduktService;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public class ProduktModuleImpl extends PersistentAdmileoObject implements ProduktModule {
    private final Injector injector;

    public ProduktModuleImpl(DataServer dataServer) {
        super(dataServer.getObjectStore());

        final SystemAdapterImpl systemAdapter = new SystemAdapterImpl(dataServer);
        // The adapter built from the data server is the only state passed to the injector, so
        // everything it creates works against this same data server.
        this.injector = Guice.createInjector(new ProduktGuiceModule(systemAdapter));
    }

    @Override
    public ProduktService getProduktService() {
        // The service is resolved through the injector on each call instead of being stored in a
        // field.
        return injector.getInstance(ProduktService.class);
    }

    @Override
    protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
        // Creating this module notifies no other object, and it has no logging targets.
        return Collections.emptyList();
    }

    @Override
    public List<? extends PersistentEMPSObject> getLoggingTargets() {
        return Arrays.asList();
    }
}
