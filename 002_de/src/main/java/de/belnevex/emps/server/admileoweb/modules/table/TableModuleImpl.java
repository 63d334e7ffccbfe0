/*
 * Builds the table module from a DataServer. The constructor wraps the server in a
 * SystemAdapterImpl, creates a Guice injector around that adapter with TableGuiceModule, and
 * assembles the table-configuration service once. That service is built by hand from the same
 * adapter and a repository taken from the injector, so both share one adapter.
 * getTabellenKonfigurationService returns this single instance on every call.
 */
package de.belnevex.emps.server.admileoweb.modules.table;

import com.google.common.base.Preconditions;
import com.google.inject.Guice;
import com.google.inject.Injector;

import de.belnevex.emps.server.admileoweb.modules.SystemAdapterImpl;
import de.belnevex.emps.server.admileoweb.modules.table.repositories.TabellenKonfigurationRepository;
import de.belnevex.emps.server.admileoweb.modules.table.services.TabellenKonfigurationService;
import de.belnevex.emps.server.admileoweb.modules.table.services.impl.TabellenKonfigurationServiceImpl;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public class TableModuleImpl extends PersistentAdmileoObject implements TableModule {
    private final SystemAdapterImpl systemAdapter;
    private final Injector injector;

    private final TabellenKonfigurationService tabellenKonfigurationService;

    public TableModuleImpl(DataServer dataServer) {
        super(dataServer.getObjectStore());
        this.systemAdapter = new SystemAdapterImpl(dataServer);

        Preconditions.checkNotNull(dataServer, "DataServer is null");

        // The injector must be created before createTabellenKonfigurationService runs, because
        // that method reads the injector field; swapping these steps would cause a
        // NullPointerException.
        injector = Guice.createInjector(new TableGuiceModule(systemAdapter));
        Preconditions.checkNotNull(injector, "Injector kann nicht erzeugt werden");
        tabellenKonfigurationService = createTabellenKonfigurationService();
    }

    @Override
    protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
        return Collections.emptyList();
    }

    /**
     * Asks the injector for an instance of the given class; only the repository is obtained this
     * way.
     */
    private <T> T injectInstance(Class<T> injectClass) {
        return injector.getInstance(injectClass);
    }

    private TabellenKonfigurationService createTabellenKonfigurationService() {
        // The service is built directly rather than through the injector; the repository is built
        // by Guice with the same adapter bound by toInstance.
        return new TabellenKonfigurationServiceImpl(systemAdapter, injectInstance(TabellenKonfigurationRepository.class));
    }

    @Override
    public TabellenKonfigurationService getTabellenKonfigurationService() {
        return this.tabellenKonfigurationService;
    }

    @Override
    public List<? extends PersistentEMPSObject> getLoggingTargets() {
        return Arrays.asList();
    }
}
