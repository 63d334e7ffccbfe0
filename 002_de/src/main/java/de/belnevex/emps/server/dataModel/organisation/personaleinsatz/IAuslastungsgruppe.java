/*
 * Declares a group that reports its utilisation keyed by date over a given start-to-end range.
 */
package de.belnevex.emps.server.dataModel.organisation.personaleinsatz;

import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.server.dataModel.kapa.Auslastung;

import java.util.Map;

public interface IAuslastungsgruppe {

	public Map<DateUtil, Auslastung> getAuslastung(final DateUtil startDateUtil, final DateUtil endeDateUtil);
}
