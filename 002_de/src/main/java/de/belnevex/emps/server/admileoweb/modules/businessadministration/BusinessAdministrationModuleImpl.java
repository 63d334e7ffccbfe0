/*
 * Builds the business administration module from a DataServer. It wraps the server in a
 * SystemAdapterImpl, creates a private Guice injector around that adapter, and uses the injector
 * only to obtain repositories. The two services are created with new, each receiving the adapter
 * and its injected repository. This happens once in the constructor, and the getters then return
 * the same instances. As a PersistentAdmileoObject the module sits on the data server's object
 * store and reports no creation-notification or logging targets.
 */
package de.belnevex.emps.server.admileoweb.modules.businessadministration;

import com.google.common.base.Preconditions;
import com.google.inject.Guice;
import com.google.inject.Injector;

import de.belnevex.emps.server.admileoweb.modules.SystemAdapterImpl;
import de.belnevex.emps.server.admileoweb.modules.businessadministration.repositories.BaUnternehmenBewertungRepository;
import de.belnevex.emps.server.admileoweb.modules.businessadministration.repositories.BaUnternehmenRepository;
import de.belnevex.emps.server.admileoweb.modules.businessadministration.services.BaUnternehmenBewertungService;
import de.belnevex.emps.server.admileoweb.modules.businessadministration.services.BaUnternehmenService;
import de.belnevex.emps.server.admileoweb.modules.businessadministration.services.impl.BaUnternehmenBewertungServiceImpl;
import de.belnevex.emps.server.admileoweb.modules.businessadministration.services.impl.BaUnternehmenServiceImpl;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

public class BusinessAdministrationModuleImpl extends PersistentAdmileoObject implements BusinessAdministrationModule {

    private final SystemAdapterImpl systemAdapter;

    private final Injector injector;

    private final BaUnternehmenService baUnternehmenService;
    private final BaUnternehmenBewertungService baUnternehmenBewertungService;

    @Inject
    public BusinessAdministrationModuleImpl(final DataServer dataServer) {
        super(dataServer.getObjectStore());

        // The adapter is created before the injector because the Guice module binds this exact
        // instance.
        this.systemAdapter = new SystemAdapterImpl(dataServer);

        Preconditions.checkNotNull(dataServer, "DataServer is null");

        // The injector belongs to this module alone, so its bindings do not leak into other
        // modules.
        this.injector = Guice.createInjector(new BusinessAdministrationGuiceModule(systemAdapter));
        Preconditions.checkNotNull(injector, "Injector kann nicht erzeugt werden");

        // The services are created only after the injector exists, because each one needs a
        // repository from it.
        this.baUnternehmenService = createBaUnternehmenService();
        this.baUnternehmenBewertungService = createBaUnternehmenBewertungService();
    }

    private BaUnternehmenService createBaUnternehmenService() {
    	// Created with new rather than through the injector. The service gets the module's adapter
    	// directly and only the repository comes from the bindings.
    	return new BaUnternehmenServiceImpl(systemAdapter, injectInstance(BaUnternehmenRepository.class));
    }
    
    private BaUnternehmenBewertungService createBaUnternehmenBewertungService() {
    	// Follows the same pattern as the service above, using the rating repository binding.
    	return new BaUnternehmenBewertungServiceImpl(systemAdapter, injectInstance(BaUnternehmenBewertungRepository.class));
    }
    
    @Override
    public BaUnternehmenService getBaUnternehmenService() {
        return baUnternehmenService;
    }

    @Override
    public BaUnternehmenBewertungService getBaUnternehmenBewertungService() {
    	return baUnternehmenBewertungService;
    }
    
    @Override
    protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
        // No persistent objects are notified when the module is created.
        return Collections.emptyList();
    }

    @Override
    public List<? extends PersistentEMPSObject> getLoggingTargets() {
        // Arrays.asList() with no arguments yields an empty list, so there are no logging targets.
        return Arrays.asList();
    }
    
    /**
     * Resolves the given interface through the module's bindings; for example,
     * BaUnternehmenRepository yields a BaUnternehmenRepositoryImpl.
     */
    private <T> T injectInstance(final Class<T> injectClass) {
		return injector.getInstance(injectClass);
	}
}
