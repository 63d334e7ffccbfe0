/*
 * Deletes a persistent object together with its dependants when persist is called, and does
 * nothing if that object is already marked as deleted.
 */
package de.belnevex.emps.server.dataModel.projekte.statusbericht.update.delegate.impl;

import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;
import de.belnevex.emps.server.dataModel.projekte.statusbericht.update.delegate.StatusberichtDelegate;

public class DeleteDelegate implements StatusberichtDelegate{

    private final PersistentAdmileoObject obj;

    public DeleteDelegate(PersistentAdmileoObject obj) {
        this.obj = obj;
    }

    @Override
    public void persist() {
        if(obj.isDeleted()) {
            return;
        }
        obj.deleteIncludingDependants();
    }
}
