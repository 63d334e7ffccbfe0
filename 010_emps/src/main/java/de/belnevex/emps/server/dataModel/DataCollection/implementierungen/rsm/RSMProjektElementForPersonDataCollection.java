/*
 * Builds the map for a project element as seen from one person: that person's planned and booked
 * hours on the element, the derived remaining hours and completion, and the element's dates,
 * number and flags. Instances come from create, which compares the element's running time with a
 * given window and records the window bound wherever the element reaches past it. provideDataMap
 * then shows that bound as the start or end and marks the row as exceeding. With a null person, as
 * after the cached-map constructor, the map stays empty.
 */
package de.belnevex.emps.server.dataModel.DataCollection.implementierungen.rsm;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.Duration;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class RSMProjektElementForPersonDataCollection extends RSMProjektElementDataCollection {

	private Person person;

	private Date exceedingLaufzeitStart;
	private Date exceedingLaufzeitEnde;

	/**
	 * Für gecachte Daten
	 * @param map
	 */
	public RSMProjektElementForPersonDataCollection(Map<Integer, Object> map) {
		super(map);
	}

	private RSMProjektElementForPersonDataCollection(Person person, ProjektElement p) {
		super(p);
		this.person = person;
	}

	@Override
	public Map provideDataMap(ProjektElement obj) {
		Map<Integer, Object> ret = new HashMap<Integer, Object>();

		if (person != null) {
			Object name = obj.getName();
			// An unnamed element gets a translatable default label, chosen by whether the element
			// is the root.
			if (name == null) {
				name = obj.isRoot() ? new TranslatableString("Projekt") : new TranslatableString("Projektstrukturelement");
			}
			Duration geleistet = obj.getGeleistetFrom(person, true);

			Duration plan = obj.getAktuellerPlanFor(person, true);
			if (obj.isZukunftsProjekt()) {
				plan = plan.mult(obj.getRealWahrscheinlichkeit());
			}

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

			// A zero plan stores 0.0. Otherwise a ratio of 1.256 from div becomes 125.6, which is
			// rounded to 126 and stored as 126.0; nothing caps the result at 100.
			if (!plan.equals(Duration.ZERO_DURATION)) {
				ret.put(FERTIGSTELLUNG, Double.valueOf(Math.round((geleistet.div(plan) * 100.0))).doubleValue());
			} else {
				ret.put(FERTIGSTELLUNG, 0.0);
			}

			ret.put(START_DATUM, obj.getRealDatumStart());
			ret.put(ENDE_DATUM, obj.getRealDatumEnde());
			ret.put(HAS_EIGENE_LAUFZEIT, obj.hasEigeneLaufzeit());

			ret.put(PROJEKT_NR, obj.getProjektnummer());

			ret.put(HAS_ROLLEN, false);
			ret.put(IS_FLM, person.isFLM(obj.getServerDate()));

			// These puts come after the regular dates, so the window bound replaces them. The
			// exceeding fields are read here, so they only affect maps built after they are set.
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

	@Override
	public int hashCode() {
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

		final RSMProjektElementForPersonDataCollection other = (RSMProjektElementForPersonDataCollection) obj;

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

	public void setExceedingLaufzeitStart(Date start) {
		this.exceedingLaufzeitStart = start;
	}

	public void setExceedingLaufzeitEnde(Date ende) {
		this.exceedingLaufzeitEnde = ende;
	}

	/**
	 * Only bounds the element actually crosses are recorded. If the element starts before
	 * limitStart, limitStart becomes the shown start. An end inside the window leaves
	 * exceedingLaufzeitEnde null, so the element's own end is used.
	 */
	public static RSMProjektElementForPersonDataCollection create(Person person, ProjektElement knoten, DateUtil limitStart, DateUtil limitEnde) {
		RSMProjektElementForPersonDataCollection collection = new RSMProjektElementForPersonDataCollection(person, knoten);
		if (knoten.getRealDatumStart().beforeDate(limitStart)) {
			collection.setExceedingLaufzeitStart(limitStart);
		}

		if (knoten.getRealDatumEnde().afterDate(limitEnde)) {
			collection.setExceedingLaufzeitEnde(limitEnde);
		}

		return collection;
	}
}
