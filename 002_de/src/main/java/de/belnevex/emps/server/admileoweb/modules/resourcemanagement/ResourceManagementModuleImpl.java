/*
 * Persistent module object that owns a private Guice injector and hands out the
 * resource-management services from it. The constructor wraps the data server in a
 * SystemAdapterImpl, gives that adapter to ResourceManagementGuiceModule and builds the injector
 * once. Each getter then asks that injector for an instance. The module itself triggers no
 * creation notifications and has no logging targets.
 */
package de.belnevex.emps.server.admileoweb.modules.resourcemanagement;

import com.google.common.base.Preconditions;
import com.google.inject.Guice;
import com.google.inject.Injector;

import de.belnevex.emps.server.admileoweb.modules.SystemAdapter;
import de.belnevex.emps.server.admileoweb.modules.SystemAdapterImpl;
import de.belnevex.emps.server.admileoweb.modules.resourcemanagement.services.ReservationService;
import de.belnevex.emps.server.admileoweb.modules.resourcemanagement.services.ResourceService;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.Collection;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

public class ResourceManagementModuleImpl extends PersistentAdmileoObject implements ResourceManagementModule {

    /**
     * Built once per module instance and never replaced, so all services handed out share the same
     * SystemAdapter binding.
     */
    private final Injector injector;
    private final SystemAdapter systemAdapter;

    @Inject
    public ResourceManagementModuleImpl(DataServer dataServer) {
        super(dataServer.getObjectStore());
        systemAdapter = new SystemAdapterImpl(dataServer);
        Preconditions.checkNotNull(dataServer);
        // The adapter must exist before this line, because the Guice module binds that exact
        // instance.
        injector = Guice.createInjector(new ResourceManagementGuiceModule(systemAdapter));
        Preconditions.checkNotNull(injector, "Injector konnte nicht erzeugt werden!");
    }

    @Override
    public ResourceService getResourceService() {
        // Whether repeated calls return the same object depends on the scope of the bound
        // implementation, not on this method.
        return injector.getInstance(ResourceService.class);
    }

    @Override
    public ReservationService getReservationService() {
        return injector.getInstance(ReservationService.class);
    }

    /**
     * Empty because the module object itself reports to no other persistent object when it is
     * created.
     */
    @Override
    protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
        return Collections.emptyList();
    }

    @Override
    public List<? extends PersistentEMPSObject> getLoggingTargets() {
        return Collections.emptyList();
    }
}
