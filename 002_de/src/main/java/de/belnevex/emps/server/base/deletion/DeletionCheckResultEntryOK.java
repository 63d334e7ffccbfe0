package de.belnevex.emps.server.base.deletion;

import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

/**
 * Deletion check result: the object, or its reference in the given column, can be deleted.
 */
public class DeletionCheckResultEntryOK extends DeletionCheckResultEntry {
	private static final long serialVersionUID = 1L;

	public DeletionCheckResultEntryOK(PersistentAdmileoObject object) {
		// No column; an OK entry never carries a message.
		this(object, null);
	}

	public DeletionCheckResultEntryOK(PersistentAdmileoObject object, String columnName) {
		super(object, DeletionCheckResultStatus.OK, columnName, null);
	}
}
