/*
 * Builds the account-element-to-configuration map from the cost view held in the injected
 * ProjektKostenKonfiguration, computing it anew on each call.
 */
package de.belnevex.emps.server.dataModel.projekte.kosten.kosten.ansicht;

import de.belnevex.emps.server.dataModel.projekte.KontoElement;
import de.belnevex.emps.server.dataModel.projekte.ProjektkostenAnsichtKonfiguration;
import de.belnevex.emps.server.dataModel.projekte.kosten.helper.konfig.ProjektKostenKonfiguration;

import java.util.Map;
import java.util.stream.Collectors;

import javax.inject.Inject;

public class ProjektKostenAnsichtHandlerImpl implements ProjektKostenAnsichtHandler {

    private final ProjektKostenKonfiguration konfig;

    @Inject
    public ProjektKostenAnsichtHandlerImpl(ProjektKostenKonfiguration konfig) {
        super();
        this.konfig = konfig;
    }

    @Override
    public Map<KontoElement, ProjektkostenAnsichtKonfiguration> getKonfigurationJeKontoElement() {
        // Collectors.toMap throws IllegalStateException if two configurations name the same
        // KontoElement, and the map gives no defined iteration order.
        return konfig.getProjektkostenAnsicht().getAllProjektkostenAnsichtKonfiguration().stream()
                .collect(Collectors.toMap(ProjektkostenAnsichtKonfiguration::getKontoElement, konf -> konf));
    }

}
