/*
 * Read-only work record exposing its Buchungszeit, the Uebertragen flag and date, the import date,
 * the worked Duration and its WebPerson.
 */
package de.belnevex.emps.server.admileoweb.modules.humanresource.entities;

import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.Duration;

public interface Leistung {

    DateUtil getBuchungszeit();

    DateUtil getWurdeUebertragenDatum();

    boolean getWurdeUebertragen();

    Duration getArbeitszeit();

    DateUtil getWurdeImportiert();

    WebPerson getPerson();
}
