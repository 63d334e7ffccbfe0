/*
 * Guice wiring for the human-resource module: it maps each repository, handler and service
 * interface to one implementation class. It also binds the system adapter to the single instance
 * handed in by the owning module. An injector built from it constructs a requested type by
 * following these links, so any implementation may ask for another bound interface, or the
 * adapter, in its constructor without naming a concrete class. The bindings carry no scope, so
 * whether instances are shared depends on the implementation classes themselves.
 */
package de.belnevex.emps.server.admileoweb.modules.humanresource;

import com.google.inject.AbstractModule;

import de.belnevex.emps.server.admileoweb.modules.SystemAdapter;
import de.belnevex.emps.server.admileoweb.modules.humanresource.businesslogics.AbwesenheitHandler;
import de.belnevex.emps.server.admileoweb.modules.humanresource.businesslogics.BuchungsbilanzHandler;
import de.belnevex.emps.server.admileoweb.modules.humanresource.businesslogics.FirmaHandler;
import de.belnevex.emps.server.admileoweb.modules.humanresource.businesslogics.GetGrundlastHandler;
import de.belnevex.emps.server.admileoweb.modules.humanresource.businesslogics.GleitzeitHandler;
import de.belnevex.emps.server.admileoweb.modules.humanresource.businesslogics.LeistungHandler;
import de.belnevex.emps.server.admileoweb.modules.humanresource.businesslogics.PersonHandler;
import de.belnevex.emps.server.admileoweb.modules.humanresource.businesslogics.TagesdatenHandler;
import de.belnevex.emps.server.admileoweb.modules.humanresource.businesslogics.TagesdatenStringHandler;
import de.belnevex.emps.server.admileoweb.modules.humanresource.businesslogics.UrlaubHandler;
import de.belnevex.emps.server.admileoweb.modules.humanresource.businesslogics.ZeitkontoHandler;
import de.belnevex.emps.server.admileoweb.modules.humanresource.businesslogics.impl.AbwesenheitHandlerImpl;
import de.belnevex.emps.server.admileoweb.modules.humanresource.businesslogics.impl.BuchungsbilanzHandlerImpl;
import de.belnevex.emps.server.admileoweb.modules.humanresource.businesslogics.impl.FirmaHandlerImpl;
import de.belnevex.emps.server.admileoweb.modules.humanresource.businesslogics.impl.GetGrundlastHandlerImpl;
import de.belnevex.emps.server.admileoweb.modules.humanresource.businesslogics.impl.GleitzeitHandlerImpl;
import de.belnevex.emps.server.admileoweb.modules.humanresource.businesslogics.impl.LeistungHandlerImpl;
import de.belnevex.emps.server.admileoweb.modules.humanresource.businesslogics.impl.PersonHandlerImpl;
import de.belnevex.emps.server.admileoweb.modules.humanresource.businesslogics.impl.TagesdatenHandlerImpl;
import de.belnevex.emps.server.admileoweb.modules.humanresource.businesslogics.impl.TagesdatenStringHandlerImpl;
import de.belnevex.emps.server.admileoweb.modules.humanresource.businesslogics.impl.UrlaubHandlerImpl;
import de.belnevex.emps.server.admileoweb.modules.humanresource.businesslogics.impl.ZeitkontoHandlerImpl;
import de.belnevex.emps.server.admileoweb.modules.humanresource.repositories.AbwesenheitRepository;
import de.belnevex.emps.server.admileoweb.modules.humanresource.repositories.ArbeitsgruppeRepository;
import de.belnevex.emps.server.admileoweb.modules.humanresource.repositories.FirmaRepository;
import de.belnevex.emps.server.admileoweb.modules.humanresource.repositories.HumanResourceKonfigurationRepository;
import de.belnevex.emps.server.admileoweb.modules.humanresource.repositories.LeistungRepository;
import de.belnevex.emps.server.admileoweb.modules.humanresource.repositories.PersoenlicheAufgabeRepository;
import de.belnevex.emps.server.admileoweb.modules.humanresource.repositories.PersonRepository;
import de.belnevex.emps.server.admileoweb.modules.humanresource.repositories.TeamRepository;
import de.belnevex.emps.server.admileoweb.modules.humanresource.repositories.WorkcontractRepository;
import de.belnevex.emps.server.admileoweb.modules.humanresource.repositories.ZertifikatRepository;
import de.belnevex.emps.server.admileoweb.modules.humanresource.repositories.impl.AbwesenheitRepositoryImpl;
import de.belnevex.emps.server.admileoweb.modules.humanresource.repositories.impl.ArbeitsgruppeRepositoryImpl;
import de.belnevex.emps.server.admileoweb.modules.humanresource.repositories.impl.FirmaRepositoryImpl;
import de.belnevex.emps.server.admileoweb.modules.humanresource.repositories.impl.HumanResourceKonfigurationRepositoryImpl;
import de.belnevex.emps.server.admileoweb.modules.humanresource.repositories.impl.LeistungRepositoryImpl;
import de.belnevex.emps.server.admileoweb.modules.humanresource.repositories.impl.PersoenlicheAufgabeRepositoryImpl;
import de.belnevex.emps.server.admileoweb.modules.humanresource.repositories.impl.PersonRepositoryImpl;
import de.belnevex.emps.server.admileoweb.modules.humanresource.repositories.impl.TeamRepositoryImpl;
import de.belnevex.emps.server.admileoweb.modules.humanresource.repositories.impl.WorkcontractRepositoryImpl;
import de.belnevex.emps.server.admileoweb.modules.humanresource.repositories.impl.ZertifikatRepositoryImpl;
import de.belnevex.emps.server.admileoweb.modules.humanresource.services.AbwesenheitService;
import de.belnevex.emps.server.admileoweb.modules.humanresource.services.ArbeitsgruppenService;
import de.belnevex.emps.server.admileoweb.modules.humanresource.services.FirmaService;
import de.belnevex.emps.server.admileoweb.modules.humanresource.services.LeistungserfassungService;
import de.belnevex.emps.server.admileoweb.modules.humanresource.services.PersoenlicheAufgabeService;
import de.belnevex.emps.server.admileoweb.modules.humanresource.services.PersonService;
import de.belnevex.emps.server.admileoweb.modules.humanresource.services.PersonZeitdatenService;
import de.belnevex.emps.server.admileoweb.modules.humanresource.services.PersonenstatusService;
import de.belnevex.emps.server.admileoweb.modules.humanresource.services.TagesdatenService;
import de.belnevex.emps.server.admileoweb.modules.humanresource.services.TeamService;
import de.belnevex.emps.server.admileoweb.modules.humanresource.services.ZeitkontoService;
import de.belnevex.emps.server.admileoweb.modules.humanresource.services.ZertifikatService;
import de.belnevex.emps.server.admileoweb.modules.humanresource.services.impl.AbwesenheitServiceImpl;
import de.belnevex.emps.server.admileoweb.modules.humanresource.services.impl.ArbeitsgruppenServiceImpl;
import de.belnevex.emps.server.admileoweb.modules.humanresource.services.impl.FirmaServiceImpl;
import de.belnevex.emps.server.admileoweb.modules.humanresource.services.impl.LeistungserfassungServiceImpl;
import de.belnevex.emps.server.admileoweb.modules.humanresource.services.impl.PersoenlicheAufgabeServiceImpl;
import de.belnevex.emps.server.admileoweb.modules.humanresource.services.impl.PersonServiceImpl;
import de.belnevex.emps.server.admileoweb.modules.humanresource.services.impl.PersonZeitdatenServiceImpl;
import de.belnevex.emps.server.admileoweb.modules.humanresource.services.impl.PersonenstatusServiceImpl;
import de.belnevex.emps.server.admileoweb.modules.humanresource.services.impl.TagesdatenServiceImpl;
import de.belnevex.emps.server.admileoweb.modules.humanresource.services.impl.TeamServiceImpl;
import de.belnevex.emps.server.admileoweb.modules.humanresource.services.impl.ZeitkontoServiceImpl;
import de.belnevex.emps.server.admileoweb.modules.humanresource.services.impl.ZertifikatServiceImpl;

public class HumanResourceGuiceModule extends AbstractModule {

    /**
     * Adapter created by the caller and only stored here until configure binds it as an instance.
     */
    private final SystemAdapter systemAdapter;

    /**
     * Only stores the adapter; no binding exists until Guice calls configure while creating an
     * injector from this module.
     */
    public HumanResourceGuiceModule(SystemAdapter systemAdapter) {
        this.systemAdapter = systemAdapter;
    }

    /**
     * Guice calls this once per injector creation; each interface may be bound only once, as a
     * second bind of the same type makes injector creation fail with a CreationException, and the
     * order of the calls carries no meaning.
     */
    @Override
    protected void configure() {
        // Every class built by this injector that asks for SystemAdapter gets this same object; a
        // null adapter here would make injector creation fail, since Guice rejects binding to
        // null.
        bind(SystemAdapter.class).toInstance(systemAdapter);
        // Linked binding: a request for the interface is answered by constructing the Impl class,
        // whose injectable constructor Guice must satisfy from the bindings in this method or from
        // concrete classes it can create just in time.
        bind(HumanResourceKonfigurationRepository.class).to(HumanResourceKonfigurationRepositoryImpl.class);

        // Firma group: handler, repository and service are each linked to their Impl; if an Impl
        // needs an interface that is not bound here, Guice reports it when the injector is
        // created, not at first use.
        bind(FirmaHandler.class).to(FirmaHandlerImpl.class);
        bind(FirmaRepository.class).to(FirmaRepositoryImpl.class);
        bind(FirmaService.class).to(FirmaServiceImpl.class);

        // Person group, including the status service; callers depend only on the interfaces, so
        // swapping an implementation means changing only its line here.
        bind(PersonRepository.class).to(PersonRepositoryImpl.class);
        bind(PersonHandler.class).to(PersonHandlerImpl.class);
        bind(PersonService.class).to(PersonServiceImpl.class);
        bind(PersonenstatusService.class).to(PersonenstatusServiceImpl.class);

        // These two bindings stand next to each other but are independent; grouping and blank
        // lines only aid reading and have no effect on resolution.
        bind(GetGrundlastHandler.class).to(GetGrundlastHandlerImpl.class);
        bind(WorkcontractRepository.class).to(WorkcontractRepositoryImpl.class);

        bind(ZeitkontoService.class).to(ZeitkontoServiceImpl.class);
        bind(ZeitkontoHandler.class).to(ZeitkontoHandlerImpl.class);

        bind(LeistungserfassungService.class).to(LeistungserfassungServiceImpl.class);
        bind(LeistungHandler.class).to(LeistungHandlerImpl.class);

        // LeistungRepository is listed apart from the Leistung service and handler above, yet all
        // three resolve through the same injector, so the split changes nothing at runtime.
        bind(LeistungRepository.class).to(LeistungRepositoryImpl.class);
        bind(BuchungsbilanzHandler.class).to(BuchungsbilanzHandlerImpl.class);

        bind(AbwesenheitService.class).to(AbwesenheitServiceImpl.class);
        bind(AbwesenheitHandler.class).to(AbwesenheitHandlerImpl.class);
        bind(AbwesenheitRepository.class).to(AbwesenheitRepositoryImpl.class);

        // Six bindings for time-related data; the two Tagesdaten handlers are separate interfaces,
        // so an implementation must request the one it needs by its type.
        bind(PersonZeitdatenService.class).to(PersonZeitdatenServiceImpl.class);
        bind(GleitzeitHandler.class).to(GleitzeitHandlerImpl.class);
        bind(UrlaubHandler.class).to(UrlaubHandlerImpl.class);
        bind(TagesdatenService.class).to(TagesdatenServiceImpl.class);
        bind(TagesdatenHandler.class).to(TagesdatenHandlerImpl.class);
        bind(TagesdatenStringHandler.class).to(TagesdatenStringHandlerImpl.class);

        // Group and team bindings: within each service and repository pair the order differs from
        // line to line, which Guice ignores.
        bind(ArbeitsgruppenService.class).to(ArbeitsgruppenServiceImpl.class);
        bind(ArbeitsgruppeRepository.class).to(ArbeitsgruppeRepositoryImpl.class);
        bind(TeamService.class).to(TeamServiceImpl.class);
        bind(TeamRepository.class).to(TeamRepositoryImpl.class);
        bind(ZertifikatService.class).to(ZertifikatServiceImpl.class);
        bind(ZertifikatRepository.class).to(ZertifikatRepositoryImpl.class);
        bind(PersoenlicheAufgabeRepository.class).to(PersoenlicheAufgabeRepositoryImpl.class);
        // Last binding; a new service for this module must be bound here and also exposed through
        // a HumanResourceModule getter, since the injector is private to the module
        // implementation.
        bind(PersoenlicheAufgabeService.class).to(PersoenlicheAufgabeServiceImpl.class);
    }
}
