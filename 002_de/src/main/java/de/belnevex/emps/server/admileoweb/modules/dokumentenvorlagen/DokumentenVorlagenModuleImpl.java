/*
 * Builds the document-template module's object graph and hands out its services. The constructor
 * wraps the data server in a SystemAdapterImpl, passes it to a DokumentenvorlagenGuiceModule and
 * creates one Guice injector, which both getters then ask for their service. The persistence hooks
 * report no creation listeners and no logging targets.
 */
package de.belnevex.emps.server.admileoweb.modules.dokumentenvorlagen;

import com.google.inject.Guice;
import com.google.inject.Injector;

import de.belnevex.emps.server.admileoweb.modules.SystemAdapterImpl;
import de.belnevex.emps.server.admileoweb.modules.dokumentenvorlagen.services.DokumentenVorlageService;
import de.belnevex.emps.server.admileoweb.modules.dokumentenvorlagen.services.DokumentenVorlageStrukturService;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public class DokumentenVorlagenModuleImpl
        extends PersistentAdmileoObject
        implements DokumentenVorlagenModule {
    /**
     * Created once per module instance. Because the bindings carry no scope, each getInstance call
     * builds a fresh service and repository, all sharing the same adapter.
     */
    private final Injector injector;

    public DokumentenVorlagenModuleImpl(DataServer dataServer) {
        super(dataServer.getObjectStore());
        SystemAdapterImpl systemAdapter = new SystemAdapterImpl(dataServer);
        injector = Guice.createInjector(new DokumentenvorlagenGuiceModule(systemAdapter));
    }

    @Override
    public DokumentenVorlageService getDokumentenVorlagenService() {
        return injector.getInstance(DokumentenVorlageService.class);
    }

    @Override
    public DokumentenVorlageStrukturService getDokumentenVorlageStrukturService() {
        return injector.getInstance(DokumentenVorlageStrukturService.class);
    }


    @Override
    protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
        return Collections.emptyList();
    }

    /**
     * Arrays.asList() with no arguments yields an empty fixed-size list.
     */
    @Override
    public List<? extends PersistentEMPSObject> getLoggingTargets() {
        return Arrays.asList();
    }
}
