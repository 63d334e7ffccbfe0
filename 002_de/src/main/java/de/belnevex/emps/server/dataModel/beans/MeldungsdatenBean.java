/*
 * Abstract persistent object for rows of the meldungsdaten table. It offers typed getters and
 * setters over a positional data array and takes part in a recursive deletion check. Each getter
 * finds its column position once through getObjectKeys().indexOf, caches it in a static field and
 * reads getDataElement at that position, while each setter writes by column name through
 * setDataElement. Reference columns hold a Long id that getObject resolves. Before its own
 * deletion check, the object scans its dependent meldungsempfaenger rows in a fork-join action and
 * attaches one result entry per row to the current entry.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.LazyList;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

/**
 * Subclasses must implement one checkDeletionForColumn method for each reference column.
 * MeldungsdatenContainerBean calls checkDeletionForColumnMeldungsdatenContainerId on every row of
 * this type while it checks its own dependents.
 */
public abstract class MeldungsdatenBean extends PersistentAdmileoObject implements MeldungsdatenBeanConstants {

	// Checks the dependent meldungsempfaenger rows before the own deletion check
	@Override
	public void checkDeletion(final ForkJoinPool forkJoinPool, final DeletionCheckResultEntry currentObjectEntry) {
		// If the asynchronous check is already cancelled, the method returns before doing any
		// work, so neither the dependents nor the superclass check run.
		if (this.getAsync().isCancelled())
			return;

		final List<RecursiveAction> actions = new ArrayList<>();

		{
			// A single action wraps the whole dependent scan, and putting it in a list lets
			// invokeAll run it as a fork-join task and wait for it.
			actions.add(new RecursiveAction() {
				@Override
				protected void compute() {
					getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
						// Loads, as a greedy list, every meldungsempfaenger object that the
						// dependency on its meldungsdaten_id column lists, inside the flag
						// handler's withoutAnyFlag() scope.
						final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable(
								"meldungsempfaenger"), getDependancy(getTypeForTable(
										"meldungsempfaenger"),
										"meldungsdaten_id").getDependencies());
						for (final PersistentAdmileoObject meldungsempfaenger : dependedObjects) {
							// Cancellation is checked again for each row, so a cancel stops the
							// scan after the current row. The return only leaves the lambda, so
							// invokeAll still returns and super.checkDeletion below still runs.
							if (getAsync().isCancelled())
								return;
							// The cast requires every loaded object to be a
							// MeldungsempfaengerBean, or a ClassCastException ends the action.
							// That bean builds the result entry for its meldungsdaten_id column
							// from this object's entry.
							final DeletionCheckResultEntry child = ((MeldungsempfaengerBean) meldungsempfaenger)
									.checkDeletionForColumnMeldungsdatenId(currentObjectEntry);
							// The check goes down into the dependent's own dependents with the new
							// entry only when addChild returns true, so an entry that addChild
							// turns down ends that branch.
							if (currentObjectEntry.addChild(child))
								meldungsempfaenger.checkDeletion(forkJoinPool, child);
						}
					});
				}
			});

		}

		// invokeAll forks the actions and returns only when all of them have finished, so every
		// dependent entry is in place before the superclass check. An unchecked exception thrown
		// inside the action is rethrown here.
		RecursiveAction.invokeAll(actions);

		// The object's own deletion check runs last, after its dependents have been attached to
		// currentObjectEntry.
		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}

	/**
	 * Column positions are cached per class, not per instance. Integer.MAX_VALUE means the
	 * position has not been looked up yet, and the first lookup is reused by every instance, so
	 * all instances must share one key order.
	 */
	private static int anzahlTagePufferzeitFehlerAIndex = Integer.MAX_VALUE;

	/**
	 * Finds the position on the first call only. For example, if anzahl_tage_pufferzeit_fehler_a
	 * is the third key, the first call stores 2 and later calls return 2 without searching.
	 */
	private int getAnzahlTagePufferzeitFehlerAIndex() {
		if (anzahlTagePufferzeitFehlerAIndex == Integer.MAX_VALUE)
			anzahlTagePufferzeitFehlerAIndex = getObjectKeys().indexOf("anzahl_tage_pufferzeit_fehler_a");

		return anzahlTagePufferzeitFehlerAIndex;
	}

	/**
	 * Reads by cached position, whereas the setter below writes by column name.
	 */
	public Integer getAnzahlTagePufferzeitFehlerA() {
		final int index = getAnzahlTagePufferzeitFehlerAIndex();
		return (Integer) getDataElement(index);
	}

	/**
	 * Value columns pass false as the third setDataElement argument, while the reference setters
	 * further down pass true.
	 */
	public void setAnzahlTagePufferzeitFehlerA(final Integer anzahlTagePufferzeitFehlerA) {
		setDataElement("anzahl_tage_pufferzeit_fehler_a", anzahlTagePufferzeitFehlerA, false);
	}

	private static int anzahlTagePufferzeitFehlerBIndex = Integer.MAX_VALUE;

	private int getAnzahlTagePufferzeitFehlerBIndex() {
		if (anzahlTagePufferzeitFehlerBIndex == Integer.MAX_VALUE)
			anzahlTagePufferzeitFehlerBIndex = getObjectKeys().indexOf("anzahl_tage_pufferzeit_fehler_b");

		return anzahlTagePufferzeitFehlerBIndex;
	}

	public Integer getAnzahlTagePufferzeitFehlerB() {
		final int index = getAnzahlTagePufferzeitFehlerBIndex();
		return (Integer) getDataElement(index);
	}

	public void setAnzahlTagePufferzeitFehlerB(final Integer anzahlTagePufferzeitFehlerB) {
		setDataElement("anzahl_tage_pufferzeit_fehler_b", anzahlTagePufferzeitFehlerB, false);
	}

	private static int anzahlTagePufferzeitFehlerCIndex = Integer.MAX_VALUE;

	private int getAnzahlTagePufferzeitFehlerCIndex() {
		if (anzahlTagePufferzeitFehlerCIndex == Integer.MAX_VALUE)
			anzahlTagePufferzeitFehlerCIndex = getObjectKeys().indexOf("anzahl_tage_pufferzeit_fehler_c");

		return anzahlTagePufferzeitFehlerCIndex;
	}

	public Integer getAnzahlTagePufferzeitFehlerC() {
		final int index = getAnzahlTagePufferzeitFehlerCIndex();
		return (Integer) getDataElement(index);
	}

	public void setAnzahlTagePufferzeitFehlerC(final Integer anzahlTagePufferzeitFehlerC) {
		setDataElement("anzahl_tage_pufferzeit_fehler_c", anzahlTagePufferzeitFehlerC, false);
	}

	private static int gehendeMeldungSendenIndex = Integer.MAX_VALUE;

	private int getGehendeMeldungSendenIndex() {
		if (gehendeMeldungSendenIndex == Integer.MAX_VALUE)
			gehendeMeldungSendenIndex = getObjectKeys().indexOf("gehende_meldung_senden");

		return gehendeMeldungSendenIndex;
	}

	/**
	 * The stored Boolean is unboxed to a primitive, so a null in this column makes the call throw
	 * a NullPointerException. getIsAktiv, by contrast, returns the Boolean as stored, null
	 * included.
	 */
	public boolean getGehendeMeldungSenden() {
		final int index = getGehendeMeldungSendenIndex();
		return (Boolean) getDataElement(index);
	}

	/**
	 * The primitive parameter is autoboxed, so this setter can never store null.
	 */
	public void setGehendeMeldungSenden(final boolean gehendeMeldungSenden) {
		setDataElement("gehende_meldung_senden", gehendeMeldungSenden, false);
	}

	private static int isAktivIndex = Integer.MAX_VALUE;

	private int getIsAktivIndex() {
		if (isAktivIndex == Integer.MAX_VALUE)
			isAktivIndex = getObjectKeys().indexOf("is_aktiv");

		return isAktivIndex;
	}

	public Boolean getIsAktiv() {
		final int index = getIsAktivIndex();
		return (Boolean) getDataElement(index);
	}

	public void setIsAktiv(final Boolean isAktiv) {
		setDataElement("is_aktiv", isAktiv, false);
	}

	private static int isMeldungAnBetroffenePersonSendenIndex = Integer.MAX_VALUE;

	private int getIsMeldungAnBetroffenePersonSendenIndex() {
		if (isMeldungAnBetroffenePersonSendenIndex == Integer.MAX_VALUE)
			isMeldungAnBetroffenePersonSendenIndex = getObjectKeys()
					.indexOf("is_meldung_an_betroffene_person_senden");

		return isMeldungAnBetroffenePersonSendenIndex;
	}

	public Boolean getIsMeldungAnBetroffenePersonSenden() {
		final int index = getIsMeldungAnBetroffenePersonSendenIndex();
		return (Boolean) getDataElement(index);
	}

	public void setIsMeldungAnBetroffenePersonSenden(final Boolean isMeldungAnBetroffenePersonSenden) {
		setDataElement("is_meldung_an_betroffene_person_senden", isMeldungAnBetroffenePersonSenden, false);
	}

	private static int isMeldungLoeschenErlaubtIndex = Integer.MAX_VALUE;

	private int getIsMeldungLoeschenErlaubtIndex() {
		if (isMeldungLoeschenErlaubtIndex == Integer.MAX_VALUE)
			isMeldungLoeschenErlaubtIndex = getObjectKeys().indexOf("is_meldung_loeschen_erlaubt");

		return isMeldungLoeschenErlaubtIndex;
	}

	/**
	 * Unboxes in the same way as getGehendeMeldungSenden, so a null stored value throws a
	 * NullPointerException.
	 */
	public boolean getIsMeldungLoeschenErlaubt() {
		final int index = getIsMeldungLoeschenErlaubtIndex();
		return (Boolean) getDataElement(index);
	}

	public void setIsMeldungLoeschenErlaubt(final boolean isMeldungLoeschenErlaubt) {
		setDataElement("is_meldung_loeschen_erlaubt", isMeldungLoeschenErlaubt, false);
	}

	private static int meldungsdatenContainerIdIndex = Integer.MAX_VALUE;

	private int getMeldungsdatenContainerIdIndex() {
		if (meldungsdatenContainerIdIndex == Integer.MAX_VALUE)
			meldungsdatenContainerIdIndex = getObjectKeys().indexOf("meldungsdaten_container_id");

		return meldungsdatenContainerIdIndex;
	}

	/**
	 * Subclasses implement this check for the container reference, and the container bean calls it
	 * on each meldungsdaten row that points at the container under check.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnMeldungsdatenContainerId(
			final DeletionCheckResultEntry currentObjectEntry);

	/**
	 * The column holds a Long id: a null id returns null without calling getObject, and any other
	 * id is resolved to its object through getObject.
	 */
	protected PersistentEMPSObject getMeldungsdatenContainerId() {
		int index = getMeldungsdatenContainerIdIndex();
		Long id = (Long) getDataElement(index);
		return id != null ? getObject(id) : null;
	}

	/**
	 * Stores only the id of newObj, or null to clear the reference, passing true as the third
	 * argument as every reference setter in this class does.
	 */
	protected void setMeldungsdatenContainerId(PersistentEMPSObject newObj) {
		if (newObj == null)
			setDataElement("meldungsdaten_container_id", null, true);
		else
			setDataElement("meldungsdaten_container_id", newObj.getId(), true);
	}

	private static int meldungsdatentypIndex = Integer.MAX_VALUE;

	private int getMeldungsdatentypIndex() {
		if (meldungsdatentypIndex == Integer.MAX_VALUE)
			meldungsdatentypIndex = getObjectKeys().indexOf("meldungsdatentyp");

		return meldungsdatentypIndex;
	}

	public String getMeldungsdatentyp() {
		final int index = getMeldungsdatentypIndex();
		return (String) getDataElement(index);
	}

	public void setMeldungsdatentyp(final String meldungsdatentyp) {
		setDataElement("meldungsdatentyp", meldungsdatentyp, false);
	}

	private static int texteIdBetreffGehendIndex = Integer.MAX_VALUE;

	private int getTexteIdBetreffGehendIndex() {
		if (texteIdBetreffGehendIndex == Integer.MAX_VALUE)
			texteIdBetreffGehendIndex = getObjectKeys().indexOf("texte_id_betreff_gehend");

		return texteIdBetreffGehendIndex;
	}

	public abstract DeletionCheckResultEntry checkDeletionForColumnTexteIdBetreffGehend(
			final DeletionCheckResultEntry currentObjectEntry);

	/**
	 * Resolves the id in the same way as getMeldungsdatenContainerId: null stays null, and any
	 * other id goes through getObject.
	 */
	protected PersistentEMPSObject getTexteIdBetreffGehend() {
		int index = getTexteIdBetreffGehendIndex();
		Long id = (Long) getDataElement(index);
		return id != null ? getObject(id) : null;
	}

	/**
	 * Passing null clears the column, and otherwise only newObj.getId() is stored.
	 */
	protected void setTexteIdBetreffGehend(PersistentEMPSObject newObj) {
		if (newObj == null)
			setDataElement("texte_id_betreff_gehend", null, true);
		else
			setDataElement("texte_id_betreff_gehend", newObj.getId(), true);
	}

	private static int texteIdBetreffKommendIndex = Integer.MAX_VALUE;

	private int getTexteIdBetreffKommendIndex() {
		if (texteIdBetreffKommendIndex == Integer.MAX_VALUE)
			texteIdBetreffKommendIndex = getObjectKeys().indexOf("texte_id_betreff_kommend");

		return texteIdBetreffKommendIndex;
	}

	public abstract DeletionCheckResultEntry checkDeletionForColumnTexteIdBetreffKommend(
			final DeletionCheckResultEntry currentObjectEntry);

	/**
	 * Returns null for a null id, and otherwise the object that getObject returns for the stored
	 * id.
	 */
	protected PersistentEMPSObject getTexteIdBetreffKommend() {
		int index = getTexteIdBetreffKommendIndex();
		Long id = (Long) getDataElement(index);
		return id != null ? getObject(id) : null;
	}

	protected void setTexteIdBetreffKommend(PersistentEMPSObject newObj) {
		if (newObj == null)
			setDataElement("texte_id_betreff_kommend", null, true);
		else
			setDataElement("texte_id_betreff_kommend", newObj.getId(), true);
	}

	private static int texteIdGehendIndex = Integer.MAX_VALUE;

	private int getTexteIdGehendIndex() {
		if (texteIdGehendIndex == Integer.MAX_VALUE)
			texteIdGehendIndex = getObjectKeys().indexOf("texte_id_gehend");

		return texteIdGehendIndex;
	}

	public abstract DeletionCheckResultEntry checkDeletionForColumnTexteIdGehend(
			final DeletionCheckResultEntry currentObjectEntry);

	/**
	 * Returns null for a null id, and otherwise the object that getObject returns for the stored
	 * id.
	 */
	protected PersistentEMPSObject getTexteIdGehend() {
		int index = getTexteIdGehendIndex();
		Long id = (Long) getDataElement(index);
		return id != null ? getObject(id) : null;
	}

	protected void setTexteIdGehend(PersistentEMPSObject newObj) {
		if (newObj == null)
			setDataElement("texte_id_gehend", null, true);
		else
			setDataElement("texte_id_gehend", newObj.getId(), true);
	}

	private static int texteIdKommendIndex = Integer.MAX_VALUE;

	private int getTexteIdKommendIndex() {
		if (texteIdKommendIndex == Integer.MAX_VALUE)
			texteIdKommendIndex = getObjectKeys().indexOf("texte_id_kommend");

		return texteIdKommendIndex;
	}

	public abstract DeletionCheckResultEntry checkDeletionForColumnTexteIdKommend(
			final DeletionCheckResultEntry currentObjectEntry);

	/**
	 * Returns null for a null id, and otherwise the object that getObject returns for the stored
	 * id.
	 */
	protected PersistentEMPSObject getTexteIdKommend() {
		int index = getTexteIdKommendIndex();
		Long id = (Long) getDataElement(index);
		return id != null ? getObject(id) : null;
	}

	/**
	 * Stores newObj's id, or null when newObj is null.
	 */
	protected void setTexteIdKommend(PersistentEMPSObject newObj) {
		if (newObj == null)
			setDataElement("texte_id_kommend", null, true);
		else
			setDataElement("texte_id_kommend", newObj.getId(), true);
	}
}
