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
 * Base for position rows, with foreign keys beleg_id and liefer_und_leistungstyp_id stored as Long
 * ids.
 */
public abstract class PositionBean extends de.belnevex.emps.server.dataModel.PersistentAdmileoObject implements de.belnevex.emps.server.dataModel.beans.PositionBeanConstants{
	
	
	/**
	 * Walks positionspalte rows that reference this position before the base deletion check.
	 */
	@Override
	public void checkDeletion(ForkJoinPool forkJoinPool, de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry currentObjectEntry) {
		if(getAsync().isCancelled())
		{
			return;
		}
		List<RecursiveAction> actions = new ArrayList<>();
		
		
		actions.add(new RecursiveAction() {

			@Override
			protected void compute() {
				// Only one dependent table, so invokeAll runs a single action.
				LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("positionspalte"), getDependancy(getTypeForTable("positionspalte"), "position_id").getDependencies());
			
				for(PersistentAdmileoObject o : dependedObjects) {
					if(getAsync().isCancelled())
					{
						return;
					}
					// The cast holds because every element comes from the positionspalte table.
					DeletionCheckResultEntry child = ((PositionspalteBean)o).checkDeletionForColumnPositionId(currentObjectEntry);
					// Entries that addChild rejects are not recursed into, which keeps the walk
					// from visiting them twice.
					if(currentObjectEntry.addChild(child)){
						o.checkDeletion(forkJoinPool, child);
					}
				}
			}
		});
		
		
		// Waits for the dependent check before the superclass check.
		RecursiveAction.invokeAll(actions);
		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}
	
	
	/**
	 * Der Cache für den Spaltenindex für die Spalte beleg_id
	 */
	private static int belegIdIndex = Integer.MAX_VALUE;
	
	/**
	 * Liefert den Spaltenindex für Beleg_ID
	 * @return int Index der Spalte für Beleg_ID
	 */
	private int getBelegIdIndex() {
		// MAX_VALUE means "not resolved"; a missing key caches -1. The index is static and shared
		// across instances.
		if (belegIdIndex == Integer.MAX_VALUE) {
			belegIdIndex = getObjectKeys().indexOf("beleg_id");
		}
		return belegIdIndex;
	}

	/**
	 * 
	 * Prueft auf Beziehungen fuer die Spalte "beleg_id" in der Tabelle "position".
	 * @see de.belnevex.emps.server.base.PersistentEMPSObject#checkDeletion(java.util.concurrent.ForkJoinPool, de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry)
	 * @param currentObjectEntry DeletionCheckResultEntry
	 * @return DeletionCheckResultEntry
	 * @category SRC-METHODE 
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnBelegId(de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry currentObjectEntry);
	
	
	
	
	/**
	 *  Ruft für die Spalte beleg_id das Objekt ab. 
	 *  @return PersistentEMPSObject  
	 */
	protected PersistentEMPSObject getBelegId() {
		int index = getBelegIdIndex();
		Long id = (Long) getDataElement(index);
		// Null column value gives null; otherwise the id is resolved through getObject.
		return id != null ? getObject(id) : null;
	}
	
	/**
	 *  Setzt die Werte der Spalte beleg_id.
	 * 	@param belegId PersistentEMPSObject
	 */
	protected void setBelegId(PersistentEMPSObject belegId) {
		// Null clears the reference; otherwise only the id of the object is kept.
		if(belegId == null) {
			setDataElement("beleg_id", null);
		} else {
			setDataElement("beleg_id", belegId.getId());
		}
	}
	
	
	
	
	/**
	 * Der Cache für den Spaltenindex für die Spalte liefer_und_leistungstyp_id
	 */
	private static int lieferUndLeistungstypIdIndex = Integer.MAX_VALUE;
	
	/**
	 * Liefert den Spaltenindex für Liefer_und_Leistungstyp_ID
	 * @return int Index der Spalte für Liefer_und_Leistungstyp_ID
	 */
	private int getLieferUndLeistungstypIdIndex() {
		if (lieferUndLeistungstypIdIndex == Integer.MAX_VALUE) {
			lieferUndLeistungstypIdIndex = getObjectKeys().indexOf("liefer_und_leistungstyp_id");
		}
		return lieferUndLeistungstypIdIndex;
	}

	/**
	 * 
	 * Prueft auf Beziehungen fuer die Spalte "liefer_und_leistungstyp_id" in der Tabelle "position".
	 * @see de.belnevex.emps.server.base.PersistentEMPSObject#checkDeletion(java.util.concurrent.ForkJoinPool, de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry)
	 * @param currentObjectEntry DeletionCheckResultEntry
	 * @return DeletionCheckResultEntry
	 * @category SRC-METHODE 
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnLieferUndLeistungstypId(de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry currentObjectEntry);
	
	
	
	
	/**
	 *  Ruft für die Spalte liefer_und_leistungstyp_id das Objekt ab. 
	 *  @return PersistentEMPSObject  
	 */
	protected PersistentEMPSObject getLieferUndLeistungstypId() {
		int index = getLieferUndLeistungstypIdIndex();
		Long id = (Long) getDataElement(index);
		return id != null ? getObject(id) : null;
	}
	
	/**
	 *  Setzt die Werte der Spalte liefer_und_leistungstyp_id.
	 * 	@param lieferUndLeistungstypId PersistentEMPSObject
	 */
	protected void setLieferUndLeistungstypId(PersistentEMPSObject lieferUndLeistungstypId) {
		if(lieferUndLeistungstypId == null) {
			setDataElement("liefer_und_leistungstyp_id", null);
		} else {
			setDataElement("liefer_und_leistungstyp_id", lieferUndLeistungstypId.getId());
		}
	}
	

} // Ende der Klasse
