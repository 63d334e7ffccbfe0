/*
 * Builds and owns a private Guice injector for the human-resource module and answers each service
 * getter by asking that injector for the bound implementation. The constructor creates a system
 * adapter over the given data server, passes it to HumanResourceGuiceModule and creates the
 * injector, so every getter relies on that construction having succeeded. The class is also a
 * persistent object of the data model, but it reports nothing to notify on creation and no logging
 * targets.
 */
package de.belnevex.emps.server.admileoweb.modules.humanresource;

import com.google.common.base.Preconditions;
import com.google.inject.Guice;
import com.google.inject.Injector;

import de.belnevex.emps.server.admileoweb.modules.SystemAdapter;
import de.belnevex.emps.server.admileoweb.modules.SystemAdapterImpl;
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
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

public class HumanResourceModuleImpl extends PersistentAdmileoObject implements HumanResourceModule {

    /**
     * Created once in the constructor and never replaced; all getters resolve through it, so
     * services obtained from one module instance share whatever singletons this injector holds.
     */
    private final Injector injector;

    @Inject
    public HumanResourceModuleImpl(DataServer dataServer) {
        super(dataServer.getObjectStore());
        // The adapter is only a local variable; after construction, only the injector keeps a
        // reference to it, through the toInstance binding.
        SystemAdapter systemAdapter = new SystemAdapterImpl(dataServer);
        Preconditions.checkNotNull(dataServer, "DataServer is null");
        // Guice.createInjector runs configure and validates the dependency graph; a missing or
        // duplicate binding throws a CreationException here, so a broken module fails at
        // construction rather than on a later getter call.
        this.injector = Guice.createInjector(new HumanResourceGuiceModule(systemAdapter));
        Preconditions.checkNotNull(injector, "Injector kann nicht erzeugt werden");
    }

    @Override
    protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
        // Collections.emptyList returns a shared immutable empty list, so callers cannot add
        // entries to it.
        return Collections.emptyList();
    }

    @Override
    public FirmaService getFirmaService() {
        // Each getter asks the injector anew; whether two calls return the same object depends on
        // the scope of the implementation class, because the binding itself sets none.
        return injector.getInstance(FirmaService.class);
    }

    @Override
    public PersonService getPersonService() {
        return injector.getInstance(PersonService.class);
    }

    @Override
    public PersonenstatusService getPersonenstatusService() {
        return injector.getInstance(PersonenstatusService.class);
    }

    @Override
    public ZeitkontoService getZeitkontoService() {
        return injector.getInstance(ZeitkontoService.class);
    }

    @Override
    public LeistungserfassungService getLeistungserfassungService() {
        return injector.getInstance(LeistungserfassungService.class);
    }

    @Override
    public AbwesenheitService getAbwesenheitService() {
        return injector.getInstance(AbwesenheitService.class);
    }

    @Override
    public TagesdatenService getTagesdatenService() {
        return injector.getInstance(TagesdatenService.class);
    }

    @Override
    public ArbeitsgruppenService getArbeitsgruppenService() {
        return injector.getInstance(ArbeitsgruppenService.class);
    }

    @Override
    public TeamService getTeamService() {
        return injector.getInstance(TeamService.class);
    }

    @Override
    public ZertifikatService getZertifikatService() {
        return injector.getInstance(ZertifikatService.class);
    }

    @Override
    public PersonZeitdatenService getPersonZeitdatenService() {
        return injector.getInstance(PersonZeitdatenService.class);
    }

    @Override
    public PersoenlicheAufgabeService getPersoenlicheAufgabeService() {
        return injector.getInstance(PersoenlicheAufgabeService.class);
    }

    @Override
    public List<? extends PersistentEMPSObject> getLoggingTargets() {
        // Arrays.asList() with no arguments yields an empty fixed-size list, so the module reports
        // no logging targets.
        return Arrays.asList();
    }
}
