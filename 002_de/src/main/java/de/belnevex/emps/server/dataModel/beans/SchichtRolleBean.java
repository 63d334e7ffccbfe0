/*
 * Maps a schicht_rolle row (anzahl_mitarbeiter, beschreibung, name) onto typed getters and
 * setters, caching each column's index in a static field on first use. Its deletion check finds
 * the x_schicht_rolle_person rows that point back through schicht_rolle_id. Each of those rows
 * contributes a child result entry, and the check recurses into those children before handing over
 * to the superclass check.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.LazyList;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

public abstract class SchichtRolleBean extends PersistentAdmileoObject
	implements SchichtRolleBeanConstants {

	@Override
	public void checkDeletion(ForkJoinPool forkJoinPool, DeletionCheckResultEntry currentObjectEntry) {
		// A cancelled check returns before anything is collected, so the superclass check is
		// skipped as well.
		if (this.getAsync().isCancelled()) {
			return;
		}

		final List<RecursiveAction> actions = new ArrayList<>();

		actions.add (new RecursiveAction() {
			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					// getDependancy names the schicht_rolle_id column of x_schicht_rolle_person,
					// and getGreedyList loads the rows reached through it.
					final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("x_schicht_rolle_person"), getDependancy(getTypeForTable("x_schicht_rolle_person"), "schicht_rolle_id").getDependencies());
					for (final PersistentAdmileoObject x_schicht_rolle_person : dependedObjects) {
						// Cancellation is checked before each dependent, so a cancelled run stops
						// midway and keeps the entries added so far.
						if (getAsync().isCancelled()){
							return;
						}

						final DeletionCheckResultEntry child = ((XSchichtRollePersonBean) x_schicht_rolle_person).checkDeletionForColumnSchichtRolleId(currentObjectEntry);

						// The check recurses into a dependent only when addChild accepts its
						// entry; a rejected entry ends that branch.
						if (currentObjectEntry.addChild(child) ) {
							x_schicht_rolle_person.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		});

		// invokeAll forks the action and returns only after it completes, so the superclass check
		// below runs after every dependent has been walked.
		RecursiveAction.invokeAll(actions);

		super.checkDeletion(forkJoinPool, currentObjectEntry);

	}

	private static int anzahlMitarbeiterIndex = Integer.MAX_VALUE;

	private int getAnzahlMitarbeiterIndex() {
		if (anzahlMitarbeiterIndex == Integer.MAX_VALUE) {
			anzahlMitarbeiterIndex = getObjectKeys().indexOf(SPALTE_ANZAHL_MITARBEITER);
		}

		return anzahlMitarbeiterIndex;
	}

	public Integer getAnzahlMitarbeiter() {
		int index = getAnzahlMitarbeiterIndex();

		return (Integer) getDataElement(index);
	}

	public void setAnzahlMitarbeiter(Integer anzahlMitarbeiter) {
		setDataElement(SPALTE_ANZAHL_MITARBEITER, anzahlMitarbeiter, false);
	}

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

}
