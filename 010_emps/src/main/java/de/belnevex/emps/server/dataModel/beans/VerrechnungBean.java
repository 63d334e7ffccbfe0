/*
 * Maps one row of the verrechnung table onto typed accessors and runs the deletion check for rows
 * that point at it. Accessors share one pattern: a static, lazily filled column index for reads
 * via getDataElement, writes by column name via setDataElement, and reference columns stored as
 * Long ids resolved with getObject. checkDeletion builds three parallel actions, one per
 * referencing column. Each action loads the referencing rows, asks every row for its own
 * column-specific check entry and recurses into that row when the entry is accepted. All three run
 * through invokeAll before the superclass check.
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

public abstract class VerrechnungBean extends PersistentAdmileoObject implements VerrechnungBeanConstants 
{			
			
	/**
	 * A cancellation seen here skips both the dependency scan and the superclass check.
	 */
	@Override
	public void checkDeletion(ForkJoinPool forkJoinPool, DeletionCheckResultEntry currentObjectEntry) {
		if (getAsync().isCancelled()) {
			return;
		}
		List<RecursiveAction> actions = new ArrayList<>();
                
        // Covers attribut rows whose verrechnung_id holds this row; the table and column are given
        // as string literals rather than constants of this bean.
        actions.add(new RecursiveAction() {
		
			@Override
			protected void compute() {
		        
				/*
                 * Prüfe Abhängigkeiten in der Spalte 'verrechnung_id' der Tabelle 'attribut'
                 */
		        LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("attribut"), getDependancy(getTypeForTable("attribut"), "verrechnung_id").getDependencies());
		        // getGreedyList loads the rows for the ids reported by
		        // getDependancy(...).getDependencies(). Cancellation is checked before each row,
		        // so a cancelled job stops part-way through the list and keeps the entries already
		        // added.
		        for (PersistentAdmileoObject attribut : dependedObjects) {
					if (getAsync().isCancelled()) {
						return;
					}

		            // The dependent row builds the child entry itself through its check for the
		            // referencing column, with currentObjectEntry as the parent.
		            final DeletionCheckResultEntry child = ((AttributBean) attribut).checkDeletionForColumnVerrechnungId(currentObjectEntry);
		            // Only when addChild returns true does the check descend into that row's own
		            // dependents, on the same pool; a false result ends this branch.
		            if (currentObjectEntry.addChild(child)) {
		                attribut.checkDeletion(forkJoinPool, child);
		            }
		        }
			}
		});

		// Other verrechnung rows can reference this one through left_verrechnung_id, so the table
		// searched is this bean's own.
		actions.add(new RecursiveAction() {
		
			@Override
			protected void compute() {
		        
				/*
                 * Prüfe Abhängigkeiten in der Spalte 'left_verrechnung_id'
                 */
		        LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable(VerrechnungBean.TABLE_NAME), getDependancy(getTypeForTable(VerrechnungBean.TABLE_NAME), VerrechnungBean.SPALTE_LEFT_VERRECHNUNG_ID).getDependencies());
		        for (PersistentAdmileoObject verrechnung : dependedObjects) {
					if (getAsync().isCancelled()) {
						return;
					}

		            // Calls the abstract check declared below on the referencing row.
		            final DeletionCheckResultEntry child = ((VerrechnungBean) verrechnung).checkDeletionForColumnLeftVerrechnungId(currentObjectEntry);
		            if (currentObjectEntry.addChild(child)) {
		                verrechnung.checkDeletion(forkJoinPool, child);
		            }
		        }
			}
		});

		// Mirror of the left case for right_verrechnung_id.
		actions.add(new RecursiveAction() {
		
			@Override
			protected void compute() {
		        
				/*
                 * Prüfe Abhängigkeiten in der Spalte 'right_verrechnung_id'
                 */
		        LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable(VerrechnungBean.TABLE_NAME), getDependancy(getTypeForTable(VerrechnungBean.TABLE_NAME), VerrechnungBean.SPALTE_RIGHT_VERRECHNUNG_ID).getDependencies());
		        for (PersistentAdmileoObject verrechnung : dependedObjects) {
					if (getAsync().isCancelled()) {
						return;
					}

		            final DeletionCheckResultEntry child = ((VerrechnungBean) verrechnung).checkDeletionForColumnRightVerrechnungId(currentObjectEntry);
		            if (currentObjectEntry.addChild(child)) {
		                verrechnung.checkDeletion(forkJoinPool, child);
		            }
		        }
			}
		});
		// invokeAll forks the three actions and waits for all of them, so every child entry is
		// added before super.checkDeletion runs; meanwhile the actions add children to the same
		// currentObjectEntry concurrently.
		RecursiveAction.invokeAll(actions);
		
		/*
		 * WICHTIG das aufgerufen wird, hier nicht vergessen
		 */
		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}

	/**
	 * Static and lazily filled like the other index fields: Integer.MAX_VALUE means not looked up
	 * yet, and the first result, including -1 for a missing column, is kept for all instances.
	 */
	private static int rightVerrechnungIdIndex = Integer.MAX_VALUE;
	private int getRightVerrechnungIdIndex() {
		if (rightVerrechnungIdIndex == Integer.MAX_VALUE) {
			rightVerrechnungIdIndex = getObjectKeys().indexOf(SPALTE_RIGHT_VERRECHNUNG_ID);
		}
		return rightVerrechnungIdIndex;
	}
	/**
	 * Prüft ob Einträge nur einer Zeile gelöscht werden können.
	 **/
	public abstract DeletionCheckResultEntry checkDeletionForColumnRightVerrechnungId(DeletionCheckResultEntry currentObjectEntry);

	/**
	 * Diese Methode ruft das eigentliche Objekt ab,
	 * auf das in der zu beschreibenden Spalte verwiesen wird.
	 **/
	protected PersistentEMPSObject getRightVerrechnungId() {
		int index = getRightVerrechnungIdIndex();
		Long id = (Long)getDataElement(index);
		// A null id yields null; otherwise the stored Long is resolved through getObject.
		return (id != null ? getObject(id) : null);
	}

		/**
		 * Saves only newObj.getId(); null clears the reference.
		 */
		protected void setRightVerrechnungId(PersistentEMPSObject newObj) {
		if (newObj == null) {
			setDataElement(SPALTE_RIGHT_VERRECHNUNG_ID, null);
		} else {
			setDataElement(SPALTE_RIGHT_VERRECHNUNG_ID, newObj.getId());
		}
	}

	private static int leftVerrechnungIdIndex = Integer.MAX_VALUE;
	private int getLeftVerrechnungIdIndex() {
		if (leftVerrechnungIdIndex == Integer.MAX_VALUE) {
			leftVerrechnungIdIndex = getObjectKeys().indexOf(SPALTE_LEFT_VERRECHNUNG_ID);
		}
		return leftVerrechnungIdIndex;
	}
	/**
	 * Prüft ob Einträge nur einer Zeile gelöscht werden können.
	 **/
	public abstract DeletionCheckResultEntry checkDeletionForColumnLeftVerrechnungId(DeletionCheckResultEntry currentObjectEntry);

	/**
	 * Diese Methode ruft das eigentliche Objekt ab,
	 * auf das in der zu beschreibenden Spalte verwiesen wird.
	 **/
	protected PersistentEMPSObject getLeftVerrechnungId() {
		int index = getLeftVerrechnungIdIndex();
		Long id = (Long)getDataElement(index);
		return (id != null ? getObject(id) : null);
	}

		protected void setLeftVerrechnungId(PersistentEMPSObject newObj) {
		if (newObj == null) {
			setDataElement(SPALTE_LEFT_VERRECHNUNG_ID, null);
		} else {
			setDataElement(SPALTE_LEFT_VERRECHNUNG_ID, newObj.getId());
		}
	}

	private static int verrechnungstypIndex = Integer.MAX_VALUE;
	private int getVerrechnungstypIndex() {
		if (verrechnungstypIndex == Integer.MAX_VALUE) {
			verrechnungstypIndex = getObjectKeys().indexOf(SPALTE_VERRECHNUNGSTYP);
		}
		return verrechnungstypIndex;
	}

	/**
	 * Returns the raw stored type string; no set of allowed values is checked here or in the
	 * setter.
	 */
	public String getVerrechnungstyp() {
		int index = getVerrechnungstypIndex();
		return (String) getDataElement(index);
	}

		public void setVerrechnungstyp(String verrechnungstyp) {
	  	setDataElement(SPALTE_VERRECHNUNGSTYP, verrechnungstyp);
	}

	private static int rightAttributIdIndex = Integer.MAX_VALUE;
	private int getRightAttributIdIndex() {
		if (rightAttributIdIndex == Integer.MAX_VALUE) {
			rightAttributIdIndex = getObjectKeys().indexOf(SPALTE_RIGHT_ATTRIBUT_ID);
		}
		return rightAttributIdIndex;
	}
	/**
	 * Prüft ob Einträge nur einer Zeile gelöscht werden können.
	 **/
	public abstract DeletionCheckResultEntry checkDeletionForColumnRightAttributId(DeletionCheckResultEntry currentObjectEntry);

	/**
	 * Diese Methode ruft das eigentliche Objekt ab,
	 * auf das in der zu beschreibenden Spalte verwiesen wird.
	 **/
	protected PersistentEMPSObject getRightAttributId() {
		// Reads the attribute referenced on the right side; the matching left accessor uses a
		// separate column and cached index.
		int index = getRightAttributIdIndex();
		Long id = (Long)getDataElement(index);
		return (id != null ? getObject(id) : null);
	}

		protected void setRightAttributId(PersistentEMPSObject newObj) {
		if (newObj == null) {
			setDataElement(SPALTE_RIGHT_ATTRIBUT_ID, null);
		} else {
			setDataElement(SPALTE_RIGHT_ATTRIBUT_ID, newObj.getId());
		}
	}

	private static int leftAttributIdIndex = Integer.MAX_VALUE;
	private int getLeftAttributIdIndex() {
		if (leftAttributIdIndex == Integer.MAX_VALUE) {
			leftAttributIdIndex = getObjectKeys().indexOf(SPALTE_LEFT_ATTRIBUT_ID);
		}
		return leftAttributIdIndex;
	}
	/**
	 * Prüft ob Einträge nur einer Zeile gelöscht werden können.
	 **/
	public abstract DeletionCheckResultEntry checkDeletionForColumnLeftAttributId(DeletionCheckResultEntry currentObjectEntry);

	/**
	 * Diese Methode ruft das eigentliche Objekt ab,
	 * auf das in der zu beschreibenden Spalte verwiesen wird.
	 **/
	protected PersistentEMPSObject getLeftAttributId() {
		int index = getLeftAttributIdIndex();
		Long id = (Long)getDataElement(index);
		return (id != null ? getObject(id) : null);
	}

		protected void setLeftAttributId(PersistentEMPSObject newObj) {
		if (newObj == null) {
			setDataElement(SPALTE_LEFT_ATTRIBUT_ID, null);
		} else {
			setDataElement(SPALTE_LEFT_ATTRIBUT_ID, newObj.getId());
		}
	}

}
