/*
 * Builds a private Guice injector from a DataServer and serves the scrum services through it. The
 * constructor first passes the data server's object store to the persistent base class. It then
 * wraps the server in a SystemAdapterImpl, hands that to ScrumGuiceModule and creates the
 * injector. Every getter afterwards asks that injector for the interface, so the bindings in
 * ScrumGuiceModule decide which class comes back. The two list overrides report no related
 * objects.
 */
package de.belnevex.emps.server.admileoweb.modules.scrum;

import com.google.inject.Guice;
import com.google.inject.Injector;

import de.belnevex.emps.server.admileoweb.modules.SystemAdapter;
import de.belnevex.emps.server.admileoweb.modules.SystemAdapterImpl;
import de.belnevex.emps.server.admileoweb.modules.scrum.services.ScrumAufgabeService;
import de.belnevex.emps.server.admileoweb.modules.scrum.services.ScrumBacklogService;
import de.belnevex.emps.server.admileoweb.modules.scrum.services.ScrumEpicService;
import de.belnevex.emps.server.admileoweb.modules.scrum.services.ScrumKommentarService;
import de.belnevex.emps.server.admileoweb.modules.scrum.services.ScrumSprintService;
import de.belnevex.emps.server.admileoweb.modules.scrum.services.ScrumStatusService;
import de.belnevex.emps.server.admileoweb.modules.scrum.services.ScrumStatusUebergangService;
import de.belnevex.emps.server.admileoweb.modules.scrum.services.ScrumStatusZuordnungService;
import de.belnevex.emps.server.admileoweb.modules.scrum.services.ScrumUserStoryService;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

public class ScrumModuleImpl extends PersistentAdmileoObject implements ScrumModule {

	/**
	 * Created once per ScrumModuleImpl, so two instances of this class hold separate injectors and
	 * share no objects those injectors create.
	 */
	private final Injector injector;

	/**
	 * Guice.createInjector checks all bindings at once, so a missing or conflicting binding throws
	 * a CreationException from this constructor rather than at the first getter call.
	 */
	@Inject
	public ScrumModuleImpl(DataServer dataServer) {
		super(dataServer.getObjectStore());
		SystemAdapter systemAdapter = new SystemAdapterImpl(dataServer);
		ScrumGuiceModule scrumGuiceModule = new ScrumGuiceModule(systemAdapter);
		injector = Guice.createInjector(scrumGuiceModule);
	}

	/**
	 * Returns an immutable empty list, so no objects are given to the base class for creation
	 * notification.
	 */
	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		return Collections.emptyList();
	}

	@Override
	public ScrumBacklogService getScrumBacklogService() {
		// Nothing is cached here: each call goes to the injector, and whether the same object
		// comes back depends on the scope of the implementation class.
		return injector.getInstance(ScrumBacklogService.class);
	}

	@Override
	public ScrumSprintService getScrumSprintService() {
		return injector.getInstance(ScrumSprintService.class);
	}

	@Override
	public ScrumEpicService getScrumEpicService() {
		return injector.getInstance(ScrumEpicService.class);
	}

	@Override
	public ScrumUserStoryService getScrumUserStoryService() {
		return injector.getInstance(ScrumUserStoryService.class);
	}

	@Override
	public ScrumAufgabeService getScrumAufgabeService() {
		return injector.getInstance(ScrumAufgabeService.class);
	}

	@Override
	public ScrumStatusZuordnungService getScrumStatusZuordnungService() {
		return injector.getInstance(ScrumStatusZuordnungService.class);
	}

	@Override
	public ScrumStatusUebergangService getScrumStatusUebergangService() {
		return injector.getInstance(ScrumStatusUebergangService.class);
	}

	@Override
	public ScrumKommentarService getScrumKommentarService() {
		return injector.getInstance(ScrumKommentarService.class);
	}

	@Override
	public ScrumStatusService getScrumStatusService() {
		return injector.getInstance(ScrumStatusService.class);
	}

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		// Arrays.asList with no arguments gives an empty fixed-size list, so this object names no
		// logging targets.
		return Arrays.asList();
	}
}
