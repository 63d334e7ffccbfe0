/*
 * Base for the RSM data collections. It fixes the shared integer keys 0 to 17 and the typed
 * getters that read them from the data map built by a subclass. Subclasses fill the map and add
 * keys of their own, starting at 100 or 500. Getters for optional numbers and lists return 0, 0.0
 * or an empty list when the key is absent, so subclasses may leave keys out.
 */
package de.belnevex.emps.server.dataModel.DataCollection.implementierungen.rsm;

import de.belnevex.base.util.Duration;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.ThreadContext;
import de.belnevex.emps.server.dataModel.DataCollection.DataCollectionJan;

import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

public abstract class RSMDataCollectionBase<T extends PersistentEMPSObject> extends DataCollectionJan<T> {

	/**
	 * Shared map keys; subclass keys must stay outside 0 to 17 to avoid overwriting these.
	 */
	protected static final int AP_NAME = 0;
	protected static final int GELEISTET = 1;
	protected static final int NOCH_ZU_LEISTEN = 2;
	protected static final int AKTUELLER_PLAN = 3;
	protected static final int NUMBER_OF_WORKING_DAYS = 4;
	protected static final int ID = 5;
	protected static final int IS_ZUKUNFT = 6;
	protected static final int FERTIGSTELLUNG = 7;
	protected static final int START_DATUM = 8;
	protected static final int ENDE_DATUM = 9;
	protected static final int HAS_EIGENE_LAUFZEIT = 10;
	protected static final int URLAUB = 11;
	protected static final int ABWESENHEITEN = 12;
	protected static final int HAS_ROLLEN = 13;
	protected static final int IS_FLM = 14;
	protected static final int IS_UEBERBUCHT = 15;
	protected static final int IS_EXCEEDING_START = 16;
	protected static final int IS_EXCEEDING_END = 17;

	public RSMDataCollectionBase(Map<Integer, Object> map) {
		super(map);
	}

	public RSMDataCollectionBase(T t) {
		super(t);
	}

	public Duration getIstStunden() {
		return getDuration(GELEISTET);
	}

	public Duration getNochZuLeisten() {
		return getDuration(NOCH_ZU_LEISTEN);
	}

	public Duration getPlanStunden() {
		return getDuration(AKTUELLER_PLAN);
	}

	public String getName() {
		return getString(AP_NAME);
	}

	/**
	 * Reading through Number accepts any numeric box: RSMOrgaDataCollection stores an Integer 0,
	 * which comes back as 0L. An absent key also yields 0.
	 */
	public long getNumberOfWorkingDays() {
		final Number numWorkingDays = (Number) getDataMap().get(NUMBER_OF_WORKING_DAYS);
		if(numWorkingDays != null) {
			return numWorkingDays.longValue();
		}
		return 0;
	}

	public long getID() {
		return (long) getDataMap().get(ID);
	}

	public boolean isZukunft() {
		return getBool(IS_ZUKUNFT);
	}

	/**
	 * Absent for non-plannable assignments, in which case 0.0 is returned.
	 */
	public double getFertigstellung() {
		final Number number = (Number) getDataMap().get(FERTIGSTELLUNG);
		if(number != null) {
			return number.doubleValue();
		}
		return 0.0;
	}

	public Date getStartDate() {
		return (Date) getDataMap().get(START_DATUM);
	}

	public Date getEndDate() {
		return (Date) getDataMap().get(ENDE_DATUM);
	}

	public boolean hasEigeneLaufzeit() {
		return getBool(HAS_EIGENE_LAUFZEIT);
	}

	/**
	 * Returns the stored list itself, not a copy, and an empty list when the key is absent.
	 */
	@SuppressWarnings("unchecked")
	public List<Date> getUrlaub() {
		List<Date> list = (List<Date>) getDataMap().get(URLAUB);
		if(list == null) {
			return Collections.emptyList();
		}
		return list;
	}

	@SuppressWarnings("unchecked")
	public List<Date> getAbwesenheiten() {
		List<Date> list = (List<Date>) getDataMap().get(ABWESENHEITEN);
		if(list == null) {
			return Collections.emptyList();
		}
		return list;
	}

	public boolean hasRollen() {
		return getBool(HAS_ROLLEN);
	}

	public boolean isFLM() {
		return getBool(IS_FLM);
	}

	public boolean isUeberbucht() {
		return getBool(IS_UEBERBUCHT);
	}

	public boolean isExceedingStart() {
		return getBool(IS_EXCEEDING_START);
	}

	public boolean isExceedingEnd() {
		return getBool(IS_EXCEEDING_END);
	}

	/**
	 * With no wrapped object the collection counts as available; otherwise the object's own check
	 * decides.
	 */
	public boolean isAvailableFor(ThreadContext context) {
		return getObject() == null || getObject().isAvailableFor(context);
	}
}
