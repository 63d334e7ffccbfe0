/*
 * Manages an evaluation criterion that owns its PpmBewertung rows through the
 * ppm_bewertungskriterium_id column. Creation notifies the DataServer and every existing
 * evaluation. Removal on the server deletes all evaluations and only then deletes the criterion
 * row.
 */
package de.belnevex.emps.server.dataModel;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.beans.PpmBewertungskriteriumBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class PpmBewertungskriterium extends PpmBewertungskriteriumBean {

    @Override
    protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
        ArrayList<PersistentEMPSObject> arrayList = new ArrayList<>();
        arrayList.add(getDataServer());
        arrayList.addAll(getBewertungen());
        return arrayList;
    }

    @Override
    public void removeFromSystem() {
        // Clients forward the call to the server and leave the removal to it.
        if(!isServer()){
            executeOnServer();
            return;
        }

        ArrayList<PersistentEMPSObject> toDelete = new ArrayList<>();
        // The evaluations are removed before super.deleteObject() runs, so no PpmBewertung still
        // points at the criterion when its row is deleted.
        toDelete.addAll(getBewertungen());

        for (PersistentEMPSObject persistentEMPSObject : toDelete) {
            persistentEMPSObject.removeFromSystem();
        }

        super.deleteObject();
    }

    public List<PpmBewertung> getBewertungen() {
        // Loads the dependants through getGreedyList rather than getLazyList, and passes no sort
        // order.
        return getGreedyList(PpmBewertung.class, getDependants(PpmBewertung.class, "ppm_bewertungskriterium_id", null));
    }

    @Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		return Arrays.asList();
	}
}
