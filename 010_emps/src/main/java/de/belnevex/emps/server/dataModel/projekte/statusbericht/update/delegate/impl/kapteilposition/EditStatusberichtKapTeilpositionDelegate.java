/*
 * Overwrites an existing status-report sub-position record with a fresh snapshot, taking the
 * source sub-position from the record itself.
 */
package de.belnevex.emps.server.dataModel.projekte.statusbericht.update.delegate.impl.kapteilposition;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.projekte.statusbericht.StatusberichtKapTeilposition;

public class EditStatusberichtKapTeilpositionDelegate extends AbstractStatusberichtKapTeilpositionDelegate {

	public EditStatusberichtKapTeilpositionDelegate(StatusberichtKapTeilposition statusberichtKapTeilposition) {
		super(statusberichtKapTeilposition, statusberichtKapTeilposition.getKvTeilposition());
	}

	@Override
	public void persist() {
		// A deleted record is left unchanged.
		if (getStatusberichtKapTeilposition().isDeleted()) {
			return;
		}

		getObjectDataExceptParentObject().entrySet().stream().forEach(entry -> {
			Object value = entry.getValue();
			// Persistent entities are written as their id, for example the sub-position under
			// kostenverteilung_teilposition_id, and other values are written as they are.
			if (value instanceof PersistentEMPSObject) {
				final PersistentEMPSObject obj = (PersistentEMPSObject) value;
				value = obj.getId();
			}
			getStatusberichtKapTeilposition().setDataElement(entry.getKey(), value);
		});
	}
}
