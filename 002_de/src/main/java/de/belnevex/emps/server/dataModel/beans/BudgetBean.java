package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

/**
 * tabelle budget
 */
public abstract class BudgetBean
extends PersistentAdmileoObject		//PersistentAdmileoObject
implements BudgetBeanConstants	//Enthaelt alle Spaltennamen und den Tabellennamen
{

	/**
	 * Runs the per-column deletion checks of dependent tables; budget has no dependent tables
	 * here, so only the cancel check and the superclass check run.
	 */
	@Override
	public void checkDeletion(final ForkJoinPool forkJoinPool,
			DeletionCheckResultEntry currentObjectEntry) {

		// Stop early if the asynchronous deletion check was cancelled, so no further work or child
		// entries are produced.
		if (getAsync().isCancelled()) {
			return;
		}

		List<RecursiveAction> actions = new ArrayList<>();

		// With an empty list this returns at once; the call keeps the same shape as beans that do
		// register dependent checks.
		RecursiveAction.invokeAll(actions);

		// The superclass check runs only after all dependent checks have finished, because
		// invokeAll blocks until they complete.
		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}


	/**
	 * Integer.MAX_VALUE marks the column index as not yet looked up; it is shared by all instances
	 * because the column order is the same for every budget row.
	 */
	private static int aBudgetaenderungsgrundIdIndex = Integer.MAX_VALUE;

	private int getABudgetaenderungsgrundIdIndex() {

		// Lazy lookup on first use. If the column is missing, indexOf stores -1, which is not the
		// marker, so the lookup is never retried.
		if (aBudgetaenderungsgrundIdIndex == Integer.MAX_VALUE) {
			aBudgetaenderungsgrundIdIndex = getObjectKeys().indexOf(SPALTE_A_BUDGETAENDERUNGSGRUND_ID);
		}

		return aBudgetaenderungsgrundIdIndex;
	}

	/**
	 * Gibt den column Check <code>checkDeletionForColumnABudgetaenderungsgrundId</code> eines Fremdschluessel zurueck
	 * @param currentObjectEntry
	 * @return Fremschlussel Check
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnABudgetaenderungsgrundId(DeletionCheckResultEntry currentObjectEntry);

	/**
	 * This method is part of a One-To-Many-Relation.
	 * It returns the ForeignKey to the referenced Object
	 * @return ForeignKey to a PersistentEMPSObject
	 */
	protected PersistentEMPSObject getABudgetaenderungsgrundId() {
		// The foreign key is stored as a Long id and resolved to the object on each call; a null
		// id gives null.
		int index = getABudgetaenderungsgrundIdIndex();
		Long id = (Long) getDataElement(index);
		return id != null ? getObject(id): null;
	}

	/**
	 * This method is part of a One-To-Many-Relation.
	 * The older object will be automatically disconnected from this object with setABudgetaenderungsgrundId(otherPEO)
	 * @param newObj (PersistentEMPSObject) newObject to set
	 */
	protected void setABudgetaenderungsgrundId (final PersistentEMPSObject newObj) {
		// Passing null clears the reference; the true flag marks this column as a foreign key,
		// unlike the plain columns, which pass false.
		if (newObj == null) {
			setDataElement(SPALTE_A_BUDGETAENDERUNGSGRUND_ID, null, true);
		}
		else {
			setDataElement(SPALTE_A_BUDGETAENDERUNGSGRUND_ID, Long.valueOf(newObj.getId()), true);
		}
	}



	/**
	 * Same lazy, shared index cache as the other columns; see aBudgetaenderungsgrundIdIndex.
	 */
	private static int aWaehrungIdIndex = Integer.MAX_VALUE;

	private int getAWaehrungIdIndex() {

		if (aWaehrungIdIndex == Integer.MAX_VALUE) {
			aWaehrungIdIndex = getObjectKeys().indexOf(SPALTE_A_WAEHRUNG_ID);
		}

		return aWaehrungIdIndex;
	}

	/**
	 * Gibt den column Check <code>checkDeletionForColumnAWaehrungId</code> eines Fremdschluessel zurueck
	 * @param currentObjectEntry
	 * @return Fremschlussel Check
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnAWaehrungId(DeletionCheckResultEntry currentObjectEntry);

	/**
	 * This method is part of a One-To-Many-Relation.
	 * It returns the ForeignKey to the referenced Object
	 * @return ForeignKey to a PersistentEMPSObject
	 */
	protected PersistentEMPSObject getAWaehrungId() {
		int index = getAWaehrungIdIndex();
		Long id = (Long) getDataElement(index);
		return id != null ? getObject(id): null;
	}

	/**
	 * This method is part of a One-To-Many-Relation.
	 * The older object will be automatically disconnected from this object with setAWaehrungId(otherPEO)
	 * @param newObj (PersistentEMPSObject) newObject to set
	 */
	protected void setAWaehrungId (final PersistentEMPSObject newObj) {
		if (newObj == null) {
			setDataElement(SPALTE_A_WAEHRUNG_ID, null, true);
		}
		else {
			setDataElement(SPALTE_A_WAEHRUNG_ID, Long.valueOf(newObj.getId()), true);
		}
	}



	/**
	 * Same lazy, shared index cache as the other columns; see aBudgetaenderungsgrundIdIndex.
	 */
	private static int angelegtIndex = Integer.MAX_VALUE;

	private int getAngelegtIndex() {

		if (angelegtIndex == Integer.MAX_VALUE) {
			angelegtIndex = getObjectKeys().indexOf(SPALTE_ANGELEGT);
		}

		return angelegtIndex;
	}

	/**
	 * Gibt die Spalte <code>angelegt (Date)</code> zurueck
	 * @return angelegt
	 */
	public de.belnevex.base.util.DateUtil getAngelegt() {
		int index = getAngelegtIndex();
		// Stored as DateUtil although the setter takes a plain Date, so the stored value must
		// already be a DateUtil when this cast runs.
		return (de.belnevex.base.util.DateUtil) getDataElement(index);
	}

	/**
	 * Setzt die Spalte <code>angelegt (Date)</code> auf value
	 * @param angelegt
	 */
	public void setAngelegt(Date angelegt) {
		// The false flag marks a plain value column, not a foreign key.
		setDataElement(SPALTE_ANGELEGT, angelegt, false);
	}

	private static int beschreibungIndex = Integer.MAX_VALUE;

	private int getBeschreibungIndex() {

		if (beschreibungIndex == Integer.MAX_VALUE) {
			beschreibungIndex = getObjectKeys().indexOf(SPALTE_BESCHREIBUNG);
		}

		return beschreibungIndex;
	}

	/**
	 * Gibt the Spalte <code>beschreibung (String)</code> zurueck
	 * @return beschreibung
	 */
	@Override
	public String getBeschreibung() {
		int index = getBeschreibungIndex();
		return (String) getDataElement(index);
	}

	/**
	 * Setzt die Spalte <code>beschreibung (String)</code> auf value
	 * @param beschreibung
	 */
	public void setBeschreibung(String beschreibung) {
		setDataElement(SPALTE_BESCHREIBUNG, beschreibung, false);
	}

	private static int betragIndex = Integer.MAX_VALUE;

	private int getBetragIndex() {

		if (betragIndex == Integer.MAX_VALUE) {
			betragIndex = getObjectKeys().indexOf(SPALTE_BETRAG);
		}

		return betragIndex;
	}

	/**
	 * Gibt the Spalte <code>betrag (Double)</code> zurueck
	 * @return betrag
	 */
	public Double getBetrag() {
		int index = getBetragIndex();
		// Returns null when no amount is set; callers unboxing to double must check for that.
		return (Double) getDataElement(index);
	}

	/**
	 * Setzt die Spalte <code>betrag (Double)</code> auf value
	 * @param betrag
	 */
	public void setBetrag(Double betrag) {
		setDataElement(SPALTE_BETRAG, betrag, false);
	}

	/**
	 * Same lazy, shared index cache as the other columns; see aBudgetaenderungsgrundIdIndex.
	 */
	private static int personIdIndex = Integer.MAX_VALUE;

	private int getPersonIdIndex() {

		if (personIdIndex == Integer.MAX_VALUE) {
			personIdIndex = getObjectKeys().indexOf(SPALTE_PERSON_ID);
		}

		return personIdIndex;
	}

	/**
	 * Gibt den column Check <code>checkDeletionForColumnPersonId</code> eines Fremdschluessel zurueck
	 * @param currentObjectEntry
	 * @return Fremschlussel Check
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnPersonId(DeletionCheckResultEntry currentObjectEntry);

	/**
	 * This method is part of a One-To-Many-Relation.
	 * It returns the ForeignKey to the referenced Object
	 * @return ForeignKey to a PersistentEMPSObject
	 */
	protected PersistentEMPSObject getPersonId() {
		int index = getPersonIdIndex();
		Long id = (Long) getDataElement(index);
		return id != null ? getObject(id): null;
	}

	/**
	 * This method is part of a One-To-Many-Relation.
	 * The older object will be automatically disconnected from this object with setPersonId(otherPEO)
	 * @param newObj (PersistentEMPSObject) newObject to set
	 */
	protected void setPersonId (final PersistentEMPSObject newObj) {
		if (newObj == null) {
			setDataElement(SPALTE_PERSON_ID, null, true);
		}
		else {
			setDataElement(SPALTE_PERSON_ID, Long.valueOf(newObj.getId()), true);
		}
	}



	/**
	 * Same lazy, shared index cache as the other columns; see aBudgetaenderungsgrundIdIndex.
	 */
	private static int projektelementIdIndex = Integer.MAX_VALUE;

	private int getProjektelementIdIndex() {

		if (projektelementIdIndex == Integer.MAX_VALUE) {
			projektelementIdIndex = getObjectKeys().indexOf(SPALTE_PROJEKTELEMENT_ID);
		}

		return projektelementIdIndex;
	}

	/**
	 * Gibt den column Check <code>checkDeletionForColumnProjektelementId</code> eines Fremdschluessel zurueck
	 * @param currentObjectEntry
	 * @return Fremschlussel Check
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnProjektelementId(DeletionCheckResultEntry currentObjectEntry);

	/**
	 * This method is part of a One-To-Many-Relation.
	 * It returns the ForeignKey to the referenced Object
	 * @return ForeignKey to a PersistentEMPSObject
	 */
	protected PersistentEMPSObject getProjektelementId() {
		int index = getProjektelementIdIndex();
		Long id = (Long) getDataElement(index);
		return id != null ? getObject(id): null;
	}

	/**
	 * This method is part of a One-To-Many-Relation.
	 * The older object will be automatically disconnected from this object with setProjektelementId(otherPEO)
	 * @param newObj (PersistentEMPSObject) newObject to set
	 */
	protected void setProjektelementId (final PersistentEMPSObject newObj) {
		if (newObj == null) {
			setDataElement(SPALTE_PROJEKTELEMENT_ID, null, true);
		}
		else {
			setDataElement(SPALTE_PROJEKTELEMENT_ID, Long.valueOf(newObj.getId()), true);
		}
	}

}
