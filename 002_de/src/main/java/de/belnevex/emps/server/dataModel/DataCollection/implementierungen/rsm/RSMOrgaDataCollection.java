/*
 * Builds the data map for an organisation unit, a Team or a Person, over a start-to-end period.
 * The constructor normalises both dates and keeps the holiday and absence lists for
 * provideDataMap. provideDataMap stores counts of sub-teams and of persons in the period for
 * teams, role and FLM flags for persons, and zero or false otherwise. The hour getters return
 * null, and equality and hashing depend only on the wrapped real object.
 */
package de.belnevex.emps.server.dataModel.DataCollection.implementierungen.rsm;

import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.Duration;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Team;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RSMOrgaDataCollection extends RSMDataCollectionBase<PersistentEMPSObject> {

	/**
	 * Keys from 500 upward keep clear of the base keys 0 to 17.
	 */
	private static final int REAL_OBJECT = 500;
	private static final int IS_TEAM = 501;
	private static final int NO_SUB_TEAMS = 502;
	private static final int NO_SUB_PERSONEN = 503;
	private static final int HAS_PARENT_CURRENTLY = 504;

	/**
	 * Period and flags passed to the constructor and copied into the map by provideDataMap.
	 */
	private Date start;
	private Date ende;
	private List<Date> abwesenheiten;
	private List<Date> urlaub;
	private boolean hasParentCurrently;

	public RSMOrgaDataCollection(Map<Integer, Object> map) {
		super(map);
	}

	public RSMOrgaDataCollection(PersistentEMPSObject object, Date start, Date ende, List<Date> urlaub, List<Date> abwesenheiten,
			boolean hasParentCurrently) {
		super(object);
		this.hasParentCurrently = hasParentCurrently;
		// Each date is copied into a new DateUtil before makeOnlyDate is called, so the caller's
		// Date objects are left unchanged.
		DateUtil d = new DateUtil(start);
		d.makeOnlyDate();
		this.start = d;
		d = new DateUtil(ende);
		d.makeOnlyDate();
		this.ende = d;
		this.urlaub = urlaub;
		this.abwesenheiten = abwesenheiten;
	}

	@Override
	public Map<Integer, Object> provideDataMap(PersistentEMPSObject obj) {
		final Map<Integer, Object> ret = new HashMap<>();
		// Stored as an Integer; the base getter reads it through Number and returns 0L.
		ret.put(NUMBER_OF_WORKING_DAYS, 0);
		ret.put(ID, obj.getId());
		ret.put(IS_ZUKUNFT, false);
		ret.put(START_DATUM, start);
		ret.put(ENDE_DATUM, ende);
		ret.put(URLAUB, urlaub);
		ret.put(ABWESENHEITEN, abwesenheiten);
		ret.put(REAL_OBJECT, obj);
		ret.put(IS_TEAM, obj instanceof Team);
		ret.put(HAS_PARENT_CURRENTLY, hasParentCurrently);
		ret.put(AP_NAME, obj.getName());
		// The person count covers only the constructor's start-to-end period, using the team's own
		// FLM state at the server date.
		if(obj instanceof Team team) {
			ret.put(NO_SUB_TEAMS, team.getTeamCount());
			ret.put(NO_SUB_PERSONEN, team.getPersonsInZeitraum(start, ende, team.isFLM(obj.getServerDate()), false).size());
		} else {
			ret.put(NO_SUB_TEAMS, 0);
			ret.put(NO_SUB_PERSONEN, 0);
		}
		// Role and FLM flags are computed only for a Person; teams and other objects store false.
		if(obj instanceof Person) {
			ret.put(HAS_ROLLEN, ((Person)obj).hasTeamOrPersonenRollen());
			ret.put(IS_FLM, ((Person)obj).isFLM(obj.getServerDate()));
		} else {
			ret.put(HAS_ROLLEN, false);
			ret.put(IS_FLM, false);
		}
		return ret;
	}

	public IAbstractPersistentEMPSObject getRealObject() {
		return getEMPSObject(REAL_OBJECT);
	}

	public boolean isTeam() {
		return getBool(IS_TEAM);
	}

	/**
	 * Organisation units carry no hour values, so all three hour getters return null instead of
	 * reading the map.
	 */
	@Override
	public Duration getNochZuLeisten() {
		return null;
	}

	@Override
	public Duration getPlanStunden() {
		return null;
	}

	@Override
	public Duration getIstStunden() {
		return null;
	}

	@Override
	public String toString() {
		return "" + getRealObject();
	}

	/**
	 * provideDataMap always stores both counts, using 0 for non-teams, so a map it built always
	 * holds these keys.
	 */
	public int getNoOfSubTeams() {
		return ((Number)getDataMap().get(NO_SUB_TEAMS)).intValue();
	}

	public int getNoOfSubPersonen() {
		return ((Number)getDataMap().get(NO_SUB_PERSONEN)).intValue();
	}

	/**
	 * Two collections are equal when their real objects are equal, whatever their periods or
	 * lists.
	 */
	@Override
	public boolean equals(Object obj) {
		if(obj instanceof RSMOrgaDataCollection coll) {
			return getRealObject().equals(coll.getRealObject());
		}
		return false;
	}

	/**
	 * Example: a real object with hash 5 gives 31 * 1 + 5 = 36, and a null real object gives 31.
	 */
	@Override
	public int hashCode() {
		final int PRIME = 31;
		int result = 1;
		result = PRIME * result + ((getRealObject() == null) ? 0 : getRealObject().hashCode());
		return result;
	}

	public boolean hasParentCurrently() {
		return getBool(HAS_PARENT_CURRENTLY);
	}
}
