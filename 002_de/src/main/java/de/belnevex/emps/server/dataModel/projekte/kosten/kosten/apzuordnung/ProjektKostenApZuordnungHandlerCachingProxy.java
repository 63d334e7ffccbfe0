/*
 * Caches the two distributions of ProjektKostenApZuordnungHandlerImpl independently. Each getter
 * computes its map on the first call, stores it in its own field and returns that same map
 * afterwards, so asking for costs never triggers the hours computation. Both getters lock this
 * instance, so concurrent first calls compute only once. One getter also waits while the other is
 * computing.
 */
package de.belnevex.emps.server.dataModel.projekte.kosten.kosten.apzuordnung;

import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.IAbstractAPZuordnung;
import de.belnevex.emps.server.dataModel.projekte.kosten.helper.daten.DoubleJeBuchungsPeriode;
import de.belnevex.emps.server.dataModel.projekte.kosten.helper.daten.DurationJeBuchungsPeriode;

import java.util.Map;

import javax.inject.Inject;

public class ProjektKostenApZuordnungHandlerCachingProxy implements ProjektKostenApZuordnungHandler {

    private final ProjektKostenApZuordnungHandlerImpl handler;
    private Map<IAbstractAPZuordnung, DoubleJeBuchungsPeriode> verteiltePlankostenAufRessourcen;
    private Map<IAbstractAPZuordnung, DurationJeBuchungsPeriode> verteiltePlanstundenAufRessourcen;

    @Inject
    public ProjektKostenApZuordnungHandlerCachingProxy(ProjektKostenApZuordnungHandlerImpl handler) {
        super();
        this.handler = handler;
    }

    @Override
    public synchronized Map<IAbstractAPZuordnung, DoubleJeBuchungsPeriode> getVerteiltePlankostenAufRessourcen() {
        // An empty map counts as computed and is cached like any other; only a null result would
        // be fetched again.
        if (verteiltePlankostenAufRessourcen == null) {
            verteiltePlankostenAufRessourcen = handler.getVerteiltePlankostenAufRessourcen();
        }
        return verteiltePlankostenAufRessourcen;
    }

    @Override
    public synchronized Map<IAbstractAPZuordnung, DurationJeBuchungsPeriode> getVerteiltePlanstundenAufRessourcen() {
        if (verteiltePlanstundenAufRessourcen == null) {
            verteiltePlanstundenAufRessourcen = handler.getVerteiltePlanstundenAufRessourcen();
        }
        return verteiltePlanstundenAufRessourcen;
    }

}
