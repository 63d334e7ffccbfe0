/*
 * Creates a new status-report assignment record from a live assignment's snapshot and links it to
 * the report work package made by a parent delegate. That work package is read only when persist
 * runs, and a creating parent holds null until its own persist has run, so the parent has to be
 * persisted first.
 */
package de.belnevex.emps.server.dataModel.projekte.statusbericht.update.delegate.impl.apzuordnung;

import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.IAbstractAPZuordnung;
import de.belnevex.emps.server.dataModel.projekte.statusbericht.StatusberichtApZuordnung;
import de.belnevex.emps.server.dataModel.projekte.statusbericht.update.delegate.impl.arbeitspaket.AbstractStatusberichtArbeitspaketDelegate;

import java.util.Map;

public class CreateStatusberichtApZuordnungDelegate extends AbstractStatusberichtApZuordnungDelegate{
    private final AbstractStatusberichtArbeitspaketDelegate parentElementDelegate;

    public CreateStatusberichtApZuordnungDelegate(AbstractStatusberichtArbeitspaketDelegate parentElementDelegate, IAbstractAPZuordnung apZuordnung) {
        super(null, apZuordnung);
        this.parentElementDelegate = parentElementDelegate;
    }

    @Override
    public void persist() {
        Map<String, Object> attributes = getObjectDataExceptParentObject();
        // With a null parent, the record is created without a parent link.
        if(parentElementDelegate != null) {
            attributes.put("statusbericht_arbeitspaket_id", parentElementDelegate.getStatusberichtArbeitspaket());
        }
        // Assignments that are not persistent objects, and deleted ones, produce no record, so
        // getStatusberichtApZuordnung stays null.
        if (getApZuordnung() instanceof PersistentAdmileoObject) {
            PersistentAdmileoObject apZuordnung = (PersistentAdmileoObject) getApZuordnung();
            if (apZuordnung.isDeleted()) {
                return;
            }

            DataServer dataServer = apZuordnung.getDataServer();
            StatusberichtApZuordnung newObject = (StatusberichtApZuordnung) dataServer.getObject(dataServer.createObject(StatusberichtApZuordnung.class, attributes));
            setStatusberichtApZuordnung(newObject);
        }
    }
}
