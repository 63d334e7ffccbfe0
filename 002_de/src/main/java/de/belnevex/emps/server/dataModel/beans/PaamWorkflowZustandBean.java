/*
 * Maps one paam_workflow_zustand row, which references a paam_workflow row and a paam_zustand row
 * and holds the aktion_beim_versionsabschluss string. Column values live in the inherited
 * data-element store. Each getter finds its column position once through getObjectKeys, caches it
 * in a static field, and reads by index. Each setter writes by column name. Reference columns hold
 * a Long id that getters resolve through getObject. checkDeletion runs one fork-join action for
 * each referencing table and column, and only after all of them finish does it hand over to the
 * superclass check.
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

public abstract class PaamWorkflowZustandBean extends PersistentAdmileoObject implements PaamWorkflowZustandBeanConstants {
	/**
	 * Builds the deletion-check tree below currentObjectEntry. Each action loads the rows that
	 * point at this one, asks each row for its column-specific result, and recurses into that row.
	 * forkJoinPool is not used here directly; it is only passed down to the recursive calls.
	 */
	@Override
	public void checkDeletion(final ForkJoinPool forkJoinPool, final DeletionCheckResultEntry currentObjectEntry) {
		// A cancelled check returns before any action is built and before super.checkDeletion, so
		// currentObjectEntry may end up with no children.
		if (getAsync().isCancelled()) {
			return;
		}
		final List<RecursiveAction> actions = new ArrayList<>();
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				// The lookup runs inside the flag handler's withoutAnyFlag scope. A return inside
				// this lambda ends only this action's loop; the sibling actions keep running until
				// their own cancellation checks.
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					// getDependancy names the referencing table and the column that points here,
					// and getGreedyList loads the objects it lists.
					final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("mdm_meldungsdaten"), getDependancy(getTypeForTable("mdm_meldungsdaten"), "alter_paam_workflow_zustand_id").getDependencies());
					for (final PersistentAdmileoObject mdm_meldungsdaten: dependedObjects) {
						// Cancellation is rechecked for each dependent, so a long list stops at
						// the next element. Entries already added stay on currentObjectEntry.
						if (getAsync().isCancelled()) {
							return;
						}
						// The cast requires mdm_meldungsdaten objects to be MdmMeldungsdatenBean
						// instances; any other class throws ClassCastException inside this action.
						final DeletionCheckResultEntry child = ((MdmMeldungsdatenBean) mdm_meldungsdaten).checkDeletionForColumnAlterPaamWorkflowZustandId(currentObjectEntry);
						// The dependent's own checkDeletion runs only when addChild returns true.
						// On false, that child's subtree is not explored.
						if (currentObjectEntry.addChild(child)) {
							mdm_meldungsdaten.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		});
		// This action reads the same table through neuer_paam_workflow_zustand_id. A row that
		// points here through both columns is therefore visited twice, once per column.
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("mdm_meldungsdaten"), getDependancy(getTypeForTable("mdm_meldungsdaten"), "neuer_paam_workflow_zustand_id").getDependencies());
					for (final PersistentAdmileoObject mdm_meldungsdaten: dependedObjects) {
						if (getAsync().isCancelled()) {
							return;
						}
						final DeletionCheckResultEntry child = ((MdmMeldungsdatenBean) mdm_meldungsdaten).checkDeletionForColumnNeuerPaamWorkflowZustandId(currentObjectEntry);
						if (currentObjectEntry.addChild(child)) {
							mdm_meldungsdaten.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		});
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("paam_aufgabe"), getDependancy(getTypeForTable("paam_aufgabe"), "paam_workflow_zustand_id").getDependencies());
					for (final PersistentAdmileoObject paam_aufgabe: dependedObjects) {
						if (getAsync().isCancelled()) {
							return;
						}
						final DeletionCheckResultEntry child = ((PaamAufgabeBean) paam_aufgabe).checkDeletionForColumnPaamWorkflowZustandId(currentObjectEntry);
						if (currentObjectEntry.addChild(child)) {
							paam_aufgabe.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		});
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("paam_aufgabenverarbeitung"), getDependancy(getTypeForTable("paam_aufgabenverarbeitung"), "paam_workflow_zustand_id").getDependencies());
					for (final PersistentAdmileoObject paam_aufgabenverarbeitung: dependedObjects) {
						if (getAsync().isCancelled()) {
							return;
						}
						final DeletionCheckResultEntry child = ((PaamAufgabenverarbeitungBean) paam_aufgabenverarbeitung).checkDeletionForColumnPaamWorkflowZustandId(currentObjectEntry);
						if (currentObjectEntry.addChild(child)) {
							paam_aufgabenverarbeitung.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		});
		// paam_mailing_workflow_folgezustand is scanned through two columns, here and in the next
		// action. paam_workflow_folgezustand is split the same way further down.
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("paam_mailing_workflow_folgezustand"), getDependancy(getTypeForTable("paam_mailing_workflow_folgezustand"), "paam_mailing_folgezustand_id").getDependencies());
					for (final PersistentAdmileoObject paam_mailing_workflow_folgezustand: dependedObjects) {
						if (getAsync().isCancelled()) {
							return;
						}
						final DeletionCheckResultEntry child = ((PaamMailingWorkflowFolgezustandBean) paam_mailing_workflow_folgezustand).checkDeletionForColumnPaamMailingFolgezustandId(currentObjectEntry);
						if (currentObjectEntry.addChild(child)) {
							paam_mailing_workflow_folgezustand.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		});
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("paam_mailing_workflow_folgezustand"), getDependancy(getTypeForTable("paam_mailing_workflow_folgezustand"), "paam_mailing_zustand_id").getDependencies());
					for (final PersistentAdmileoObject paam_mailing_workflow_folgezustand: dependedObjects) {
						if (getAsync().isCancelled()) {
							return;
						}
						final DeletionCheckResultEntry child = ((PaamMailingWorkflowFolgezustandBean) paam_mailing_workflow_folgezustand).checkDeletionForColumnPaamMailingZustandId(currentObjectEntry);
						if (currentObjectEntry.addChild(child)) {
							paam_mailing_workflow_folgezustand.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		});
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("paam_workflow_folgezustand"), getDependancy(getTypeForTable("paam_workflow_folgezustand"), "paam_workflow_folgezustand_id").getDependencies());
					for (final PersistentAdmileoObject paam_workflow_folgezustand: dependedObjects) {
						if (getAsync().isCancelled()) {
							return;
						}
						final DeletionCheckResultEntry child = ((PaamWorkflowFolgezustandBean) paam_workflow_folgezustand).checkDeletionForColumnPaamWorkflowFolgezustandId(currentObjectEntry);
						if (currentObjectEntry.addChild(child)) {
							paam_workflow_folgezustand.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		});
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("paam_workflow_folgezustand"), getDependancy(getTypeForTable("paam_workflow_folgezustand"), "paam_workflow_zustand_id").getDependencies());
					for (final PersistentAdmileoObject paam_workflow_folgezustand: dependedObjects) {
						if (getAsync().isCancelled()) {
							return;
						}
						final DeletionCheckResultEntry child = ((PaamWorkflowFolgezustandBean) paam_workflow_folgezustand).checkDeletionForColumnPaamWorkflowZustandId(currentObjectEntry);
						if (currentObjectEntry.addChild(child)) {
							paam_workflow_folgezustand.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		});
		// invokeAll forks all eight actions and returns once each one is done, rethrowing an
		// unchecked exception from any of them. The superclass check therefore sees the finished
		// dependent subtrees.
		RecursiveAction.invokeAll(actions);
		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}

	/**
	 * Integer.MAX_VALUE means "not looked up yet". Because the field is static, the first lookup
	 * fixes the position for every instance of every subclass.
	 */
	private static int aktionBeimVersionsabschlussIndex = Integer.MAX_VALUE;

	/**
	 * Whatever indexOf returns is kept, including a missing-key result; only the sentinel triggers
	 * a new lookup.
	 */
	private int getAktionBeimVersionsabschlussIndex() {
		if (aktionBeimVersionsabschlussIndex == Integer.MAX_VALUE) {
			aktionBeimVersionsabschlussIndex = getObjectKeys().indexOf("aktion_beim_versionsabschluss");
		}
		return aktionBeimVersionsabschlussIndex;
	}

	public String getAktionBeimVersionsabschluss() {
		final int index = getAktionBeimVersionsabschlussIndex();
		return (String) getDataElement(index);
	}

	public void setAktionBeimVersionsabschluss(final String aktionBeimVersionsabschluss) {
		// Plain value columns pass false as the last argument, while the reference setters below
		// pass true.
		setDataElement("aktion_beim_versionsabschluss", aktionBeimVersionsabschluss, false);
	}

	private static int paamWorkflowIdIndex = Integer.MAX_VALUE;

	private int getPaamWorkflowIdIndex() {
		if (paamWorkflowIdIndex == Integer.MAX_VALUE) {
			paamWorkflowIdIndex = getObjectKeys().indexOf("paam_workflow_id");
		}
		return paamWorkflowIdIndex;
	}

	abstract public DeletionCheckResultEntry checkDeletionForColumnPaamWorkflowId(DeletionCheckResultEntry currentObjectEntry);

	/**
	 * A null id returns null without a lookup. A stored id, for example 42L, is resolved with
	 * getObject(42L).
	 */
	protected PersistentEMPSObject getPaamWorkflowId() {
		final int index = getPaamWorkflowIdIndex();
		final Long id = (Long) getDataElement(index);
		return id != null ? getObject(id) : null;
	}

	/**
	 * Only newObj's id is stored, and null clears the column.
	 */
	protected void setPaamWorkflowId(final PersistentEMPSObject newObj) {
		if (newObj == null) {
			setDataElement("paam_workflow_id", null, true);
		} else {
			setDataElement("paam_workflow_id", newObj.getId(), true);
		}
	}

	private static int paamZustandIdIndex = Integer.MAX_VALUE;

	private int getPaamZustandIdIndex() {
		if (paamZustandIdIndex == Integer.MAX_VALUE) {
			paamZustandIdIndex = getObjectKeys().indexOf("paam_zustand_id");
		}
		return paamZustandIdIndex;
	}

	/**
	 * PaamZustandBean.checkDeletion calls this on each row that references the state, passing the
	 * state's own entry; the result becomes a child of that entry.
	 */
	abstract public DeletionCheckResultEntry checkDeletionForColumnPaamZustandId(DeletionCheckResultEntry currentObjectEntry);

	protected PersistentEMPSObject getPaamZustandId() {
		final int index = getPaamZustandIdIndex();
		final Long id = (Long) getDataElement(index);
		return id != null ? getObject(id) : null;
	}

	protected void setPaamZustandId(final PersistentEMPSObject newObj) {
		if (newObj == null) {
			setDataElement("paam_zustand_id", null, true);
		} else {
			setDataElement("paam_zustand_id", newObj.getId(), true);
		}
	}
}
