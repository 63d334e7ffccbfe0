/*
 * Refreshes an existing status-report assignment record with the current values of the assignment
 * it references, writing each snapshot entry as a data element.
 */
package de.belnevex.emps.server.dataModel.projekte.statusbericht.update.delegate.impl.apzuordnung;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;
import de.belnevex.emps.server.dataModel.projekte.statusbericht.StatusberichtApZuordnung;

public class EditStatusberichtApZuordnungDelegate extends AbstractStatusberichtApZuordnungDelegate{

    public EditStatusberichtApZuordnungDelegate(StatusberichtApZuordnung statusberichtApZuordnung) {
        super(statusberichtApZuordnung, statusberichtApZuordnung.getApZuordnung());
    }

    @Override
    public void persist() {
        // Nothing is written when the assignment is not a persistent object or has been deleted,
        // so the record keeps its last copied values.
        if(getApZuordnung() instanceof PersistentAdmileoObject) {
            PersistentAdmileoObject apZuordnung = (PersistentAdmileoObject) getApZuordnung();
            if(apZuordnung.isDeleted()) {
                return;
            }

            getObjectDataExceptParentObject().entrySet().stream().forEach(e -> {
                Object value = e.getValue();

                // Object references, such as the assignment itself under its id key, are written
                // as their id.
                if(value instanceof PersistentEMPSObject) {
                    PersistentEMPSObject obj = (PersistentEMPSObject) value;
                    value = obj.getId();
                }

                getStatusberichtApZuordnung().setDataElement(e.getKey(), value);
            });
        }
    }
}
