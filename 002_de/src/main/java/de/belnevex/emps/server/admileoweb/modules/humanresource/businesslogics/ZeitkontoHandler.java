/*
 * Declares time-account queries per person. Unlike TagesdatenHandler, the range getSollzeit here
 * maps dates straight to Duration rather than Optional, and the single-day form does not declare
 * ApiException.
 */
package de.belnevex.emps.server.admileoweb.modules.humanresource.businesslogics;

import de.belnevex.admileo.auslastung.ApiException;
import de.belnevex.base.util.Duration;
import de.belnevex.emps.server.admileoweb.modules.humanresource.entities.WebPerson;

import java.time.LocalDate;
import java.util.Map;
import java.util.Optional;

public interface ZeitkontoHandler {

	Optional<Duration> getSollzeit(WebPerson person, LocalDate tag);

	Map<LocalDate, Duration> getSollzeit(WebPerson person, LocalDate from, LocalDate to) throws ApiException;

	Duration getGleitzeit(WebPerson person);

	double getGleitzeitTage(WebPerson person);

}
