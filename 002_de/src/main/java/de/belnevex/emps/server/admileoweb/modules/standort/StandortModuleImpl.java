/*
 * Persistent object that owns a private Guice injector for the Standort services. The constructor
 * wraps the DataServer in a SystemAdapterImpl and builds the injector from StandortGuiceModule.
 * Each service getter then asks that injector for an instance. It reports no objects to notify on
 * creation and no logging targets.
 */
package de.belnevex.emps.server.admileoweb.modules.standort;

import com.google.common.base.Preconditions;
import com.google.inject.Guice;
import com.google.inject.Injector;

import de.belnevex.emps.server.admileoweb.modules.SystemAdapter;
import de.belnevex.emps.server.admileoweb.modules.SystemAdapterImpl;
import de.belnevex.emps.server.admileoweb.modules.standort.services.FeiertagService;
import de.belnevex.emps.server.admileoweb.modules.standort.services.StandortService;
import de.belnevex.emps.server.admileoweb.modules.standort.services.StandortTypService;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

public class StandortModuleImpl extends PersistentAdmileoObject implements StandortModule {

	/**
	 * Created once per module instance in the constructor; every service getter resolves through
	 * it.
	 */
	private final Injector injector;

	@Inject
	public StandortModuleImpl(final DataServer dataServer) {
		// The superclass receives the data server's object store, while the adapter built next
		// wraps the whole DataServer.
		super(dataServer.getObjectStore());
		final SystemAdapter systemAdapter = new SystemAdapterImpl(dataServer);
		Preconditions.checkNotNull(dataServer, "DataServer is null");

		injector = Guice.createInjector(new StandortGuiceModule(systemAdapter));

		Preconditions.checkNotNull(injector, "Injector kann nicht erzeugt werden");
	}

	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		// No other persistent objects are notified when this module is created.
		return Collections.emptyList();
	}

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		// Arrays.asList with no arguments gives an empty fixed-size list, so this object has no
		// logging targets.
		return Arrays.asList();
	}

	@Override
	public FeiertagService getFeiertagService() {
		// The bindings in StandortGuiceModule set no scope, so each call may return a fresh
		// service instance. Callers should not rely on getting the same object from repeated
		// calls.
		return injector.getInstance(FeiertagService.class);
	}

	@Override
	public StandortService getStandortService() {
		return injector.getInstance(StandortService.class);
	}

	@Override
	public StandortTypService getStandortTypService() {
		return injector.getInstance(StandortTypService.class);
	}
}
