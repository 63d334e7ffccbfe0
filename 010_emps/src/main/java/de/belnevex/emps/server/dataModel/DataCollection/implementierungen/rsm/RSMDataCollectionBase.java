/*
 * Reads the values of one resource-plan row out of an integer-keyed map held by DataCollectionJan,
 * giving each slot a typed getter. Subclasses fill that map in one of two ways: they pass an
 * already cached map to the map constructor, or they pass a domain object whose provideDataMap
 * builds the map. The getters here only read, so every key they use must be filled by the subclass
 * with the type they cast to. Keys 0 to 17 are reserved here, and the subclasses use keys of 200
 * and up.
 */
package de.belnevex.emps.server.dataModel.DataCollection.implementierungen.rsm;

import de.belnevex.base.util.Duration;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataCollection.DataCollectionJan;
import de.belnevex.emps.server.exec.communication.ClientConnection;

import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 *
 * Basis-Klasse für alle RSMDataCollections. Es müssen zwingend diese Felder entsprechend besetzt werden:
 * 	<li> {@link #ID} Eine REFERENZIERBARE ID des Objekts, um ID's unterscheiden zu können.
 * 	<li> {@link #NUMBER_OF_WORKING_DAYS} Die Anzahl der Arbeitstage
 * 	<li> {@link #IS_ZUKUNFT} ist im Reservierungs/Zukunftsprojekt?
 * 	<li> {@link #START_DATUM} Ein frühestes Start-Datum
 * 	<li> {@link #ENDE_DATUM} Ein spätestes End-Datum
 *
 * 	Nicht-Zwingend zu besetzen sind:
 * 	<li> Ist-Stunden
 * 	<li> Plan-Stunden
 * 	<li> Noch-zu-leisten-Stunden
 * 	<li> Fertigstellungs-Prozentzahl
 */
public abstract class RSMDataCollectionBase<T extends PersistentEMPSObject> extends DataCollectionJan<T> {

	/**
	 * Slot keys into the data map. Each getter below reads one of them, and a subclass that stores
	 * a different value type under a key makes the matching cast fail.
	 */
	protected static final int AP_NAME = 0;
	protected static final int GELEISTET = 1;
	protected static final int NOCH_ZU_LEISTEN = 2;
	protected static final int AKTUELLER_PLAN = 3;

	protected static final int NUMBER_OF_WORKING_DAYS= 4;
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

	public RSMDataCollectionBase(final T t) {
		super(t);
	}

	public Duration getIstStunden() {
		final Duration d = getDuration(GELEISTET);
		return d;
	}

	public Duration getNochZuLeisten() {
		final Duration d = getDuration(NOCH_ZU_LEISTEN);
		return d;
	}

	public Duration getPlanStunden() {
		final Duration d = getDuration(AKTUELLER_PLAN);
		return d;
	}

	public String getName() {
		return getString(AP_NAME);
	}

	/**
	 * Any Number type is accepted, so both an Integer 0 and a Long work. An absent key yields 0
	 * instead of failing.
	 */
	public long getNumberOfWorkingDays() {
		final Number number = (Number) getDataMap().get(NUMBER_OF_WORKING_DAYS);
		if (number != null) {
			return number.longValue();
		}
		return 0;
	}

	/**
	 * Unboxes without a null check, so the map must hold a Long under ID. An Integer stored there
	 * fails the cast.
	 */
	public long getID() {
		return (Long) getDataMap().get(ID);
	}

	public boolean isZukunft() {
		return getBool(IS_ZUKUNFT);
	}

	/**
	 * An absent percentage reads as 0, the same value the subclasses store when the plan is zero.
	 */
	public double getFertigstellung() {
		final Number fert = (Number) getDataMap().get(FERTIGSTELLUNG);
		if (fert != null) {
			return fert.doubleValue();
		}
		return 0;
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
	 * An absent entry yields an immutable empty list. Otherwise the stored list itself is
	 * returned, so changes made by the caller alter the collection's content.
	 */
	public List<Date> getUrlaub() {
		@SuppressWarnings("unchecked")
		final List<Date> list = (List<Date>) getDataMap().get(URLAUB);
		if (list == null) {
			return Collections.emptyList();
		}
		return list;
	}

	public List<Date> getAbwesenheiten() {
		@SuppressWarnings("unchecked")
		final List<Date> list = (List<Date>) getDataMap().get(ABWESENHEITEN);
		if (list == null) {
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
	 * A collection whose getObject is null is visible to every client. Otherwise the backing
	 * object's own check decides.
	 */
	@Override
	public boolean isAvailableFor(final ClientConnection client) {
		return getObject() == null || getObject().isAvailableFor(client);
	}
}
