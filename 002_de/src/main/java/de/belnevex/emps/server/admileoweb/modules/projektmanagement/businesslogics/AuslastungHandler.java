/*
 * Declares queries that return load values for one WebPerson, keyed by LocalDate over a von-bis
 * range. The values come either broken down by Auslastungsart in a nested map or as one Double per
 * day. Every method declares the checked ApiException, so callers must catch it or pass it on.
 */
package de.belnevex.emps.server.admileoweb.modules.projektmanagement.businesslogics;

import de.belnevex.admileo.auslastung.ApiException;
import de.belnevex.emps.server.admileoweb.modules.humanresource.entities.WebPerson;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.businesslogics.impl.Auslastungsart;

import java.time.LocalDate;
import java.util.Map;

public interface AuslastungHandler {

    /**
     * Aufrufbar fuer Person
     */
    Map<LocalDate, Map<Auslastungsart, Double>> getAuslastung(WebPerson person, LocalDate von, LocalDate bis) throws ApiException;

    /**
     * Aufrufbar fuer Person und eines bestimmten PortfolioKnoten (im Baum)
     */
    Map<LocalDate, Map<Auslastungsart, Double>> getAuslastung(WebPerson person, LocalDate von, LocalDate bis, Long knotenId) throws ApiException;

    /**
     * Like the three-argument getAuslastung, but it returns a flat map with one Double per
     * LocalDate instead of a breakdown by Auslastungsart.
     */
    Map<LocalDate, Double> getAuslastungForAuftraegeForRange(WebPerson person, LocalDate von, LocalDate bis) throws ApiException;

    /**
     * Has the same signature and result shape as getAuslastungForAuftraegeForRange, so only the
     * method name tells these range queries apart.
     */
    Map<LocalDate, Double> getAuslastungForPersoenlicheAufgabeForRange(WebPerson person, LocalDate von, LocalDate bis) throws ApiException;

    Map<LocalDate, Double> getAuslastungForPaamAufgabeForRange(WebPerson person, LocalDate von, LocalDate bis) throws ApiException;
}
