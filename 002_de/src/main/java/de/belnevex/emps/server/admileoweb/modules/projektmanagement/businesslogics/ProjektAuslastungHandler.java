/*
 * Declares per-day load and IstStunden queries. It covers a Double per LocalDate for a WebPerson
 * over a start-ende range, a DoubleJeDate for one ProjektVorgang and person, and a single total
 * for one Vorgang.
 */
package de.belnevex.emps.server.admileoweb.modules.projektmanagement.businesslogics;

import de.belnevex.emps.server.admileoweb.modules.humanresource.entities.WebPerson;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.businesslogics.util.DoubleJeDate;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.ProjektVorgang;

import java.time.LocalDate;
import java.util.Map;

public interface ProjektAuslastungHandler {

    Map<LocalDate, Double> getAuslastungForRange(WebPerson person, LocalDate start, LocalDate ende);

    /**
     * Adds a Long knotenId to the three-argument form, as the four-argument getAuslastung in
     * AuslastungHandler does.
     */
    Map<LocalDate, Double> getAuslastungForRange(WebPerson person, LocalDate start, LocalDate ende, Long knotenId);

    DoubleJeDate getIstStunden(ProjektVorgang projektVorgang, WebPerson vorgangPerson);

    /**
     * Returns a primitive double, so the result can never be null, unlike the DoubleJeDate object
     * from getIstStunden.
     */
    double getIstStundenGesamt(ProjektVorgang vorgang);
}
