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
 * Base for positionspalte rows, referenced by positionswert through positionspalte_id.
 */
public abstract class PositionspalteBean extends de.belnevex.emps.server.dataModel.PersistentAdmileoObject implements de.belnevex.emps.server.dataModel.beans.PositionspalteBeanConstants{
	
	
	/**
	 * Checks positionswert rows that point here, nesting each under currentObjectEntry before the
	 * base check.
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
				// All positionswert rows with this positionspalte_id are loaded at once.
				LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("positionswert"), getDependancy(getTypeForTable("positionswert"), "positionspalte_id").getDependencies());
			
				for(PersistentAdmileoObject o : dependedObjects) {
					if(getAsync().isCancelled())
					{
						return;
					}
					// The cast holds because the list comes from the positionswert table.
					DeletionCheckResultEntry child = ((PositionswertBean)o).checkDeletionForColumnPositionspalteId(currentObjectEntry);
					// Recursion follows only for children that addChild accepts.
					if(currentObjectEntry.addChild(child)){
						o.checkDeletion(forkJoinPool, child);
					}
				}
			}
		});
		
		
		RecursiveAction.invokeAll(actions);
		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}
	
	
	/**
	 * Der Cache für den Spaltenindex für die Spalte is_sichtbar
	 */
	private static int isSichtbarIndex = Integer.MAX_VALUE;
	
	/**
	 * Liefert den Spaltenindex für is_sichtbar
	 * @return int Index der Spalte für is_sichtbar
	 */
	private int getIsSichtbarIndex() {
		// MAX_VALUE is the "unset" marker; -1 from a missing key stays cached; the static field is
		// shared across instances.
		if (isSichtbarIndex == Integer.MAX_VALUE) {
			isSichtbarIndex = getObjectKeys().indexOf("is_sichtbar");
		}
		return isSichtbarIndex;
	}
	
	
	
	/**
	 *  Gibt den Wert der Spalte is_sichtbar zurück
	 *  @return Boolean 
	 */
	public Boolean getIsSichtbar() {
		int index = getIsSichtbarIndex();
		// Boxed Boolean, so an unset value is returned as null rather than throwing.
		return  (Boolean) getDataElement(index);
	}
	
	/**
	 *  Setzt den Wert der Spalte is_sichtbar.
	 * 	@param isSichtbar Boolean
	 */
	public void setIsSichtbar(Boolean isSichtbar) {
		setDataElement("is_sichtbar", isSichtbar);
	}
	
	
	
	
	/**
	 * Der Cache für den Spaltenindex für die Spalte attribut_id
	 */
	private static int attributIdIndex = Integer.MAX_VALUE;
	
	/**
	 * Liefert den Spaltenindex für Attribut_ID
	 * @return int Index der Spalte für Attribut_ID
	 */
	private int getAttributIdIndex() {
		if (attributIdIndex == Integer.MAX_VALUE) {
			attributIdIndex = getObjectKeys().indexOf("attribut_id");
		}
		return attributIdIndex;
	}

	/**
	 * 
	 * Prueft auf Beziehungen fuer die Spalte "attribut_id" in der Tabelle "positionspalte".
	 * @see de.belnevex.emps.server.base.PersistentEMPSObject#checkDeletion(java.util.concurrent.ForkJoinPool, de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry)
	 * @param currentObjectEntry DeletionCheckResultEntry
	 * @return DeletionCheckResultEntry
	 * @category SRC-METHODE 
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnAttributId(de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry currentObjectEntry);
	
	
	
	
	/**
	 *  Ruft für die Spalte attribut_id das Objekt ab. 
	 *  @return PersistentEMPSObject  
	 */
	protected PersistentEMPSObject getAttributId() {
		int index = getAttributIdIndex();
		Long id = (Long) getDataElement(index);
		// Null id gives null; otherwise the id is resolved through getObject.
		return id != null ? getObject(id) : null;
	}
	
	/**
	 *  Setzt die Werte der Spalte attribut_id.
	 * 	@param attributId PersistentEMPSObject
	 */
	protected void setAttributId(PersistentEMPSObject attributId) {
		if(attributId == null) {
			setDataElement("attribut_id", null);
		} else {
			setDataElement("attribut_id", attributId.getId());
		}
	}
	
	
	
	
	/**
	 * Der Cache für den Spaltenindex für die Spalte position_id
	 */
	private static int positionIdIndex = Integer.MAX_VALUE;
	
	/**
	 * Liefert den Spaltenindex für Position_ID
	 * @return int Index der Spalte für Position_ID
	 */
	private int getPositionIdIndex() {
		if (positionIdIndex == Integer.MAX_VALUE) {
			positionIdIndex = getObjectKeys().indexOf("position_id");
		}
		return positionIdIndex;
	}

	/**
	 * 
	 * Prueft auf Beziehungen fuer die Spalte "position_id" in der Tabelle "positionspalte".
	 * @see de.belnevex.emps.server.base.PersistentEMPSObject#checkDeletion(java.util.concurrent.ForkJoinPool, de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry)
	 * @param currentObjectEntry DeletionCheckResultEntry
	 * @return DeletionCheckResultEntry
	 * @category SRC-METHODE 
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnPositionId(de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry currentObjectEntry);
	
	
	
	
	/**
	 *  Ruft für die Spalte position_id das Objekt ab. 
	 *  @return PersistentEMPSObject  
	 */
	protected PersistentEMPSObject getPositionId() {
		int index = getPositionIdIndex();
		Long id = (Long) getDataElement(index);
		return id != null ? getObject(id) : null;
	}
	
	/**
	 *  Setzt die Werte der Spalte position_id.
	 * 	@param positionId PersistentEMPSObject
	 */
	protected void setPositionId(PersistentEMPSObject positionId) {
		// Null clears position_id; otherwise only the id is stored.
		if(positionId == null) {
			setDataElement("position_id", null);
		} else {
			setDataElement("position_id", positionId.getId());
		}
	}
	

} // Ende der Klasse
