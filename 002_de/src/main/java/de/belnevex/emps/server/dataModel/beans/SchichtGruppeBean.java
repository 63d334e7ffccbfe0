/*
 * Holds one shift group row, with a deletion check and accessors for beschreibung, name and the
 * leitung_person_id reference. checkDeletion creates a single fork-join task that loads the
 * x_schicht_gruppe_person rows pointing here through schicht_gruppe_id. It attaches an entry for
 * each of those rows to the current result entry and recurses into each accepted one. The
 * superclass check runs once the task has finished. Column positions are cached per class on first
 * use, and the person reference is stored as a Long id and loaded when read.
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
 * Die persistente Klasse fuer die Entitaet SchichtGruppe.
 * 
 * 
 */
public abstract class SchichtGruppeBean extends PersistentAdmileoObject
		implements SchichtGruppeBeanConstants {

	/**
	 * Adds one child entry per x_schicht_gruppe_person row that references this group; nothing is
	 * added if the async operation is already cancelled.
	 */
	@Override
	public void checkDeletion(final ForkJoinPool forkJoinPool,
			final DeletionCheckResultEntry currentObjectEntry) {

		// An early return here also skips the superclass check.
		if (getAsync().isCancelled()) {
			return;
		}

		final List<RecursiveAction> actions = new ArrayList<RecursiveAction>();

		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				getObjectStore()
						.getFlagHandler()
						.withoutAnyFlag()
						.run(() -> {
							// Loads every x_schicht_gruppe_person row whose schicht_gruppe_id
							// points at this group, inside the flag handler's withoutAnyFlag()
							// scope.
							final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(
									getTypeForTable("x_schicht_gruppe_person"),
									getDependancy(
											getTypeForTable("x_schicht_gruppe_person"),
											"schicht_gruppe_id")
											.getDependencies());

							for (final PersistentAdmileoObject x_schicht_gruppe_person : dependedObjects) {

								// Checked per row; returning ends the task, and invokeAll then
								// returns normally.
								if (getAsync().isCancelled()) {
									return;
								}

								// The type registered for x_schicht_gruppe_person must be an
								// XSchichtGruppePersonBean, or the cast throws.
								final DeletionCheckResultEntry child = ((XSchichtGruppePersonBean) x_schicht_gruppe_person)
										.checkDeletionForColumnSchichtGruppeId(currentObjectEntry);

								// Recurses only into rows whose entry addChild accepts.
								if (currentObjectEntry.addChild(child)) {
									x_schicht_gruppe_person.checkDeletion(
											forkJoinPool, child);
								}
							}
						});
			}
		});

		// Waits for the single task to finish, so the superclass check sees all attached children.
		RecursiveAction.invokeAll(actions);

		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}

	// --- Anfang Standard-Getter/Setter Methoden fuer Attribute ---

	private static int beschreibungIndex = Integer.MAX_VALUE;

	/**
	 * First call stores the position of beschreibung in a static field shared by all instances;
	 * Integer.MAX_VALUE marks it as not yet looked up.
	 */
	private int getBeschreibungIndex() {
		if (SchichtGruppeBean.beschreibungIndex == Integer.MAX_VALUE) {
			SchichtGruppeBean.beschreibungIndex = getObjectKeys().indexOf(
					SchichtGruppeBean.SPALTE_BESCHREIBUNG);
		}
		return SchichtGruppeBean.beschreibungIndex;
	}

	/**
	 * 
	 * Beschreibung des Objekts.
	 * 
	 * @return
	 */
	@Override
	public String getBeschreibung() {
		final int index = getBeschreibungIndex();
		return (String) this.getDataElement(index);
	}

	public void setBeschreibung(final String beschreibung) {
		this.setDataElement(SchichtGruppeBean.SPALTE_BESCHREIBUNG,
				beschreibung, false);
	}

	private static int leitungPersonIdIndex = Integer.MAX_VALUE;

	/**
	 * Cached position of leitung_person_id, which holds a Long id.
	 */
	private int getLeitungPersonIdIndex() {
		if (SchichtGruppeBean.leitungPersonIdIndex == Integer.MAX_VALUE) {
			SchichtGruppeBean.leitungPersonIdIndex = getObjectKeys().indexOf(
					SchichtGruppeBean.SPALTE_LEITUNG_PERSON_ID);
		}
		return SchichtGruppeBean.leitungPersonIdIndex;
	}

	/**
	 * Subclasses supply the deletion-check entry for the leitung_person_id reference.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnLeitungPersonId(
			final DeletionCheckResultEntry currentObjectEntry);

	protected PersistentEMPSObject getLeitungPersonId() {
		final int index = getLeitungPersonIdIndex();
		// A null id returns null; otherwise the id is resolved with getObject.
		final Long id = (Long) this.getDataElement(index);
		return id != null ? this.getObject(id) : null;
	}

	/**
	 * Stores newObj's id, or null to clear the reference, with the true flag used for reference
	 * columns.
	 */
	protected void setLeitungPersonId(final PersistentEMPSObject newObj) {
		if (newObj == null) {
			this.setDataElement(SchichtGruppeBean.SPALTE_LEITUNG_PERSON_ID,
					null, true);
		} else {
			this.setDataElement(SchichtGruppeBean.SPALTE_LEITUNG_PERSON_ID,
					newObj.getId(), true);
		}
	}

	private static int nameIndex = Integer.MAX_VALUE;

	private int getNameIndex() {
		if (SchichtGruppeBean.nameIndex == Integer.MAX_VALUE) {
			SchichtGruppeBean.nameIndex = getObjectKeys().indexOf(
					SchichtGruppeBean.SPALTE_NAME);
		}
		return SchichtGruppeBean.nameIndex;
	}

	@Override
	public String getName() {
		final int index = getNameIndex();
		return (String) this.getDataElement(index);
	}

	public void setName(final String name) {
		this.setDataElement(SchichtGruppeBean.SPALTE_NAME, name, false);
	}

	// --- Ende Standard-Getter/Setter Methoden fuer Attribute ---

}
