/*
 * Caches plan distributions for the client, keyed by runtime node and plan class, in one lazily
 * created shared instance. Lookups go through get into the base class's cacheLookup, which calls
 * cacheFault to load a missing entry. No cached entry is ever reported as stale. Listeners are
 * only stored in a set here.
 */
package de.belnevex.emps.projectbase.planverteilung;

import de.belnevex.emps.server.dataModel.interfaces.LaufzeitKnoten;
import de.belnevex.emps.server.dataModel.projekte.Plankosten;
import de.belnevex.emps.server.dataModel.pvm.AbstractPlanVerteilungsCache;
import de.belnevex.emps.server.dataModel.pvm.interfaces.KnotenMitPlankostenVerteilung;
import de.belnevex.emps.server.dataModel.pvm.interfaces.Plan;
import de.belnevex.emps.server.dataModel.pvm.interfaces.PlanVerteilung;
import de.belnevex.emps.server.dataModel.pvm.interfaces.PlanVerteilungsListener;

import java.util.HashSet;
import java.util.Set;

public class ClientPlanVerteilungsCache extends
		AbstractPlanVerteilungsCache<PlanVerteilung> {

	/**
	 * Created on the first getInstance call and reused afterwards. The private constructor makes
	 * getInstance the only way to obtain an instance.
	 */
	private static ClientPlanVerteilungsCache SINGLETON;

	public static ClientPlanVerteilungsCache getInstance() {
		if (SINGLETON == null) {
			SINGLETON = new ClientPlanVerteilungsCache();
		}
		return SINGLETON;
	}

	/**
	 * Created lazily by getPlanVerteilungsListeners, so it stays null until a listener is first
	 * added or removed.
	 */
	private Set<PlanVerteilungsListener> listeners;

	@Override
	protected boolean isFault(PlanVerteilung cachedElement) {
		// gecachte Verteilungen werden nie als ungültig betrachtet
		return false;
	}

	private ClientPlanVerteilungsCache() {
	}

	public void addPlanVerteilungsListener(PlanVerteilungsListener l) {
		getPlanVerteilungsListeners().add(l);
	}

	public PlanVerteilung get(LaufzeitKnoten knoten,
			Class<? extends Plan> planClass) {
		return cacheLookup(knoten, planClass);
	}

	@Override
	protected PlanVerteilung cacheFault(LaufzeitKnoten knoten,
			Class<? extends Plan> planClass) {
		// Only a node that carries a plankosten distribution, asked for exactly Plankosten.class,
		// yields a value. Any other node type or plan class, including a subclass of Plankosten,
		// returns null.
		PlanVerteilung verteilung = null;
		if (knoten instanceof KnotenMitPlankostenVerteilung
				&& Plankosten.class.equals(planClass)) {
			KnotenMitPlankostenVerteilung knotenMitPlanKostenVerteilung = ((KnotenMitPlankostenVerteilung) knoten);
			verteilung = knotenMitPlanKostenVerteilung.getPlankostenVerteilung();
		}
		return verteilung;
	}

	private Set<PlanVerteilungsListener> getPlanVerteilungsListeners() {
		if (listeners == null) {
			listeners = new HashSet<de.belnevex.emps.server.dataModel.pvm.interfaces.PlanVerteilungsListener>();
		}
		return listeners;
	}

	public void removePlanVerteilungsListener(PlanVerteilungsListener l) {
		getPlanVerteilungsListeners().remove(l);
	}

	@Override
	public String toString() {
		return getClass().toString();
	}

}
