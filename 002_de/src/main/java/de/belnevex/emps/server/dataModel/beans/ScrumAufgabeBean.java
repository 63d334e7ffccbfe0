/*
 * Abstract persistent bean for the scrum_aufgabe table. Its checkDeletion finds scrum_kommentar
 * and scrum_statusuebergang rows that reference this task through scrum_aufgabe_id, walks each
 * table in a parallel fork-join action, attaches a child entry per row, recurses into accepted
 * ones, and then calls the superclass. Column positions are cached in static fields on first
 * access, and setters write by column name. Date setters store a DateUtil-derived value, id
 * setters store another object's id, and three references have abstract deletion hooks the
 * subclass supplies.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.server.base.LazyList;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

public abstract class ScrumAufgabeBean extends PersistentAdmileoObject implements ScrumAufgabeBeanConstants {

	@Override
	public void checkDeletion(final ForkJoinPool forkJoinPool, final DeletionCheckResultEntry currentObjectEntry) {
		// A cancelled async job ends the check before any action is created.
		if (getAsync().isCancelled()) {
			return;
		}

		final List<RecursiveAction> actions = new ArrayList<>();
		// First action walks comments that reference this task.
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				// Lookup and recursion run inside the flag handler's withoutAnyFlag scope.
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("scrum_kommentar"), getDependancy(getTypeForTable("scrum_kommentar"), "scrum_aufgabe_id").getDependencies());
					for (PersistentAdmileoObject scrum_kommentar : dependedObjects) {
						// Rechecked per row so a cancellation stops a long walk part-way instead
						// of after the whole list.
						if (getAsync().isCancelled()) {
							return;
						}
						DeletionCheckResultEntry child = ((ScrumKommentarBean) scrum_kommentar).checkDeletionForColumnScrumAufgabeId(currentObjectEntry);
						// Recursion happens only when addChild accepts the entry.
						if (currentObjectEntry.addChild(child)) {
							scrum_kommentar.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		});
		// Second action walks the status transitions that reference this task.
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("scrum_statusuebergang"), getDependancy(getTypeForTable("scrum_statusuebergang"), "scrum_aufgabe_id").getDependencies());
					for (PersistentAdmileoObject scrum_statusuebergang : dependedObjects) {
						if (getAsync().isCancelled()) {
							return;
						}
						DeletionCheckResultEntry child = ((ScrumStatusuebergangBean) scrum_statusuebergang).checkDeletionForColumnScrumAufgabeId(currentObjectEntry);
						if (currentObjectEntry.addChild(child)) {
							scrum_statusuebergang.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		});
		// Blocks until both actions finish, so the superclass step follows the full walk of both
		// tables.
		RecursiveAction.invokeAll(actions);
		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}

	/**
	 * MAX_VALUE means "not resolved yet"; the cached position is static, so all instances share
	 * it, including -1 for an absent key.
	 */
	private static int beschreibungIndex = Integer.MAX_VALUE;

	private int getBeschreibungIndex() {
		if (beschreibungIndex == Integer.MAX_VALUE) {
			beschreibungIndex = getObjectKeys().indexOf(SPALTE_BESCHREIBUNG);
		}
		return beschreibungIndex;
	}

	@Override
	public String getBeschreibung() {
		int index = getBeschreibungIndex();
		return (String) getDataElement(index);
	}

	public void setBeschreibung(String beschreibung) {
		setDataElement(SPALTE_BESCHREIBUNG, beschreibung, false);
	}

	private static int erstelldatumIndex = Integer.MAX_VALUE;

	private int getErstelldatumIndex() {
		if (erstelldatumIndex == Integer.MAX_VALUE) {
			erstelldatumIndex = getObjectKeys().indexOf(SPALTE_ERSTELLDATUM);
		}
		return erstelldatumIndex;
	}

	/**
	 * The stored value is cast to DateUtil, and a null column yields null.
	 */
	public DateUtil getErstelldatum() {
		int index = getErstelldatumIndex();
		return (DateUtil) getDataElement(index);
	}

	public void setErstelldatum(Date erstelldatum) {
		// Null clears the column directly, because the DateUtil wrapper is built only for a
		// non-null date; otherwise the value from getOnlyDate is stored.
		if (erstelldatum != null) {
			setDataElement(SPALTE_ERSTELLDATUM, new DateUtil(erstelldatum).getOnlyDate(), false);
		} else {
			setDataElement(SPALTE_ERSTELLDATUM, null, false);
		}
	}

	private static int letztesBearbeitungsdatumIndex = Integer.MAX_VALUE;

	private int getLetztesBearbeitungsdatumIndex() {
		if (letztesBearbeitungsdatumIndex == Integer.MAX_VALUE) {
			letztesBearbeitungsdatumIndex = getObjectKeys().indexOf(SPALTE_LETZTES_BEARBEITUNGSDATUM);
		}
		return letztesBearbeitungsdatumIndex;
	}

	public DateUtil getLetztesBearbeitungsdatum() {
		int index = getLetztesBearbeitungsdatumIndex();
		return (DateUtil) getDataElement(index);
	}

	public void setLetztesBearbeitungsdatum(Date letztesBearbeitungsdatum) {
		// Same null handling as setErstelldatum.
		if (letztesBearbeitungsdatum != null) {
			setDataElement(SPALTE_LETZTES_BEARBEITUNGSDATUM, new DateUtil(letztesBearbeitungsdatum).getOnlyDate(), false);
		} else {
			setDataElement(SPALTE_LETZTES_BEARBEITUNGSDATUM, null, false);
		}
	}

	private static int nameIndex = Integer.MAX_VALUE;

	private int getNameIndex() {
		if (nameIndex == Integer.MAX_VALUE) {
			nameIndex = getObjectKeys().indexOf(SPALTE_NAME);
		}
		return nameIndex;
	}

	@Override
	public String getName() {
		int index = getNameIndex();
		return (String) getDataElement(index);
	}

	public void setName(String name) {
		setDataElement(SPALTE_NAME, name, false);
	}

	/**
	 * Shared lazily resolved position of the author reference column.
	 */
	private static int personAutorIdIndex = Integer.MAX_VALUE;

	private int getPersonAutorIdIndex() {
		if (personAutorIdIndex == Integer.MAX_VALUE) {
			personAutorIdIndex = getObjectKeys().indexOf(SPALTE_PERSON_AUTOR_ID);
		}
		return personAutorIdIndex;
	}

	/**
	 * Subclass-supplied deletion hook for the author reference.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnPersonAutorId(final DeletionCheckResultEntry currentObjectEntry);

	/**
	 * Resolves the stored author id through getObject; an empty column returns null without a
	 * lookup.
	 */
	protected PersistentEMPSObject getPersonAutorId() {
		int index = getPersonAutorIdIndex();
		Long id = (Long) getDataElement(index);
		return id == null ? null : getObject(id.longValue());
	}

	protected void setPersonAutorId(PersistentEMPSObject newObj) {
		// Null clears the reference; otherwise the object's id is boxed and stored, with true as
		// the last argument as for all id setters here.
		if (newObj == null) {
			setDataElement(SPALTE_PERSON_AUTOR_ID, null, true);
		} else {
			setDataElement(SPALTE_PERSON_AUTOR_ID, Long.valueOf(newObj.getId()), true);
		}
	}

	private static int personLetzterBearbeiterIdIndex = Integer.MAX_VALUE;

	private int getPersonLetzterBearbeiterIdIndex() {
		if (personLetzterBearbeiterIdIndex == Integer.MAX_VALUE) {
			personLetzterBearbeiterIdIndex = getObjectKeys().indexOf(SPALTE_PERSON_LETZTER_BEARBEITER_ID);
		}
		return personLetzterBearbeiterIdIndex;
	}

	/**
	 * Subclass-supplied deletion hook for the last-editor reference.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnPersonLetzterBearbeiterId(final DeletionCheckResultEntry currentObjectEntry);

	/**
	 * Same id-to-object resolution as getPersonAutorId.
	 */
	protected PersistentEMPSObject getPersonLetzterBearbeiterId() {
		int index = getPersonLetzterBearbeiterIdIndex();
		Long id = (Long) getDataElement(index);
		return id == null ? null : getObject(id.longValue());
	}

	protected void setPersonLetzterBearbeiterId(PersistentEMPSObject newObj) {
		if (newObj == null) {
			setDataElement(SPALTE_PERSON_LETZTER_BEARBEITER_ID, null, true);
		} else {
			setDataElement(SPALTE_PERSON_LETZTER_BEARBEITER_ID, Long.valueOf(newObj.getId()), true);
		}
	}

	private static int scrumUserstoryIdIndex = Integer.MAX_VALUE;

	private int getScrumUserstoryIdIndex() {
		if (scrumUserstoryIdIndex == Integer.MAX_VALUE) {
			scrumUserstoryIdIndex = getObjectKeys().indexOf(SPALTE_SCRUM_USERSTORY_ID);
		}
		return scrumUserstoryIdIndex;
	}

	/**
	 * Subclass-supplied deletion hook for the user story reference.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnScrumUserstoryId(final DeletionCheckResultEntry currentObjectEntry);

	/**
	 * Returns the referenced user story object, or null when no id is stored.
	 */
	protected PersistentEMPSObject getScrumUserstoryId() {
		int index = getScrumUserstoryIdIndex();
		Long id = (Long) getDataElement(index);
		return id == null ? null : getObject(id.longValue());
	}

	/**
	 * Stores the user story's id, or clears the column when given null.
	 */
	protected void setScrumUserstoryId(PersistentEMPSObject newObj) {
		if (newObj == null) {
			setDataElement(SPALTE_SCRUM_USERSTORY_ID, null, true);
		} else {
			setDataElement(SPALTE_SCRUM_USERSTORY_ID, Long.valueOf(newObj.getId()), true);
		}
	}

}
