/*
 * Holds typed accessors for a time_booking row: two strings, five boolean flags, a date and four
 * Long id references resolved to persistent objects. It also has a deletion check that adds no
 * children of its own. Values are read by a cached position in the object's key list and written
 * by column name. Each cached position is a static field that the first lookup fills for every
 * instance. For each reference column, a subclass must supply a checkDeletionForColumn method that
 * returns that column's result entry.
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
	 * The task list is empty, so invokeAll returns at once and no referring table is scanned here;
	 * only the cancellation check and the superclass check remain.
	 */
	@Override
	public void checkDeletion(final ForkJoinPool forkJoinPool, final DeletionCheckResultEntry currentObjectEntry) {
		// A cancelled check returns before the superclass check as well.
		if(getAsync().isCancelled()){
			return;
		}



		final List<RecursiveAction> actions = new ArrayList<>();
		RecursiveAction.invokeAll(actions);
		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}

	/**
	 * Overrides a getter declared higher in the hierarchy, so callers going through the supertype
	 * get this column's value.
	 */
	@Override
	public java.lang.String getBeschreibung() {
		return (java.lang.String)getDataElement(getBeschreibungIndex());
	}

	public void setBeschreibung(final java.lang.String beschreibung) {
		setDataElement(SPALTE_BESCHREIBUNG, beschreibung);
	}

	/**
	 * Integer.MAX_VALUE marks an unfilled cache; because the field is static, one lookup serves
	 * all instances.
	 */
	private static int beschreibungIndex = Integer.MAX_VALUE;
	private int getBeschreibungIndex() {
		if (beschreibungIndex == Integer.MAX_VALUE )
		{
			beschreibungIndex = getObjectKeys().indexOf(SPALTE_BESCHREIBUNG);
		}

		return beschreibungIndex;
	}
	/**
	 * Each abstract checkDeletionForColumn method is the hook a referenced object's deletion check
	 * uses to get this row's entry for that column.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnTerminalId(final DeletionCheckResultEntry entry);

	/**
	 * A null id yields null; any other id is resolved through getObject.
	 */
	protected PersistentEMPSObject getTerminalId() {
		final Long id = (Long)getDataElement(getTerminalIdIndex());
		return id != null ? getObject(id.longValue()) : null;
	}

	/**
	 * Writes newObj.getId(), or null to clear the reference.
	 */
	protected void setTerminalId(final PersistentEMPSObject newObj) {
		if(newObj == null)
			setDataElement(SPALTE_TERMINAL_ID, null);
		else
			setDataElement(SPALTE_TERMINAL_ID, newObj.getId());
	}

	private static int terminalIdIndex = Integer.MAX_VALUE;
	private int getTerminalIdIndex() {
		if (terminalIdIndex == Integer.MAX_VALUE )
		{
			terminalIdIndex = getObjectKeys().indexOf(SPALTE_TERMINAL_ID);
		}

		return terminalIdIndex;
	}

	/**
	 * The element is unboxed from Boolean, so a null stored value would throw NullPointerException
	 * here; the same holds for the other boolean getters.
	 */
	public boolean getAusFremdsystem() {
		return (Boolean)getDataElement(getAusFremdsystemIndex());
	}

	/**
	 * The primitive is boxed on write, so this setter can never store null.
	 */
	public void setAusFremdsystem(final boolean ausFremdsystem) {
		setDataElement(SPALTE_AUS_FREMDSYSTEM, ausFremdsystem);
	}

	private static int ausFremdsystemIndex = Integer.MAX_VALUE;
	private int getAusFremdsystemIndex() {
		if (ausFremdsystemIndex == Integer.MAX_VALUE )
		{
			ausFremdsystemIndex = getObjectKeys().indexOf(SPALTE_AUS_FREMDSYSTEM);
		}

		return ausFremdsystemIndex;
	}
	public abstract DeletionCheckResultEntry checkDeletionForColumnATaetigkeitId(final DeletionCheckResultEntry entry);

	protected PersistentEMPSObject getATaetigkeitId() {
		final Long id = (Long)getDataElement(getATaetigkeitIdIndex());
		return id != null ? getObject(id.longValue()) : null;
	}

	protected void setATaetigkeitId(final PersistentEMPSObject newObj) {
		if(newObj == null)
			setDataElement(SPALTE_A_TAETIGKEIT_ID, null);
		else
			setDataElement(SPALTE_A_TAETIGKEIT_ID, newObj.getId());
	}

	private static int aTaetigkeitIdIndex = Integer.MAX_VALUE;
	private int getATaetigkeitIdIndex() {
		if (aTaetigkeitIdIndex == Integer.MAX_VALUE )
		{
			aTaetigkeitIdIndex = getObjectKeys().indexOf(SPALTE_A_TAETIGKEIT_ID);
		}

		return aTaetigkeitIdIndex;
	}

	public boolean getAussendiensttool() {
		return (Boolean)getDataElement(getAussendiensttoolIndex());
	}

	public void setAussendiensttool(final boolean aussendiensttool) {
		setDataElement(SPALTE_AUSSENDIENSTTOOL, aussendiensttool);
	}

	private static int aussendiensttoolIndex = Integer.MAX_VALUE;
	private int getAussendiensttoolIndex() {
		if (aussendiensttoolIndex == Integer.MAX_VALUE )
		{
			aussendiensttoolIndex = getObjectKeys().indexOf(SPALTE_AUSSENDIENSTTOOL);
		}

		return aussendiensttoolIndex;
	}

	public boolean getIgnorePausen() {
		return (Boolean)getDataElement(getIgnorePausenIndex());
	}

	public void setIgnorePausen(final boolean ignorePausen) {
		setDataElement(SPALTE_IGNORE_PAUSEN, ignorePausen);
	}

	private static int ignorePausenIndex = Integer.MAX_VALUE;
	private int getIgnorePausenIndex() {
		if (ignorePausenIndex == Integer.MAX_VALUE )
		{
			ignorePausenIndex = getObjectKeys().indexOf(SPALTE_IGNORE_PAUSEN);
		}

		return ignorePausenIndex;
	}

	/**
	 * The element is cast to DateUtil, although the setter below accepts a plain Date.
	 */
	public DateUtil getStempelzeit() {
		return (DateUtil)getDataElement(getStempelzeitIndex());
	}

	public void setStempelzeit(final Date stempelzeit) {
		setDataElement(SPALTE_STEMPELZEIT, stempelzeit);
	}

	private static int stempelzeitIndex = Integer.MAX_VALUE;
	private int getStempelzeitIndex() {
		if (stempelzeitIndex == Integer.MAX_VALUE )
		{
			stempelzeitIndex = getObjectKeys().indexOf(SPALTE_STEMPELZEIT);
		}

		return stempelzeitIndex;
	}
	/**
	 * Subclasses describe the effect of deleting the referenced object through a_buchungsart_id.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnABuchungsartId(final DeletionCheckResultEntry entry);

	protected PersistentEMPSObject getABuchungsartId() {
		final Long id = (Long)getDataElement(getABuchungsartIdIndex());
		return id != null ? getObject(id.longValue()) : null;
	}

	protected void setABuchungsartId(final PersistentEMPSObject newObj) {
		if(newObj == null)
			setDataElement(SPALTE_A_BUCHUNGSART_ID, null);
		else
			setDataElement(SPALTE_A_BUCHUNGSART_ID, newObj.getId());
	}

	private static int aBuchungsartIdIndex = Integer.MAX_VALUE;
	private int getABuchungsartIdIndex() {
		if (aBuchungsartIdIndex == Integer.MAX_VALUE )
		{
			aBuchungsartIdIndex = getObjectKeys().indexOf(SPALTE_A_BUCHUNGSART_ID);
		}

		return aBuchungsartIdIndex;
	}

	public boolean getManuell() {
		return (Boolean)getDataElement(getManuellIndex());
	}

	public void setManuell(final boolean manuell) {
		setDataElement(SPALTE_MANUELL, manuell);
	}

	private static int manuellIndex = Integer.MAX_VALUE;
	private int getManuellIndex() {
		if (manuellIndex == Integer.MAX_VALUE )
		{
			manuellIndex = getObjectKeys().indexOf(SPALTE_MANUELL);
		}

		return manuellIndex;
	}

	/**
	 * Reads the column spelled "varified", as named in the constants.
	 */
	public boolean getVarified() {
		return (Boolean)getDataElement(getVarifiedIndex());
	}

	public void setVarified(final boolean varified) {
		setDataElement(SPALTE_VARIFIED, varified);
	}

	private static int varifiedIndex = Integer.MAX_VALUE;
	private int getVarifiedIndex() {
		if (varifiedIndex == Integer.MAX_VALUE )
		{
			varifiedIndex = getObjectKeys().indexOf(SPALTE_VARIFIED);
		}

		return varifiedIndex;
	}

	public java.lang.String getTerminal() {
		return (java.lang.String)getDataElement(getTerminalIndex());
	}

	public void setTerminal(final java.lang.String terminal) {
		setDataElement(SPALTE_TERMINAL, terminal);
	}

	private static int terminalIndex = Integer.MAX_VALUE;
	private int getTerminalIndex() {
		if (terminalIndex == Integer.MAX_VALUE )
		{
			terminalIndex = getObjectKeys().indexOf(SPALTE_TERMINAL);
		}

		return terminalIndex;
	}
	/**
	 * Subclasses describe the effect of deleting the referenced object through person_id.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnPersonId(final DeletionCheckResultEntry entry);

	/**
	 * Same null-safe id resolution as the other reference getters.
	 */
	protected PersistentEMPSObject getPersonId() {
		final Long id = (Long)getDataElement(getPersonIdIndex());
		return id != null ? getObject(id.longValue()) : null;
	}

	protected void setPersonId(final PersistentEMPSObject newObj) {
		if(newObj == null)
			setDataElement(SPALTE_PERSON_ID, null);
		else
			setDataElement(SPALTE_PERSON_ID, newObj.getId());
	}

	private static int personIdIndex = Integer.MAX_VALUE;
	private int getPersonIdIndex() {
		if (personIdIndex == Integer.MAX_VALUE )
		{
			personIdIndex = getObjectKeys().indexOf(SPALTE_PERSON_ID);
		}

		return personIdIndex;
	}

}
