/*
 * A state with its country. It can hold holidays, and hasFeiertag lets callers avoid adding one
 * twice.
 */
package de.belnevex.emps.server.admileoweb.modules.standort.entities;

import de.belnevex.emps.server.dataModel.Country;

public interface Bundesland {
    long getId();

    String getName();

    Country getCountry();

    void addFeiertag(Feiertag bankHoliday);

    boolean hasFeiertag(final Feiertag bankholiday);
}
