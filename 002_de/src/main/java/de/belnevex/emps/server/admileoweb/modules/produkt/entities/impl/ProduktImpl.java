/*
 * Persistent product entity on top of the generated bean. Durations are stored as whole minutes
 * and turned back into Duration objects on read. Creating a product notifies its data server.
 */
package de.belnevex.emps.server.admileoweb.modules.produkt.entities.impl;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.base.util.Duration;
import de.belnevex.emps.server.admileoweb.modules.produkt.entities.Produkt;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.beans.ProduktBean;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class ProduktImpl extends ProduktBean implements Produkt {

    @Override
    protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
        // The data server is the only object notified when a product is created.
        return Arrays.asList(new DataServer[]{getDataServer()});
    }

    /**
     * A null duration clears the stored value, while any other value is stored as its absolute
     * minutes cast to int; for example, 1.5 hours is stored as 90.
     */
    public void setDauer(Duration stunden) {
        if (stunden == null) {
            super.setDauer(null);
        } else {
            super.setDauer((int) stunden.getMinutenAbsolut());
        }
    }
    @Override
    public Duration getDauerAsDuration() {
        // Reverses the setter by rebuilding the Duration from the stored minute count.
        return Duration.fromMinuten(super.getDauer());
    }

    @Override
    public List<? extends PersistentEMPSObject> getLoggingTargets() {
        return Arrays.asList();
    }

    @Override
    public TranslatableString getKlassenname() {
        return new TranslatableString("Produkt");
    }
}
