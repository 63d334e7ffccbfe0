/*
 * Thin wrapper over the generated ArbeitsaufwandApi that exposes the API itself and offers one
 * deprecated convenience query. The query fills a request builder with person, object and date
 * range, then executes it synchronously and propagates ApiException to the caller.
 */
package de.belnevex.emps.server.admileoweb.modules.auslastung.service;

import de.belnevex.admileo.auslastung.ApiException;
import de.belnevex.admileo.auslastung.api.ArbeitsaufwandApi;
import de.belnevex.admileo.auslastung.model.Arbeitsaufwand;

import java.time.LocalDate;
import java.util.List;

public class ArbeitsaufwandService {

    private final ArbeitsaufwandApi arbeitsaufwandApi;

    public ArbeitsaufwandService(final ArbeitsaufwandApi arbeitsaufwandApi) {
        this.arbeitsaufwandApi = arbeitsaufwandApi;
    }

    public ArbeitsaufwandApi getApi() {
        return arbeitsaufwandApi;
    }

    @Deprecated
    public List<Arbeitsaufwand> getArbeitsaufwand(final Long personId,
                                                  final Long objektId,
                                                  final LocalDate von,
                                                  final LocalDate bis) throws ApiException {
        // von is sent as the tag parameter and bis as the end of the range. The request is sent
        // only when execute() runs.
        return arbeitsaufwandApi.arbeitsaufwandGet()
                .personId(personId)
                .objektId(objektId)
                .tag(von)
                .bis(bis)
                .execute();
    }

}
