/*
 * Implements the module as a persistent object that builds its own Guice injector around a
 * SystemAdapter created from the given DataServer. Each service is constructed with that adapter
 * and a repository taken from the injector. The service is created on the first getter call and
 * cached in a field, so later calls return the same object. Both persistence hooks return empty
 * lists, so no object is notified on creation and no logging targets are reported.
 */
package de.belnevex.emps.server.admileoweb.modules.auftrag;

import com.google.common.base.Preconditions;
import com.google.inject.Guice;
import com.google.inject.Injector;

import de.belnevex.emps.server.admileoweb.modules.SystemAdapter;
import de.belnevex.emps.server.admileoweb.modules.SystemAdapterImpl;
import de.belnevex.emps.server.admileoweb.modules.auftrag.repositories.AuftragRepository;
import de.belnevex.emps.server.admileoweb.modules.auftrag.repositories.BearbeiterRepository;
import de.belnevex.emps.server.admileoweb.modules.auftrag.services.AuftragService;
import de.belnevex.emps.server.admileoweb.modules.auftrag.services.BearbeiterService;
import de.belnevex.emps.server.admileoweb.modules.auftrag.services.impl.AuftragServiceImpl;
import de.belnevex.emps.server.admileoweb.modules.auftrag.services.impl.BearbeiterServiceImpl;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

public class AuftragModuleImpl  extends PersistentAdmileoObject implements AuftragModule{

    private final SystemAdapter systemAdapter;
    private final Injector injector;

    private AuftragService auftragService;
    private BearbeiterService bearbeiterService;

    @Inject
    public AuftragModuleImpl(DataServer dataServer) {
        super(dataServer.getObjectStore());
        // Runs after super(...), which Java requires first and which has already called
        // getObjectStore on dataServer.
        Preconditions.checkNotNull(dataServer, "DataServer is null");
        systemAdapter = new SystemAdapterImpl(dataServer);
        // One injector per module instance; its SystemAdapter binding is this same adapter, so
        // services and repositories work on one adapter.
        this.injector = Guice.createInjector(new AuftragGuiceModule(systemAdapter));
    }

    @Override
    protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
        return  Collections.emptyList();
    }


    /**
     * Repository bindings are unscoped, so each call returns a newly built repository.
     */
    private <T> T getInstance(Class<T> injectClass) {
        return injector.getInstance(injectClass);
    }

    @Override
    public AuftragService getAuftragService() {
        if (auftragService == null) {
            // Built with new rather than through the injector's AuftragService binding, passing
            // the shared adapter explicitly.
            auftragService = new AuftragServiceImpl(systemAdapter, getInstance(AuftragRepository.class));
        }
        return auftragService;
    }

    @Override
    public BearbeiterService getBearbeiterService() {
        if (bearbeiterService == null) {
            // Same lazy pattern as getAuftragService: created on first call, then reused.
            bearbeiterService = new BearbeiterServiceImpl(systemAdapter, getInstance(BearbeiterRepository.class));
        }
        return bearbeiterService;
    }

    @Override
    public List<? extends PersistentEMPSObject> getLoggingTargets() {
        return Arrays.asList();
    }
}
