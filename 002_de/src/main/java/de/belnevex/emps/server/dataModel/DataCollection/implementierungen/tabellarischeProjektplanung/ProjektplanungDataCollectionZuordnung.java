/*
 * Turns an IAbstractAPZuordnung into a flat map keyed by the ordinals of the keys enum, and reads
 * that map back through typed getters. The map holds fields that every assignment kind shares. It
 * also holds entries that only the person, team or skill branch adds, so the getters for another
 * kind's keys read entries that were never put. Every getter passes its key's ordinal to a
 * base-class helper such as getString, getDate or getEMPSObject.
 */
package de.belnevex.emps.server.dataModel.DataCollection.implementierungen.tabellarischeProjektplanung;

import de.belnevex.base.util.Duration;
import de.belnevex.emps.server.dataModel.Activity;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Team;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APStatus;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APZuordnungPerson;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APZuordnungSkills;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APZuordnungTeam;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.IAbstractAPZuordnung;

import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProjektplanungDataCollectionZuordnung extends ProjektplanungDataCollectionBase<IAbstractAPZuordnung> {

	/**
	 * The map keys are these constants' ordinals, so the enum order fixes each key's integer;
	 * adding a constant at the end leaves every existing integer unchanged, while inserting or
	 * reordering shifts them.
	 */
	enum keys {
		NAME,
		NUMMER,
		PLAN,
		GELEISTET,
		FERTIGSTELLUNG,
		DATUM_START,
		DATUM_ENDE,
		EIGENE_LAUFZEIT,
		FIRST_BUCHUNGSTAG,
		LAST_BUCHUNGSTAG,
		ZUORDNUNGEN,
		HLIMIT,
		KLIMIT,
		MIN_START_DATE_BY_LINK,
		MAX_END_DATE_BY_LINK,
		AP_STATUS,
		IS_PERSON,
		IS_TEAM,
		IS_SKILLS,
		ACTIVITY,
		PERSON,
		POSSIBLE_LEISTUNGSARTEN,
		TEAM,
		SKILL_ZUORDNUNG,
		BUCHBAR,
		THE_OBJECT,
		HAS_WIEDERVORLAGEN,
		PROG_GESAMTAUFWAND,
		PLAN_KOSTEN,
		IST_KOSTEN
	}

	public ProjektplanungDataCollectionZuordnung(Map<Integer, Object> obj) {
		super(obj);
	}

	public ProjektplanungDataCollectionZuordnung(IAbstractAPZuordnung apz) {
		super(apz);
	}

	@Override
	public Map<Integer, Object> provideDataMap(IAbstractAPZuordnung obj) {
		Map<Integer, Object> ret = new HashMap<Integer, Object>();
		ret.put(keys.NAME.ordinal(), obj.getName());
		// NUMMER is always stored as null, so getNummer reads a null entry.
		ret.put(keys.NUMMER.ordinal(), null);
		ret.put(keys.PLAN.ordinal(), obj.getPlanStunden());
		ret.put(keys.GELEISTET.ordinal(), obj.getIstStunden());
		ret.put(keys.PLAN_KOSTEN.ordinal(), obj.getPlanKostenDL());
		ret.put(keys.IST_KOSTEN.ordinal(), obj.getIstKostenDL());
		ret.put(keys.FERTIGSTELLUNG.ordinal(), obj.getFortschrittStunden());
		ret.put(keys.DATUM_START.ordinal(), obj.getRealDatumStart());
		ret.put(keys.DATUM_ENDE.ordinal(), obj.getRealDatumEnde());
		ret.put(keys.EIGENE_LAUFZEIT.ordinal(), obj.hasEigeneLaufzeit());
		ret.put(keys.FIRST_BUCHUNGSTAG.ordinal(), obj.getFirstBuchungstag());
		ret.put(keys.LAST_BUCHUNGSTAG.ordinal(), obj.getLastBuchungstag());
		ret.put(keys.HLIMIT.ordinal(), obj.isBuchungsBeschraenkungStunden());
		ret.put(keys.KLIMIT.ordinal(), obj.isBuchungsBeschraenkungKosten());
		// These bounds are computed by calcMinStartDateByLink and calcMaxEndDateByLink, not copied
		// from the object's own start and end dates.
		ret.put(keys.MIN_START_DATE_BY_LINK.ordinal(), calcMinStartDateByLink(obj));
		ret.put(keys.MAX_END_DATE_BY_LINK.ordinal(), calcMaxEndDateByLink(obj));
		ret.put(keys.AP_STATUS.ordinal(), obj.getAPStatus());
		// These flags record the subtype in the map itself; isPerson, isTeam and isSkill read them
		// back.
		ret.put(keys.IS_PERSON.ordinal(), obj instanceof APZuordnungPerson);
		ret.put(keys.IS_TEAM.ordinal(), obj instanceof APZuordnungTeam);
		ret.put(keys.IS_SKILLS.ordinal(), obj instanceof APZuordnungSkills);
		ret.put(keys.THE_OBJECT.ordinal(), obj);
		// The cast requires every assignment passed in to also be a PersistentAdmileoObject;
		// otherwise Java throws a ClassCastException here.
		ret.put(keys.HAS_WIEDERVORLAGEN.ordinal(), ((PersistentAdmileoObject)obj).hasWiedervorlagen());
		// The prognosis is stored only when the object reports a manual prognosis; otherwise null
		// goes in, which isManuellePrognose later reads as false.
		ret.put(keys.PROG_GESAMTAUFWAND.ordinal(), obj.isManuellePrognose() ? obj.getPrognostizierterGesamtaufwand() : null);

		// Each branch adds keys only for its own kind. A team assignment gets TEAM and BUCHBAR but
		// no PERSON, and a skill assignment gets no ACTIVITY. An object matching none of the three
		// types gets none of these keys.
		if (obj instanceof APZuordnungPerson) {
			APZuordnungPerson personZuordnung = (APZuordnungPerson) obj;
			ret.put(keys.ACTIVITY.ordinal(), personZuordnung.getActivity());
			ret.put(keys.PERSON.ordinal(), personZuordnung.getPerson_2());
			// For a person, the possible activities are those valid over the whole real runtime,
			// from its start to its end.
			ret.put(keys.POSSIBLE_LEISTUNGSARTEN.ordinal(),
					personZuordnung.getPerson_2().getValidLeistungsarten(personZuordnung.getRealLaufzeitStart(),
							personZuordnung.getRealLaufzeitEnde()));
		} else if (obj instanceof APZuordnungTeam) {
			APZuordnungTeam teamZuordnung = (APZuordnungTeam) obj;
			ret.put(keys.ACTIVITY.ordinal(), teamZuordnung.getActivity());
			ret.put(keys.TEAM.ordinal(), teamZuordnung.getTeam());
			// For a team, only the real runtime start date selects the activities.
			ret.put(keys.POSSIBLE_LEISTUNGSARTEN.ordinal(),
					teamZuordnung.getTeam().getActivities(teamZuordnung.getRealLaufzeitStart()));
			ret.put(keys.BUCHBAR.ordinal(), teamZuordnung.getIstBuchbar());
		} else if (obj instanceof APZuordnungSkills) {
			APZuordnungSkills skillZuordnung = (APZuordnungSkills) obj;
			ret.put(keys.SKILL_ZUORDNUNG.ordinal(), skillZuordnung);
			// Skill assignments offer no activities, but an empty list is stored rather than
			// leaving the key out.
			ret.put(keys.POSSIBLE_LEISTUNGSARTEN.ordinal(), Collections.emptyList());
		}
		return ret;
	}

	public String getName() {
		return getString(keys.NAME.ordinal());
	}

	public String getNummer() {
		return getString(keys.NUMMER.ordinal());
	}

	public Duration getPlan() {
		return getDuration(keys.PLAN.ordinal());
	}

	public Duration getGeleistet() {
		return getDuration(keys.GELEISTET.ordinal());
	}

	public double getFertigstellung() {
		return getDouble(keys.FERTIGSTELLUNG.ordinal());
	}

	public Date getDatumStart() {
		return getDate(keys.DATUM_START.ordinal());
	}

	public Date getDatumEnde() {
		return getDate(keys.DATUM_ENDE.ordinal());
	}

	public boolean hasEigeneLaufzeit() {
		return getBool(keys.EIGENE_LAUFZEIT.ordinal());
	}

	public Date getLastBuchungstag() {
		return getDate(keys.LAST_BUCHUNGSTAG.ordinal());
	}

	public Date getFirstBuchungstag() {
		return getDate(keys.FIRST_BUCHUNGSTAG.ordinal());
	}

	public boolean isHLimit() {
		return getBool(keys.HLIMIT.ordinal());
	}

	public boolean isKLimit() {
		return getBool(keys.KLIMIT.ordinal());
	}

	public Date getMinStartDateByLink() {
		return getDate(keys.MIN_START_DATE_BY_LINK.ordinal());
	}

	public Date getMaxEndDateByLink() {
		return getDate(keys.MAX_END_DATE_BY_LINK.ordinal());
	}

	public APStatus getStatus() {
		return (APStatus) getEMPSObject(keys.AP_STATUS.ordinal());
	}

	public boolean isPerson() {
		return getBool(keys.IS_PERSON.ordinal());
	}

	public boolean isTeam() {
		return getBool(keys.IS_TEAM.ordinal());
	}

	public boolean isSkill() {
		return getBool(keys.IS_SKILLS.ordinal());
	}

	public Activity getActivity() {
		return (Activity) getEMPSObject(keys.ACTIVITY.ordinal());
	}

	public Person getPerson() {
		return (Person) getEMPSObject(keys.PERSON.ordinal());
	}

	/**
	 * Unchecked cast of whatever the branch stored: a person's valid activities, a team's
	 * activities at the start date, or an empty list for skills.
	 */
	public List<Activity> getPossibleLA() {
		return (List<Activity>) getObject(keys.POSSIBLE_LEISTUNGSARTEN.ordinal());
	}

	public Team getTeam() {
		return (Team) getEMPSObject(keys.TEAM.ordinal());
	}

	public APZuordnungSkills getSkillzuordnung() {
		return (APZuordnungSkills) getEMPSObject(keys.SKILL_ZUORDNUNG.ordinal());
	}

	/**
	 * BUCHBAR is put only for team assignments.
	 */
	public boolean isBuchbar() {
		return getBool(keys.BUCHBAR.ordinal());
	}

	/**
	 * Returns the instance stored under THE_OBJECT, the same one that was passed to
	 * provideDataMap.
	 */
	@Override
	public IAbstractAPZuordnung getTheObject() {
		return (IAbstractAPZuordnung) getEMPSObject(keys.THE_OBJECT.ordinal());
	}

	public boolean hasWiedervorlagen() {
		return getBool(keys.HAS_WIEDERVORLAGEN.ordinal());
	}

	/**
	 * This has no key of its own. It is true only when provideDataMap stored a prognosis, which
	 * happens only when the object had manual prognosis set.
	 */
	public boolean isManuellePrognose() {
		return getPrognostizierterGesamtaufwand() != null;
	}

	public Duration getPrognostizierterGesamtaufwand() {
		return getDurationOrNull(keys.PROG_GESAMTAUFWAND.ordinal());
	}

	/**
	 * Filled from getPlanKostenDL of the source object.
	 */
	public double getPlanKosten() {
		return getDouble(keys.PLAN_KOSTEN.ordinal());
	}

	/**
	 * Filled from getIstKostenDL of the source object.
	 */
	public double getIstKostenDL() {
		return getDouble(keys.IST_KOSTEN.ordinal());
	}

}
