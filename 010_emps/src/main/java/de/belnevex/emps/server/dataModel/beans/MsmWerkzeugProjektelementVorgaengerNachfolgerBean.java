/*
 * Abstract persistent bean for the link table msm_werkzeug_projektelement_vorgaenger_nachfolger,
 * where each row holds a predecessor reference and a successor reference. Each reference is stored
 * as a Long id and turned back into an object through getObject. The column position is looked up
 * once and cached in a static field. checkDeletion checks no dependent tables and only passes the
 * call on to the superclass. Subclasses supply the deletion entry for each of the two reference
 * columns.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

public abstract  class MsmWerkzeugProjektelementVorgaengerNachfolgerBean
	extends
		PersistentAdmileoObject
	implements
		MsmWerkzeugProjektelementVorgaengerNachfolgerBeanConstants
	 {
		
	/**
	 * After the cancellation check, the action list stays empty, so invokeAll does no work and
	 * control goes straight to super.checkDeletion.
	 */
	public void checkDeletion(ForkJoinPool forkJoinPool, DeletionCheckResultEntry currentObjectEntry) {
		if(getAsync().isCancelled()) {
			return;
		}
		final List<RecursiveAction> actions = new ArrayList<RecursiveAction>();
		
		
		
		RecursiveAction.invokeAll(actions);
		super.checkDeletion(forkJoinPool,currentObjectEntry);
	}


		
	/**
	 * Static cache with Integer.MAX_VALUE meaning not looked up yet. All instances share it, and a
	 * -1 from a missing key is kept for good.
	 */
	private static int nachfolgerMsmWerkzeugProjektelementIdIndex = Integer.MAX_VALUE;
	private int getNachfolgerMsmWerkzeugProjektelementIdIndex() {
		if (nachfolgerMsmWerkzeugProjektelementIdIndex == Integer.MAX_VALUE) 
			nachfolgerMsmWerkzeugProjektelementIdIndex = getObjectKeys().indexOf(SPALTE_NACHFOLGER_MSM_WERKZEUG_PROJEKTELEMENT_ID);
		return nachfolgerMsmWerkzeugProjektelementIdIndex;
	}

	/**
	 * Abstract hook for subclasses; nothing shown here calls it, because checkDeletion in this
	 * class has no actions.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnNachfolgerMsmWerkzeugProjektelementId(DeletionCheckResultEntry currentObjectEntry); 
	
	/**
	 * A null id returns null without calling getObject; otherwise the stored Long is resolved to
	 * the object it names.
	 */
	protected PersistentEMPSObject getNachfolgerMsmWerkzeugProjektelementId()
	 {
		int index = getNachfolgerMsmWerkzeugProjektelementIdIndex();
		java.lang.Long id = (java.lang.Long)getDataElement(index);
		return id != null ? getObject(id) : null;
	 }	

	/**
	 * Only the id of newObj is stored, and null clears the successor column.
	 */
	protected void setNachfolgerMsmWerkzeugProjektelementId(PersistentEMPSObject newObj)
	 {
		if(newObj == null) { 
			setDataElement(SPALTE_NACHFOLGER_MSM_WERKZEUG_PROJEKTELEMENT_ID ,null);
		}
		else {
			setDataElement(SPALTE_NACHFOLGER_MSM_WERKZEUG_PROJEKTELEMENT_ID, newObj.getId());
		}
	 }	
		
	private static int vorgaengerMsmWerkzeugProjektelementIdIndex = Integer.MAX_VALUE;
	private int getVorgaengerMsmWerkzeugProjektelementIdIndex() {
		if (vorgaengerMsmWerkzeugProjektelementIdIndex == Integer.MAX_VALUE) 
			vorgaengerMsmWerkzeugProjektelementIdIndex = getObjectKeys().indexOf(SPALTE_VORGAENGER_MSM_WERKZEUG_PROJEKTELEMENT_ID);
		return vorgaengerMsmWerkzeugProjektelementIdIndex;
	}

	public abstract DeletionCheckResultEntry checkDeletionForColumnVorgaengerMsmWerkzeugProjektelementId(DeletionCheckResultEntry currentObjectEntry); 
	
	protected PersistentEMPSObject getVorgaengerMsmWerkzeugProjektelementId()
	 {
		int index = getVorgaengerMsmWerkzeugProjektelementIdIndex();
		java.lang.Long id = (java.lang.Long)getDataElement(index);
		return id != null ? getObject(id) : null;
	 }	

	/**
	 * Works the same way as the successor setter, but writes the predecessor column.
	 */
	protected void setVorgaengerMsmWerkzeugProjektelementId(PersistentEMPSObject newObj)
	 {
		if(newObj == null) { 
			setDataElement(SPALTE_VORGAENGER_MSM_WERKZEUG_PROJEKTELEMENT_ID ,null);
		}
		else {
			setDataElement(SPALTE_VORGAENGER_MSM_WERKZEUG_PROJEKTELEMENT_ID, newObj.getId());
		}
	 }	
}
