/*
 * Describes a team or person as a row in the resource plan rather than a project element, so it
 * carries no hour figures and the three Duration getters are overridden to return null. The
 * constructor stores the period, the holiday and absence date lists and the parent flag.
 * provideDataMap copies them into the map together with the object itself, a team flag, sub-team
 * and sub-person counts, and the person's role flags. Equality and hashing look only at the stored
 * real object.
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

	private static final int REAL_OBJECT = 500;
	private static final int IS_TEAM = 501;
	private static final int NO_SUB_TEAMS = 502;
	private static final int NO_SUB_PERSONEN = 503;
	private static final int HAS_PARENT_CURRENTLY = 504;

	/*
	 * Parameter!
	 */
	private Date start;
	private Date ende;
	private List<Date> abwesenheiten;
	private List<Date> urlaub;

	private boolean hasParentCurrently;

	/**
	 * Für gecachte Daten
	 * @param map
	 */
	public RSMOrgaDataCollection(Map<Integer, Object> map) {
		super(map);
	}

	public RSMOrgaDataCollection(PersistentEMPSObject object, Date start, Date ende,
			List<Date> urlaub, List<Date> abwesenheiten, boolean hasParentCurrently) {
		super(object);
		this.hasParentCurrently = hasParentCurrently;
		// Both bounds go through DateUtil.makeOnlyDate before being stored, so the map and the
		// person query in provideDataMap see the reduced values rather than the caller's Date
		// objects.
		DateUtil startUtil = new DateUtil(start);
		startUtil.makeOnlyDate();
		this.start = startUtil;
		DateUtil endeUtil = new DateUtil(ende);
		endeUtil.makeOnlyDate();
		this.ende = endeUtil;

		this.urlaub = urlaub;
		this.abwesenheiten = abwesenheiten;
	}

	@Override
	public Map<Integer, Object> provideDataMap(PersistentEMPSObject obj) {
		Map<Integer, Object> ret = new HashMap<Integer, Object>();
		// No working days are computed for organisation rows. The Integer 0 is read back as 0
		// through the Number cast in the base getter.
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

		// Only a team gets counts. The person count asks for members within the stored start and
		// end, and passes the team's FLM status at the server date.
		if (obj instanceof Team) {
			Team team = (Team) obj;
			ret.put(NO_SUB_TEAMS, team.getTeamCount());
			ret.put(NO_SUB_PERSONEN, team.getPersonsInZeitraum(start, ende, team.isFLM(obj.getServerDate()), false).size());
		} else {
			ret.put(NO_SUB_TEAMS, 0);
			ret.put(NO_SUB_PERSONEN, 0);
		}

		if (obj instanceof Person) {
			ret.put(HAS_ROLLEN, ((Person) obj).hasTeamOrPersonenRollen());
			ret.put(IS_FLM, ((Person) obj).isFLM(obj.getServerDate()));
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
	 * Unboxes without a null check. provideDataMap writes this key in both branches, so only a map
	 * built elsewhere can lack it.
	 */
	public int getNoOfSubTeams() {
		Number number = (Number) getDataMap().get(NO_SUB_TEAMS);
		return number.intValue();
	}

	public int getNoOfSubPersonen() {
		Number number = (Number) getDataMap().get(NO_SUB_PERSONEN);
		return number.intValue();
	}

	@Override
	public boolean equals(final Object obj) {
		// Compares only the real objects, so two rows for the same team with different periods
		// count as equal. hashCode uses the same object to stay consistent.
		if (obj instanceof RSMOrgaDataCollection) {
			RSMOrgaDataCollection coll = (RSMOrgaDataCollection) obj;
			return getRealObject().equals(coll.getRealObject());
		} else {
			return false;
		}
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = prime + ((getRealObject() == null) ? 0 : getRealObject().hashCode());
		return result;
	}

	public boolean hasParentCurrently() {
		return getBool(HAS_PARENT_CURRENTLY);
	}
}
