/*
 * Abstract bean for a row with two reference columns and one date column. Column indexes are
 * looked up lazily once per class and cached in static fields. Reference getters resolve the
 * stored Long id through getObject, while the date getter returns the stored value directly.
 * Setters write by column name, passing true for reference columns and false for the date. The
 * deletion check stops on cancellation and otherwise defers to the superclass.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

public abstract class XPersonChatroomBean
		extends
		PersistentAdmileoObject
		implements
		XPersonChatroomBeanConstants {




	/**
	 * Returns at once if the async job was cancelled, skipping the superclass check entirely.
	 */
	@Override
	public void checkDeletion(ForkJoinPool forkJoinPool, DeletionCheckResultEntry currentObjectEntry) {
		if(getAsync().isCancelled()) {
			return;
		}


		List<RecursiveAction> recursiveActions = new ArrayList<>();


		RecursiveAction.invokeAll(recursiveActions);








		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}

	private static int chatroomIdIndex = Integer.MAX_VALUE;
	private int getChatroomIdIndex() {
		// Only the first call fills the static cache from getObjectKeys().indexOf; a missing key
		// yields -1, and that -1 is cached too.
		if ((chatroomIdIndex == Integer.MAX_VALUE)) {
			chatroomIdIndex = getObjectKeys().indexOf(SPALTE_CHATROOM_ID);
		}

		return chatroomIdIndex;
	}

	public abstract DeletionCheckResultEntry checkDeletionForColumnChatroomId(DeletionCheckResultEntry currentObjectEntry);

	protected PersistentEMPSObject getChatroomId() {
		int indexOFKey = getChatroomIdIndex();
		Long id = (Long)getDataElement(indexOFKey);
			// A null id means no reference, so no lookup is made.
			return id!=null?(getObject(id)):null;
	}

	protected void setChatroomId(PersistentEMPSObject chatroomId) {
		if (chatroomId == null) setDataElement(SPALTE_CHATROOM_ID, null, true);
		else setDataElement(SPALTE_CHATROOM_ID, chatroomId.getId(), true);
	}

	private static int nachrichtenGelesenBisIndex = Integer.MAX_VALUE;
	private int getNachrichtenGelesenBisIndex() {
		if ((nachrichtenGelesenBisIndex == Integer.MAX_VALUE)) {
			nachrichtenGelesenBisIndex = getObjectKeys().indexOf(SPALTE_NACHRICHTEN_GELESEN_BIS);
		}

		return nachrichtenGelesenBisIndex;
	}

	//Nullable
	public DateUtil getNachrichtenGelesenBis() {
		int indexOFKey = getNachrichtenGelesenBisIndex();
		return (DateUtil)getDataElement(indexOFKey);
	}

	public void setNachrichtenGelesenBis(Date nachrichtenGelesenBis) {
		// The date is stored as given; this plain-value column passes false here, where reference
		// columns pass true.
		setDataElement(SPALTE_NACHRICHTEN_GELESEN_BIS, nachrichtenGelesenBis, false);
	}

	private static int personIdIndex = Integer.MAX_VALUE;
	private int getPersonIdIndex() {
		if ((personIdIndex == Integer.MAX_VALUE)) {
			personIdIndex = getObjectKeys().indexOf(SPALTE_PERSON_ID);
		}

		return personIdIndex;
	}

	public abstract DeletionCheckResultEntry checkDeletionForColumnPersonId(DeletionCheckResultEntry currentObjectEntry);

	protected PersistentEMPSObject getPersonId() {
		int indexOFKey = getPersonIdIndex();
		Long id = (Long)getDataElement(indexOFKey);
			return id!=null?(getObject(id)):null;
	}

	protected void setPersonId(PersistentEMPSObject personId) {
		if (personId == null) setDataElement(SPALTE_PERSON_ID, null, true);
		else setDataElement(SPALTE_PERSON_ID, personId.getId(), true);
	}

	
}
