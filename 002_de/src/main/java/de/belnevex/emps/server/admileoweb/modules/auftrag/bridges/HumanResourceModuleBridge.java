/*
 * Narrow interface through which the order module asks for one person's Sollzeit per date over a
 * date range.
 */
package de.belnevex.emps.server.admileoweb.modules.auftrag.bridges;

import de.belnevex.admileo.auslastung.ApiException;
import de.belnevex.base.util.Duration;
import de.belnevex.emps.server.admileoweb.modules.humanresource.entities.WebPerson;

import java.time.LocalDate;
import java.util.Map;

public interface HumanResourceModuleBridge {
    Map<LocalDate, Duration> getSollzeitForRange(WebPerson person, LocalDate begin, LocalDate end) throws ApiException;
}
