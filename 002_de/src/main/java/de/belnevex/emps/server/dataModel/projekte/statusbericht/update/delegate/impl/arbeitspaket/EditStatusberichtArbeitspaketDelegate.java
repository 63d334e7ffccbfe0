/*
 * Updates an existing StatusberichtArbeitspaket in place. The record and its Arbeitspaket go to
 * the base class, and persist writes the base class's attribute map onto the record unless the
 * Arbeitspaket is marked deleted.
 */
package de.belnevex.emps.server.dataModel.projekte.statusbericht.update.delegate.impl.arbeitspaket;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.projekte.statusbericht.StatusberichtArbeitspaket;

/**
 * Diese Klasse ist für die Änderung eines {@link StatusberichtArbeitspaket} verantwortlich
 *
 */
public class EditStatusberichtArbeitspaketDelegate extends AbstractStatusberichtArbeitspaketDelegate {

	public EditStatusberichtArbeitspaketDelegate(final StatusberichtArbeitspaket statusberichtArbeitspaket) {
		super(statusberichtArbeitspaket, statusberichtArbeitspaket.getArbeitspaket());
	}


	@Override
	public void persist() {
		if (getArbeitspaket().isDeleted()) {
			return;
		}
		// Each map entry becomes one column on the record, and a persistent object value is
		// written as its id rather than as the object.
		getObjectDataExceptParentObject().entrySet().stream().forEach(entry -> {
			Object value = entry.getValue();
			if (value instanceof PersistentEMPSObject) {
				value = ((PersistentEMPSObject) value).getId();
			}
			getStatusberichtArbeitspaket().setDataElement(entry.getKey(), value);
		});
	}
}
