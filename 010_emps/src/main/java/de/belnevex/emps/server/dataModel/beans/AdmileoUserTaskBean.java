/*
 * Abstract row bean for the admileo_user_task table, the last level of the deletion walk that
 * starts at process definitions. Getters read values by cached column position, and setters write
 * by column name. Its reference to the owning process instance is kept as a Long id and resolved
 * through getObject when read.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

public abstract class AdmileoUserTaskBean extends PersistentAdmileoObject implements AdmileoUserTaskBeanConstants {

	@Override
	public void checkDeletion(ForkJoinPool forkJoinPool,
			DeletionCheckResultEntry currentObjectEntry) {
		if(getAsync().isCancelled())
			return;

		// No dependent tables are registered, so the list stays empty, invokeAll returns
		// immediately and only the superclass check runs.
		List<RecursiveAction> actions = new ArrayList<RecursiveAction>();
		RecursiveAction.invokeAll(actions);
		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}

	/**
	 * Integer.MAX_VALUE is the "not looked up" marker; the position found in getObjectKeys() is
	 * then kept for all instances.
	 */
	private static int spezifischeImplementierungIndex = Integer.MAX_VALUE;
	private int getSpezifischeImplementierungIndex() {
		if(spezifischeImplementierungIndex == Integer.MAX_VALUE)
			spezifischeImplementierungIndex = getObjectKeys().indexOf(SPALTE_SPEZIFISCHE_IMPLEMENTIERUNG);
		return spezifischeImplementierungIndex;
	}
	/**
	 * getter für spezifischeImplementierung
	 */
	public int getSpezifischeImplementierung() {
		int index = getSpezifischeImplementierungIndex();
		// Unboxing to int throws NullPointerException if the stored element is null.
		return Integer.class.cast(getDataElement(index));
	}

	/**
	 * setter für spezifischeImplementierung
	 */
	public void setSpezifischeImplementierung(int spezifischeImplementierung) {
		setDataElement("spezifische_implementierung", spezifischeImplementierung);
	}

	private static int activitiUserTaskIdIndex = Integer.MAX_VALUE;
	private int getActivitiUserTaskIdIndex() {
		if(activitiUserTaskIdIndex == Integer.MAX_VALUE)
			activitiUserTaskIdIndex = getObjectKeys().indexOf(SPALTE_ACTIVITI_USER_TASK_ID);
		return activitiUserTaskIdIndex;
	}
	/**
	 * getter für activitiUserTaskId
	 */
	public String getActivitiUserTaskId() {
		int index = getActivitiUserTaskIdIndex();
		return (String)getDataElement(index);
	}

	/**
	 * setter für activitiUserTaskId
	 */
	public void setActivitiUserTaskId(String activitiUserTaskId) {
		setDataElement("activiti_user_task_id", activitiUserTaskId);
	}

	private static int admileoProzessInstanzIdIndex = Integer.MAX_VALUE;
	private int getAdmileoProzessInstanzIdIndex() {
	if(admileoProzessInstanzIdIndex == Integer.MAX_VALUE)
	admileoProzessInstanzIdIndex = getObjectKeys().indexOf(SPALTE_ADMILEO_PROZESS_INSTANZ_ID);
	return admileoProzessInstanzIdIndex;
	}
	/**
	 * Called by AdmileoProzessInstanzBean.checkDeletion for each task pointing at the instance
	 * being checked; subclasses return the entry that becomes its child.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnAdmileoProzessInstanzId(DeletionCheckResultEntry currentObjectEntry);

	/**
	 * getter für admileoProzessInstanzId
	 */
	protected PersistentEMPSObject getAdmileoProzessInstanzId() {
		int index = getAdmileoProzessInstanzIdIndex();
		// A null id means no instance is linked, so null is returned without a lookup.
		Long id = (Long) getDataElement(index);
		return id!=null?  getObject(id.longValue()): null;
	}

	/**
	 * setter für admileoProzessInstanzId
	 */
	protected void setAdmileoProzessInstanzId (PersistentEMPSObject newObj) {
		// Null clears the column; otherwise only newObj.getId() is written.
		if(newObj == null )
			setDataElement("admileo_prozess_instanz_id", null);
		else
			setDataElement("admileo_prozess_instanz_id", newObj.getId());
	}

}
