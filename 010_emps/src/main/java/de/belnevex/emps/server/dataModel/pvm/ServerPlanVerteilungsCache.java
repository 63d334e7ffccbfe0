/*
 * Caches plan distributions server-wide per node and plan class, holding each one as a
 * SoftReference so the garbage collector may reclaim it under memory pressure. isFault reports a
 * cleared reference, and cacheFault rebuilds the entry. A Plan node loads its distribution from
 * the database. A KnotenMitPlankostenVerteilung asked for Plankosten gets a fresh
 * PlankostenVerteilung that accumulates each sub-plan's cached distribution through get. get
 * unwraps the reference supplied by the inherited cacheLookup.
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

public class ServerPlanVerteilungsCache extends AbstractPlanVerteilungsCache<SoftReference<PlanVerteilung>>{

	private static final Logger log = LoggerFactory.getLogger(ServerPlanVerteilungsCache.class);
	private static ServerPlanVerteilungsCache SINGLETON = null;
	
	private ServerPlanVerteilungsCache() {
	}

	/**
	 * Creates the single instance on the first call; later calls return that same object.
	 */
	public static ServerPlanVerteilungsCache getInstance() {
		if (null == SINGLETON) {
			SINGLETON = new ServerPlanVerteilungsCache();
		}
		return SINGLETON;
	}

	@Override
	protected SoftReference<PlanVerteilung> cacheFault(LaufzeitKnoten knoten, Class<? extends Plan> planClass) {
		PlanVerteilung verteilung = null;

		// Each rebuild is logged at warn level with the node name.
		log.warn("CACHE FAULT\t{}", knoten.getName());

		if (knoten instanceof Plan) {
			Plan plan = (Plan) knoten;
			verteilung = plan.getVerteilungFromDatabase();
		} else {
			Map<DateUtil, VerteilterPlan> emptyVerteiltePlaene = new HashMap<>();
			Collection<Plan> subPlaene = null;

			if (knoten instanceof KnotenMitPlankostenVerteilung && Plankosten.class.equals(planClass)) {
				KnotenMitPlankostenVerteilung knotenMitPlankostenVerteilung = (KnotenMitPlankostenVerteilung) knoten;
				// This starts from an empty month map and no template, so its content comes only
				// from the sub-plans accumulated below.
				verteilung = new PlankostenVerteilung(knotenMitPlankostenVerteilung, emptyVerteiltePlaene, null);
				subPlaene = knotenMitPlankostenVerteilung.getPlankostenAusserStundentraeger();
			}
			if (null != verteilung && null != subPlaene) {
				for (Plan plan : subPlaene) {
					// Calls back into get, so each sub-plan's distribution is taken from this
					// cache rather than loaded directly here.
					verteilung.kumulieren(get(plan, planClass));
				}
			}
		}
		// Any other combination of node type and plan class produces null instead of a reference.
		return null != verteilung ? new SoftReference<PlanVerteilung>(verteilung) : null;
	}

	@Override
	protected boolean isFault(SoftReference<PlanVerteilung> reference) {
		return null == reference.get();
	}

	public PlanVerteilung get(LaufzeitKnoten knoten,
			Class<? extends Plan> planClass) {
		PlanVerteilung planVerteilung = cacheLookup(knoten, planClass).get();
		return planVerteilung;
	}

	@Override
	public String toString() {
		return getClass().toString();
	}
}
