/*
 * Provides the persistent bean for a formula record (description, formula text and name) plus a
 * deletion check that walks every object referencing it. checkDeletion builds eleven tasks, one
 * per referencing column: one for formelparameter_fuer_formel.formel_id and ten for the
 * paam_baumelement parameter_formel_* columns. Each task loads the referencing objects, asks each
 * one for a per-column check entry, attaches that entry to the current entry and recurses into it.
 * The inherited check runs only after all tasks finish. Getters find a column's position in the
 * object key list once per class through a static lazy cache, while setters address columns by
 * name.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.LazyList;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.concurrent.RecursiveAction;

public abstract class FormelBean extends PersistentAdmileoObject implements FormelBeanConstants 
{

	/**
	 * Fans the check out over eleven RecursiveAction tasks and blocks in invokeAll until all of
	 * them have run. The tasks may add children to currentObjectEntry at the same time, so that
	 * entry is shared across threads while they run. forkJoinPool is handed on unchanged to each
	 * dependent's own checkDeletion.
	 */
	@Override
	public void checkDeletion(java.util.concurrent.ForkJoinPool forkJoinPool, de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry  currentObjectEntry) {
		// A cancelled check returns before any task is built, so neither the dependents nor the
		// inherited check are visited.
		if (getAsync().isCancelled())return;
		java.util.List<RecursiveAction> actions = new java.util.ArrayList<>();
		 actions.add(new RecursiveAction() {
					@Override
					protected void compute() {
						getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
							// Resolves the table name to its object type, takes the dependencies
							// registered for its formel_id column, and loads them as a LazyList
							// through getGreedyList. This runs inside withoutAnyFlag().run, so the
							// lookup happens in that flag-handler context.
							LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("formelparameter_fuer_formel"), getDependancy(getTypeForTable("formelparameter_fuer_formel"),"formel_id").getDependencies());
							for(PersistentAdmileoObject formelparameter_fuer_formel : dependedObjects) {
								// Cancellation is rechecked for each object. The return leaves
								// only this task's lambda; the other tasks stop at their own
								// checks.
								if(getAsync().isCancelled())return;
								// Every object loaded from this table must be a
								// FormelparameterFuerFormelBean, or the cast throws
								// ClassCastException, which invokeAll rethrows to the caller.
								DeletionCheckResultEntry child = ((FormelparameterFuerFormelBean) formelparameter_fuer_formel).checkDeletionForColumnFormelId(currentObjectEntry);
								// The dependent is checked recursively only when addChild accepts
								// its entry. When addChild refuses it, that branch ends here.
								if(currentObjectEntry.addChild(child)){
									formelparameter_fuer_formel.checkDeletion(forkJoinPool, child);
								}
							}
						});

					}
				});
		 // The remaining ten tasks repeat this pattern for paam_baumelement, one per
		 // parameter_formel_* column (default, extern_nach_intern, hintergrundfarbe,
		 // importierter_wert, intern_nach_extern, lokaler_standard, maximum, minimum,
		 // vordergrundfarbe, wert). Each calls the matching checkDeletionForColumn method on a
		 // PaamBaumelementBean cast. A referencing column not listed among these tasks is not
		 // visited by the check.
		 actions.add(new RecursiveAction() {
					@Override
					protected void compute() {
						getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
							LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("paam_baumelement"), getDependancy(getTypeForTable("paam_baumelement"),"parameter_formel_default_id").getDependencies());
							for(PersistentAdmileoObject paam_baumelement : dependedObjects) {
								if(getAsync().isCancelled())return;
								DeletionCheckResultEntry child = ((PaamBaumelementBean) paam_baumelement).checkDeletionForColumnParameterFormelDefaultId(currentObjectEntry);
								if(currentObjectEntry.addChild(child)){
									paam_baumelement.checkDeletion(forkJoinPool, child);
								}
							}
						});

					}
				});
		 actions.add(new RecursiveAction() {
					@Override
					protected void compute() {
						getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
							LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("paam_baumelement"), getDependancy(getTypeForTable("paam_baumelement"),"parameter_formel_extern_nach_intern_id").getDependencies());
							for(PersistentAdmileoObject paam_baumelement : dependedObjects) {
								if(getAsync().isCancelled())return;
								DeletionCheckResultEntry child = ((PaamBaumelementBean) paam_baumelement).checkDeletionForColumnParameterFormelExternNachInternId(currentObjectEntry);
								if(currentObjectEntry.addChild(child)){
									paam_baumelement.checkDeletion(forkJoinPool, child);
								}
							}
						});

					}
				});
		 actions.add(new RecursiveAction() {
					@Override
					protected void compute() {
						getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
							LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("paam_baumelement"), getDependancy(getTypeForTable("paam_baumelement"),"parameter_formel_hintergrundfarbe_id").getDependencies());
							for(PersistentAdmileoObject paam_baumelement : dependedObjects) {
								if(getAsync().isCancelled())return;
								DeletionCheckResultEntry child = ((PaamBaumelementBean) paam_baumelement).checkDeletionForColumnParameterFormelHintergrundfarbeId(currentObjectEntry);
								if(currentObjectEntry.addChild(child)){
									paam_baumelement.checkDeletion(forkJoinPool, child);
								}
							}
						});

					}
				});
		 actions.add(new RecursiveAction() {
					@Override
					protected void compute() {
						getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
							LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("paam_baumelement"), getDependancy(getTypeForTable("paam_baumelement"),"parameter_formel_importierter_wert_id").getDependencies());
							for(PersistentAdmileoObject paam_baumelement : dependedObjects) {
								if(getAsync().isCancelled())return;
								DeletionCheckResultEntry child = ((PaamBaumelementBean) paam_baumelement).checkDeletionForColumnParameterFormelImportierterWertId(currentObjectEntry);
								if(currentObjectEntry.addChild(child)){
									paam_baumelement.checkDeletion(forkJoinPool, child);
								}
							}
						});

					}
				});
		 actions.add(new RecursiveAction() {
					@Override
					protected void compute() {
						getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
							LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("paam_baumelement"), getDependancy(getTypeForTable("paam_baumelement"),"parameter_formel_intern_nach_extern_id").getDependencies());
							for(PersistentAdmileoObject paam_baumelement : dependedObjects) {
								if(getAsync().isCancelled())return;
								DeletionCheckResultEntry child = ((PaamBaumelementBean) paam_baumelement).checkDeletionForColumnParameterFormelInternNachExternId(currentObjectEntry);
								if(currentObjectEntry.addChild(child)){
									paam_baumelement.checkDeletion(forkJoinPool, child);
								}
							}
						});

					}
				});
		 actions.add(new RecursiveAction() {
					@Override
					protected void compute() {
						getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
							LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("paam_baumelement"), getDependancy(getTypeForTable("paam_baumelement"),"parameter_formel_lokaler_standard_id").getDependencies());
							for(PersistentAdmileoObject paam_baumelement : dependedObjects) {
								if(getAsync().isCancelled())return;
								DeletionCheckResultEntry child = ((PaamBaumelementBean) paam_baumelement).checkDeletionForColumnParameterFormelLokalerStandardId(currentObjectEntry);
								if(currentObjectEntry.addChild(child)){
									paam_baumelement.checkDeletion(forkJoinPool, child);
								}
							}
						});

					}
				});
		 actions.add(new RecursiveAction() {
					@Override
					protected void compute() {
						getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
							LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("paam_baumelement"), getDependancy(getTypeForTable("paam_baumelement"),"parameter_formel_maximum_id").getDependencies());
							for(PersistentAdmileoObject paam_baumelement : dependedObjects) {
								if(getAsync().isCancelled())return;
								DeletionCheckResultEntry child = ((PaamBaumelementBean) paam_baumelement).checkDeletionForColumnParameterFormelMaximumId(currentObjectEntry);
								if(currentObjectEntry.addChild(child)){
									paam_baumelement.checkDeletion(forkJoinPool, child);
								}
							}
						});

					}
				});
		 actions.add(new RecursiveAction() {
					@Override
					protected void compute() {
						getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
							LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("paam_baumelement"), getDependancy(getTypeForTable("paam_baumelement"),"parameter_formel_minimum_id").getDependencies());
							for(PersistentAdmileoObject paam_baumelement : dependedObjects) {
								if(getAsync().isCancelled())return;
								DeletionCheckResultEntry child = ((PaamBaumelementBean) paam_baumelement).checkDeletionForColumnParameterFormelMinimumId(currentObjectEntry);
								if(currentObjectEntry.addChild(child)){
									paam_baumelement.checkDeletion(forkJoinPool, child);
								}
							}
						});

					}
				});
		 actions.add(new RecursiveAction() {
					@Override
					protected void compute() {
						getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
							LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("paam_baumelement"), getDependancy(getTypeForTable("paam_baumelement"),"parameter_formel_vordergrundfarbe_id").getDependencies());
							for(PersistentAdmileoObject paam_baumelement : dependedObjects) {
								if(getAsync().isCancelled())return;
								DeletionCheckResultEntry child = ((PaamBaumelementBean) paam_baumelement).checkDeletionForColumnParameterFormelVordergrundfarbeId(currentObjectEntry);
								if(currentObjectEntry.addChild(child)){
									paam_baumelement.checkDeletion(forkJoinPool, child);
								}
							}
						});

					}
				});
		 actions.add(new RecursiveAction() {
					@Override
					protected void compute() {
						getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
							LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("paam_baumelement"), getDependancy(getTypeForTable("paam_baumelement"),"parameter_formel_wert_id").getDependencies());
							for(PersistentAdmileoObject paam_baumelement : dependedObjects) {
								if(getAsync().isCancelled())return;
								DeletionCheckResultEntry child = ((PaamBaumelementBean) paam_baumelement).checkDeletionForColumnParameterFormelWertId(currentObjectEntry);
								if(currentObjectEntry.addChild(child)){
									paam_baumelement.checkDeletion(forkJoinPool, child);
								}
							}
						});

					}
				});
		// Forks all tasks and waits for every one to complete. If any task throws, the exception
		// surfaces here and the inherited check below is skipped.
		RecursiveAction.invokeAll(actions);
		// Runs only after every dependent task has finished, and uses the same entry.
		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}
	
    //-Attributes---------------------------------------------------------------
    //--Beschreibung-------------------------
    private static int beschreibungIndex = Integer.MAX_VALUE;

    /**
     * The cached index is static, so every FormelBean instance shares it, and all of them must
     * list their keys in the same order. Integer.MAX_VALUE marks "not yet looked up"; with keys
     * [id, beschreibung, formel, name], the first call stores 1. A missing key gives -1 from
     * indexOf, which is cached too and never looked up again.
     */
    private int getBeschreibungIndex() {
         // This is unsynchronized: threads racing on the first call each compute and store the
         // index, and they agree when their key lists match.
         if (beschreibungIndex == Integer.MAX_VALUE) {
            beschreibungIndex = getObjectKeys().indexOf("beschreibung");
         }
         return beschreibungIndex;
    }
    
    @Override
	public String getBeschreibung() {
         // Reads by cached position rather than by name. The element is cast to String, so a
         // non-String value at that position throws ClassCastException.
         int index = getBeschreibungIndex();
         return (String) getDataElement(index);
    }

    public void setBeschreibung(String beschreibung) {
        // Writes by column name, unlike the getter, so the cached index plays no part here.
        setDataElement("beschreibung", beschreibung, false);
    }
    

    //--Formel-------------------------
    private static int formelIndex = Integer.MAX_VALUE;

    /**
     * Uses the same lazy static cache as getBeschreibungIndex, for the formel key.
     */
    private int getFormelIndex() {
         if (formelIndex == Integer.MAX_VALUE) {
            formelIndex = getObjectKeys().indexOf("formel");
         }
         return formelIndex;
    }
    
    /**
     * Returns the element at the cached position of the formel key, cast to String.
     */
    public String getFormel() {
         int index = getFormelIndex();
         return (String) getDataElement(index);
    }

    public void setFormel(String formel) {
        setDataElement("formel", formel, false);
    }
    

    //--Name-------------------------
    private static int nameIndex = Integer.MAX_VALUE;

    /**
     * Uses the same lazy static cache pattern, for the name key.
     */
    private int getNameIndex() {
         if (nameIndex == Integer.MAX_VALUE) {
            nameIndex = getObjectKeys().indexOf("name");
         }
         return nameIndex;
    }
    
    /**
     * Overrides the inherited getName and reads the element at the name key's cached position.
     */
    @Override
	public String getName() {
         int index = getNameIndex();
         return (String) getDataElement(index);
    }

    public void setName(String name) {
        setDataElement("name", name, false);
    }
}
