/*
 * Declares two per-day queries for one WebPerson over a von–bis range, each returning a map from
 * LocalDate to double; only the Auslastung variant declares ApiException.
 */
package de.belnevex.emps.server.admileoweb.modules.humanresource.businesslogics;

import de.belnevex.admileo.auslastung.ApiException;
import de.belnevex.emps.server.admileoweb.modules.humanresource.entities.WebPerson;

import java.time.LocalDate;
import java.util.Map;

public interface GetGrundlastHandler {

    Map<LocalDate, Double> getGrundlastForRange(WebPerson person, LocalDate von, LocalDate bis);
    
    Map<LocalDate, Double> getGrundlastAsAuslastungForRange(WebPerson person, LocalDate von, LocalDate bis) throws ApiException;

}
