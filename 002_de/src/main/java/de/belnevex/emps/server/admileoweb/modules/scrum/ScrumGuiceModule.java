/*
 * Wires the scrum module's object graph for Guice by binding one externally supplied SystemAdapter
 * and mapping each repository, handler and service interface to its implementation class. Guice
 * calls configure once while an injector is being created, and from then on any request for one of
 * these interfaces yields the mapped class, with its constructor dependencies resolved through the
 * same bindings. The adapter is the one object not built by Guice. It is given to the constructor
 * and shared as-is with every class that asks for a SystemAdapter.
 */
package de.belnevex.emps.server.admileoweb.modules.scrum;

import com.google.inject.AbstractModule;

import de.belnevex.emps.server.admileoweb.modules.SystemAdapter;
import de.belnevex.emps.server.admileoweb.modules.scrum.businesslogics.ScrumAufgabeHandler;
import de.belnevex.emps.server.admileoweb.modules.scrum.businesslogics.ScrumBacklogHandler;
import de.belnevex.emps.server.admileoweb.modules.scrum.businesslogics.ScrumSprintHandler;
import de.belnevex.emps.server.admileoweb.modules.scrum.businesslogics.ScrumStatusHandler;
import de.belnevex.emps.server.admileoweb.modules.scrum.businesslogics.ScrumStatusZuordnungHandler;
import de.belnevex.emps.server.admileoweb.modules.scrum.businesslogics.ScrumUserStoryHandler;
import de.belnevex.emps.server.admileoweb.modules.scrum.businesslogics.impl.ScrumAufgabeHandlerImpl;
import de.belnevex.emps.server.admileoweb.modules.scrum.businesslogics.impl.ScrumBacklogHandlerImpl;
import de.belnevex.emps.server.admileoweb.modules.scrum.businesslogics.impl.ScrumSprintHandlerImpl;
import de.belnevex.emps.server.admileoweb.modules.scrum.businesslogics.impl.ScrumStatusHandlerImpl;
import de.belnevex.emps.server.admileoweb.modules.scrum.businesslogics.impl.ScrumStatusZuordnungHandlerImpl;
import de.belnevex.emps.server.admileoweb.modules.scrum.businesslogics.impl.ScrumUserStoryHandlerImpl;
import de.belnevex.emps.server.admileoweb.modules.scrum.repositories.ScrumAufgabeRepository;
import de.belnevex.emps.server.admileoweb.modules.scrum.repositories.ScrumBacklogRepository;
import de.belnevex.emps.server.admileoweb.modules.scrum.repositories.ScrumEpicRepository;
import de.belnevex.emps.server.admileoweb.modules.scrum.repositories.ScrumKommentarRepository;
import de.belnevex.emps.server.admileoweb.modules.scrum.repositories.ScrumSprintRepository;
import de.belnevex.emps.server.admileoweb.modules.scrum.repositories.ScrumStatusRepository;
import de.belnevex.emps.server.admileoweb.modules.scrum.repositories.ScrumStatusUebergangRepository;
import de.belnevex.emps.server.admileoweb.modules.scrum.repositories.ScrumStatusZuordnungRepository;
import de.belnevex.emps.server.admileoweb.modules.scrum.repositories.ScrumUserStoryHistoryRepository;
import de.belnevex.emps.server.admileoweb.modules.scrum.repositories.ScrumUserStoryRepository;
import de.belnevex.emps.server.admileoweb.modules.scrum.repositories.impl.ScrumAufgabeRepositoryImpl;
import de.belnevex.emps.server.admileoweb.modules.scrum.repositories.impl.ScrumBacklogRepositoryImpl;
import de.belnevex.emps.server.admileoweb.modules.scrum.repositories.impl.ScrumEpicRepositoryImpl;
import de.belnevex.emps.server.admileoweb.modules.scrum.repositories.impl.ScrumKommentarRepositoryImpl;
import de.belnevex.emps.server.admileoweb.modules.scrum.repositories.impl.ScrumSprintRepositoryImpl;
import de.belnevex.emps.server.admileoweb.modules.scrum.repositories.impl.ScrumStatusRepositoryImpl;
import de.belnevex.emps.server.admileoweb.modules.scrum.repositories.impl.ScrumStatusUebergangRepositoryImpl;
import de.belnevex.emps.server.admileoweb.modules.scrum.repositories.impl.ScrumStatusZuordnungRepositoryImpl;
import de.belnevex.emps.server.admileoweb.modules.scrum.repositories.impl.ScrumUserStoryHistoryRepositoryImpl;
import de.belnevex.emps.server.admileoweb.modules.scrum.repositories.impl.ScrumUserStoryRepositoryImpl;
import de.belnevex.emps.server.admileoweb.modules.scrum.services.ScrumAufgabeService;
import de.belnevex.emps.server.admileoweb.modules.scrum.services.ScrumBacklogService;
import de.belnevex.emps.server.admileoweb.modules.scrum.services.ScrumEpicService;
import de.belnevex.emps.server.admileoweb.modules.scrum.services.ScrumKommentarService;
import de.belnevex.emps.server.admileoweb.modules.scrum.services.ScrumSprintService;
import de.belnevex.emps.server.admileoweb.modules.scrum.services.ScrumStatusService;
import de.belnevex.emps.server.admileoweb.modules.scrum.services.ScrumStatusUebergangService;
import de.belnevex.emps.server.admileoweb.modules.scrum.services.ScrumStatusZuordnungService;
import de.belnevex.emps.server.admileoweb.modules.scrum.services.ScrumUserStoryService;
import de.belnevex.emps.server.admileoweb.modules.scrum.services.impl.ScrumAufgabeServiceImpl;
import de.belnevex.emps.server.admileoweb.modules.scrum.services.impl.ScrumBacklogServiceImpl;
import de.belnevex.emps.server.admileoweb.modules.scrum.services.impl.ScrumEpicServiceImpl;
import de.belnevex.emps.server.admileoweb.modules.scrum.services.impl.ScrumKommentarServiceImpl;
import de.belnevex.emps.server.admileoweb.modules.scrum.services.impl.ScrumSprintServiceImpl;
import de.belnevex.emps.server.admileoweb.modules.scrum.services.impl.ScrumStatusServiceImpl;
import de.belnevex.emps.server.admileoweb.modules.scrum.services.impl.ScrumStatusUebergangServiceImpl;
import de.belnevex.emps.server.admileoweb.modules.scrum.services.impl.ScrumStatusZuordnungServiceImpl;
import de.belnevex.emps.server.admileoweb.modules.scrum.services.impl.ScrumUserStoryServiceImpl;

/**
 * Keeps the adapter passed in and, when Guice invokes configure, registers it together with the
 * interface-to-implementation bindings for the scrum repositories, handlers and services.
 */
public class ScrumGuiceModule extends AbstractModule {

	/**
	 * Supplied from outside rather than built by Guice; configure later hands this same object to
	 * every class whose dependencies include a SystemAdapter.
	 */
	private final SystemAdapter systemAdapter;

	/**
	 * Only stores the adapter without checking it; no binding exists until Guice.createInjector
	 * runs configure.
	 */
	public ScrumGuiceModule(SystemAdapter systemAdapter) {
		this.systemAdapter = systemAdapter;
	}

	@Override
	protected void configure() {
		// toInstance makes every injection of SystemAdapter receive this one object instead of a
		// new one; Guice rejects a null instance as a binding error when the injector is created.
		bind(SystemAdapter.class).toInstance(systemAdapter);

		// Repositories
		bind(ScrumBacklogRepository.class).to(ScrumBacklogRepositoryImpl.class);
		// Guice collects all bindings before resolving any dependency, so the grouping and order
		// of these lines do not affect which object a class receives.
		bind(ScrumAufgabeRepository.class).to(ScrumAufgabeRepositoryImpl.class);
		bind(ScrumKommentarRepository.class).to(ScrumKommentarRepositoryImpl.class);
		bind(ScrumSprintRepository.class).to(ScrumSprintRepositoryImpl.class);
		bind(ScrumStatusRepository.class).to(ScrumStatusRepositoryImpl.class);
		bind(ScrumStatusUebergangRepository.class).to(ScrumStatusUebergangRepositoryImpl.class);
		bind(ScrumEpicRepository.class).to(ScrumEpicRepositoryImpl.class);
		bind(ScrumUserStoryRepository.class).to(ScrumUserStoryRepositoryImpl.class);
		bind(ScrumUserStoryHistoryRepository.class).to(ScrumUserStoryHistoryRepositoryImpl.class);
		bind(ScrumStatusZuordnungRepository.class).to(ScrumStatusZuordnungRepositoryImpl.class);

		// Handler
		bind(ScrumBacklogHandler.class).to(ScrumBacklogHandlerImpl.class);
		// Each interface may be bound only once in this module; a second bind for the same
		// interface makes injector creation fail with a CreationException.
		bind(ScrumStatusHandler.class).to(ScrumStatusHandlerImpl.class);
		bind(ScrumStatusZuordnungHandler.class).to(ScrumStatusZuordnungHandlerImpl.class);
		bind(ScrumAufgabeHandler.class).to(ScrumAufgabeHandlerImpl.class);
		bind(ScrumSprintHandler.class).to(ScrumSprintHandlerImpl.class);
		bind(ScrumUserStoryHandler.class).to(ScrumUserStoryHandlerImpl.class);

		// Services
		bind(ScrumBacklogService.class).to(ScrumBacklogServiceImpl.class);
		// No scope is given to these bindings, so unless an implementation class declares one,
		// each request for a service builds a new implementation object together with its own
		// dependencies.
		bind(ScrumSprintService.class).to(ScrumSprintServiceImpl.class);
		bind(ScrumEpicService.class).to(ScrumEpicServiceImpl.class);
		bind(ScrumUserStoryService.class).to(ScrumUserStoryServiceImpl.class);
		bind(ScrumAufgabeService.class).to(ScrumAufgabeServiceImpl.class);
		bind(ScrumStatusZuordnungService.class).to(ScrumStatusZuordnungServiceImpl.class);
		bind(ScrumStatusService.class).to(ScrumStatusServiceImpl.class);
		bind(ScrumStatusUebergangService.class).to(ScrumStatusUebergangServiceImpl.class);
		// Each of the nine service interfaces that ScrumModule exposes is bound here, and
		// ScrumModuleImpl looks them up by interface, so a service added to ScrumModule needs a
		// matching line in this block.
		bind(ScrumKommentarService.class).to(ScrumKommentarServiceImpl.class);
	}
}
