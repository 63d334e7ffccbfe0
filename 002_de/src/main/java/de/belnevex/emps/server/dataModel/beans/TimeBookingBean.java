/*
 * Maps one row of the time_booking table onto typed getters and setters over the generic data
 * elements of PersistentAdmileoObject. For each column there is a static index cache, filled on
 * first use by looking the column name up in getObjectKeys(). Getters pass that index to
 * getDataElement, while setters pass the column name to setDataElement. Reference columns store a
 * Long id, are resolved through getObject, and each has an abstract checkDeletionForColumn hook
 * for subclasses. The deletion check schedules no dependent checks of its own and goes straight on
 * to the superclass.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

public abstract class TimeBookingBean extends PersistentAdmileoObject implements TimeBookingBeanConstants {
	/**
	 * Entry point of the deletion check: returns at once on cancellation, otherwise runs the
	 * collected dependent-check actions and then the superclass check.
	 */
	@Override
	public void checkDeletion(ForkJoinPool forkJoinPool, DeletionCheckResultEntry currentObjectEntry) {
		// Checking cancellation first keeps a cancelled run from reaching the superclass check at
		// all.
		if (getAsync().isCancelled()) {
			return;
		}

		List<RecursiveAction> actions = new ArrayList<>();

		// The list is empty, so invokeAll forks nothing and returns immediately, leaving the
		// superclass check as the only work done.
		RecursiveAction.invokeAll(actions);
		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}

	/**
	 * Position of a_buchungsart_id in getObjectKeys(), shared by all instances; Integer.MAX_VALUE
	 * marks "not looked up yet", a value indexOf cannot return for a real position.
	 */
	private static int aBuchungsartIdIndex = Integer.MAX_VALUE;

	/**
	 * Looks the index up once per class and reuses it afterwards, which relies on every instance
	 * of this class having the same key order.
	 */
	private int getABuchungsartIdIndex() {
		if (aBuchungsartIdIndex == Integer.MAX_VALUE) {
			aBuchungsartIdIndex = getObjectKeys().indexOf(TimeBookingBeanConstants.SPALTE_A_BUCHUNGSART_ID);
		}
		return aBuchungsartIdIndex;
	}

	/**
	 * Abstract hook for building this row's deletion-check entry as a referrer through
	 * a_buchungsart_id, given the entry of the object being checked; TransponderTypBean calls the
	 * matching TransponderBean hook the same way.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnABuchungsartId(DeletionCheckResultEntry currentObjectEntry);

	/**
	 * Reads the stored Long id and resolves it with getObject; a null id yields null without any
	 * lookup.
	 */
	protected PersistentEMPSObject getABuchungsartId() {
		int index = getABuchungsartIdIndex();
		Long id = (Long) getDataElement(index);
		return id != null ? getObject(id) : null;
	}

	/**
	 * Stores only the id of the given object, or null to clear the reference; reference setters
	 * pass true as the last argument, while the plain-value setters in this class pass false.
	 */
	protected void setABuchungsartId(PersistentEMPSObject newObj) {
		if (newObj == null) {
			setDataElement(TimeBookingBeanConstants.SPALTE_A_BUCHUNGSART_ID, null, true);
		}

		else {
			setDataElement(TimeBookingBeanConstants.SPALTE_A_BUCHUNGSART_ID, newObj.getId(), true);
		}
	}

	private static int aTaetigkeitIdIndex = Integer.MAX_VALUE;

	private int getATaetigkeitIdIndex() {
		if (aTaetigkeitIdIndex == Integer.MAX_VALUE) {
			aTaetigkeitIdIndex = getObjectKeys().indexOf(TimeBookingBeanConstants.SPALTE_A_TAETIGKEIT_ID);
		}
		return aTaetigkeitIdIndex;
	}

	public abstract DeletionCheckResultEntry checkDeletionForColumnATaetigkeitId(DeletionCheckResultEntry currentObjectEntry);

	protected PersistentEMPSObject getATaetigkeitId() {
		int index = getATaetigkeitIdIndex();
		Long id = (Long) getDataElement(index);
		return id != null ? getObject(id) : null;
	}

	protected void setATaetigkeitId(PersistentEMPSObject newObj) {
		if (newObj == null) {
			setDataElement(TimeBookingBeanConstants.SPALTE_A_TAETIGKEIT_ID, null, true);
		}

		else {
			setDataElement(TimeBookingBeanConstants.SPALTE_A_TAETIGKEIT_ID, newObj.getId(), true);
		}
	}

	private static int ausFremdsystemIndex = Integer.MAX_VALUE;

	private int getAusFremdsystemIndex() {
		if (ausFremdsystemIndex == Integer.MAX_VALUE) {
			ausFremdsystemIndex = getObjectKeys().indexOf(TimeBookingBeanConstants.SPALTE_AUS_FREMDSYSTEM);
		}
		return ausFremdsystemIndex;
	}

	/**
	 * The stored value is cast to Boolean and unboxed, so the column must hold a non-null value or
	 * a NullPointerException is thrown; the same holds for the other boolean getters here.
	 */
	public boolean getAusFremdsystem() {
		int index = getAusFremdsystemIndex();
		return (Boolean) getDataElement(index);
	}

	public void setAusFremdsystem(boolean ausFremdsystem) {
		// Autoboxes the flag and addresses the column by name rather than through the cached
		// index.
		setDataElement(TimeBookingBeanConstants.SPALTE_AUS_FREMDSYSTEM, ausFremdsystem, false);
	}

	private static int aussendiensttoolIndex = Integer.MAX_VALUE;

	private int getAussendiensttoolIndex() {
		if (aussendiensttoolIndex == Integer.MAX_VALUE) {
			aussendiensttoolIndex = getObjectKeys().indexOf(TimeBookingBeanConstants.SPALTE_AUSSENDIENSTTOOL);
		}
		return aussendiensttoolIndex;
	}

	public boolean getAussendiensttool() {
		int index = getAussendiensttoolIndex();
		return (Boolean) getDataElement(index);
	}

	public void setAussendiensttool(boolean aussendiensttool) {
		setDataElement(TimeBookingBeanConstants.SPALTE_AUSSENDIENSTTOOL, aussendiensttool, false);
	}

	private static int beschreibungIndex = Integer.MAX_VALUE;

	private int getBeschreibungIndex() {
		if (beschreibungIndex == Integer.MAX_VALUE) {
			beschreibungIndex = getObjectKeys().indexOf(TimeBookingBeanConstants.SPALTE_BESCHREIBUNG);
		}
		return beschreibungIndex;
	}

	/**
	 * Overrides the superclass getter so that the description is read from the beschreibung
	 * column.
	 */
	@Override
	public String getBeschreibung() {
		int index = getBeschreibungIndex();
		return (String) getDataElement(index);
	}

	public void setBeschreibung(String beschreibung) {
		setDataElement(TimeBookingBeanConstants.SPALTE_BESCHREIBUNG, beschreibung, false);
	}

	private static int ignorePausenIndex = Integer.MAX_VALUE;

	private int getIgnorePausenIndex() {
		if (ignorePausenIndex == Integer.MAX_VALUE) {
			ignorePausenIndex = getObjectKeys().indexOf(TimeBookingBeanConstants.SPALTE_IGNORE_PAUSEN);
		}
		return ignorePausenIndex;
	}

	public boolean getIgnorePausen() {
		int index = getIgnorePausenIndex();
		return (Boolean) getDataElement(index);
	}

	public void setIgnorePausen(boolean ignorePausen) {
		setDataElement(TimeBookingBeanConstants.SPALTE_IGNORE_PAUSEN, ignorePausen, false);
	}

	private static int manuellIndex = Integer.MAX_VALUE;

	private int getManuellIndex() {
		if (manuellIndex == Integer.MAX_VALUE) {
			manuellIndex = getObjectKeys().indexOf(TimeBookingBeanConstants.SPALTE_MANUELL);
		}
		return manuellIndex;
	}

	public boolean getManuell() {
		int index = getManuellIndex();
		return (Boolean) getDataElement(index);
	}

	public void setManuell(boolean manuell) {
		setDataElement(TimeBookingBeanConstants.SPALTE_MANUELL, manuell, false);
	}

	private static int personIdIndex = Integer.MAX_VALUE;

	private int getPersonIdIndex() {
		if (personIdIndex == Integer.MAX_VALUE) {
			personIdIndex = getObjectKeys().indexOf(TimeBookingBeanConstants.SPALTE_PERSON_ID);
		}
		return personIdIndex;
	}

	/**
	 * Hook for references through person_id; TransponderBean and UrlaubAusnahmeBean declare the
	 * same hook for their own person_id columns.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnPersonId(DeletionCheckResultEntry currentObjectEntry);

	protected PersistentEMPSObject getPersonId() {
		int index = getPersonIdIndex();
		Long id = (Long) getDataElement(index);
		return id != null ? getObject(id) : null;
	}

	protected void setPersonId(PersistentEMPSObject newObj) {
		if (newObj == null) {
			setDataElement(TimeBookingBeanConstants.SPALTE_PERSON_ID, null, true);
		}

		else {
			setDataElement(TimeBookingBeanConstants.SPALTE_PERSON_ID, newObj.getId(), true);
		}
	}

	private static int stempelzeitIndex = Integer.MAX_VALUE;

	private int getStempelzeitIndex() {
		if (stempelzeitIndex == Integer.MAX_VALUE) {
			stempelzeitIndex = getObjectKeys().indexOf(TimeBookingBeanConstants.SPALTE_STEMPELZEIT);
		}
		return stempelzeitIndex;
	}

	/**
	 * Returns the stored object cast to DateUtil; a null column value stays null.
	 */
	public de.belnevex.base.util.DateUtil getStempelzeit() {
		int index = getStempelzeitIndex();
		return (DateUtil) getDataElement(index);
	}

	/**
	 * Stores the given Date unchanged, with none of the date-only normalization that
	 * UrlaubAusnahmeBean.setDatum applies.
	 */
	public void setStempelzeit(Date stempelzeit) {
		setDataElement(TimeBookingBeanConstants.SPALTE_STEMPELZEIT, stempelzeit, false);
	}

	private static int terminalIndex = Integer.MAX_VALUE;

	private int getTerminalIndex() {
		if (terminalIndex == Integer.MAX_VALUE) {
			terminalIndex = getObjectKeys().indexOf(TimeBookingBeanConstants.SPALTE_TERMINAL);
		}
		return terminalIndex;
	}

	/**
	 * Free-text terminal column, kept separately from the terminal_id reference handled below.
	 */
	public String getTerminal() {
		int index = getTerminalIndex();
		return (String) getDataElement(index);
	}

	public void setTerminal(String terminal) {
		setDataElement(TimeBookingBeanConstants.SPALTE_TERMINAL, terminal, false);
	}

	private static int terminalIdIndex = Integer.MAX_VALUE;

	private int getTerminalIdIndex() {
		if (terminalIdIndex == Integer.MAX_VALUE) {
			terminalIdIndex = getObjectKeys().indexOf(TimeBookingBeanConstants.SPALTE_TERMINAL_ID);
		}
		return terminalIdIndex;
	}

	public abstract DeletionCheckResultEntry checkDeletionForColumnTerminalId(DeletionCheckResultEntry currentObjectEntry);

	protected PersistentEMPSObject getTerminalId() {
		int index = getTerminalIdIndex();
		Long id = (Long) getDataElement(index);
		return id != null ? getObject(id) : null;
	}

	protected void setTerminalId(PersistentEMPSObject newObj) {
		if (newObj == null) {
			setDataElement(TimeBookingBeanConstants.SPALTE_TERMINAL_ID, null, true);
		}

		else {
			setDataElement(TimeBookingBeanConstants.SPALTE_TERMINAL_ID, newObj.getId(), true);
		}
	}

	/**
	 * Cached index of the varified column, named exactly as the column constant spells it.
	 */
	private static int varifiedIndex = Integer.MAX_VALUE;

	private int getVarifiedIndex() {
		if (varifiedIndex == Integer.MAX_VALUE) {
			varifiedIndex = getObjectKeys().indexOf(TimeBookingBeanConstants.SPALTE_VARIFIED);
		}
		return varifiedIndex;
	}

	public boolean getVarified() {
		int index = getVarifiedIndex();
		return (Boolean) getDataElement(index);
	}

	public void setVarified(boolean varified) {
		setDataElement(TimeBookingBeanConstants.SPALTE_VARIFIED, varified, false);
	}
}
