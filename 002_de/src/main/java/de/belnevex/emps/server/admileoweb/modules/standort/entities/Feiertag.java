/*
 * A holiday identified by id, carrying a name, a calendar date and a country.
 */
package de.belnevex.emps.server.admileoweb.modules.standort.entities;

import de.belnevex.emps.server.dataModel.Country;

import java.time.LocalDate;

public interface Feiertag {
    long getId();

    String getName();

    LocalDate getLocalDate();

    Country getCountry();
}
