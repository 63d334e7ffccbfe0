/*
 * Keeps an in-memory, process-wide map from object id to DeleteStatus, reached through one lazily
 * created shared instance. deleteInitiated, commitDelete and undelete overwrite the entry for an
 * id, and getDeleteStatus reads it back, treating any id never recorded as RECORDED.
 */
package de.belnevex.emps.server.base.deletehandler;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class DefaultDeleteStatusHandlerImpl implements DeleteStatusHandler {

	private static DefaultDeleteStatusHandlerImpl theInstance = null;

	/**
	 * The synchronized wrapper guards each single get or put; entries are never removed, since
	 * undelete stores RECORDED instead.
	 */
	private final Map<Long, DeleteStatus> deletionStatus = Collections.synchronizedMap(new HashMap<Long, DeleteStatus>());

	private DefaultDeleteStatusHandlerImpl() {

	}

	public static DefaultDeleteStatusHandlerImpl getInstance() {
		if (theInstance == null) {
			theInstance = new DefaultDeleteStatusHandlerImpl();
		}
		return theInstance;
	}

	@Override
	public DeleteStatus getDeleteStatus(long id) {
		DeleteStatus status = deletionStatus.get(id);
		if (status == null) {
			status = DeleteStatus.RECORDED;
		}
		return status;
	}

	@Override
	public void undelete(long id) {
		deletionStatus.put(id, DeleteStatus.RECORDED);
	}

	@Override
	public void commitDelete(long id) {
		deletionStatus.put(id, DeleteStatus.DELETED);
	}

	@Override
	public void deleteInitiated(long id) {
		deletionStatus.put(id, DeleteStatus.DELETION_INITIATED);
	}

}
