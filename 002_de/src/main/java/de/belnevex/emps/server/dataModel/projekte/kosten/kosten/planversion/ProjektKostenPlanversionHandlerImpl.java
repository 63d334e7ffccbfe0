/*
 * Supplies the planned versions that project cost calculations should cover, based on the cost
 * configuration. Configured planned-version ids are resolved through the data server. If no ids
 * are configured, the code falls back to the planned version of the configured root element
 * wrapper.
 */
package de.belnevex.emps.server.dataModel.projekte.kosten.kosten.planversion;

import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Planversion;
import de.belnevex.emps.server.dataModel.projekte.kosten.helper.konfig.ProjektKostenKonfiguration;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import javax.inject.Inject;

public class ProjektKostenPlanversionHandlerImpl implements ProjektKostenPlanversionHandler {

	private final DataServer dataServer;
	private final ProjektKostenKonfiguration konfig;

	@Inject
	public ProjektKostenPlanversionHandlerImpl(final DataServer dataServer, final ProjektKostenKonfiguration konfig) {
		this.dataServer = dataServer;
		this.konfig = konfig;
	}

	@Override
	public List<Planversion> getPlanversionen() {
		final List<Long> planversionIds = konfig.getPlanversionen();
		// A null or empty id list both fall back to a single-element list holding the element
		// wrapper's planned version.
		if (planversionIds == null || planversionIds.isEmpty()) {
			return Arrays.asList(konfig.getElementWrapper().getPlanversion());
		}
		else {
			// Each id keeps its position in the result, and a null id becomes a null entry instead
			// of being dropped, so the list size always equals the number of configured ids.
			return planversionIds.stream().map(longValue -> longValue == null ? null : (Planversion) dataServer.getObject(longValue)).collect(Collectors.toList());
		}
	}

}
