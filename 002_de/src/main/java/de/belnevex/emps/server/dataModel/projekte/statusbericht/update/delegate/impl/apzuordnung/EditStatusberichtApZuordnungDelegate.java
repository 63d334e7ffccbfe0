/*
 * Writes the current values of the work-package assignment already linked to a status report
 * record back into that record.
 */
package de.belnevex.emps.server.dataModel.projekte.statusbericht.update.delegate.impl.apzuordnung;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;
import de.belnevex.emps.server.dataModel.projekte.statusbericht.StatusberichtApZuordnung;

public class EditStatusberichtApZuordnungDelegate extends AbstractStatusberichtApZuordnungDelegate{

	public EditStatusberichtApZuordnungDelegate(StatusberichtApZuordnung statusberichtApZuordnung) {
		// The record must not be null, because its linked assignment is read here.
		super(statusberichtApZuordnung, statusberichtApZuordnung.getApZuordnung());
	}

	@Override
	public void persist() {
		// Only persistent assignments are written, and nothing is written for a deleted one.
		if(getApZuordnung() instanceof PersistentAdmileoObject apZuordnung) {
			if(apZuordnung.isDeleted()) {
				return;
			}
			getObjectDataExceptParentObject().entrySet().stream().forEach(entry -> {
				Object value = entry.getValue();
				// Persistent objects, such as the assignment stored under the id keys, are
				// replaced by their id before being set.
				if(value instanceof PersistentEMPSObject obj) {
					value = obj.getId();
				}

				getStatusberichtApZuordnung().setDataElement(entry.getKey(), value);
			});
		}
	}
}
