/*
 * Abstract row bean for the admileo_prozess_instanz table, with the same column-position getters
 * and by-name setters as the other beans. It sits in the middle of the deletion walk.
 * AdmileoProzessDefinitionBean.checkDeletion calls the abstract
 * checkDeletionForColumnAdmileoProzessDefinitionId on each instance that references it. This
 * class's own checkDeletion in turn visits the user tasks that reference the instance before
 * delegating to the superclass. The definition reference is stored as a Long id and resolved to an
 * object on read.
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

public abstract class AdmileoProzessInstanzBean extends PersistentAdmileoObject implements AdmileoProzessInstanzBeanConstants {

	/**
	 * Dependents are visited before super.checkDeletion, so the result entries for user tasks are
	 * filled in first.
	 */
	@Override
	public void checkDeletion(ForkJoinPool forkJoinPool,
			DeletionCheckResultEntry currentObjectEntry) {
		if(getAsync().isCancelled())
			return;

		List<RecursiveAction> actions = new ArrayList<RecursiveAction>();
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				// Loads each user task whose admileo_prozess_instanz_id holds this instance,
				// through the dependency registered for that column.
				LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable(de.belnevex.emps.server.dataModel.beans.AdmileoUserTaskBean.TABLE_NAME), getDependancy(getTypeForTable(de.belnevex.emps.server.dataModel.beans.AdmileoUserTaskBean.TABLE_NAME), de.belnevex.emps.server.dataModel.beans.AdmileoUserTaskBean.SPALTE_ADMILEO_PROZESS_INSTANZ_ID).getDependencies());
				for(PersistentAdmileoObject admileo_user_task : dependedObjects) {
					if(getAsync().isCancelled())
						return;

					// AdmileoUserTaskBean subclasses build the child entry; it is added under this
					// instance's entry and, if accepted, the task is checked recursively.
					DeletionCheckResultEntry child = ((de.belnevex.emps.server.dataModel.beans.AdmileoUserTaskBean)admileo_user_task).checkDeletionForColumnAdmileoProzessInstanzId(currentObjectEntry);
					if(currentObjectEntry.addChild(child)) {
						admileo_user_task.checkDeletion(forkJoinPool, child);
					}
				}
			}
		});

		// Blocks until the single action has finished; with no user tasks it returns at once.
		RecursiveAction.invokeAll(actions);
		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}

	/**
	 * Static cache shared by every instance; Integer.MAX_VALUE means the position has not yet been
	 * read from getObjectKeys().
	 */
	private static int admileoObjektIdIndex = Integer.MAX_VALUE;
	private int getAdmileoObjektIdIndex() {
		if(admileoObjektIdIndex == Integer.MAX_VALUE)
			admileoObjektIdIndex = getObjectKeys().indexOf(SPALTE_ADMILEO_OBJEKT_ID);
		return admileoObjektIdIndex;
	}
	/**
	 * getter für admileoObjektId
	 */
	public Long getAdmileoObjektId() {
		int index = getAdmileoObjektIdIndex();
		return (Long)getDataElement(index);
	}

	/**
	 * setter für admileoObjektId
	 */
	public void setAdmileoObjektId(Long admileoObjektId) {
		setDataElement("admileo_objekt_id", admileoObjektId);
	}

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
		// A null element throws NullPointerException when unboxed to int.
		return Integer.class.cast(getDataElement(index));
	}

	/**
	 * setter für spezifischeImplementierung
	 */
	public void setSpezifischeImplementierung(int spezifischeImplementierung) {
		setDataElement("spezifische_implementierung", spezifischeImplementierung);
	}

	private static int activitiProcessInstanceIdIndex = Integer.MAX_VALUE;
	private int getActivitiProcessInstanceIdIndex() {
		if(activitiProcessInstanceIdIndex == Integer.MAX_VALUE)
			activitiProcessInstanceIdIndex = getObjectKeys().indexOf(SPALTE_ACTIVITI_PROCESS_INSTANCE_ID);
		return activitiProcessInstanceIdIndex;
	}
	/**
	 * getter für activitiProcessInstanceId
	 */
	public String getActivitiProcessInstanceId() {
		int index = getActivitiProcessInstanceIdIndex();
		return (String)getDataElement(index);
	}

	/**
	 * setter für activitiProcessInstanceId
	 */
	public void setActivitiProcessInstanceId(String activitiProcessInstanceId) {
		setDataElement("activiti_process_instance_id", activitiProcessInstanceId);
	}

	/**
	 * Same lazy caching as the other indexes, here for the foreign key to the process definition.
	 */
	private static int admileoProzessDefinitionIdIndex = Integer.MAX_VALUE;
	private int getAdmileoProzessDefinitionIdIndex() {
	if(admileoProzessDefinitionIdIndex == Integer.MAX_VALUE)
	admileoProzessDefinitionIdIndex = getObjectKeys().indexOf(SPALTE_ADMILEO_PROZESS_DEFINITION_ID);
	return admileoProzessDefinitionIdIndex;
	}
	/**
	 * Called by AdmileoProzessDefinitionBean.checkDeletion for every instance pointing at the
	 * definition being checked; the returned entry becomes a child of that definition's entry.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnAdmileoProzessDefinitionId(DeletionCheckResultEntry currentObjectEntry);

	/**
	 * getter für admileoProzessDefinitionId
	 */
	protected PersistentEMPSObject getAdmileoProzessDefinitionId() {
		int index = getAdmileoProzessDefinitionIdIndex();
		// The column holds only the id; a null id means no definition is linked, and the getter
		// returns null instead of calling getObject.
		Long id = (Long) getDataElement(index);
		return id!=null?  getObject(id.longValue()): null;
	}

	/**
	 * setter für admileoProzessDefinitionId
	 */
	protected void setAdmileoProzessDefinitionId (PersistentEMPSObject newObj) {
		// Null clears the reference; otherwise only the object's id is written to the column.
		if(newObj == null )
			setDataElement("admileo_prozess_definition_id", null);
		else
			setDataElement("admileo_prozess_definition_id", newObj.getId());
	}

}
