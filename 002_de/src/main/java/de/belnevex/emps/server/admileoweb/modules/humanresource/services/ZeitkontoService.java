/*
 * Declares Sollzeit queries for a day and for a range, an optional getZeitkontoGesperrtDatum date,
 * and Gleitzeit as a Duration and as a double day count.
 */
package de.belnevex.emps.server.admileoweb.modules.humanresource.services;

import de.belnevex.admileo.auslastung.ApiException;
import de.belnevex.base.util.Duration;
import de.belnevex.emps.server.admileoweb.modules.humanresource.entities.WebPerson;

import java.time.LocalDate;
import java.util.Map;
import java.util.Optional;

public interface ZeitkontoService {
    Optional<Duration> getSollzeit(WebPerson person, LocalDate tag);

    /**
     * The range map holds plain Duration values, and this is the only method here that declares
     * ApiException.
     */
    Map<LocalDate, Duration> getSollzeitOfRange(WebPerson person, LocalDate start, LocalDate bis) throws ApiException;

    Optional<LocalDate> getZeitkontoGesperrtDatum();

    Duration getGleitzeit(WebPerson webPerson);

    double getGleitzeitTage(WebPerson person);

}
