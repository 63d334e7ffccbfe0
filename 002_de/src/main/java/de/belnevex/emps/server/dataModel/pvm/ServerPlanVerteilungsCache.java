/*
 * Keeps one shared cache of distributions and holds each through a SoftReference, so the garbage
 * collector may drop it and the next get rebuilds it. On a miss, a Plan loads its distribution
 * from the database. A node with Plankosten distribution asked for the Plankosten class starts
 * from an empty PlankostenVerteilung and cumulates the distributions of its sub-plans, each
 * obtained through this same cache. Any other combination yields null.
 */
package de.belnevex.emps.server.dataModel.pvm;

import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.server.dataModel.interfaces.LaufzeitKnoten;
import de.belnevex.emps.server.dataModel.projekte.Plankosten;
import de.belnevex.emps.server.dataModel.pvm.interfaces.KnotenMitPlankostenVerteilung;
import de.belnevex.emps.server.dataModel.pvm.interfaces.Plan;
import de.belnevex.emps.server.dataModel.pvm.interfaces.PlanVerteilung;
import de.belnevex.emps.server.dataModel.pvm.interfaces.VerteilterPlan;

import java.lang.ref.SoftReference;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ServerPlanVerteilungsCache extends AbstractPlanVerteilungsCache<SoftReference<PlanVerteilung>> {
	private static final Logger log = LoggerFactory.getLogger(ServerPlanVerteilungsCache.class);

	private static ServerPlanVerteilungsCache SINGLETON;

	private ServerPlanVerteilungsCache() {}

	public static ServerPlanVerteilungsCache getInstance() {
		if(SINGLETON == null) {
			SINGLETON = new ServerPlanVerteilungsCache();
		}
		return SINGLETON;
	}

	@Override
	protected SoftReference<PlanVerteilung> cacheFault(LaufzeitKnoten knoten, Class<? extends Plan> planClass) {
		PlanVerteilung verteilung = null;
		log.warn("CACHE FAULT\t{}", knoten.getName());
		if(knoten instanceof Plan) {
			Plan plan = (Plan) knoten;
			verteilung = plan.getVerteilungFromDatabase();
		} else {
			Map<DateUtil, VerteilterPlan> emptyVerteiltePlaene = new HashMap<DateUtil, VerteilterPlan>();
			Collection<Plankosten> subPlaene = null;
			if(knoten instanceof KnotenMitPlankostenVerteilung
					&& Plankosten.class.equals(planClass)) {
				KnotenMitPlankostenVerteilung knotenMitPlankostenVerteilung = (KnotenMitPlankostenVerteilung)knoten;
				verteilung = new PlankostenVerteilung(knotenMitPlankostenVerteilung, emptyVerteiltePlaene, null);
				subPlaene = knotenMitPlankostenVerteilung.getPlankostenAusserStundentraeger();
			}
			if(verteilung != null
				&& subPlaene != null
			) {
				for(Plan plan : subPlaene) {
					// Each sub-plan goes through get, so its distribution is taken from the cache
					// or loaded, and kumulieren merges it only when the plan class matches.
					verteilung.kumulieren(get(plan, planClass));
				}
			}
		}
		return verteilung != null ? new SoftReference<PlanVerteilung>(verteilung) : null;
	}

	@Override
	protected boolean isFault(SoftReference<PlanVerteilung> reference) {
		// A reference emptied by the garbage collector counts as a fault and makes cacheLookup
		// reload it.
		return reference.get() == null;
	}

	public PlanVerteilung get(LaufzeitKnoten knoten, Class<? extends Plan> planClass) {
		// Dereferences the stored SoftReference after cacheLookup has replaced an emptied one.
		return cacheLookup(knoten, planClass).get();
	}

	@Override
	public String toString() {
		return getClass().toString();
	}
}
