/*
 * Refreshes an existing status report's update date and editor. persist writes each map entry onto
 * the report, storing persistent objects by id. Unlike the create path, it has no deleted check.
 */
package de.belnevex.emps.server.dataModel.projekte.statusbericht.update.delegate.impl.statusbericht;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.projekte.statusbericht.Statusbericht;

public class EditStatusberichtDelegate extends AbstractStatusberichtDelegate {

	public EditStatusberichtDelegate(Statusbericht statusbericht, Person bearbeiter) {
		// The report must have a status-report element with a project element, since this chain is
		// dereferenced.
		super(statusbericht, statusbericht.getStatusberichtProjektElement().getProjektelement(), bearbeiter);
	}

	@Override
	public void persist() {
		getObjectDataExceptParentObject().entrySet().stream().forEach( entry ->  {

			Object value = entry.getValue();
			// update_person_id holds the Person, which is written as its id.
			if(value instanceof PersistentEMPSObject) {
				final PersistentEMPSObject obj = (PersistentEMPSObject) value;
				value = obj.getId();
			}

			getStatusbericht().setDataElement(entry.getKey(), value);
		});
	}
}
