package de.belnevex.emps.server.base.deletion;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

/**
 * Deletion check result: the object prevents the deletion, for the reason given.
 */
public class DeletionCheckResultEntryError extends DeletionCheckResultEntry {
	private static final long serialVersionUID = 1L;

	public DeletionCheckResultEntryError(PersistentAdmileoObject object, TranslatableString message) {
		// The column is always null here; an error names only the object and its message.
		super(object, DeletionCheckResultStatus.ERROR, null, message);
	}
}
