/*
 * Gives typed access to a row of x_admileo_objekt_prozess_definition that joins a process
 * definition to an admileo object. The process definition is a resolved reference, read through
 * getObject from its stored Long id. The admileo object is exposed only as a raw long id. Its
 * deletion check builds no tasks and, unless cancelled, only runs the inherited check.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

public abstract class XAdmileoObjektProzessDefinitionBean extends PersistentAdmileoObject
		implements XAdmileoObjektProzessDefinitionBeanConstants {


	@Override
	public void checkDeletion(ForkJoinPool forkJoinPool, final DeletionCheckResultEntry currentObjectEntry)
	{
		if(getAsync().isCancelled()) {
			return;
		}
		List<RecursiveAction> actions = new ArrayList<RecursiveAction>();

		// The list is empty, so invokeAll returns at once and the inherited check below does the
		// work.
		RecursiveAction.invokeAll(actions);
		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}

	private static  int admileoProzessDefinitionIdIndex = Integer.MAX_VALUE;
	private int getAdmileoProzessDefinitionIdIndex(){
		if(admileoProzessDefinitionIdIndex == Integer.MAX_VALUE){
			admileoProzessDefinitionIdIndex = getObjectKeys().indexOf(SPALTE_ADMILEO_PROZESS_DEFINITION_ID);
		}
		return admileoProzessDefinitionIdIndex;
	}
	/**
	 * Implemented by subclasses; called per row when the referenced process definition checks its
	 * own deletion.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnAdmileoProzessDefinitionId(DeletionCheckResultEntry currentObjectEntry);
	/**
	 * @return der Admileoprozessdefinition
	 */
	protected PersistentEMPSObject getAdmileoProzessDefinitionId() {
		int index = getAdmileoProzessDefinitionIdIndex();
		Long id = (Long) getDataElement(index);
		// A null id yields null; otherwise getObject resolves the stored id on every call.
		return (id != null) ? getObject(id) : null;
	}

	/**
	 * Setzt Admileoprozessdefinition
	 * @param newObj
	 */
	protected void setAdmileoProzessDefinitionId(PersistentEMPSObject newObj) {
		if(newObj == null) {
			setDataElement(SPALTE_ADMILEO_PROZESS_DEFINITION_ID, null);
		} else {
			// Only the id of newObj is stored, not the object itself.
			setDataElement(SPALTE_ADMILEO_PROZESS_DEFINITION_ID, newObj.getId());
		}
	}

	private static  int admileoObjektIdIndex = Integer.MAX_VALUE;
	private int getAdmileoObjektIdIndex(){
		if(admileoObjektIdIndex == Integer.MAX_VALUE){
			admileoObjektIdIndex = getObjectKeys().indexOf(SPALTE_ADMILEO_OBJEKT_ID);
		}
		return admileoObjektIdIndex;
	}
	/**
	 * @return der admileoobjektId
	 */
	public long getAdmileoObjektId() {
		// Unlike the process definition link, this id is returned as a plain long and never
		// resolved to an object.
		int index = getAdmileoObjektIdIndex();
		return (Long) getDataElement(index);
	}

	/**
	 * Setzt admileoobjekt
	 * @param admileoObjektId
	 */
	public void setAdmileoObjektId(long admileoObjektId) {
		// The long is boxed to Long when stored, which matches the Long cast in
		// getAdmileoObjektId.
		setDataElement(SPALTE_ADMILEO_OBJEKT_ID, admileoObjektId);
	}

}
