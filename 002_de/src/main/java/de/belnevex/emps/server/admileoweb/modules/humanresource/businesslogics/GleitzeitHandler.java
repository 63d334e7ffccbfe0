/*
 * Declares one query that returns a Duration for a WebPerson and a LocalDate named monat.
 */
package de.belnevex.emps.server.admileoweb.modules.humanresource.businesslogics;

import de.belnevex.base.util.Duration;
import de.belnevex.emps.server.admileoweb.modules.humanresource.entities.WebPerson;

import java.time.LocalDate;

public interface GleitzeitHandler {

	Duration getGleitzeitMonat(WebPerson person, LocalDate monat);

}
