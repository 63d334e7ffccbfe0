/*
 * Contract for spreading planned costs and planned hours over booking periods, giving one
 * per-period result for each work package assignment.
 */
package de.belnevex.emps.server.dataModel.projekte.kosten.kosten.apzuordnung;

import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.IAbstractAPZuordnung;
import de.belnevex.emps.server.dataModel.projekte.kosten.helper.daten.DoubleJeBuchungsPeriode;
import de.belnevex.emps.server.dataModel.projekte.kosten.helper.daten.DurationJeBuchungsPeriode;

import java.util.Map;

public interface ProjektKostenApZuordnungHandler {

    Map<IAbstractAPZuordnung, DoubleJeBuchungsPeriode> getVerteiltePlankostenAufRessourcen();

    Map<IAbstractAPZuordnung, DurationJeBuchungsPeriode> getVerteiltePlanstundenAufRessourcen();

}
