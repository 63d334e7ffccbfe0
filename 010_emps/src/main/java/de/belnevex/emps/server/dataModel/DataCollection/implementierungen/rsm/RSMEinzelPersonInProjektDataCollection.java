/*
 * Builds the map for one person's share of a project element. It holds the hours planned and
 * booked for that person, the remaining hours and completion percentage derived from them, and the
 * element's dates, level and flags, plus the person's gender and role flags. The person is kept in
 * a field, so provideDataMap fills nothing and returns an empty map when it is null, as it is
 * after the cached-map constructor. Equality and hashing combine the backing element, the person
 * and the map.
 */
package de.belnevex.emps.server.dataModel.DataCollection.implementierungen.rsm;

import de.belnevex.base.util.Duration;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;

import java.util.HashMap;
import java.util.Map;

public class RSMEinzelPersonInProjektDataCollection extends RSMProjektElementDataCollection {

	protected static final int IS_MALE = 700;

	private Person person;

	/**
	 * Für gecachte Daten
	 * @param map
	 */
	public RSMEinzelPersonInProjektDataCollection(Map<Integer, Object> map) {
		super(map);
	}

	public RSMEinzelPersonInProjektDataCollection(ProjektElement p, Person person) {
		super(p);
		this.person = person;
	}

	@Override
	public Map<Integer, Object> provideDataMap(ProjektElement obj) {
		Map<Integer, Object> ret = new HashMap<Integer, Object>();
		if (person != null) {
			Object name = person.getName();

			Duration plan = obj.getAktuellerPlanFor(person, true);
			// For a future project the plan is scaled by the realisation probability before
			// anything else uses it, so the remaining hours and the completion below are also
			// based on the scaled value.
			if (obj.isZukunftsProjekt()) {
				plan = plan.mult(obj.getRealWahrscheinlichkeit());
			}

			Duration geleistet = obj.getGeleistetFrom(person, true);


			ret.put(AP_NAME, name);
			ret.put(GELEISTET, geleistet);
			ret.put(NOCH_ZU_LEISTEN, plan.minus(geleistet));
			ret.put(AKTUELLER_PLAN, plan);

			ret.put(ID, obj.getId());
			ret.put(NUMBER_OF_WORKING_DAYS, obj.getNumberOfWorkingDays());
			ret.put(IS_ZUKUNFT, obj.isZukunftsProjekt());

			ret.put(IS_PLANBAR, obj.isPlanbar());
			ret.put(LEVEL, obj.getLevel());

			ret.put(ORGA_ELEMENT, person);
			ret.put(ICON_KEY, obj.getIconKey());

			// A zero plan would make the division meaningless, so completion is then stored as
			// 0.0. Otherwise, if geleistet.div(plan) gives 0.754, the product 75.4 is rounded to
			// 75 and stored as 75.0.
			if (!plan.equals(Duration.ZERO_DURATION)) {
				ret.put(FERTIGSTELLUNG, Double.valueOf(Math.round((geleistet.div(plan) * 100.0))).doubleValue());
			} else {
				ret.put(FERTIGSTELLUNG, 0.0);
			}

			ret.put(START_DATUM, obj.getRealDatumStart());
			ret.put(ENDE_DATUM, obj.getRealDatumEnde());
			ret.put(HAS_EIGENE_LAUFZEIT, obj.hasEigeneLaufzeit());

			ret.put(IS_MALE, person.getSalutation().getIsMale());
			ret.put(HAS_ROLLEN, person.hasTeamOrPersonenRollen());
			ret.put(IS_FLM, person.isFLM(person.getServerDate()));
		}

		return ret;
	}

	public boolean isMale() {
		return getBool(IS_MALE);
	}

	@Override
	public int hashCode() {
		// Uses the same three parts as equals, so equal collections give equal hash codes.
		final int prime = 31;
		int result = prime + ((getObject() == null) ? 0 : getObject().hashCode());
		result = prime * result + ((person == null) ? 0 : person.hashCode());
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

		final RSMEinzelPersonInProjektDataCollection other = (RSMEinzelPersonInProjektDataCollection) obj;

		if (person == null) {
			if (other.person != null) {
				return false;
			}
		} else if (!person.equals(other.person)) {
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
}
