/*
 * Keeps the first result of ProjektKostenXProjektKontoHandlerImpl and returns that same map
 * instance on every later call. The map is never computed again, so later changes to the
 * configuration are not reflected.
 */
package de.belnevex.emps.server.dataModel.projekte.kosten.kosten.kontozuordnung;

import de.belnevex.emps.server.dataModel.projekte.kosten.helper.berechnung.ProjektKostenXProjektKonto;
import de.belnevex.emps.server.dataModel.projekte.kosten.helper.konfig.knoten.ProjektKostenElementWrapper;

import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * Caching Proxy für die {@link ProjektKostenXProjektKontoHandlerImpl}
 *
 */
public class ProjektKostenXProjektKontoHandlerCachingProxy implements ProjektKostenXProjektKontoHandler {

	private final ProjektKostenXProjektKontoHandlerImpl handler;

	/**
	 * Null until the first call, then holds the cached map.
	 */
	private Map<ProjektKostenElementWrapper, List<ProjektKostenXProjektKonto>> precalculatedXProjektKonten;

	@Inject
	public ProjektKostenXProjektKontoHandlerCachingProxy(final ProjektKostenXProjektKontoHandlerImpl handler) {
		this.handler = handler;
	}

	/**
	 * Synchronized, so concurrent first calls wait for each other and the calculation runs only
	 * once.
	 */
	@Override
	public synchronized Map<ProjektKostenElementWrapper, List<ProjektKostenXProjektKonto>> getPrecalculatedXProjektKonten() {
		// If the implementation ever returned null, the next call would compute again.
		if (precalculatedXProjektKonten == null) {
			precalculatedXProjektKonten = handler.getPrecalculatedXProjektKonten();
		}
		return precalculatedXProjektKonten;
	}


}
