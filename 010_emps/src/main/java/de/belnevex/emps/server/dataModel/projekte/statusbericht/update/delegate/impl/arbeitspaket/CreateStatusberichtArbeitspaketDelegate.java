/*
 * Creates a new status-report work-package record from a work package's snapshot and links it to
 * the report project element taken from a parent delegate. The link is read when persist runs, so
 * it reflects the parent's state at that moment.
 */
package de.belnevex.emps.server.dataModel.projekte.statusbericht.update.delegate.impl.arbeitspaket;

import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Arbeitspaket;
import de.belnevex.emps.server.dataModel.projekte.statusbericht.StatusberichtArbeitspaket;
import de.belnevex.emps.server.dataModel.projekte.statusbericht.update.delegate.impl.projektelement.AbstractStatusberichtProjektelementDelegate;

import java.util.Map;

public class CreateStatusberichtArbeitspaketDelegate extends AbstractStatusberichtArbeitspaketDelegate {
    private final AbstractStatusberichtProjektelementDelegate parentElementDelegate;

    public CreateStatusberichtArbeitspaketDelegate(AbstractStatusberichtProjektelementDelegate parentElementDelegate, Arbeitspaket arbeitspaket) {
        super(null, arbeitspaket);
        this.parentElementDelegate = parentElementDelegate;
    }

    @Override
    public void persist() {
        Map<String, Object> attributes = getObjectDataExceptParentObject();
        // The parent link goes into the shared snapshot map before the deleted check, so it stays
        // in the map even when no record is made.
        if(parentElementDelegate != null) {
            attributes.put("statusbericht_projektelement_id", parentElementDelegate.getStatusberichtProjektElement());
        }

        // A deleted work package produces no record, and getStatusberichtArbeitspaket then stays
        // null.
        if(getArbeitspaket().isDeleted()) {
            return;
        }

        DataServer dataServer = getArbeitspaket().getDataServer();
        StatusberichtArbeitspaket newObject = (StatusberichtArbeitspaket) dataServer.getObject(dataServer.createObject(StatusberichtArbeitspaket.class, attributes));
        setStatusberichtArbeitspaket(newObject);
    }
}
