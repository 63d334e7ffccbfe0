package de.belnevex.emps.server.base.deletion;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

/**
 * Deletion check result: the object, or its reference in the given column, is deleted along with
 * the checked object.
 */
public class DeletionCheckResultEntryWarning extends DeletionCheckResultEntry {
	private static final long serialVersionUID = 1L;

	public DeletionCheckResultEntryWarning(PersistentAdmileoObject object, TranslatableString message) {
		// Without a column, the warning concerns the object itself.
		this(object, null, message);
	}

	public DeletionCheckResultEntryWarning(PersistentAdmileoObject object, String columnName, TranslatableString message) {
		// Unlike an error, a warning may name the column that holds the reference being deleted.
		super(object, DeletionCheckResultStatus.WARNING, columnName, message);
	}
}
