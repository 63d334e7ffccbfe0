/*
 * Assembles the role and permission module at construction. It reads host and port from the
 * service configuration, builds one HTTP API client with a two-minute read and write timeout, and
 * wraps it in fifteen API objects. Those objects, together with a system adapter over the data
 * server, go into RbmGuiceModule, from which a Guice injector is created. The four services and
 * the structure handler are then taken from the injector once and cached in fields, so the getters
 * only return those objects, and construction is the only point where wiring errors appear.
 */
package de.belnevex.emps.server.admileoweb.modules.rbm;

import com.google.inject.Guice;
import com.google.inject.Injector;

import de.belnevex.admileo.rbm.ApiClient;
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
import de.belnevex.emps.server.admileoweb.modules.SystemAdapter;
import de.belnevex.emps.server.admileoweb.modules.SystemAdapterImpl;
import de.belnevex.emps.server.admileoweb.modules.rbm.services.RbmAuswertungsService;
import de.belnevex.emps.server.admileoweb.modules.rbm.services.RbmMigrationService;
import de.belnevex.emps.server.admileoweb.modules.rbm.services.RbmObjektService;
import de.belnevex.emps.server.admileoweb.modules.rbm.services.RbmVerwaltungsService;
import de.belnevex.emps.server.base.services.AdmileoServiceConfiguration;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.model.server.rbm.webmodel.RbmStrukturHandler;

import java.time.Duration;
import java.util.Objects;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RbmModuleImpl implements RbmModule {

    private static final Logger LOG = LoggerFactory.getLogger(RbmModuleImpl.class);

    private final Injector injector;
    private final RbmObjektService objektService;
    private final RbmVerwaltungsService verwaltungsService;
    private final RbmAuswertungsService auswertungsService;
    private final RbmMigrationService migrationService;
    private final RbmStrukturHandler rbmStrukturHandler;

    public RbmModuleImpl(DataServer dataServer, AdmileoServiceConfiguration config) {
        // Fails fast with a NullPointerException on either null argument, before any client or
        // injector is built.
        Objects.requireNonNull(dataServer);
        Objects.requireNonNull(config);

        // The adapter wraps the given data server and is bound as an instance, so every injected
        // class that needs a SystemAdapter works against this data server.
        final SystemAdapter systemAdapter = new SystemAdapterImpl(dataServer);

        // One client is shared by all API objects below, so its base path and timeouts apply to
        // every REST call the module makes.
        final ApiClient apiClient = buildApiClient(config);

        AdmileoKeyApi admileoKeyApi = new AdmileoKeyApi(apiClient);
        AktionApi aktionApi = new AktionApi(apiClient);
        BerechtigungApi berechtigungApi = new BerechtigungApi(apiClient);
        BerechtigungsschemaApi berechtigungsschemaApi = new BerechtigungsschemaApi(apiClient);
        BereichApi bereichApi = new BereichApi(apiClient);
        FreigabeApi freigabeApi = new FreigabeApi(apiClient);
        KonfigurationDataApi konfigurationDataApi = new KonfigurationDataApi(apiClient);
        MigrationApi migrationApi = new MigrationApi(apiClient);
        ObjektklasseApi objektklasseApi = new ObjektklasseApi(apiClient);
        ObjekttypApi objekttypApi = new ObjekttypApi(apiClient);
        RolleApi rolleApi = new RolleApi(apiClient);
        RollenzuordnungApi rollenzuordnungApi = new RollenzuordnungApi(apiClient);
        StrukturElementApi strukturElementApi = new StrukturElementApi(apiClient);
        XRolleBerechtigungsschemaApi xRolleBerechtigungsschemaApi = new XRolleBerechtigungsschemaApi(apiClient);
        ZugriffsrechtApi zugriffsrechtApi = new ZugriffsrechtApi(apiClient);

        final RbmGuiceModule rbmGuiceModule = new RbmGuiceModule(systemAdapter, admileoKeyApi, aktionApi, berechtigungApi, berechtigungsschemaApi, bereichApi, freigabeApi, konfigurationDataApi, migrationApi, objektklasseApi, objekttypApi, rolleApi, rollenzuordnungApi, strukturElementApi, xRolleBerechtigungsschemaApi, zugriffsrechtApi);

        // createInjector checks all bindings at once and throws if any implementation cannot be
        // wired, which aborts this constructor.
        injector = Guice.createInjector(rbmGuiceModule);

        // Each service is requested once and stored; the getters never go back to the injector, so
        // every call returns the same object regardless of the binding's scope.
        objektService = injector.getInstance(RbmObjektService.class);
        verwaltungsService = injector.getInstance(RbmVerwaltungsService.class);
        auswertungsService = injector.getInstance(RbmAuswertungsService.class);
        migrationService = injector.getInstance(RbmMigrationService.class);
        rbmStrukturHandler = injector.getInstance(RbmStrukturHandler.class);
    }

    @Override
    public RbmObjektService getObjektService() {
        return objektService;
    }

    @Override
    public RbmVerwaltungsService getVerwaltungsService() {
        return verwaltungsService;
    }

    @Override
    public RbmAuswertungsService getAuswertungsService() {
        return auswertungsService;
    }

    @Override
    public RbmMigrationService getMigrationService() {
        return migrationService;
    }

    @Override
    public RbmStrukturHandler getRbmStrukturHandler() {
        return rbmStrukturHandler;
    }

    private ApiClient buildApiClient(AdmileoServiceConfiguration config) {
        final String host = config.getValue("ROLLEN_UND_BERECHTIGUNG_HOST");
        final String port = config.getValue("ROLLEN_UND_BERECHTIGUNG_PORT");
        final String basePath = "http://" + host + ":" + port;
        // Two minutes is 120000 ms; the long from toMillis is narrowed to int for the client
        // setters, and the value fits well within int range.
        final int timeout2Minutes = Long.valueOf(Duration.ofMinutes(2).toMillis()).intValue();

        ApiClient apiClient = new ApiClient();
        // Clears the server index before the base path is set, so requests go to the configured
        // host and port rather than to a predefined server entry.
        apiClient.setServerIndex(null);
        apiClient.setBasePath(basePath);
        // Only the read and write timeouts are set; the connect timeout keeps the client's
        // default.
        apiClient.setReadTimeout(timeout2Minutes);
        apiClient.setWriteTimeout(timeout2Minutes);

        LOG.info("Using Rollen-und-Berechtigung url <<{}>> with a timeout of {}ms", apiClient.getBasePath(), timeout2Minutes);

        return apiClient;
    }


}
