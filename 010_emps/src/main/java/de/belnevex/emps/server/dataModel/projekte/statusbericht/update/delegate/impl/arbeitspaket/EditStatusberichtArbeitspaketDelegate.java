/*
 * Overwrites an existing status-report work-package record with the current values of its work
 * package, unless that work package has been deleted.
 */
package de.belnevex.emps.server.dataModel.projekte.statusbericht.update.delegate.impl.arbeitspaket;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.projekte.statusbericht.StatusberichtArbeitspaket;

public class EditStatusberichtArbeitspaketDelegate extends AbstractStatusberichtArbeitspaketDelegate{
    public EditStatusberichtArbeitspaketDelegate(StatusberichtArbeitspaket statusberichtArbeitspaket) {
        super(statusberichtArbeitspaket, statusberichtArbeitspaket.getArbeitspaket());
    }

    @Override
    public void persist() {
        if(getArbeitspaket().isDeleted()) {
            return;
        }

        getObjectDataExceptParentObject().entrySet().stream().forEach(e -> {
            Object value = e.getValue();

            // References, such as the work package itself, are written as their id rather than as
            // the object.
            if(value instanceof PersistentEMPSObject) {
                PersistentEMPSObject obj = (PersistentEMPSObject) value;
                value = obj.getId();
            }

            getStatusberichtArbeitspaket().setDataElement(e.getKey(), value);
        });
    }
}
