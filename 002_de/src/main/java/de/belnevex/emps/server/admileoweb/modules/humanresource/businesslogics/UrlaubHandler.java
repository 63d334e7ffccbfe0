/*
 * Declares Urlaub queries for a WebPerson: a double for a month, a double for a year, and a
 * per-year status string that may be absent.
 */
package de.belnevex.emps.server.admileoweb.modules.humanresource.businesslogics;

import de.belnevex.emps.server.admileoweb.modules.humanresource.entities.WebPerson;

import java.time.LocalDate;
import java.util.Optional;

public interface UrlaubHandler {

	double getUrlaubstageMonat(WebPerson person, LocalDate monat);

	double getResturlaubJahr(WebPerson person, int year);
	
	Optional<String> getResturlaubStatus(WebPerson person, int year);

}
