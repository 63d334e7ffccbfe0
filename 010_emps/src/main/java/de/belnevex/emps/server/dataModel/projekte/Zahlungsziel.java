/*
 * Payment-term master record. Its creation is reported to the DataServer of its object store, its
 * tooltip shows its name, and it reports that it supports free texts.
 */
package de.belnevex.emps.server.dataModel.projekte;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.beans.AZahlungszielBean;

import java.util.Collection;
import java.util.Collections;

public class Zahlungsziel extends AZahlungszielBean {

    @Override
    public TranslatableString getKlassenname() {
        return new TranslatableString("Zahlungsziel");
    }

    @Override
    protected Collection<PersistentEMPSObject> getToBeNotifiedOfCreation() {
        // The only object notified on creation is the DataServer instance for this object's store.
        return Collections.singleton(DataServer.getInstance(getObjectStore()));
    }

    @Override
    public String getToolTipText() {
        return getName();
    }

    @Override
    public boolean hasFreieTexte() {
        return true;
    }
}
