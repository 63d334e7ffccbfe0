/*
 * Builds the map for a project element as seen from one team. The plan and booked hours are
 * queried from the element for team t, with forSubPersonenAlso passed to both queries. Besides the
 * usual figures, dates and flags, it stores that switch and the element itself, so
 * getProjektElement can return the element later. A null team leaves the map empty, which is the
 * case after the cached-map constructor. Equality and hashing combine the element, the switch, the
 * team and the map.
 */
package de.belnevex.emps.server.dataModel.DataCollection.implementierungen.rsm;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.Duration;
import de.belnevex.emps.server.dataModel.Team;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;

import java.util.HashMap;
import java.util.Map;

public class RSMProjektElementForTeamDataCollection extends RSMProjektElementDataCollection {

	protected static final int IS_FOR_PERSONEN_ALSO = 900;

	protected static final int PROJEKT_ELEMENT = 901;

	private Team t;
	private boolean forSubPersonenAlso;

	private DateUtil exceedingLaufzeitStart;
	private DateUtil exceedingLaufzeitEnde;

	/**
	 * Für gecachte Daten
	 * @param map
	 */
	public RSMProjektElementForTeamDataCollection(Map<Integer, Object> map) {
		super(map);
	}

	public RSMProjektElementForTeamDataCollection(Team t, ProjektElement p,
			boolean forSubPersonenAlso) {
		super(p);
		this.t = t;
		this.forSubPersonenAlso = forSubPersonenAlso;
	}

	@Override
	public Map provideDataMap(ProjektElement obj) {
		Map<Integer, Object> ret = new HashMap<Integer, Object>();

		if (t != null) {
			Object name = obj.getName();
			if (name == null) {
				name = obj.isRoot() ? new TranslatableString("Projekt") : new TranslatableString("Projektstrukturelement");
			}

			// The same switch is passed to the plan query and the booked-hours query, so both
			// figures are computed with one setting. The plan of a future project is then scaled
			// by its realisation probability.
			Duration plan = obj.getAktuellerPlanFor(t, forSubPersonenAlso);
			if (obj.isZukunftsProjekt()) {
				plan = plan.mult(obj.getRealWahrscheinlichkeit());
			}

			Duration geleistet = obj.getGeleistetFrom(t, forSubPersonenAlso);

			ret.put(AP_NAME, name);
			ret.put(GELEISTET, geleistet);
			ret.put(NOCH_ZU_LEISTEN, plan.minus(geleistet));
			ret.put(AKTUELLER_PLAN, plan);

			ret.put(ID, obj.getId());
			ret.put(NUMBER_OF_WORKING_DAYS, obj.getNumberOfWorkingDays());
			ret.put(IS_ZUKUNFT, obj.isZukunftsProjekt());

			ret.put(IS_PLANBAR, obj.isPlanbar());
			ret.put(LEVEL, obj.getLevel());

			ret.put(ORGA_ELEMENT, t);
			ret.put(ICON_KEY, obj.getIconKey());

			// A zero plan stores 0.0 instead of dividing. Otherwise a ratio of 0.333 becomes 33.3
			// and is stored as 33.0.
			if (!plan.equals(Duration.ZERO_DURATION)) {
				ret.put(FERTIGSTELLUNG, Double.valueOf(Math.round((geleistet.div(plan) * 100.0))).doubleValue());
			} else {
				ret.put(FERTIGSTELLUNG, 0.0);
			}

			ret.put(START_DATUM, obj.getRealDatumStart());
			ret.put(ENDE_DATUM, obj.getRealDatumEnde());
			ret.put(HAS_EIGENE_LAUFZEIT, obj.hasEigeneLaufzeit());

			ret.put(IS_FOR_PERSONEN_ALSO, forSubPersonenAlso);
			ret.put(PROJEKT_ELEMENT, obj);

			ret.put(PROJEKT_NR, obj.getProjektnummer());

			// When set, these replace the element's own start and end written above and flag the
			// row as exceeding. The order matters here, because the later put wins.
			if (exceedingLaufzeitStart != null) {
				ret.put(START_DATUM, exceedingLaufzeitStart);
				ret.put(IS_EXCEEDING_START, true);
			}

			if (exceedingLaufzeitEnde != null) {
				ret.put(ENDE_DATUM, exceedingLaufzeitEnde);
				ret.put(IS_EXCEEDING_END, true);
			}
		}

		return ret;
	}

	public boolean isForPersonen() {
		return getBool(IS_FOR_PERSONEN_ALSO);
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = prime + ((getObject() == null) ? 0 : getObject().hashCode());
		// 1231 and 1237 are the values Boolean.hashCode uses for true and false.
		result = prime * result + (forSubPersonenAlso ? 1231 : 1237);
		result = prime * result + ((t == null) ? 0 : t.hashCode());
		result = prime * result + ((map == null) ? 0 : map.hashCode());
		return result;
	}

	@Override
	public boolean equals(final Object obj) {
		if (this == obj) {
			return true;
		}

		if (getClass() != obj.getClass()) {
			return false;
		}

		final RSMProjektElementForTeamDataCollection other = (RSMProjektElementForTeamDataCollection) obj;

		if (forSubPersonenAlso != other.forSubPersonenAlso) {
			return false;
		}

		if (t == null) {
			if (other.t != null) {
				return false;
			}
		} else if (!t.equals(other.t)) {
			return false;
		}

		if (map == null) {
			if (other.map != null) {
				return false;
			}
		} else if (!map.equals(other.map)) {
			return false;
		}

		if (getObject() == null) {
			if (other.getObject() != null) {
				return false;
			}
		} else if (!getObject().equals(other.getObject())) {
			return false;
		}

		return true;
	}

	public ProjektElement getProjektElement() {
		return (ProjektElement) getEMPSObject(PROJEKT_ELEMENT);
	}
}
