/*
 * Wraps a row of x_logbook_link. Its logbook_id is resolved to an object, while object_id stays a
 * bare long number. There are no dependent tables, so checkDeletion does only the cancellation
 * check and the superclass call.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

public abstract class XLogbookLinkBean extends PersistentAdmileoObject implements XLogbookLinkBeanConstants {

	@Override
	public void checkDeletion(ForkJoinPool forkJoinPool, DeletionCheckResultEntry currentObjectEntry) {
		if(getAsync().isCancelled()) {
			return;
		}
		List<RecursiveAction> actions = new ArrayList<>();

RecursiveAction.invokeAll(actions);
		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}

	private static int logbookIdIndex = Integer.MAX_VALUE;

	private int getLogbookIdIndex() {
		if (logbookIdIndex == Integer.MAX_VALUE) {
			logbookIdIndex = getObjectKeys().indexOf(SPALTE_LOGBOOK_ID);
		}
		return logbookIdIndex;
	}

	public abstract DeletionCheckResultEntry checkDeletionForColumnLogbookId(DeletionCheckResultEntry currentObjectEntry);

	protected PersistentEMPSObject getLogbookId() {
		final int index = getLogbookIdIndex();
		Long id = (Long)getDataElement(index);
		return id != null ? getObject(id) : null;
	}

	protected void setLogbookId(PersistentEMPSObject newObj) {
		if(newObj == null) {
			setDataElement(SPALTE_LOGBOOK_ID, null, true);
		} else {
			setDataElement(SPALTE_LOGBOOK_ID, newObj.getId(), true);
		}
	}

	/**
	 * This is a static, lazily filled slot index. As with the other caches here, a missing column
	 * caches -1.
	 */
	private static int objectIdIndex = Integer.MAX_VALUE;

	private int getObjectIdIndex() {
		if (objectIdIndex == Integer.MAX_VALUE) {
			objectIdIndex = getObjectKeys().indexOf(SPALTE_OBJECT_ID);
		}
		return objectIdIndex;
	}

	/**
	 * Unlike getLogbookId, this method returns the raw id without resolving it through getObject.
	 * Unboxing a null value throws a NullPointerException.
	 */
	public long getObjectId() {
		final int index = getObjectIdIndex();
		return (Long)getDataElement(index);
	}

	/**
	 * The value is stored boxed, with the plain-value flag false, even though it holds an id.
	 */
	public void setObjectId(long objectId) {
		setDataElement(SPALTE_OBJECT_ID, objectId, false);
	}

}
