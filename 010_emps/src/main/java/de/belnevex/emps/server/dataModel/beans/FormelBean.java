/*
 * Maps a row of the formel table onto a persistent object, with typed getters and setters for the
 * formel, beschreibung and name columns and a deletion check that walks every row referencing this
 * formula. The check splits its work into one fork/join action per referencing column. Each action
 * loads the dependent rows, records a child entry under the given result entry and recurses into
 * that child's own check. Column positions for the getters are looked up once by key name and
 * cached in static fields shared by all instances. The setters address columns by key name
 * directly.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.LazyList;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

/**
 * Abstract; the constants interface supplies the table and column names, while the methods below
 * use the same names as literal strings.
 */
public abstract class FormelBean extends PersistentAdmileoObject implements
		FormelBeanConstants {

	/**
	 * Fills currentObjectEntry with one child per row that references this formula, descending
	 * depth-first through those children, then lets the superclass add its own checks. The
	 * forkJoinPool argument is only passed unchanged to each recursive call; the actions here are
	 * started through invokeAll.
	 */
	@Override
	public void checkDeletion(ForkJoinPool forkJoinPool, DeletionCheckResultEntry currentObjectEntry) {
		// A cancelled run returns before any dependent is loaded, leaving currentObjectEntry
		// without children from this object.
		if(getAsync().isCancelled()){
			return;
		}
		// One action per referencing column: the first covers
		// formelparameter_fuer_formel.formel_id, and the other ten cover the ten paam_baumelement
		// columns that can point at a formula.
		final List<RecursiveAction> actions = new ArrayList<>();
		actions.add(new RecursiveAction() { @Override protected void compute() {
				// getDependancy names the referencing table and foreign-key column, and
				// getGreedyList loads the rows found through that dependency before the loop
				// starts.
				final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("formelparameter_fuer_formel"), getDependancy(getTypeForTable("formelparameter_fuer_formel"), "formel_id").getDependencies());
				for(PersistentAdmileoObject formelparameter_fuer_formel : dependedObjects) {
					// Cancellation is rechecked before each dependent; returning ends only this
					// action, and sibling actions stop at their own next check.
					if(getAsync().isCancelled()){
						return;
					}
						// Each row from this table is cast to its bean type so it can build an
						// entry for the formel_id reference in particular.
						DeletionCheckResultEntry childDeletionCheckEntry = ((FormelparameterFuerFormelBean) formelparameter_fuer_formel).checkDeletionForColumnFormelId(currentObjectEntry);
						// Recursion into the dependent happens only when addChild returns true, so
						// a child the entry does not accept is neither expanded nor checked
						// further.
						if(currentObjectEntry.addChild(childDeletionCheckEntry)) {
							formelparameter_fuer_formel.checkDeletion(forkJoinPool, childDeletionCheckEntry);
						}
				}
			}
		});
		actions.add(new RecursiveAction() { @Override protected void compute() {
				// Same pattern for paam_baumelement rows whose parameter_formel_default_id points
				// here; the following actions differ only in the column and the matching
				// checkDeletionForColumn method.
				final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("paam_baumelement"), getDependancy(getTypeForTable("paam_baumelement"), "parameter_formel_default_id").getDependencies());
				for(PersistentAdmileoObject paam_baumelement : dependedObjects) {
					if(getAsync().isCancelled()){
						return;
					}
						DeletionCheckResultEntry childDeletionCheckEntry = ((PaamBaumelementBean) paam_baumelement).checkDeletionForColumnParameterFormelDefaultId(currentObjectEntry);
						if(currentObjectEntry.addChild(childDeletionCheckEntry)) {
							paam_baumelement.checkDeletion(forkJoinPool, childDeletionCheckEntry);
						}
				}
			}
		});
		actions.add(new RecursiveAction() { @Override protected void compute() {
				final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("paam_baumelement"), getDependancy(getTypeForTable("paam_baumelement"), "parameter_formel_wert_id").getDependencies());
				for(PersistentAdmileoObject paam_baumelement : dependedObjects) {
					if(getAsync().isCancelled()){
						return;
					}
						DeletionCheckResultEntry childDeletionCheckEntry = ((PaamBaumelementBean) paam_baumelement).checkDeletionForColumnParameterFormelWertId(currentObjectEntry);
						if(currentObjectEntry.addChild(childDeletionCheckEntry)) {
							paam_baumelement.checkDeletion(forkJoinPool, childDeletionCheckEntry);
						}
				}
			}
		});
		actions.add(new RecursiveAction() { @Override protected void compute() {
				final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("paam_baumelement"), getDependancy(getTypeForTable("paam_baumelement"), "parameter_formel_vordergrundfarbe_id").getDependencies());
				for(PersistentAdmileoObject paam_baumelement : dependedObjects) {
					if(getAsync().isCancelled()){
						return;
					}
						DeletionCheckResultEntry childDeletionCheckEntry = ((PaamBaumelementBean) paam_baumelement).checkDeletionForColumnParameterFormelVordergrundfarbeId(currentObjectEntry);
						if(currentObjectEntry.addChild(childDeletionCheckEntry)) {
							paam_baumelement.checkDeletion(forkJoinPool, childDeletionCheckEntry);
						}
				}
			}
		});
		actions.add(new RecursiveAction() { @Override protected void compute() {
				final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("paam_baumelement"), getDependancy(getTypeForTable("paam_baumelement"), "parameter_formel_minimum_id").getDependencies());
				for(PersistentAdmileoObject paam_baumelement : dependedObjects) {
					if(getAsync().isCancelled()){
						return;
					}
						DeletionCheckResultEntry childDeletionCheckEntry = ((PaamBaumelementBean) paam_baumelement).checkDeletionForColumnParameterFormelMinimumId(currentObjectEntry);
						if(currentObjectEntry.addChild(childDeletionCheckEntry)) {
							paam_baumelement.checkDeletion(forkJoinPool, childDeletionCheckEntry);
						}
				}
			}
		});
		actions.add(new RecursiveAction() { @Override protected void compute() {
				final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("paam_baumelement"), getDependancy(getTypeForTable("paam_baumelement"), "parameter_formel_maximum_id").getDependencies());
				for(PersistentAdmileoObject paam_baumelement : dependedObjects) {
					if(getAsync().isCancelled()){
						return;
					}
						DeletionCheckResultEntry childDeletionCheckEntry = ((PaamBaumelementBean) paam_baumelement).checkDeletionForColumnParameterFormelMaximumId(currentObjectEntry);
						if(currentObjectEntry.addChild(childDeletionCheckEntry)) {
							paam_baumelement.checkDeletion(forkJoinPool, childDeletionCheckEntry);
						}
				}
			}
		});
		actions.add(new RecursiveAction() { @Override protected void compute() {
				final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("paam_baumelement"), getDependancy(getTypeForTable("paam_baumelement"), "parameter_formel_lokaler_standard_id").getDependencies());
				for(PersistentAdmileoObject paam_baumelement : dependedObjects) {
					if(getAsync().isCancelled()){
						return;
					}
						DeletionCheckResultEntry childDeletionCheckEntry = ((PaamBaumelementBean) paam_baumelement).checkDeletionForColumnParameterFormelLokalerStandardId(currentObjectEntry);
						if(currentObjectEntry.addChild(childDeletionCheckEntry)) {
							paam_baumelement.checkDeletion(forkJoinPool, childDeletionCheckEntry);
						}
				}
			}
		});
		actions.add(new RecursiveAction() { @Override protected void compute() {
				final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("paam_baumelement"), getDependancy(getTypeForTable("paam_baumelement"), "parameter_formel_intern_nach_extern_id").getDependencies());
				for(PersistentAdmileoObject paam_baumelement : dependedObjects) {
					if(getAsync().isCancelled()){
						return;
					}
						DeletionCheckResultEntry childDeletionCheckEntry = ((PaamBaumelementBean) paam_baumelement).checkDeletionForColumnParameterFormelInternNachExternId(currentObjectEntry);
						if(currentObjectEntry.addChild(childDeletionCheckEntry)) {
							paam_baumelement.checkDeletion(forkJoinPool, childDeletionCheckEntry);
						}
				}
			}
		});
		actions.add(new RecursiveAction() { @Override protected void compute() {
				final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("paam_baumelement"), getDependancy(getTypeForTable("paam_baumelement"), "parameter_formel_importierter_wert_id").getDependencies());
				for(PersistentAdmileoObject paam_baumelement : dependedObjects) {
					if(getAsync().isCancelled()){
						return;
					}
						DeletionCheckResultEntry childDeletionCheckEntry = ((PaamBaumelementBean) paam_baumelement).checkDeletionForColumnParameterFormelImportierterWertId(currentObjectEntry);
						if(currentObjectEntry.addChild(childDeletionCheckEntry)) {
							paam_baumelement.checkDeletion(forkJoinPool, childDeletionCheckEntry);
						}
				}
			}
		});
		actions.add(new RecursiveAction() { @Override protected void compute() {
				final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("paam_baumelement"), getDependancy(getTypeForTable("paam_baumelement"), "parameter_formel_hintergrundfarbe_id").getDependencies());
				for(PersistentAdmileoObject paam_baumelement : dependedObjects) {
					if(getAsync().isCancelled()){
						return;
					}
						DeletionCheckResultEntry childDeletionCheckEntry = ((PaamBaumelementBean) paam_baumelement).checkDeletionForColumnParameterFormelHintergrundfarbeId(currentObjectEntry);
						if(currentObjectEntry.addChild(childDeletionCheckEntry)) {
							paam_baumelement.checkDeletion(forkJoinPool, childDeletionCheckEntry);
						}
				}
			}
		});
		actions.add(new RecursiveAction() { @Override protected void compute() {
				final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("paam_baumelement"), getDependancy(getTypeForTable("paam_baumelement"), "parameter_formel_extern_nach_intern_id").getDependencies());
				for(PersistentAdmileoObject paam_baumelement : dependedObjects) {
					if(getAsync().isCancelled()){
						return;
					}
						DeletionCheckResultEntry childDeletionCheckEntry = ((PaamBaumelementBean) paam_baumelement).checkDeletionForColumnParameterFormelExternNachInternId(currentObjectEntry);
						if(currentObjectEntry.addChild(childDeletionCheckEntry)) {
							paam_baumelement.checkDeletion(forkJoinPool, childDeletionCheckEntry);
						}
				}
			}
		});
		// invokeAll runs the actions in parallel and blocks until each has finished, so all
		// dependent subtrees are in currentObjectEntry before the superclass check runs; an
		// exception thrown by any action is rethrown here and the superclass call is skipped.
		RecursiveAction.invokeAll(actions);
		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}

	/**
	 * Cached position of the formel key within getObjectKeys(); Integer.MAX_VALUE marks it as not
	 * yet looked up. Being static, one value serves every instance.
	 */
	private static int formelIndex = Integer.MAX_VALUE;

	private int getFormelIndex() {
		// Looked up only on the first call. Example: if getObjectKeys() lists id, formel,
		// beschreibung, name, the first call stores 1 and later calls return it without searching.
		// An absent key stores -1, which differs from the sentinel, so it is not searched again.
		if (formelIndex == Integer.MAX_VALUE) {
			formelIndex = getObjectKeys().indexOf("formel");
		}
		return formelIndex;
	}

	public String getFormel() {
		final int index = getFormelIndex();
		// Reads the value at the cached position and casts it to String.
		return (String) getDataElement(index);
	}

	/**
	 * Writes by key name, so it does not depend on the cached position.
	 */
	public void setFormel(String formel) {
		setDataElement("formel", formel);
	}

	private static int beschreibungIndex = Integer.MAX_VALUE;

	private int getBeschreibungIndex() {
		if (beschreibungIndex == Integer.MAX_VALUE) {
			beschreibungIndex = getObjectKeys().indexOf("beschreibung");
		}
		return beschreibungIndex;
	}

	/**
	 * Overrides the inherited getter with the beschreibung column, read the same way as getFormel.
	 */
	@Override
	public String getBeschreibung() {
		final int index = getBeschreibungIndex();
		return (String) getDataElement(index);
	}

	public void setBeschreibung(String beschreibung) {
		setDataElement("beschreibung", beschreibung);
	}

	/**
	 * Same lazily filled static position cache, for the name key.
	 */
	private static int nameIndex = Integer.MAX_VALUE;

	private int getNameIndex() {
		if (nameIndex == Integer.MAX_VALUE) {
			nameIndex = getObjectKeys().indexOf("name");
		}
		return nameIndex;
	}

	/**
	 * Overrides the inherited getName so the returned name comes from this row's name column.
	 */
	@Override
	public String getName() {
		final int index = getNameIndex();
		return (String) getDataElement(index);
	}

	public void setName(String name) {
		setDataElement("name", name);
	}

}
