/*
 * Writes the project element's current figures onto an existing status-report element record. The
 * project element is taken from the record itself. persist does nothing if that project element is
 * deleted.
 */
package de.belnevex.emps.server.dataModel.projekte.statusbericht.update.delegate.impl.projektelement;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.projekte.statusbericht.StatusberichtProjektElement;

public class EditStatusberichtProjektelementDelegate extends AbstractStatusberichtProjektelementDelegate  {

	public EditStatusberichtProjektelementDelegate(StatusberichtProjektElement statusberichtProjektElement) {
		// The record must be non-null, because its project element is read here.
		super(statusberichtProjektElement, statusberichtProjektElement.getProjektelement());
	}

	@Override
	public void persist() {
		if(getProjektElement().isDeleted()) return;
		getObjectDataExceptParentObject().entrySet().stream().forEach(entry -> {

			Object value = entry.getValue();
			// Persistent objects are stored by id, e.g. projektelement_id gets the
			// ProjektElement's id.
			if(value instanceof PersistentEMPSObject) {
				final PersistentEMPSObject obj = (PersistentEMPSObject) value;
				value = obj.getId();
			}

			getStatusberichtProjektElement().setDataElement(entry.getKey(), value);
		});
	}
}
