/*
 * Implements the list-management module as a persistent object that builds its own private Guice
 * injector when it is constructed. The injector comes from ListenverwaltungGuiceModule, given a
 * SystemAdapterImpl created over the DataServer. Each service getter then resolves its interface
 * through that injector. This object asks for nothing to be notified on its creation and names no
 * logging targets.
 */
package de.belnevex.emps.server.admileoweb.modules.listenverwaltung;

import com.google.common.base.Preconditions;
import com.google.inject.Guice;
import com.google.inject.Injector;

import de.belnevex.emps.server.admileoweb.modules.SystemAdapterImpl;
import de.belnevex.emps.server.admileoweb.modules.listenverwaltung.services.AbwesenheitsartAnTagService;
import de.belnevex.emps.server.admileoweb.modules.listenverwaltung.services.AbwesenheitsartImVertragService;
import de.belnevex.emps.server.admileoweb.modules.listenverwaltung.services.AnredeService;
import de.belnevex.emps.server.admileoweb.modules.listenverwaltung.services.BerufService;
import de.belnevex.emps.server.admileoweb.modules.listenverwaltung.services.GemeinkostenService;
import de.belnevex.emps.server.admileoweb.modules.listenverwaltung.services.KostenstelleService;
import de.belnevex.emps.server.admileoweb.modules.listenverwaltung.services.ReligionService;
import de.belnevex.emps.server.admileoweb.modules.listenverwaltung.services.XZusatzfeldZuordnungObjektService;
import de.belnevex.emps.server.admileoweb.modules.listenverwaltung.services.ZusatzfeldService;
import de.belnevex.emps.server.admileoweb.modules.listenverwaltung.services.ZusatzfeldZuordnungService;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

/**
 * The injector is created once per instance of this class. Two instances therefore never share
 * services, repositories or adapters built by Guice.
 */
public class ListenverwaltungModuleImpl extends PersistentAdmileoObject implements ListenverwaltungModule {

	private final SystemAdapterImpl systemAdapter;
	/**
	 * The injector is private and used only by the getters below.
	 */
	private final Injector injector;


	/**
	 * The constructor itself is marked for injection, so an outer injector can create this object
	 * by supplying a DataServer.
	 */
	@Inject
	public ListenverwaltungModuleImpl(final DataServer dataServer) {
		super(dataServer.getObjectStore());
		// One adapter is created for each module instance. Through the toInstance binding, every
		// class built by the injector below receives this same adapter.
		systemAdapter = new SystemAdapterImpl(dataServer);
		Preconditions.checkNotNull(dataServer, "DataServer is null");
		// Guice.createInjector runs ListenverwaltungGuiceModule.configure and checks the bindings
		// at once. If a bound implementation has a dependency that cannot be satisfied, it throws
		// here, and the constructor fails.
		injector = Guice.createInjector(new ListenverwaltungGuiceModule(systemAdapter));
		Preconditions.checkNotNull(injector, "Injector kann nicht erzeugt werden");
	}

	/**
	 * Returns an empty list, so no other persistent object is notified when this one is created.
	 */
	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		return Collections.emptyList();
	}

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		return Arrays.asList();
	}

	/**
	 * Each call asks the injector again. With no scope in the bindings, a new service may come
	 * back each time, so callers that need one instance should keep the result.
	 */
	@Override
	public AbwesenheitsartAnTagService getAbwesenheitsartAnTagService() {
		return injector.getInstance(AbwesenheitsartAnTagService.class);
	}

	@Override
	public AbwesenheitsartImVertragService getAbwesenheitsartImVertragService() {
		return injector.getInstance(AbwesenheitsartImVertragService.class);
	}

	@Override
	public AnredeService getAnredeService() {
		return injector.getInstance(AnredeService.class);
	}

	@Override
	public BerufService getBerufService() {
		return injector.getInstance(BerufService.class);
	}

	@Override
	public ReligionService getReligionService() {
		return injector.getInstance(ReligionService.class);
	}

	@Override
	public ZusatzfeldService getZusatzfeldService() {
		return injector.getInstance(ZusatzfeldService.class);
	}

	@Override
	public ZusatzfeldZuordnungService getZusatzfeldZuordnungService() {
		return injector.getInstance(ZusatzfeldZuordnungService.class);
	}

	@Override
	public XZusatzfeldZuordnungObjektService getXZusatzfeldZuordnungObjektService() {
		return injector.getInstance(XZusatzfeldZuordnungObjektService.class);
	}

	@Override
	public KostenstelleService getKostenstelleService() {
		return injector.getInstance(KostenstelleService.class);
	}

	@Override
	public GemeinkostenService getGemeinkostenService() {
		return injector.getInstance(GemeinkostenService.class);
	}

}
