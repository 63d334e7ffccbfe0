/*
 * Declares per-person figures: a Gleitzeit Duration and Urlaubstage for a month given as
 * LocalDate. It also declares a Resturlaub value and an optional status text for a year given as
 * int.
 */
package de.belnevex.emps.server.admileoweb.modules.humanresource.services;

import de.belnevex.base.util.Duration;
import de.belnevex.emps.server.admileoweb.modules.humanresource.entities.WebPerson;

import java.time.LocalDate;
import java.util.Optional;

public interface PersonZeitdatenService {

    Duration getGleitzeitMonat(WebPerson person, LocalDate month);

    double getUrlaubstageMonat(WebPerson person, LocalDate month);

    double getResturlaubJahr(WebPerson person, int year);

    Optional<String> getResturlaubStatus(WebPerson person, int year);
}
