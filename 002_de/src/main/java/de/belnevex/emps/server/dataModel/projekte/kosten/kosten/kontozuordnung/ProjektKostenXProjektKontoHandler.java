package de.belnevex.emps.server.dataModel.projekte.kosten.kosten.kontozuordnung;

import de.belnevex.emps.server.dataModel.projekte.kosten.helper.berechnung.ProjektKostenXProjektKonto;
import de.belnevex.emps.server.dataModel.projekte.kosten.helper.konfig.knoten.ProjektKostenElementWrapper;

import java.util.List;
import java.util.Map;

/**
 * Handler für den Zugriff auf die vorberechneten {@link ProjektKostenXProjektKonto} Daten
 *
 */
public interface ProjektKostenXProjektKontoHandler {

	/**
	 * Gibt die vorberechnen ProjektKostenXProjektKonten zurück
	 * Benutzt die in der Konfiguration gesetzte Filter- und Ansichtsmethoden
	 * @return
	 */
	Map<ProjektKostenElementWrapper, List<ProjektKostenXProjektKonto>> getPrecalculatedXProjektKonten();
}
