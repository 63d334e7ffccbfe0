/*
 * Builds REST clients for a time-data service from configuration and exposes them. The constructor
 * reads host and port, creates a single ApiClient and hands it to all three API objects, so they
 * share one base path. Two of the APIs are wrapped in small service classes and the third is
 * exposed directly. A static helper turns a Sollzeit DTO's text value into the project's Duration
 * type.
 */
package de.belnevex.emps.server.admileoweb.modules.auslastung;

import de.belnevex.admileo.auslastung.ApiClient;
import de.belnevex.admileo.auslastung.api.ArbeitsaufwandApi;
import de.belnevex.admileo.auslastung.api.SollzeitApi;
import de.belnevex.admileo.auslastung.api.VerteilterUrlaubApi;
import de.belnevex.admileo.auslastung.model.Sollzeit;
import de.belnevex.base.util.Duration;
import de.belnevex.emps.server.admileoweb.modules.auslastung.service.ArbeitsaufwandService;
import de.belnevex.emps.server.admileoweb.modules.auslastung.service.SollzeitService;
import de.belnevex.emps.server.base.services.AdmileoServiceConfiguration;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ZeitdatenRestModule {

    private static final Logger LOG = LoggerFactory.getLogger(ZeitdatenRestModule.class);

    private final ArbeitsaufwandApi auslastungApi;
    private final SollzeitApi sollzeitApi;
    private final VerteilterUrlaubApi verteilterUrlaubApi;

    private final ArbeitsaufwandService arbeitsaufwandService;
    private final SollzeitService sollzeitService;

    public ZeitdatenRestModule(AdmileoServiceConfiguration config) {

        String host = config.getValue("ZEITDATEN_HOST");
        String port = config.getValue("ZEITDATEN_PORT");
        String basePath = "http://" + host + ":" + port;

        ApiClient apiClient = new ApiClient();
        // With no server index selected, requests use the base path set on the next line.
        apiClient.setServerIndex(null);
        apiClient.setBasePath(basePath);

        LOG.info("Using Zeitdaten url <<{}>>", apiClient.getBasePath());

        // All three APIs share this one client, so a change to its base path affects each of them.
        auslastungApi = new ArbeitsaufwandApi(apiClient);
        sollzeitApi = new SollzeitApi(apiClient);
        verteilterUrlaubApi = new VerteilterUrlaubApi(apiClient);

        // Each service wraps its API and keeps a reference to it; only these wrappers and the raw
        // holiday API are exposed.
        arbeitsaufwandService = new ArbeitsaufwandService(auslastungApi);

        sollzeitService = new SollzeitService(sollzeitApi);
    }

    public ArbeitsaufwandService getArbeitsaufwandService() {
        return arbeitsaufwandService;
    }

    public SollzeitService getSollzeitService() {
        return sollzeitService;
    }

    /**
     * Returned raw because, unlike the other two APIs, it has no service wrapper.
     */
    public VerteilterUrlaubApi getVerteilterUrlaubApi() {
        return verteilterUrlaubApi;
    }

    /**
     * Returns null for a null DTO or an empty value. Otherwise the value must be ISO-8601 text,
     * for example PT7H30M, which gives seven and a half hours; malformed text makes Duration.parse
     * throw DateTimeParseException.
     */
    public static Duration toDuration(Sollzeit sollzeitDto) {
        if (sollzeitDto == null) {
            return null;
        }
        if (sollzeitDto.getWert().isEmpty()) {
            return null;
        }
        java.time.Duration duration = java.time.Duration.parse(sollzeitDto.getWert());
        // Converts the java.time value into the project's own Duration type.
        return Duration.from(duration);
    }
}
