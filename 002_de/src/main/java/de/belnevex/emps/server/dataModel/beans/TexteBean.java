/*
 * Checks whether a texte record can be deleted by walking every row that points at it, and gives
 * typed access to the record's columns. checkDeletion fans out one parallel task per referencing
 * table and column. Each task asks each referencing bean for a result entry, attaches it under the
 * current entry, and recurses into that bean when the entry is accepted. After all tasks finish,
 * the superclass check runs on the same entry. Getters find their column through an index that is
 * looked up once by column name and kept in a static field, while setters write by column name; a
 * cancellation flag from getAsync() is polled before the fan-out and before each dependent row.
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
 * Subclasses must supply checkDeletionForColumnATextTypId; implementing TexteBeanConstants lets
 * the accessors below use the SPALTE_ column names unqualified.
 */
public abstract class TexteBean
        extends PersistentAdmileoObject
        implements de.belnevex.emps.server.dataModel.beans.TexteBeanConstants {
	/**
	 * Builds this level of a deletion result tree rooted at currentObjectEntry. The twelve tasks
	 * each cover one referencing column: meldetyp_meldungsdaten, meldung, standard_daten_mse and
	 * workflow_element with two columns each, meldungsdaten with four. The tree gets one child per
	 * referencing row and column, each expanded recursively, and forkJoinPool is passed unchanged
	 * to every recursive call.
	 */
	@Override
    public void checkDeletion(ForkJoinPool forkJoinPool, final DeletionCheckResultEntry currentObjectEntry) {
        // When cancelled before starting, the method returns without building tasks and without
        // calling super.checkDeletion, so the entry gets no children from this level.
        if(getAsync().isCancelled()) {
            return ;
        }
        // Tasks are only collected here; none of them runs until invokeAll below.
        List<RecursiveAction> actions = new ArrayList<RecursiveAction>();

        // Pattern shared by every task: load the rows of one table that depend on this record
        // through one named column, then handle each row in turn.
        actions.add(new RecursiveAction() {
            @Override
            protected void compute() {
                // Everything in the lambda, including the recursive checks it starts, runs inside
                // the scope returned by withoutAnyFlag().
                getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
                    // getDependancy selects the dependency of meldetyp_meldungsdaten through its
                    // texte_id_betreff column, and getGreedyList turns its dependencies into a
                    // list of objects of that type.
                    final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("meldetyp_meldungsdaten"),
                            getDependancy(getTypeForTable("meldetyp_meldungsdaten"), "texte_id_betreff")
                            .getDependencies());
                    for (PersistentAdmileoObject meldetyp_meldungsdaten : dependedObjects) {
                        // Polled per row so a long list stops soon after cancellation; the return
                        // ends only this task, and the other tasks stop at their own next check.
                        if (getAsync().isCancelled()) {
                            return;
                        }

                        // The cast relies on rows of this table being MeldetypMeldungsdatenBean
                        // objects; the column-specific method builds the child entry for a
                        // reference held in texte_id_betreff.
                        DeletionCheckResultEntry child = ((MeldetypMeldungsdatenBean) meldetyp_meldungsdaten).checkDeletionForColumnTexteIdBetreff(currentObjectEntry);
                        // The dependent is expanded only when addChild returns true; on false the
                        // child is not checked further. addChild is called on the same
                        // currentObjectEntry from several tasks at the same time.
                        if (currentObjectEntry.addChild(child)) {
                            meldetyp_meldungsdaten.checkDeletion(forkJoinPool, child);
                        }
                    }
                });
            }});

        // Same steps as the task above, but for references held in the plain texte_id column of
        // meldetyp_meldungsdaten, with the matching check method.
        actions.add(new RecursiveAction() {
            @Override
            protected void compute() {
                getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
                    final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("meldetyp_meldungsdaten"), 
                            getDependancy(getTypeForTable("meldetyp_meldungsdaten"), "texte_id")
                            .getDependencies());
                    for (PersistentAdmileoObject meldetyp_meldungsdaten : dependedObjects) {
                        if (getAsync().isCancelled()) {
                            return;
                        }
                        DeletionCheckResultEntry child = ((MeldetypMeldungsdatenBean) meldetyp_meldungsdaten).checkDeletionForColumnTexteId(currentObjectEntry);
                        if (currentObjectEntry.addChild(child)) {
                            meldetyp_meldungsdaten.checkDeletion(forkJoinPool, child);
                        }
                    }
                });
            }});

        // The two meldung tasks repeat the pattern for texte_id_betreff and texte_id, calling the
        // matching methods on MeldungBean.
        actions.add(new RecursiveAction() {
            @Override
            protected void compute() {
                getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
                    final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("meldung"), 
                            getDependancy(getTypeForTable("meldung"), "texte_id_betreff")
                            .getDependencies());
                    for (PersistentAdmileoObject meldung : dependedObjects) {
                        if (getAsync().isCancelled()) {
                            return;
                        }
                        DeletionCheckResultEntry child = ((MeldungBean) meldung).checkDeletionForColumnTexteIdBetreff(currentObjectEntry);
                        if (currentObjectEntry.addChild(child)) {
                            meldung.checkDeletion(forkJoinPool, child);
                        }
                    }
                });
            }});

        actions.add(new RecursiveAction() {
            @Override
            protected void compute() {
                getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
                    final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("meldung"), 
                            getDependancy(getTypeForTable("meldung"), "texte_id")
                            .getDependencies());
                    for (PersistentAdmileoObject meldung : dependedObjects) {
                        if (getAsync().isCancelled()) {
                            return;
                        }
                        DeletionCheckResultEntry child = ((MeldungBean) meldung).checkDeletionForColumnTexteId(currentObjectEntry);
                        if (currentObjectEntry.addChild(child)) {
                            meldung.checkDeletion(forkJoinPool, child);
                        }
                    }
                });
            }});

        // The four meldungsdaten tasks differ only in the column (betreff_gehend, betreff_kommend,
        // kommend, gehend) and in the MeldungsdatenBean method called for it.
        actions.add(new RecursiveAction() {
            @Override
            protected void compute() {
                getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
                    final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("meldungsdaten"), 
                            getDependancy(getTypeForTable("meldungsdaten"), "texte_id_betreff_gehend")
                            .getDependencies());
                    for (PersistentAdmileoObject meldungsdaten : dependedObjects) {
                        if (getAsync().isCancelled()) {
                            return;
                        }
                        DeletionCheckResultEntry child = ((MeldungsdatenBean) meldungsdaten).checkDeletionForColumnTexteIdBetreffGehend(currentObjectEntry);
                        if (currentObjectEntry.addChild(child)) {
                            meldungsdaten.checkDeletion(forkJoinPool, child);
                        }
                    }
                });
            }});

        actions.add(new RecursiveAction() {
            @Override
            protected void compute() {
                getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
                    final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("meldungsdaten"), 
                            getDependancy(getTypeForTable("meldungsdaten"), "texte_id_betreff_kommend")
                            .getDependencies());
                    for (PersistentAdmileoObject meldungsdaten : dependedObjects) {
                        if (getAsync().isCancelled()) {
                            return;
                        }
                        DeletionCheckResultEntry child = ((MeldungsdatenBean) meldungsdaten).checkDeletionForColumnTexteIdBetreffKommend(currentObjectEntry);
                        if (currentObjectEntry.addChild(child)) {
                            meldungsdaten.checkDeletion(forkJoinPool, child);
                        }
                    }
                });
            }});
        actions.add(new RecursiveAction() {
            @Override
            protected void compute() {
                getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
                    final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("meldungsdaten"), 
                            getDependancy(getTypeForTable("meldungsdaten"), "texte_id_kommend")
                            .getDependencies());
                    for (PersistentAdmileoObject meldungsdaten : dependedObjects) {
                        if (getAsync().isCancelled()) {
                            return;
                        }
                        DeletionCheckResultEntry child = ((MeldungsdatenBean) meldungsdaten).checkDeletionForColumnTexteIdKommend(currentObjectEntry);
                        if (currentObjectEntry.addChild(child)) {
                            meldungsdaten.checkDeletion(forkJoinPool, child);
                        }
                    }
                });
            }});

        actions.add(new RecursiveAction() {
            @Override
            protected void compute() {
                getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
                    final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("meldungsdaten"), 
                            getDependancy(getTypeForTable("meldungsdaten"), "texte_id_gehend")
                            .getDependencies());
                    for (PersistentAdmileoObject meldungsdaten : dependedObjects) {
                        if (getAsync().isCancelled()) {
                            return;
                        }
                        DeletionCheckResultEntry child = ((MeldungsdatenBean) meldungsdaten).checkDeletionForColumnTexteIdGehend(currentObjectEntry);
                        if (currentObjectEntry.addChild(child)) {
                            meldungsdaten.checkDeletion(forkJoinPool, child);
                        }
                    }
                });
            }});

        // standard_daten_mse and, further down, workflow_element each get two tasks, one for
        // texte_id_betreff and one for texte_id.
        actions.add(new RecursiveAction() {
            @Override
            protected void compute() {
                getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
                    final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("standard_daten_mse"), 
                            getDependancy(getTypeForTable("standard_daten_mse"), "texte_id_betreff")
                            .getDependencies());
                    for (PersistentAdmileoObject standard_daten_mse : dependedObjects) {
                        if (getAsync().isCancelled()) {
                            return;
                        }
                        DeletionCheckResultEntry child = ((StandardDatenMseBean) standard_daten_mse).checkDeletionForColumnTexteIdBetreff(currentObjectEntry);
                        if (currentObjectEntry.addChild(child)) {
                            standard_daten_mse.checkDeletion(forkJoinPool, child);
                        }
                    }
                });
            }});

        actions.add(new RecursiveAction() {
            @Override
            protected void compute() {
                getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
                    final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("standard_daten_mse"), 
                            getDependancy(getTypeForTable("standard_daten_mse"), "texte_id")
                            .getDependencies());
                    for (PersistentAdmileoObject standard_daten_mse : dependedObjects) {
                        if (getAsync().isCancelled()) {
                            return;
                        }
                        DeletionCheckResultEntry child = ((StandardDatenMseBean) standard_daten_mse).checkDeletionForColumnTexteId(currentObjectEntry);
                        if (currentObjectEntry.addChild(child)) {
                            standard_daten_mse.checkDeletion(forkJoinPool, child);
                        }
                    }
                });
            }});

        actions.add(new RecursiveAction() {
            @Override
            protected void compute() {
                getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
                    final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("workflow_element"), 
                            getDependancy(getTypeForTable("workflow_element"), "texte_id_betreff")
                            .getDependencies());
                    for (PersistentAdmileoObject workflow_element : dependedObjects) {
                        if (getAsync().isCancelled()) {
                            return;
                        }
                        DeletionCheckResultEntry child = ((WorkflowElementBean) workflow_element).checkDeletionForColumnTexteIdBetreff(currentObjectEntry);
                        if (currentObjectEntry.addChild(child)) {
                            workflow_element.checkDeletion(forkJoinPool, child);
                        }
                    }
                });
            }});

        actions.add(new RecursiveAction() {
            @Override
            protected void compute() {
                getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
                    final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("workflow_element"), 
                            getDependancy(getTypeForTable("workflow_element"), "texte_id")
                            .getDependencies());
                    for (PersistentAdmileoObject workflow_element : dependedObjects) {
                        if (getAsync().isCancelled()) {
                            return;
                        }
                        DeletionCheckResultEntry child = ((WorkflowElementBean) workflow_element).checkDeletionForColumnTexteId(currentObjectEntry);
                        if (currentObjectEntry.addChild(child)) {
                            workflow_element.checkDeletion(forkJoinPool, child);
                        }
                    }
                });
            }});
    	// Forks every task and waits until all have finished, so every direct child is attached
    	// before the superclass check runs; an exception thrown inside a task is rethrown here.
    	RecursiveAction.invokeAll(actions);

        // The inherited check runs last on the same entry, after every task above has completed.
        super.checkDeletion(forkJoinPool, currentObjectEntry);
    }
    
	/**
	 * Subclasses build the result entry for this object for its a_text_typ_id column, in the same
	 * form as the per-column methods that checkDeletion calls on dependent beans.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnATextTypId(DeletionCheckResultEntry currentObjectEntry);

    
	/**
	 * Position of a_text_typ_id in the object's data, shared by all instances; Integer.MAX_VALUE
	 * means not yet looked up. Because the field is static, every instance must return its columns
	 * in the same order from getObjectKeys().
	 */
	private static int a_text_typ_idIndex = Integer.MAX_VALUE;

	private int getATextTypIdIndex() {
		if (a_text_typ_idIndex == Integer.MAX_VALUE) {
			// Example: if getObjectKeys() returns [id, a_text_typ_id, eng, ger, version], indexOf
			// gives 1 and later calls return 1 without searching. A missing column gives -1, which
			// is cached too, since only MAX_VALUE triggers a new lookup.
			a_text_typ_idIndex = getObjectKeys().indexOf(SPALTE_A_TEXT_TYP_ID);
		}
		return a_text_typ_idIndex;
	}


	/**
	 * Returns the referenced object rather than its id: the stored Long is resolved through
	 * getObject, and a null id gives null without a lookup.
	 */
	protected PersistentEMPSObject getATextTypId() {
		final int index = getATextTypIdIndex();
		final Long id = (Long) getDataElement(index);
		return (id != null ? getObject(id) : null);
	}

	/**
	 * Stores only the id of newObj, or null to clear the reference; unlike the text and version
	 * setters, it passes true as the third argument.
	 */
	protected void setATextTypId(PersistentEMPSObject newObj) {
		if(newObj == null) {
            setDataElement(SPALTE_A_TEXT_TYP_ID,null, true);
        }
		else {
            setDataElement(SPALTE_A_TEXT_TYP_ID, newObj.getId(), true);
        }
	}
	

	/**
	 * Same look-up-once scheme as a_text_typ_idIndex; the eng, ger and version columns each keep
	 * their own static index.
	 */
	private static int engIndex = Integer.MAX_VALUE;

	private int getEngIndex() {
		if (engIndex == Integer.MAX_VALUE) {
			engIndex = getObjectKeys().indexOf(SPALTE_ENG);
		}
		return engIndex;
	}


	/**
	 * Getters read by cached index while setters address the column by name, so both depend on
	 * getObjectKeys() containing the same SPALTE_ names.
	 */
	public String getEng() {
		final int index = getEngIndex();
		return (String) getDataElement(index);
	}

	public void setEng(String eng) {
		setDataElement(SPALTE_ENG, eng, false);
	}
	

	private static int gerIndex = Integer.MAX_VALUE;

	private int getGerIndex() {
		if (gerIndex == Integer.MAX_VALUE) {
			gerIndex = getObjectKeys().indexOf(SPALTE_GER);
		}
		return gerIndex;
	}


	public String getGer() {
		final int index = getGerIndex();
		return (String) getDataElement(index);
	}

	public void setGer(String ger) {
		setDataElement(SPALTE_GER, ger, false);
	}
	

	private static int versionIndex = Integer.MAX_VALUE;

	private int getVersionIndex() {
		if (versionIndex == Integer.MAX_VALUE) {
			versionIndex = getObjectKeys().indexOf(SPALTE_VERSION);
		}
		return versionIndex;
	}


	/**
	 * A null stored value returns null; the cast to DateUtil applies only to a non-null value.
	 */
	public de.belnevex.base.util.DateUtil getVersion() {
		final int index = getVersionIndex();
		return (de.belnevex.base.util.DateUtil) getDataElement(index);
	}

	/**
	 * Writes by column name, so it does not touch the cached versionIndex.
	 */
	public void setVersion(java.util.Date version) {
		setDataElement(SPALTE_VERSION, version, false);
	}
	
}
