/*
 * Flattens one future-project assignment into a map keyed by enum ordinals and reads its values
 * back through typed getters. provideDataMap takes the name, plan duration, real dates and
 * own-runtime flag from the assignment itself. It takes the link-bound start and end dates and the
 * status from the assignment's XProjektLieferLeistungsart. Booking, cost and progress fields get
 * fixed defaults. Person, team or skill data are added according to the assignment's runtime type.
 * The getters use the same ordinals as keys, so a map passed to the map constructor must follow
 * the enum's order.
 */
package de.belnevex.emps.server.dataModel.DataCollection.implementierungen.tabellarischeProjektplanung;

import de.belnevex.base.util.Duration;
import de.belnevex.emps.server.dataModel.Activity;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Team;
import de.belnevex.emps.server.dataModel.interfaces.IZukunftsProjektZuordnung;
import de.belnevex.emps.server.dataModel.projekte.XPersonXProjektLieferLeistungsart;
import de.belnevex.emps.server.dataModel.projekte.XSkillsXProjektLLA;
import de.belnevex.emps.server.dataModel.projekte.XTeamXProjektLieferLeistungsart;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APStatus;

import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProjektplanungDataCollectionLLAZuordnung extends ProjektplanungDataCollectionBase<IZukunftsProjektZuordnung> {

	/**
	 * Each constant's ordinal is its integer map key, so inserting or reordering constants shifts
	 * every later key and breaks maps built with the old order; ZUORDNUNGEN is never written by
	 * provideDataMap.
	 */
	enum keys {
		NAME, NUMMER, PLAN, GELEISTET, FERTIGSTELLUNG, DATUM_START, DATUM_ENDE,
		EIGENE_LAUFZEIT, FIRST_BUCHUNGSTAG, LAST_BUCHUNGSTAG, ZUORDNUNGEN, HLIMIT, KLIMIT,
		MIN_START_DATE_BY_LINK, MAX_END_DATE_BY_LINK, AP_STATUS, IS_PERSON, IS_TEAM,
		IS_SKILLS, ACTIVITY, PERSON, POSSIBLE_LEISTUNGSARTEN, TEAM, SKILL_ZUORDNUNG, BUCHBAR,
		THE_OBJECT, HAS_WIEDERVORLAGEN, PROG_GESAMTAUFWAND,
		PLAN_KOSTEN, IST_KOSTEN;
	}

	public ProjektplanungDataCollectionLLAZuordnung(Map<Integer, Object> obj) {
		super(obj);
	}

	public ProjektplanungDataCollectionLLAZuordnung(IZukunftsProjektZuordnung apz) {
		super(apz);
	}

	/**
	 * Builds a new map on each call and writes every key except ZUORDNUNGEN and whichever of
	 * PERSON, TEAM or SKILL_ZUORDNUNG the type checks below do not match.
	 */
	@Override
	public Map<Integer, Object> provideDataMap(IZukunftsProjektZuordnung obj) {
		Map<Integer, Object> ret = new HashMap<>();
		ret.put(keys.NAME.ordinal(), obj.getName());
		// An assignment carries no number, bookings or costs here, so these keys get neutral
		// values: null number and booking days, zero duration, 0.0 costs and progress, and false
		// for both limits.
		ret.put(keys.NUMMER.ordinal(), null);
		ret.put(keys.PLAN.ordinal(), obj.getPlanDuration());
		ret.put(keys.GELEISTET.ordinal(), Duration.ZERO_DURATION);
		ret.put(keys.PLAN_KOSTEN.ordinal(), 0d);
		ret.put(keys.IST_KOSTEN.ordinal(), 0d);
		ret.put(keys.FERTIGSTELLUNG.ordinal(), 0d);
		ret.put(keys.DATUM_START.ordinal(), obj.getRealDatumStart());
		ret.put(keys.DATUM_ENDE.ordinal(), obj.getRealDatumEnde());
		ret.put(keys.EIGENE_LAUFZEIT.ordinal(), obj.hasEigeneLaufzeit());
		ret.put(keys.FIRST_BUCHUNGSTAG.ordinal(), null);
		ret.put(keys.LAST_BUCHUNGSTAG.ordinal(), null);
		ret.put(keys.HLIMIT.ordinal(), false);
		ret.put(keys.KLIMIT.ordinal(), false);
		// Both link dates and the status are computed from the linked XProjektLieferLeistungsart,
		// not from the assignment object.
		ret.put(keys.MIN_START_DATE_BY_LINK.ordinal(), calcMinStartDateByLink(obj.getXProjektLieferLeistungsart()));
		ret.put(keys.MAX_END_DATE_BY_LINK.ordinal(), calcMaxEndDateByLink(obj.getXProjektLieferLeistungsart()));
		ret.put(keys.AP_STATUS.ordinal(), calcAPStatus(obj.getXProjektLieferLeistungsart()));
		// The three type flags are computed independently with instanceof, so the getters below
		// can tell the kinds apart without casting THE_OBJECT.
		ret.put(keys.IS_PERSON.ordinal(), obj instanceof XPersonXProjektLieferLeistungsart);
		ret.put(keys.IS_TEAM.ordinal(), obj instanceof XTeamXProjektLieferLeistungsart);
		ret.put(keys.IS_SKILLS.ordinal(), obj instanceof XSkillsXProjektLLA);
		ret.put(keys.THE_OBJECT.ordinal(), obj);
		// obj must also be a PersistentAdmileoObject, or this cast throws ClassCastException.
		ret.put(keys.HAS_WIEDERVORLAGEN.ordinal(), ((PersistentAdmileoObject)obj).hasWiedervorlagen());
		ret.put(keys.PROG_GESAMTAUFWAND.ordinal(), null);
		ret.put(keys.POSSIBLE_LEISTUNGSARTEN.ordinal(), Collections.emptyList());
		ret.put(keys.BUCHBAR.ordinal(), false);
		ret.put(keys.ACTIVITY.ordinal(), null);
		// Only the first matching branch writes its key; an object of none of the three types
		// leaves PERSON, TEAM and SKILL_ZUORDNUNG absent from the map.
		if (obj instanceof XPersonXProjektLieferLeistungsart) {
			final XPersonXProjektLieferLeistungsart personZuordnung = (XPersonXProjektLieferLeistungsart)obj;
			ret.put(keys.PERSON.ordinal(), personZuordnung.getPerson_2());
		} else if (obj instanceof XTeamXProjektLieferLeistungsart){
			final XTeamXProjektLieferLeistungsart teamZuordnung = (XTeamXProjektLieferLeistungsart)obj;
			ret.put(keys.TEAM.ordinal(), teamZuordnung.getTeam());
		} else if (obj instanceof XSkillsXProjektLLA ) {
			final XSkillsXProjektLLA skillZuordnung = (XSkillsXProjektLLA)obj;
			// Stores the assignment itself, so SKILL_ZUORDNUNG and THE_OBJECT hold the same
			// instance.
			ret.put(keys.SKILL_ZUORDNUNG.ordinal(), skillZuordnung);
		}
		return ret;
	}

	public String getName()
	{
		return getString(keys.NAME.ordinal());
	}

	public String getNummer()
	{
		return getString(keys.NUMMER.ordinal());
	}

	public Duration getPlan()
	{
		return getDuration(keys.PLAN.ordinal());
	}

	public Duration getGeleistet()
	{
		return getDuration(keys.GELEISTET.ordinal());
	}

	public double getFertigstellung()
	{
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
		return (APStatus)getEMPSObject(keys.AP_STATUS.ordinal());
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
		return (Activity)getEMPSObject(keys.ACTIVITY.ordinal());
	}

	public Person getPerson() {
		return (Person)getEMPSObject(keys.PERSON.ordinal());
	}

	/**
	 * For maps built by provideDataMap this is Collections.emptyList(), which is immutable, so
	 * adding to it throws UnsupportedOperationException.
	 */
	public List<Activity> getPossibleLA() {
		return (List<Activity>)getObject(keys.POSSIBLE_LEISTUNGSARTEN.ordinal());
	}

	public Team getTeam() {
		return (Team)getEMPSObject(keys.TEAM.ordinal());
	}

	public XSkillsXProjektLLA getSkillzuordnung() {
		return (XSkillsXProjektLLA)getEMPSObject(keys.SKILL_ZUORDNUNG.ordinal());
	}

	public boolean isBuchbar() {
		return getBool(keys.BUCHBAR.ordinal());
	}

	@Override
	public IZukunftsProjektZuordnung getTheObject() {
		return (IZukunftsProjektZuordnung)getEMPSObject(keys.THE_OBJECT.ordinal());
	}

	public boolean hasWiedervorlagen() {
		return getBool(keys.HAS_WIEDERVORLAGEN.ordinal());
	}

	/**
	 * PROG_GESAMTAUFWAND is put as null in provideDataMap, so this is false for maps built there
	 * and true only when a supplied map holds a value.
	 */
	public boolean isManuellePrognose() {
		return getPrognostizierterGesamtaufwand() != null;
	}

	public Duration getPrognostizierterGesamtaufwand() {
		return getDurationOrNull(keys.PROG_GESAMTAUFWAND.ordinal());
	}

	/**
	 * Both cost getters return 0.0 for maps built by provideDataMap.
	 */
	public double getPlanKosten() {
		return getDouble(keys.PLAN_KOSTEN.ordinal());
	}

	public double getIstKostenDL() {
		return getDouble(keys.IST_KOSTEN.ordinal());
	}

}
