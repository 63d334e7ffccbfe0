/*
 * Exposes a person and, per bookable item, a summed duration for a period starting at a given
 * date; implementations decide how long that period is.
 */
package de.belnevex.emps.server.admileoweb.modules.humanresource.businesslogics.result;

import de.belnevex.base.util.Duration;
import de.belnevex.emps.server.admileoweb.modules.humanresource.entities.WebPerson;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.IAbstractBuchbar;

import java.time.LocalDate;
import java.util.Map;

public interface LeistungQueryResult {

    WebPerson getPerson();
    Map<IAbstractBuchbar, Duration> getSumPerProjektVorgangPerMonth(LocalDate fromDate);

}
