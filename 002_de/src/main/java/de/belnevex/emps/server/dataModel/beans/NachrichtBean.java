/*
 * Maps a nachricht row: chat room and person references held as ids, plus a date and a message
 * text. Each column index is found once by name through getObjectKeys and then cached in a static
 * field shared by every instance. Reference getters pass the stored Long id to getObject, and
 * reference setters store the given object's id. How a reference column reacts to deletion is left
 * to subclasses through the abstract checkDeletionForColumn methods. checkDeletion visits no
 * dependent tables, so it only honours cancellation and defers to the superclass.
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

public abstract class NachrichtBean extends PersistentAdmileoObject implements NachrichtBeanConstants {

	@Override
	public void checkDeletion(final ForkJoinPool forkJoinPool, final DeletionCheckResultEntry currentObjectEntry) {
		if (this.getAsync().isCancelled()) {
			return;
		}
		final List<RecursiveAction> actions = new ArrayList<RecursiveAction>();
		// The list is empty, so invokeAll returns at once and only the superclass check does any
		// work.
		RecursiveAction.invokeAll(actions);
		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}

	private static int chatroomIdIndex = Integer.MAX_VALUE;

	private int getChatroomIdIndex() {
		if (chatroomIdIndex == Integer.MAX_VALUE) {
			chatroomIdIndex = this.getObjectKeys().indexOf(SPALTE_CHATROOM_ID);
		}
		return chatroomIdIndex;
	}

	public abstract DeletionCheckResultEntry checkDeletionForColumnChatroomId(DeletionCheckResultEntry currentObjectEntry);

	protected PersistentEMPSObject getChatroomId() {
		final int index = this.getChatroomIdIndex();
		final Long id = (Long)this.getDataElement(index);
		// A null id yields null without any lookup; otherwise the Long read from the data element
		// is passed to getObject.
		return id != null ? this.getObject(id) : null;
	}

	protected void setChatroomId(final PersistentEMPSObject newObj) {
		if (newObj == null) {
			// Reference setters pass true as the third argument, while plain-value setters pass
			// false.
			this.setDataElement(SPALTE_CHATROOM_ID, null, true);
		} else {
			this.setDataElement(SPALTE_CHATROOM_ID, newObj.getId(), true);
		}
	}

	private static int datumIndex = Integer.MAX_VALUE;

	private int getDatumIndex() {
		if (datumIndex == Integer.MAX_VALUE) {
			datumIndex = this.getObjectKeys().indexOf(SPALTE_DATUM);
		}
		return datumIndex;
	}

	public DateUtil getDatum() {
		final int index = this.getDatumIndex();
		// The setter accepts a java.util.Date, but this cast succeeds only if the stored element
		// is a DateUtil.
		return (DateUtil)this.getDataElement(index);
	}

	public void setDatum(final Date datum) {
		this.setDataElement(SPALTE_DATUM, datum, false);
	}

	private static int nachrichtTextIndex = Integer.MAX_VALUE;

	private int getNachrichtTextIndex() {
		if (nachrichtTextIndex == Integer.MAX_VALUE) {
			nachrichtTextIndex = this.getObjectKeys().indexOf(SPALTE_NACHRICHT_TEXT);
		}
		return nachrichtTextIndex;
	}

	public String getNachrichtText() {
		final int index = this.getNachrichtTextIndex();
		return (String)this.getDataElement(index);
	}

	public void setNachrichtText(final String nachrichtText) {
		this.setDataElement(SPALTE_NACHRICHT_TEXT, nachrichtText, false);
	}

	private static int personIdIndex = Integer.MAX_VALUE;

	private int getPersonIdIndex() {
		if (personIdIndex == Integer.MAX_VALUE) {
			personIdIndex = this.getObjectKeys().indexOf(SPALTE_PERSON_ID);
		}
		return personIdIndex;
	}

	public abstract DeletionCheckResultEntry checkDeletionForColumnPersonId(DeletionCheckResultEntry currentObjectEntry);

	protected PersistentEMPSObject getPersonId() {
		final int index = this.getPersonIdIndex();
		final Long id = (Long)this.getDataElement(index);
		return id != null ? this.getObject(id) : null;
	}

	protected void setPersonId(final PersistentEMPSObject newObj) {
		if (newObj == null) {
			this.setDataElement(SPALTE_PERSON_ID, null, true);
		} else {
			this.setDataElement(SPALTE_PERSON_ID, newObj.getId(), true);
		}
	}
}
