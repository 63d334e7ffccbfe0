/*
 * Creates the log module from a DataServer. It wraps the DataServer in a SystemAdapterImpl and
 * builds a private Guice injector from LogGuiceModule. Each getter then asks that injector for its
 * service. The bindings have no scope, so each call returns a new service instance.
 */
package de.belnevex.emps.server.admileoweb.modules.log;

import com.google.common.base.Preconditions;
import com.google.inject.Guice;
import com.google.inject.Injector;

import de.belnevex.emps.server.admileoweb.modules.SystemAdapterImpl;
import de.belnevex.emps.server.admileoweb.modules.log.services.LogPersonValueService;
import de.belnevex.emps.server.admileoweb.modules.log.services.LogService;
import de.belnevex.emps.server.admileoweb.modules.log.services.LogValueService;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public class LogModuleImpl extends PersistentAdmileoObject implements LogModule {

	private final Injector injector;
	private final SystemAdapterImpl systemAdapter;

	public LogModuleImpl(final DataServer dataServer) {
		super(dataServer.getObjectStore());
		// This adapter is the one bound with toInstance in LogGuiceModule, so every service
		// obtained from this module shares it.
		this.systemAdapter = new SystemAdapterImpl(dataServer);
		Preconditions.checkNotNull(dataServer, "DataServer is null");

		// The injector is created once, in the constructor, and held for the module's lifetime.
		// All three getters resolve through it.
		injector = Guice.createInjector(new LogGuiceModule(systemAdapter));

		Preconditions.checkNotNull(injector, "Injector kann nicht erzeugt werden");
	}

	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		return Collections.emptyList();
	}

	@Override
	public LogService getLogService() {
		return injector.getInstance(LogService.class);
	}

	@Override
	public LogValueService getLogValueService() {
		return injector.getInstance(LogValueService.class);
	}

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		return Arrays.asList();
	}

	@Override
	public LogPersonValueService getLogPersonValueService() {
		return injector.getInstance(LogPersonValueService.class);
	}
}
