/*
 * Util module object that owns its own Guice injector. The constructor wraps the data server in a
 * new SystemAdapterImpl and builds the injector from UtilGuiceModule with that adapter. From then
 * on, the module hands out the AsyncTaskService through that injector. Like the table service, it
 * is a PersistentAdmileoObject whose notification and logging hooks return empty lists.
 */
package de.belnevex.emps.server.admileoweb.modules.util;

import com.google.common.base.Preconditions;
import com.google.inject.Guice;
import com.google.inject.Injector;

import de.belnevex.emps.server.admileoweb.modules.SystemAdapter;
import de.belnevex.emps.server.admileoweb.modules.SystemAdapterImpl;
import de.belnevex.emps.server.admileoweb.modules.util.services.AsyncTaskService;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.Collection;
import java.util.Collections;
import java.util.List;

public class UtilModuleImpl extends PersistentAdmileoObject implements UtilModule {
	
	private final SystemAdapter systemAdapter;
	private final Injector injector;
	
	public UtilModuleImpl(DataServer dataServer) {
		super(dataServer.getObjectStore());
		systemAdapter = new SystemAdapterImpl(dataServer);
		injector = Guice.createInjector(new UtilGuiceModule(systemAdapter));
		// Throws a NullPointerException with this message if no injector was returned.
		Preconditions.checkNotNull(injector, "Injector kann nicht erzeugt werden");
	}

	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		return Collections.emptyList();
	}

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		return Collections.emptyList();
	}

	@Override
	public AsyncTaskService getAsyncTaskService() {
		// The service is resolved from the injector on every call and is not cached in a field.
		return injector.getInstance(AsyncTaskService.class);
	}
}
