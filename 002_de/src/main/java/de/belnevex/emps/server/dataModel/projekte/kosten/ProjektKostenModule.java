/*
 * Declares the entry point for computing project cost data from a configuration, either as a
 * single result or as a list gathered recursively.
 */
package de.belnevex.emps.server.dataModel.projekte.kosten;

import de.belnevex.emps.server.dataModel.projekte.kosten.helper.daten.ProjektKostenDaten;
import de.belnevex.emps.server.dataModel.projekte.kosten.helper.konfig.ProjektKostenKonfiguration;

import java.util.List;

public interface ProjektKostenModule {

    ProjektKostenDaten getProjektKostenDaten(ProjektKostenKonfiguration konfig);

    List<ProjektKostenDaten> getProjektKostenDatenRekursiv(ProjektKostenKonfiguration konfig);
}
