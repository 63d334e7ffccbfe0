/*
 * Builds the language module around a DataServer. It wraps the server in a SystemAdapterImpl,
 * creates one Guice injector from SpracheGuiceModule with that adapter, and hands out each service
 * by asking the injector on every call. The base class's object store comes from the same
 * DataServer.
 */
package de.belnevex.emps.server.admileoweb.modules.sprache;

import com.google.common.base.Preconditions;
import com.google.inject.Guice;
import com.google.inject.Injector;

import de.belnevex.emps.server.admileoweb.modules.SystemAdapterImpl;
import de.belnevex.emps.server.admileoweb.modules.sprache.services.SpracheService;
import de.belnevex.emps.server.admileoweb.modules.sprache.services.SprachenFreigegebenService;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public class SpracheModuleImpl extends PersistentAdmileoObject implements SpracheModule {
	
	private final SystemAdapterImpl systemAdapter;
	private final Injector injector;

	/**
	 * The base class and the adapter both read the DataServer before the injector is built; the
	 * injector is created once and kept for the object's lifetime.
	 */
	public SpracheModuleImpl(DataServer dataServer) {
		super(dataServer.getObjectStore());

		this.systemAdapter = new SystemAdapterImpl(dataServer);
		
		Preconditions.checkNotNull(dataServer, "DataServer is null");
		this.injector = Guice
				.createInjector(new com.google.inject.Module[] { new SpracheGuiceModule(systemAdapter) });
		Preconditions.checkNotNull(injector, "Injector kann nicht erzeugt werden");
	}
	
	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		return Collections.emptyList();
	}
	
	/**
	 * Each call goes to the injector, so whether callers share one service instance depends on the
	 * binding's scope.
	 */
	@Override
	public SpracheService getSpracheService() {
		return injector.getInstance(SpracheService.class);
	}

	@Override
	public SprachenFreigegebenService getSprachenFreigegebenService() {
		return injector.getInstance(SprachenFreigegebenService.class);
	}

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		// Arrays.asList() with no arguments yields an empty fixed-size list, so there are no
		// logging targets.
		return Arrays.asList();
	}
}
