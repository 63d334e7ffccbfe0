/*
 * Holds typed accessors for a text row (a date, a Long id reference and two string columns) and
 * the deletion check that walks every row referring to this text. checkDeletion starts twelve
 * fork/join tasks, one per referring table and column. Each task loads the referring objects, asks
 * each for a child result entry under the shared currentObjectEntry and recurses into it; only
 * after all twelve finish does the superclass check run. Getters read a value by its cached
 * position in the object's key list, while setters write by column name. The cached positions are
 * static, so all instances share them.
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

/**
 * Abstract because subclasses must supply checkDeletionForColumnATextTypId.
 */
public abstract class TexteBean extends PersistentAdmileoObject implements TexteBeanConstants {


	/**
	 * Builds the deletion result tree below currentObjectEntry by visiting every object that
	 * refers to this text through one of the twelve table/column pairs below. The forkJoinPool is
	 * only passed on to the recursive calls and is not used to submit tasks here.
	 */
	@Override
	public void checkDeletion(final ForkJoinPool forkJoinPool, final DeletionCheckResultEntry currentObjectEntry) {
		// A cancelled check leaves the entry untouched and also skips super.checkDeletion.
		if(getAsync().isCancelled()){
			return;
		}


		// One task per referring column, so the columns are scanned in parallel and all of them
		// add children to the same currentObjectEntry.
		final List<RecursiveAction> actions = new ArrayList<>();
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				// Loads the meldetyp_meldungsdaten objects whose texte_id_betreff dependency
				// points here; every task below follows this same load, check and recurse pattern
				// for its own table and column.
				final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("meldetyp_meldungsdaten"), getDependancy(getTypeForTable("meldetyp_meldungsdaten"), "texte_id_betreff").getDependencies());
			    for (PersistentAdmileoObject meldetyp_meldungsdaten:dependedObjects) {
			    	// Cancellation is checked before each dependent, so a long list stops part way
			    	// instead of running to its end.
			    	if(getAsync().isCancelled()){
						return;
					}

					// The cast expects the type mapped to "meldetyp_meldungsdaten" to produce
					// MeldetypMeldungsdatenBean objects; any other class would throw
					// ClassCastException inside the task.
					final DeletionCheckResultEntry child = ((MeldetypMeldungsdatenBean) meldetyp_meldungsdaten).checkDeletionForColumnTexteIdBetreff(currentObjectEntry);
					// The recursion continues only when addChild returns true, so an entry that
					// addChild rejects gets no subtree.
					if(currentObjectEntry.addChild(child)){
						// Passing child rather than currentObjectEntry hangs this dependent's own
						// dependents one level deeper in the tree.
						meldetyp_meldungsdaten.checkDeletion(forkJoinPool, child);
					}
			    }
			}
		});

		// The same table again, but through the texte_id column; each column has its own check
		// method on the dependent bean, so each needs its own task.
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("meldetyp_meldungsdaten"), getDependancy(getTypeForTable("meldetyp_meldungsdaten"), "texte_id").getDependencies());
			    for (PersistentAdmileoObject meldetyp_meldungsdaten:dependedObjects) {
			    	if(getAsync().isCancelled()){
						return;
					}

					final DeletionCheckResultEntry child = ((MeldetypMeldungsdatenBean) meldetyp_meldungsdaten).checkDeletionForColumnTexteId(currentObjectEntry);
					if(currentObjectEntry.addChild(child)){
						meldetyp_meldungsdaten.checkDeletion(forkJoinPool, child);
					}
			    }
			}
		});

		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("meldung"), getDependancy(getTypeForTable("meldung"), "texte_id").getDependencies());
			    for (PersistentAdmileoObject meldung:dependedObjects) {
			    	if(getAsync().isCancelled()){
						return;
					}

					final DeletionCheckResultEntry child = ((MeldungBean) meldung).checkDeletionForColumnTexteId(currentObjectEntry);
					if(currentObjectEntry.addChild(child)){
						meldung.checkDeletion(forkJoinPool, child);
					}
			    }
			}
		});

		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("meldung"), getDependancy(getTypeForTable("meldung"), "texte_id_betreff").getDependencies());
			    for (PersistentAdmileoObject meldung:dependedObjects) {
			    	if(getAsync().isCancelled()){
						return;
					}

					final DeletionCheckResultEntry child = ((MeldungBean) meldung).checkDeletionForColumnTexteIdBetreff(currentObjectEntry);
					if(currentObjectEntry.addChild(child)){
						meldung.checkDeletion(forkJoinPool, child);
					}
			    }
			}
		});

		// meldungsdaten refers here through four columns (betreff_gehend, betreff_kommend, kommend
		// and gehend), so it gets four tasks.
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("meldungsdaten"), getDependancy(getTypeForTable("meldungsdaten"), "texte_id_betreff_gehend").getDependencies());
			    for (PersistentAdmileoObject meldungsdaten:dependedObjects) {
			    	if(getAsync().isCancelled()){
						return;
					}

					final DeletionCheckResultEntry child = ((MeldungsdatenBean) meldungsdaten).checkDeletionForColumnTexteIdBetreffGehend(currentObjectEntry);
					if(currentObjectEntry.addChild(child)){
						meldungsdaten.checkDeletion(forkJoinPool, child);
					}
			    }
			}
		});

		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("meldungsdaten"), getDependancy(getTypeForTable("meldungsdaten"), "texte_id_betreff_kommend").getDependencies());
			    for (PersistentAdmileoObject meldungsdaten:dependedObjects) {
			    	if(getAsync().isCancelled()){
						return;
					}

					final DeletionCheckResultEntry child = ((MeldungsdatenBean) meldungsdaten).checkDeletionForColumnTexteIdBetreffKommend(currentObjectEntry);
					if(currentObjectEntry.addChild(child)){
						meldungsdaten.checkDeletion(forkJoinPool, child);
					}
			    }
			}
		});

		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("meldungsdaten"), getDependancy(getTypeForTable("meldungsdaten"), "texte_id_kommend").getDependencies());
			    for (PersistentAdmileoObject meldungsdaten:dependedObjects) {
			    	if(getAsync().isCancelled()){
						return;
					}

					final DeletionCheckResultEntry child = ((MeldungsdatenBean) meldungsdaten).checkDeletionForColumnTexteIdKommend(currentObjectEntry);
					if(currentObjectEntry.addChild(child)){
						meldungsdaten.checkDeletion(forkJoinPool, child);
					}
			    }
			}
		});

		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("meldungsdaten"), getDependancy(getTypeForTable("meldungsdaten"), "texte_id_gehend").getDependencies());
			    for (PersistentAdmileoObject meldungsdaten:dependedObjects) {
			    	if(getAsync().isCancelled()){
						return;
					}

					final DeletionCheckResultEntry child = ((MeldungsdatenBean) meldungsdaten).checkDeletionForColumnTexteIdGehend(currentObjectEntry);
					if(currentObjectEntry.addChild(child)){
						meldungsdaten.checkDeletion(forkJoinPool, child);
					}
			    }
			}
		});

		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("standard_daten_mse"), getDependancy(getTypeForTable("standard_daten_mse"), "texte_id_betreff").getDependencies());
			    for (PersistentAdmileoObject standard_daten_mse:dependedObjects) {
			    	if(getAsync().isCancelled()){
						return;
					}

					final DeletionCheckResultEntry child = ((StandardDatenMseBean) standard_daten_mse).checkDeletionForColumnTexteIdBetreff(currentObjectEntry);
					if(currentObjectEntry.addChild(child)){
						standard_daten_mse.checkDeletion(forkJoinPool, child);
					}
			    }
			}
		});

		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("standard_daten_mse"), getDependancy(getTypeForTable("standard_daten_mse"), "texte_id").getDependencies());
			    for (PersistentAdmileoObject standard_daten_mse:dependedObjects) {
			    	if(getAsync().isCancelled()){
						return;
					}

					final DeletionCheckResultEntry child = ((StandardDatenMseBean) standard_daten_mse).checkDeletionForColumnTexteId(currentObjectEntry);
					if(currentObjectEntry.addChild(child)){
						standard_daten_mse.checkDeletion(forkJoinPool, child);
					}
			    }
			}
		});

		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("workflow_element"), getDependancy(getTypeForTable("workflow_element"), "texte_id").getDependencies());
			    for (PersistentAdmileoObject workflow_element:dependedObjects) {
			    	if(getAsync().isCancelled()){
						return;
					}

					final DeletionCheckResultEntry child = ((WorkflowElementBean) workflow_element).checkDeletionForColumnTexteId(currentObjectEntry);
					if(currentObjectEntry.addChild(child)){
						workflow_element.checkDeletion(forkJoinPool, child);
					}
			    }
			}
		});

		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("workflow_element"), getDependancy(getTypeForTable("workflow_element"), "texte_id_betreff").getDependencies());
			    for (PersistentAdmileoObject workflow_element:dependedObjects) {
			    	if(getAsync().isCancelled()){
						return;
					}

					final DeletionCheckResultEntry child = ((WorkflowElementBean) workflow_element).checkDeletionForColumnTexteIdBetreff(currentObjectEntry);
					if(currentObjectEntry.addChild(child)){
						workflow_element.checkDeletion(forkJoinPool, child);
					}
			    }
			}
		});

		// invokeAll forks the tasks and blocks until all twelve are done; if any task throws, that
		// exception is rethrown here and the superclass check is not reached.
		RecursiveAction.invokeAll(actions);
		// Runs only after every referring object has been added, so the superclass works on a
		// complete set of children.
		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}

	/**
	 * Reads by cached position instead of by column name; the stored element is cast to DateUtil.
	 */
	public DateUtil getVersion() {
		return (DateUtil)getDataElement(getVersionIndex());
	}

	public void setVersion(final Date version) {
		setDataElement(SPALTE_VERSION, version);
	}

	/**
	 * Integer.MAX_VALUE marks "not yet looked up". The field is static, so the first instance to
	 * call getVersionIndex fixes the position for all instances.
	 */
	private static int versionIndex = Integer.MAX_VALUE;
	private int getVersionIndex() {
		// Example: if "version" is the third key, indexOf gives 2 on the first call, and every
		// later call returns 2 without searching. If the lookup itself ever yielded
		// Integer.MAX_VALUE, it would simply repeat on each call.
		if (versionIndex == Integer.MAX_VALUE )
		{
			versionIndex = getObjectKeys().indexOf(SPALTE_VERSION);
		}

		return versionIndex;
	}
	/**
	 * Subclasses return the result entry that describes how deleting the referenced object affects
	 * this row through a_text_typ_id.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnATextTypId(final DeletionCheckResultEntry entry);

	/**
	 * The column holds only a Long id; a null id returns null without calling getObject, otherwise
	 * the id is resolved to the persistent object.
	 */
	protected PersistentEMPSObject getATextTypId() {
		final Long id = (Long)getDataElement(getATextTypIdIndex());
		return id != null ? getObject(id.longValue()) : null;
	}

	/**
	 * Stores only the id of newObj, not the object, and a null object clears the column.
	 */
	protected void setATextTypId(final PersistentEMPSObject newObj) {
		if(newObj == null)
			setDataElement(SPALTE_A_TEXT_TYP_ID, null);
		else
			setDataElement(SPALTE_A_TEXT_TYP_ID, newObj.getId());
	}

	/**
	 * Static cache for the a_text_typ_id position, filled lazily the same way as versionIndex.
	 */
	private static int aTextTypIdIndex = Integer.MAX_VALUE;
	private int getATextTypIdIndex() {
		if (aTextTypIdIndex == Integer.MAX_VALUE )
		{
			aTextTypIdIndex = getObjectKeys().indexOf(SPALTE_A_TEXT_TYP_ID);
		}

		return aTextTypIdIndex;
	}

	public java.lang.String getEng() {
		return (java.lang.String)getDataElement(getEngIndex());
	}

	public void setEng(final java.lang.String eng) {
		setDataElement(SPALTE_ENG, eng);
	}

	/**
	 * Static cache for the eng position, filled on the first getEng call.
	 */
	private static int engIndex = Integer.MAX_VALUE;
	private int getEngIndex() {
		if (engIndex == Integer.MAX_VALUE )
		{
			engIndex = getObjectKeys().indexOf(SPALTE_ENG);
		}

		return engIndex;
	}

	public java.lang.String getGer() {
		return (java.lang.String)getDataElement(getGerIndex());
	}

	public void setGer(final java.lang.String ger) {
		setDataElement(SPALTE_GER, ger);
	}

	/**
	 * Static cache for the ger position, filled on the first getGer call.
	 */
	private static int gerIndex = Integer.MAX_VALUE;
	private int getGerIndex() {
		if (gerIndex == Integer.MAX_VALUE )
		{
			gerIndex = getObjectKeys().indexOf(SPALTE_GER);
		}

		return gerIndex;
	}

}
