/*
 * Wraps the hour-booking handler implementation and keeps its first result for reuse. Later calls
 * return the same map without recomputing it, so changes made after the first call do not show.
 */
package de.belnevex.emps.server.dataModel.projekte.kosten.kosten.stundenbuchung;

import de.belnevex.emps.server.dataModel.projekte.kosten.helper.berechnung.ProjektKostenStundenbuchung;
import de.belnevex.emps.server.dataModel.projekte.kosten.helper.konfig.knoten.ProjektKostenElementWrapper;

import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class ProjektKostenStundenbuchungenHandlerCachingProxy implements ProjektKostenStundenbuchungenHandler {

	private final ProjektKostenStundenbuchungenHandlerImpl handler;

	private Map<ProjektKostenElementWrapper, List<ProjektKostenStundenbuchung>> precalculatedStundenbuchungen;

	@Inject
	public ProjektKostenStundenbuchungenHandlerCachingProxy(final ProjektKostenStundenbuchungenHandlerImpl handler) {
		this.handler = handler;
	}

	@Override
	public synchronized Map<ProjektKostenElementWrapper, List<ProjektKostenStundenbuchung>> getPrecalculatedStundenbuchungen() {
		if (precalculatedStundenbuchungen == null) {
			precalculatedStundenbuchungen = handler.getPrecalculatedStundenbuchungen();
		}
		return precalculatedStundenbuchungen;
	}

}
