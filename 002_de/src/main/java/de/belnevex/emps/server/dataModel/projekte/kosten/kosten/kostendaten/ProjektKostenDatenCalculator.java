/*
 * Contract for turning a wrapped cost-tree node and its AProjektKosten calculator into one
 * ProjektKostenDaten record holding all configured cost and hour figures.
 */
package de.belnevex.emps.server.dataModel.projekte.kosten.kosten.kostendaten;

import de.belnevex.emps.server.dataModel.projekte.kosten.helper.berechnung.AProjektKosten;
import de.belnevex.emps.server.dataModel.projekte.kosten.helper.daten.ProjektKostenDaten;
import de.belnevex.emps.server.dataModel.projekte.kosten.helper.konfig.knoten.ProjektKostenElementWrapper;

public interface ProjektKostenDatenCalculator {
	
	ProjektKostenDaten calculateDaten(ProjektKostenElementWrapper elementWrapper, AProjektKosten elem);
	
}
