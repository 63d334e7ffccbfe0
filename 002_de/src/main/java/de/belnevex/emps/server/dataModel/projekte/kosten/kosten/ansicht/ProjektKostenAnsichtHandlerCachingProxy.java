/*
 * Caches the per-account view configuration map. The first call computes it through
 * ProjektKostenAnsichtHandlerImpl, and later calls on the same instance return that same map. The
 * synchronized getter keeps concurrent first calls from computing it twice.
 */
package de.belnevex.emps.server.dataModel.projekte.kosten.kosten.ansicht;

import de.belnevex.emps.server.dataModel.projekte.KontoElement;
import de.belnevex.emps.server.dataModel.projekte.ProjektkostenAnsichtKonfiguration;

import java.util.Map;

import javax.inject.Inject;

public class ProjektKostenAnsichtHandlerCachingProxy implements ProjektKostenAnsichtHandler {

    private final ProjektKostenAnsichtHandlerImpl handler;
    private Map<KontoElement, ProjektkostenAnsichtKonfiguration> konfigJeKontoElement;

    @Inject
    public ProjektKostenAnsichtHandlerCachingProxy(ProjektKostenAnsichtHandlerImpl handler) {
        super();
        this.handler = handler;
    }

    @Override
    public synchronized Map<KontoElement, ProjektkostenAnsichtKonfiguration> getKonfigurationJeKontoElement() {
        // A null result from the delegate is not kept, so it would be requested again on the next
        // call.
        if (konfigJeKontoElement == null) {
            konfigJeKontoElement = handler.getKonfigurationJeKontoElement();
        }
        return konfigJeKontoElement;
    }

}
