/*
 * Wires the interfaces of the list-management module (repositories, services, business-logic
 * handlers and one bridge into the product module) to their implementation classes for a Guice
 * injector. It also puts one ready-made SystemAdapter into that injector. When a class asks the
 * injector for one of these interfaces, it gets the implementation bound here, and Guice supplies
 * that object's own injected dependencies from the same set of bindings. Guice gathers every
 * binding before it resolves anything, so the order of the bind calls has no effect. Binding the
 * same interface twice makes injector creation fail.
 */
package de.belnevex.emps.server.admileoweb.modules.listenverwaltung;

import com.google.inject.AbstractModule;

import de.belnevex.emps.server.admileoweb.modules.SystemAdapter;
import de.belnevex.emps.server.admileoweb.modules.listenverwaltung.businesslogics.DoesXZusatzfeldZuordnungObjektExistHandler;
import de.belnevex.emps.server.admileoweb.modules.listenverwaltung.businesslogics.KostenstelleHandler;
import de.belnevex.emps.server.admileoweb.modules.listenverwaltung.businesslogics.ZusatzfeldGetByClassHandler;
import de.belnevex.emps.server.admileoweb.modules.listenverwaltung.businesslogics.ZusatzfeldZuordnungDuplicateHandler;
import de.belnevex.emps.server.admileoweb.modules.listenverwaltung.businesslogics.ZusatzfeldZuordnungGetAllByContentObjectHandler;
import de.belnevex.emps.server.admileoweb.modules.listenverwaltung.businesslogics.impl.DoesXZusatzfeldZuordnungObjektExistHandlerImpl;
import de.belnevex.emps.server.admileoweb.modules.listenverwaltung.businesslogics.impl.KostenstelleHandlerImpl;
import de.belnevex.emps.server.admileoweb.modules.listenverwaltung.businesslogics.impl.ZusatzfeldGetByClassHandlerImpl;
import de.belnevex.emps.server.admileoweb.modules.listenverwaltung.businesslogics.impl.ZusatzfeldZuordnungDuplicateHandlerImpl;
import de.belnevex.emps.server.admileoweb.modules.listenverwaltung.businesslogics.impl.ZusatzfeldZuordnungGetAllByContentObjectHandlerImpl;
import de.belnevex.emps.server.admileoweb.modules.listenverwaltung.repositories.AbwesenheitsartAnTagRepository;
import de.belnevex.emps.server.admileoweb.modules.listenverwaltung.repositories.AbwesenheitsartImVertragRepository;
import de.belnevex.emps.server.admileoweb.modules.listenverwaltung.repositories.AnredeRepository;
import de.belnevex.emps.server.admileoweb.modules.listenverwaltung.repositories.BerufRepository;
import de.belnevex.emps.server.admileoweb.modules.listenverwaltung.repositories.GemeinkostenRepository;
import de.belnevex.emps.server.admileoweb.modules.listenverwaltung.repositories.KostenstelleRepository;
import de.belnevex.emps.server.admileoweb.modules.listenverwaltung.repositories.ReligionRepository;
import de.belnevex.emps.server.admileoweb.modules.listenverwaltung.repositories.XZusatzfeldZuordnungObjektRepository;
import de.belnevex.emps.server.admileoweb.modules.listenverwaltung.repositories.ZusatzfeldRepository;
import de.belnevex.emps.server.admileoweb.modules.listenverwaltung.repositories.ZusatzfeldZuordnungRepository;
import de.belnevex.emps.server.admileoweb.modules.listenverwaltung.repositories.impl.AbwesenheitsartAnTagRepositoryImpl;
import de.belnevex.emps.server.admileoweb.modules.listenverwaltung.repositories.impl.AbwesenheitsartImVertragRepositoryImpl;
import de.belnevex.emps.server.admileoweb.modules.listenverwaltung.repositories.impl.AnredeRepositoryImpl;
import de.belnevex.emps.server.admileoweb.modules.listenverwaltung.repositories.impl.BerufRepositoryImpl;
import de.belnevex.emps.server.admileoweb.modules.listenverwaltung.repositories.impl.GemeinkostenRepositoryImpl;
import de.belnevex.emps.server.admileoweb.modules.listenverwaltung.repositories.impl.KostenstelleRepositoryImpl;
import de.belnevex.emps.server.admileoweb.modules.listenverwaltung.repositories.impl.ReligionRepositoryImpl;
import de.belnevex.emps.server.admileoweb.modules.listenverwaltung.repositories.impl.XZusatzfeldZuordnungObjektRepositoryImpl;
import de.belnevex.emps.server.admileoweb.modules.listenverwaltung.repositories.impl.ZusatzfeldRepositoryImpl;
import de.belnevex.emps.server.admileoweb.modules.listenverwaltung.repositories.impl.ZusatzfeldZuordnungRepositoryImpl;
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
import de.belnevex.emps.server.admileoweb.modules.listenverwaltung.services.impl.AbwesenheitsartAnTagServiceImpl;
import de.belnevex.emps.server.admileoweb.modules.listenverwaltung.services.impl.AbwesenheitsartImVertragServiceImpl;
import de.belnevex.emps.server.admileoweb.modules.listenverwaltung.services.impl.AnredeServiceImpl;
import de.belnevex.emps.server.admileoweb.modules.listenverwaltung.services.impl.BerufServiceImpl;
import de.belnevex.emps.server.admileoweb.modules.listenverwaltung.services.impl.GemeinkostenServiceImpl;
import de.belnevex.emps.server.admileoweb.modules.listenverwaltung.services.impl.KostenstelleServiceImpl;
import de.belnevex.emps.server.admileoweb.modules.listenverwaltung.services.impl.ReligionServiceImpl;
import de.belnevex.emps.server.admileoweb.modules.listenverwaltung.services.impl.XZusatzfeldZuordnungObjektServiceImpl;
import de.belnevex.emps.server.admileoweb.modules.listenverwaltung.services.impl.ZusatzfeldServiceImpl;
import de.belnevex.emps.server.admileoweb.modules.listenverwaltung.services.impl.ZusatzfeldZuordnungServiceImpl;
import de.belnevex.emps.server.admileoweb.modules.produkt.bridges.FreieTexteModuleBridge;
import de.belnevex.emps.server.admileoweb.modules.produkt.bridges.FreieTexteModuleBridgeImpl;

/**
 * Unlike the other bindings, the SystemAdapter cannot be created by Guice from a class, so the
 * module carries it in from outside.
 */
public class ListenverwaltungGuiceModule extends AbstractModule {

	/**
	 * This adapter is handed to the injector as is. Every class that injects SystemAdapter through
	 * this injector therefore shares this one object.
	 */
	private final SystemAdapter systemAdapter;

	/**
	 * The adapter is only stored here and is first used when Guice calls configure while the
	 * injector is created. A null adapter makes toInstance report an error, so the injector is
	 * never built.
	 */
	public ListenverwaltungGuiceModule(SystemAdapter systemAdapter) {
		this.systemAdapter = systemAdapter;
	}

	/**
	 * Guice calls this once, during Guice.createInjector. No bind call gives a scope, so the
	 * number of instances per interface depends on any scope annotation on the implementation
	 * classes; without one, each request builds a new object.
	 */
	@Override
	protected void configure() {
		// The list types come in pairs: a repository binding and a service binding. Adding a list
		// type needs both bindings here, plus a getter in ListenverwaltungModule and
		// ListenverwaltungModuleImpl if callers outside the module are to reach the service.
		bind(AbwesenheitsartAnTagRepository.class).to(AbwesenheitsartAnTagRepositoryImpl.class);
		bind(AbwesenheitsartAnTagService.class).to(AbwesenheitsartAnTagServiceImpl.class);
		bind(AbwesenheitsartImVertragRepository.class).to(AbwesenheitsartImVertragRepositoryImpl.class);
		bind(AbwesenheitsartImVertragService.class).to(AbwesenheitsartImVertragServiceImpl.class);
		bind(AnredeRepository.class).to(AnredeRepositoryImpl.class);
		bind(AnredeService.class).to(AnredeServiceImpl.class);
		bind(BerufRepository.class).to(BerufRepositoryImpl.class);
		bind(BerufService.class).to(BerufServiceImpl.class);
		bind(ReligionRepository.class).to(ReligionRepositoryImpl.class);
		bind(ReligionService.class).to(ReligionServiceImpl.class);
		bind(ZusatzfeldRepository.class).to(ZusatzfeldRepositoryImpl.class);
		bind(ZusatzfeldService.class).to(ZusatzfeldServiceImpl.class);
		// Handlers have no getter in ListenverwaltungModule. They are reachable only by injection
		// into other classes built by this injector.
		bind(ZusatzfeldGetByClassHandler.class).to(ZusatzfeldGetByClassHandlerImpl.class);
		bind(ZusatzfeldZuordnungRepository.class).to(ZusatzfeldZuordnungRepositoryImpl.class);
		bind(ZusatzfeldZuordnungService.class).to(ZusatzfeldZuordnungServiceImpl.class);
		bind(ZusatzfeldZuordnungGetAllByContentObjectHandler.class).to(ZusatzfeldZuordnungGetAllByContentObjectHandlerImpl.class);
		bind(ZusatzfeldZuordnungDuplicateHandler.class).to(ZusatzfeldZuordnungDuplicateHandlerImpl.class);
		bind(XZusatzfeldZuordnungObjektRepository.class).to(XZusatzfeldZuordnungObjektRepositoryImpl.class);
		bind(XZusatzfeldZuordnungObjektService.class).to(XZusatzfeldZuordnungObjektServiceImpl.class);
		bind(DoesXZusatzfeldZuordnungObjektExistHandler.class).to(DoesXZusatzfeldZuordnungObjektExistHandlerImpl.class);
		bind(KostenstelleRepository.class).to(KostenstelleRepositoryImpl.class);
		bind(KostenstelleService.class).to(KostenstelleServiceImpl.class);
		bind(KostenstelleHandler.class).to(KostenstelleHandlerImpl.class);
		// The bridge interface lives in the product package but is bound here. Classes of this
		// module can inject it, and this binding is independent of any other injector.
		bind(FreieTexteModuleBridge.class).to(FreieTexteModuleBridgeImpl.class);
		// The service here is bound before its repository, the reverse of the other pairs. This
		// makes no difference because Guice resolves only after configure has finished.
		bind(GemeinkostenService.class).to(GemeinkostenServiceImpl.class);
		bind(GemeinkostenRepository.class).to(GemeinkostenRepositoryImpl.class);
		// Without this line, classes that inject SystemAdapter could not be created, because an
		// interface with no binding cannot be instantiated by Guice.
		bind(SystemAdapter.class).toInstance(systemAdapter);
	}
}
