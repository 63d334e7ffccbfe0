/*
 * Declares a Stundensatz lookup for a WebPerson as of a LocalDate, returned as an Optional so that
 * an absent rate is not a null.
 */
package de.belnevex.emps.server.admileoweb.modules.projektmanagement.businesslogics;

import de.belnevex.emps.server.admileoweb.modules.humanresource.entities.WebPerson;

import java.time.LocalDate;
import java.util.Optional;

public interface StundensatzHandler {

    Optional<Double> getStundensatz(WebPerson orgEinheitPerson, LocalDate vom);
}
