/*
 * Contract for supplying the cost view configuration that belongs to each account element, keyed
 * by that element.
 */
package de.belnevex.emps.server.dataModel.projekte.kosten.kosten.ansicht;

import de.belnevex.emps.server.dataModel.projekte.KontoElement;
import de.belnevex.emps.server.dataModel.projekte.ProjektkostenAnsichtKonfiguration;

import java.util.Map;

public interface ProjektKostenAnsichtHandler {
    Map<KontoElement, ProjektkostenAnsichtKonfiguration> getKonfigurationJeKontoElement();
}
