/*
 * Abstract persistent record for the paam_anlagen_ansprechpartner table, a link row that holds a
 * reference to a paam_anlage row and a reference to a person. Each reference is read through a
 * statically cached column index and resolved with getObject, and it is written by column name as
 * an id. checkDeletion has no dependent tables of its own, so after the cancellation check it
 * passes straight to the superclass.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

public abstract class PaamAnlagenAnsprechpartnerBean
extends PersistentAdmileoObject
implements PaamAnlagenAnsprechpartnerBeanConstants {

	@Override
	public void checkDeletion(ForkJoinPool forkJoinPool, final DeletionCheckResultEntry currentObjectEntry){
		if(getAsync().isCancelled()){
			return;
		}
		final List<RecursiveAction> actions = new ArrayList<>();

					RecursiveAction.invokeAll(actions);

		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}
	private static int paamAnlageIdIndex = Integer.MAX_VALUE;
	private int getPaamAnlageIdIndex(){
		if(paamAnlageIdIndex==Integer.MAX_VALUE){
			paamAnlageIdIndex = getObjectKeys().indexOf(SPALTE_PAAM_ANLAGE_ID);
		}
		return paamAnlageIdIndex;
	}

	/**
	 * PaamAnlageBean.checkDeletion calls this for each link row whose paam_anlage_id points at the
	 * row being checked. The returned entry is then offered to addChild, and the row's own
	 * checkDeletion runs only if addChild accepts it.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnPaamAnlageId(DeletionCheckResultEntry currentObjectEntry);

	protected PersistentEMPSObject getPaamAnlageId(){
		int idx = getPaamAnlageIdIndex();
		final Long id = (Long) getDataElement(idx);
		return id!=null?getObject(id):null;
	}
	protected void setPaamAnlageId(PersistentEMPSObject newObj){
		if(newObj==null){
			setDataElement(SPALTE_PAAM_ANLAGE_ID, null, true);
		}else{
			setDataElement(SPALTE_PAAM_ANLAGE_ID, newObj.getId(), true);
		}
	}
	private static int personIdIndex = Integer.MAX_VALUE;
	private int getPersonIdIndex(){
		if(personIdIndex==Integer.MAX_VALUE){
			personIdIndex = getObjectKeys().indexOf(SPALTE_PERSON_ID);
		}
		return personIdIndex;
	}

	public abstract DeletionCheckResultEntry checkDeletionForColumnPersonId(DeletionCheckResultEntry currentObjectEntry);

	protected PersistentEMPSObject getPersonId(){
		int idx = getPersonIdIndex();
		final Long id = (Long) getDataElement(idx);
		return id!=null?getObject(id):null;
	}
	protected void setPersonId(PersistentEMPSObject newObj){
		if(newObj==null){
			setDataElement(SPALTE_PERSON_ID, null, true);
		}else{
			setDataElement(SPALTE_PERSON_ID, newObj.getId(), true);
		}
	}
}
