/*
 * Wires the role and permission module for Guice. The caller hands in a system adapter and fifteen
 * REST API objects, and configure binds each of them by instance. It also maps the structure
 * handler, the navigation-tree bridge, the domain model and key factories and the four service
 * interfaces to their implementation classes. Nothing is created here: the injector built from
 * this module constructs those implementation classes on request and fills their dependencies from
 * these bindings, so every API interface a service asks for resolves to the object passed to the
 * constructor.
 */
package de.belnevex.emps.server.admileoweb.modules.rbm;

import com.google.inject.AbstractModule;

import de.belnevex.admileo.rbm.api.AdmileoKeyApi;
import de.belnevex.admileo.rbm.api.AktionApi;
import de.belnevex.admileo.rbm.api.BerechtigungApi;
import de.belnevex.admileo.rbm.api.BerechtigungsschemaApi;
import de.belnevex.admileo.rbm.api.BereichApi;
import de.belnevex.admileo.rbm.api.FreigabeApi;
import de.belnevex.admileo.rbm.api.KonfigurationDataApi;
import de.belnevex.admileo.rbm.api.MigrationApi;
import de.belnevex.admileo.rbm.api.ObjektklasseApi;
import de.belnevex.admileo.rbm.api.ObjekttypApi;
import de.belnevex.admileo.rbm.api.RolleApi;
import de.belnevex.admileo.rbm.api.RollenzuordnungApi;
import de.belnevex.admileo.rbm.api.StrukturElementApi;
import de.belnevex.admileo.rbm.api.XRolleBerechtigungsschemaApi;
import de.belnevex.admileo.rbm.api.ZugriffsrechtApi;
import de.belnevex.context.shared.model.AdmileoKeyFactory;
import de.belnevex.context.shared.model.AdmileoKeyFactoryImpl;
import de.belnevex.emps.server.admileoweb.modules.SystemAdapter;
import de.belnevex.emps.server.admileoweb.modules.rbm.bridges.RbmNavigationTreeModuleBridge;
import de.belnevex.emps.server.admileoweb.modules.rbm.bridges.RbmNavigationTreeModuleBridgeImpl;
import de.belnevex.emps.server.admileoweb.modules.rbm.services.RbmAuswertungsService;
import de.belnevex.emps.server.admileoweb.modules.rbm.services.RbmMigrationService;
import de.belnevex.emps.server.admileoweb.modules.rbm.services.RbmObjektService;
import de.belnevex.emps.server.admileoweb.modules.rbm.services.RbmVerwaltungsService;
import de.belnevex.emps.server.admileoweb.modules.rbm.services.impl.RbmAuswertungsServiceRest;
import de.belnevex.emps.server.admileoweb.modules.rbm.services.impl.RbmMigrationServiceRest;
import de.belnevex.emps.server.admileoweb.modules.rbm.services.impl.RbmObjektServiceRest;
import de.belnevex.emps.server.admileoweb.modules.rbm.services.impl.RbmVerwaltungsServiceRest;
import de.belnevex.model.server.rbm.webmodel.RbmStrukturHandler;
import de.belnevex.model.server.rbm.webmodel.impl.RbmStrukturHandlerImpl;
import de.belnevex.model.shared.DomainModelFactory;
import de.belnevex.model.shared.DomainModelFactoryImpl;

/**
 * Holds objects built outside the injector so that configure can bind them by instance; their own
 * constructor arguments, such as the shared HTTP client, are never looked up through Guice.
 */
public class RbmGuiceModule extends AbstractModule {

    /**
     * Bound by instance below, so every class that injects SystemAdapter receives this same
     * object.
     */
    private final SystemAdapter systemAdapter;
    private final AdmileoKeyApi admileoKeyApi;
    private final AktionApi aktionApi;
    private final BerechtigungApi berechtigungApi;
    private final BerechtigungsschemaApi berechtigungsschemaApi;
    private final BereichApi bereichApi;
    private final FreigabeApi freigabeApi;
    private final KonfigurationDataApi konfigurationDataApi;
    private final MigrationApi migrationApi;
    private final ObjektklasseApi objektklasseApi;
    private final ObjekttypApi objekttypApi;
    private final RolleApi rolleApi;
    private final RollenzuordnungApi rollenzuordnungApi;
    private final StrukturElementApi strukturElementApi;
    private final XRolleBerechtigungsschemaApi xRolleBerechtigungsschemaApi;
    private final ZugriffsrechtApi zugriffsrechtApi;

    /**
     * Every parameter has a distinct type, so swapping two arguments fails to compile. The
     * arguments are stored without null checks; a null only shows up when the injector is created,
     * because Guice reports a binding to a null instance as an error.
     */
    public RbmGuiceModule(SystemAdapter systemAdapter, AdmileoKeyApi admileoKeyApi, AktionApi aktionApi, BerechtigungApi berechtigungApi, BerechtigungsschemaApi berechtigungsschemaApi, BereichApi bereichApi, FreigabeApi freigabeApi, KonfigurationDataApi konfigurationDataApi, MigrationApi migrationApi, ObjektklasseApi objektklasseApi, ObjekttypApi objekttypApi, RolleApi rolleApi, RollenzuordnungApi rollenzuordnungApi, StrukturElementApi strukturElementApi, XRolleBerechtigungsschemaApi xRolleBerechtigungsschemaApi, ZugriffsrechtApi zugriffsrechtApi) {
        this.systemAdapter = systemAdapter;
        this.admileoKeyApi = admileoKeyApi;
        this.aktionApi = aktionApi;
        this.berechtigungApi = berechtigungApi;
        this.berechtigungsschemaApi = berechtigungsschemaApi;
        this.bereichApi = bereichApi;
        this.freigabeApi = freigabeApi;
        this.konfigurationDataApi = konfigurationDataApi;
        this.migrationApi = migrationApi;
        this.objektklasseApi = objektklasseApi;
        this.objekttypApi = objekttypApi;
        this.rolleApi = rolleApi;
        this.rollenzuordnungApi = rollenzuordnungApi;
        this.strukturElementApi = strukturElementApi;
        this.xRolleBerechtigungsschemaApi = xRolleBerechtigungsschemaApi;
        this.zugriffsrechtApi = zugriffsrechtApi;
    }

    @Override
    protected void configure() {
        // Linked binding with no scope given here: Guice constructs RbmStrukturHandlerImpl when it
        // is requested, and whether one object is reused depends on scope annotations on the
        // implementation class.
        bind(RbmStrukturHandler.class)
                .to(RbmStrukturHandlerImpl.class);

        bind(SystemAdapter.class)
                .toInstance(systemAdapter);

        bind(RbmNavigationTreeModuleBridge.class)
                .to(RbmNavigationTreeModuleBridgeImpl.class);

        // The two factories are linked bindings like the handler above, so the injector builds
        // them itself rather than receiving them from the caller.
        bind(DomainModelFactory.class)
                .to(DomainModelFactoryImpl.class);
        
        bind(AdmileoKeyFactory.class)
                .to(AdmileoKeyFactoryImpl.class);

        // Each API interface maps to the exact object passed in, so all of them keep the base path
        // and timeouts that the caller configured on the shared client.
        bind(AdmileoKeyApi.class)
                .toInstance(admileoKeyApi);
        bind(AktionApi.class)
                .toInstance(aktionApi);
        bind(BerechtigungApi.class)
                .toInstance(berechtigungApi);
        bind(BerechtigungsschemaApi.class)
                .toInstance(berechtigungsschemaApi);
        bind(BereichApi.class)
                .toInstance(bereichApi);
        bind(FreigabeApi.class)
                .toInstance(freigabeApi);
        bind(KonfigurationDataApi.class)
                .toInstance(konfigurationDataApi);
        bind(MigrationApi.class)
                .toInstance(migrationApi);
        bind(ObjektklasseApi.class)
                .toInstance(objektklasseApi);
        bind(ObjekttypApi.class)
                .toInstance(objekttypApi);
        bind(RolleApi.class)
                .toInstance(rolleApi);
        bind(RollenzuordnungApi.class)
                .toInstance(rollenzuordnungApi);
        bind(StrukturElementApi.class)
                .toInstance(strukturElementApi);
        bind(XRolleBerechtigungsschemaApi.class)
                .toInstance(xRolleBerechtigungsschemaApi);
        bind(ZugriffsrechtApi.class)
                .toInstance(zugriffsrechtApi);

        // RbmModuleImpl requests each of these service interfaces right after creating the
        // injector, so a missing or unresolvable binding here surfaces as an exception in its
        // constructor.
        bind(RbmAuswertungsService.class)
                .to(RbmAuswertungsServiceRest.class);
        bind(RbmMigrationService.class)
                .to(RbmMigrationServiceRest.class);
        bind(RbmObjektService.class)
                .to(RbmObjektServiceRest.class);
        bind(RbmVerwaltungsService.class)
                .to(RbmVerwaltungsServiceRest.class);
    }
}
