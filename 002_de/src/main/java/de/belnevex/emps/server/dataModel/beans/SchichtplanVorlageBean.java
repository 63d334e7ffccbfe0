/*
 * Abstract persistent bean for the schichtplan_vorlage table. Its checkDeletion finds the rows
 * that point at this row through dienstplan.vorlagen_id and through
 * x_schichtplan_vorlage_schichtmodell.schichtplan_vorlage_id, and walks each table in its own
 * fork-join action. For each referencing row it builds a child entry, attaches it and recurses,
 * then hands over to the superclass check. Getters read a column by a position cached per class,
 * while setters write by column name.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.LazyList;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

public abstract class SchichtplanVorlageBean extends PersistentAdmileoObject implements SchichtplanVorlageBeanConstants {

	@Override
	public void checkDeletion(final ForkJoinPool forkJoinPool, final DeletionCheckResultEntry currentObjectEntry) {
		// Stops at once when the surrounding async job is cancelled, leaving the result entry with
		// whatever children were already attached.
		if (getAsync().isCancelled()) {
			return;
		}

		final List<RecursiveAction> actions = new ArrayList<>();
		// One RecursiveAction per referencing table, so both tables can be searched in parallel.
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				// The query and the recursion run inside the flag handler's withoutAnyFlag scope.
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("dienstplan"), getDependancy(getTypeForTable("dienstplan"), "vorlagen_id").getDependencies());
					for (PersistentAdmileoObject dienstplan : dependedObjects) {
						if (getAsync().isCancelled()) {
							return;
						}
						DeletionCheckResultEntry child = ((DienstplanBean) dienstplan).checkDeletionForColumnVorlagenId(currentObjectEntry);
						// Recurses into the referencing row only when addChild accepts its entry;
						// a rejected entry stops descent along that branch.
						if (currentObjectEntry.addChild(child)) {
							dienstplan.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		});
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("x_schichtplan_vorlage_schichtmodell"), getDependancy(getTypeForTable("x_schichtplan_vorlage_schichtmodell"), "schichtplan_vorlage_id").getDependencies());
					for (PersistentAdmileoObject x_schichtplan_vorlage_schichtmodell : dependedObjects) {
						if (getAsync().isCancelled()) {
							return;
						}
						DeletionCheckResultEntry child = ((XSchichtplanVorlageSchichtmodellBean) x_schichtplan_vorlage_schichtmodell).checkDeletionForColumnSchichtplanVorlageId(currentObjectEntry);
						if (currentObjectEntry.addChild(child)) {
							x_schichtplan_vorlage_schichtmodell.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		});
		// invokeAll forks both actions and waits for them, so the superclass step runs only after
		// both tables have been walked.
		RecursiveAction.invokeAll(actions);
		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}

	/**
	 * Integer.MAX_VALUE means "not looked up yet"; being static, the position found once is reused
	 * by every instance, including a -1 if the key is absent.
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
		// Passes false as the last argument, whereas the id setters in the sibling beans pass
		// true.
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
