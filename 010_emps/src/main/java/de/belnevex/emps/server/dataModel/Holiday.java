/*
 * Models a holiday entry, shown under the class name "Ferien", that may belong to a State.
 */
package de.belnevex.emps.server.dataModel;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.dataModel.beans.HolidayBean;

import java.util.Collection;
import java.util.Vector;

public class Holiday extends HolidayBean {

    @Override
    public TranslatableString getKlassenname() {
        return new TranslatableString("Ferien");
    }

    @Override
    protected Collection<PersistentEMPSObject> getToBeNotifiedOfCreation() {
        Vector<PersistentEMPSObject> collection = new Vector<PersistentEMPSObject>(1);

        // Creation is announced to the owning State, or to the object store's DataServer when no
        // State is set, so the list always holds exactly one element.
        if (getState() == null) {
            collection.add(DataServer.getInstance(getObjectStore()));
        } else {
            collection.add(getState());
        }

        return collection;
    }

    public State getState() {
        return (State) super.getStateId();
    }

    @Override
    public DeletionCheckResultEntry checkDeletionForColumnStateId(DeletionCheckResultEntry parent) {
        // Always reports the state reference as no obstacle to deletion.
        return new DeletionCheckResultEntryOK(this);
    }
}
