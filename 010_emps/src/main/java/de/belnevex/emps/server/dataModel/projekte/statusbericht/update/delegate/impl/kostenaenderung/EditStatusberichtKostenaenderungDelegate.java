/*
 * Overwrites an existing status-report cost-change record with a fresh snapshot, taking the source
 * cost change from the record itself.
 */
package de.belnevex.emps.server.dataModel.projekte.statusbericht.update.delegate.impl.kostenaenderung;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.projekte.statusbericht.StatusberichtQcmKostenaenderung;

public class EditStatusberichtKostenaenderungDelegate extends AbstractStatusberichtKostenaenderungDelegate {

	public EditStatusberichtKostenaenderungDelegate(StatusberichtQcmKostenaenderung statusberichtKostenaenderung) {
		super(statusberichtKostenaenderung, statusberichtKostenaenderung.getKostenaenderung());
	}

	@Override
	public void persist() {
		// Whether to write depends on the source cost change: once it is deleted, the record keeps
		// its earlier values.
		if (getKostenaenderung().isDeleted()) {
			return;
		}

		getObjectDataExceptParentObject().entrySet().stream().forEach(entry -> {
			Object value = entry.getValue();
			// Persistent entities are written as their id, for example the cost change under
			// kostenaenderung_id, and other values are written as they are.
			if (value instanceof PersistentEMPSObject) {
				final PersistentEMPSObject obj = (PersistentEMPSObject) value;
				value = obj.getId();
			}
			getStatusberichtQcmKostenaenderung().setDataElement(entry.getKey(), value);
		});
	}
}
