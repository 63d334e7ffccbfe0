/*
 * Declares access to hour bookings that are already filtered and wrapped for cost calculation,
 * grouped by the project element or project task they belong to.
 */
package de.belnevex.emps.server.dataModel.projekte.kosten.kosten.stundenbuchung;

import de.belnevex.emps.server.dataModel.projekte.kosten.helper.berechnung.ProjektKostenStundenbuchung;
import de.belnevex.emps.server.dataModel.projekte.kosten.helper.konfig.knoten.ProjektKostenElementWrapper;

import java.util.List;
import java.util.Map;

public interface ProjektKostenStundenbuchungenHandler {

	Map<ProjektKostenElementWrapper, List<ProjektKostenStundenbuchung>> getPrecalculatedStundenbuchungen();

}
