/*
 * Contract for handing out cost data, either as a single record or as a recursively gathered list
 * of records.
 */
package de.belnevex.emps.server.dataModel.projekte.kosten.kosten.kostendaten;

import de.belnevex.emps.server.dataModel.projekte.kosten.helper.daten.ProjektKostenDaten;

import java.util.List;

public interface ProjektKostenDatenHandler {

	ProjektKostenDaten getProjektKostenDaten();
	
	List<ProjektKostenDaten> getProjektKostenDatenRekursiv();
	
}
