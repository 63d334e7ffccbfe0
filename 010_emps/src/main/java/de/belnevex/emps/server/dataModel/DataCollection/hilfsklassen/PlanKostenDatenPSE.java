package de.belnevex.emps.server.dataModel.DataCollection.hilfsklassen;

import de.belnevex.base.util.Duration;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Hilfsklasse für den Zugriff auf die Plankosten der {@link ProjektElement}e.
 * 
 *
 */
public class PlanKostenDatenPSE {
	private final Map<ProjektElement, List<Double>> planKostenMap;
	private final List<ProjektElement> projektelemente = new ArrayList<>();

	/**
	 * Position der Werte in den Listen der Map.
	 */
	private enum PlanTyp {
		PLAN_OHNE_STUNDEN,
		PLAN_MIT_STUNDEN,
		PLANSTUNDEN_ERP,
		PLANSTUNDEN_ERSATZ,
		PLANSTUNDEN_EFFEKTIV;

	}

	public PlanKostenDatenPSE(Map<ProjektElement, List<Double>> sumAllPlankosten) {
		// The map is kept by reference, but the element list is built only once here, so keys
		// added to the map later are not listed.
		this.planKostenMap = sumAllPlankosten;

		for (ProjektElement elem : planKostenMap.keySet()) {
			// A null key is left out of the list, though its values are still reachable through
			// the getters.
			if(elem != null && !projektelemente.contains(elem)) {
				projektelemente.add(elem);
			}
		}

	}

	/**
	 * Mit null Prüfung und setze den Wert auf 0.0
	 * 
	 */
	public Double getPlanKostenOhneStunden(ProjektElement elem) {
		if(planKostenMap.get(elem) != null) {
			return planKostenMap.get(elem).get(PlanTyp.PLAN_OHNE_STUNDEN.ordinal());
		} else {
			return 0.0;
		}
	}

	public Double getPlanKostenMitStunden(ProjektElement elem) {
		if(planKostenMap.get(elem) != null) {
			// The result is the total: costs without hours plus the additional costs with hours.
			return planKostenMap.get(elem).get(PlanTyp.PLAN_OHNE_STUNDEN.ordinal())
					+ planKostenMap.get(elem).get(PlanTyp.PLAN_MIT_STUNDEN.ordinal());
		} else {
			return 0.0;
		}
	}

	/**
	 * Mit null Prüfung und setze den Wert auf 0.0
	 * 
	 */
	public Duration getPlanstundenERP(ProjektElement elem) {
		if(planKostenMap.get(elem) != null) {
			// The stored double is passed to Duration as is, with 1L as the second argument.
			return new Duration(planKostenMap.get(elem).get(PlanTyp.PLANSTUNDEN_ERP.ordinal()).doubleValue(), 1L);
		} else {
			return Duration.ZERO_DURATION;
		}
	}

	/**
	 * Mit null Prüfung und setze den Wert auf 0.0
	 * 
	 */
	public Duration getPlanstundenErsatz(ProjektElement elem) {
		if(planKostenMap.get(elem) != null) {
			return new Duration(planKostenMap.get(elem).get(PlanTyp.PLANSTUNDEN_ERSATZ.ordinal()).doubleValue(), 1L);
		} else {
			return Duration.ZERO_DURATION;
		}
	}

	/**
	 * Mit null Prüfung und setze den Wert auf 0.0
	 * 
	 */
	public Duration getPlanstundenEffektiv(ProjektElement elem) {
		List<Double> list = planKostenMap.get(elem);

		if(list != null) {
			return new Duration(list.get(PlanTyp.PLANSTUNDEN_EFFEKTIV.ordinal()).doubleValue(), 1L);
		} else {
			return Duration.ZERO_DURATION;
		}
	}

	/**
	 * Alle pses die auch in dem map sind.
	 */
	public List<ProjektElement> getProjektElemente() {
		// This is the internal list, so changes by the caller affect this object.
		return projektelemente;
	}

}
