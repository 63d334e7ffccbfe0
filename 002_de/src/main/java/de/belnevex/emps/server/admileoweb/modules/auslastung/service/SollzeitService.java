/*
 * Wrapper over the generated SollzeitApi that exposes the API and offers two queries. The first
 * filters by person and date range, and the second passes several calculation flags and a list of
 * states. Both execute synchronously and let ApiException propagate.
 */
package de.belnevex.emps.server.admileoweb.modules.auslastung.service;

import de.belnevex.admileo.auslastung.ApiException;
import de.belnevex.admileo.auslastung.api.SollzeitApi;
import de.belnevex.admileo.auslastung.model.Sollzeit;

import java.time.LocalDate;
import java.util.List;

public class SollzeitService {

    private final SollzeitApi sollzeitApi;

    public SollzeitService(final SollzeitApi sollzeitApi) {
        this.sollzeitApi = sollzeitApi;
    }

    public SollzeitApi getSollzeitApi() {
        return sollzeitApi;
    }

    @Deprecated
    public List<Sollzeit> getSollzeit( long personId,  LocalDate von,  LocalDate bis) throws ApiException {
        // The start date goes into the tag parameter and the end date into bis; execute() sends
        // the request.
        return this.sollzeitApi.sollzeitGet()
                .personId(personId)
                .tag(von)
                .bis(bis).execute();
    }

    public List<Sollzeit> getSollzeitenOld(long id, LocalDate vonLocalDate, LocalDate bisLocalDate, boolean netto, boolean isBalanceDayNeuRechnen, boolean ignoriereAusnahme, List<String> zustaende) throws ApiException {
        // The six leading arguments are passed positionally to the generated call. The zustaende
        // list is attached separately through the builder before execute(), so its order relative
        // to the flags does not matter.
        return this.sollzeitApi.sollzeitPersonIdOldGet(id, vonLocalDate, bisLocalDate, netto, isBalanceDayNeuRechnen, ignoriereAusnahme).beruecksichtigeUrlaubszustandBeiNetto(zustaende).execute();
    }

}
