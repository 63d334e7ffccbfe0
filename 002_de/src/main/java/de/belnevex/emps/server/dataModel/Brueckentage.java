/*
 * Models a Brueckentage record attached to a Location. Its creation is announced to that Location
 * if one is set, and the location getter narrows the inherited reference to Location.
 */
package de.belnevex.emps.server.dataModel;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.dataModel.beans.BrueckentageBean;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Vector;

public class Brueckentage extends BrueckentageBean {

    @Override
    public TranslatableString getKlassenname() {
        return new TranslatableString("Brückentag");
    }

    @Override
    protected Collection<PersistentEMPSObject> getToBeNotifiedOfCreation() {
        // Holds the single notification target; without a location the collection is empty.
        Collection<PersistentEMPSObject> ret = new Vector<PersistentEMPSObject>();
        if (getLocationId() != null) {
            ret.add(getLocationId());
        }
        return ret;
    }

    @Override
    public Location getLocationId() {
        return (Location) super.getLocationId();
    }

    /**
     * The deletion check for the location_id column always reports OK.
     */
    @Override
    public DeletionCheckResultEntry checkDeletionForColumnLocationId(DeletionCheckResultEntry parent) {
        return new DeletionCheckResultEntryOK(this);
    }

    /**
     * Returns an empty list, so no logging targets are named.
     */
    @Override
    public List<? extends PersistentEMPSObject> getLoggingTargets() {
        return Arrays.asList();
    }

}
