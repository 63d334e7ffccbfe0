/*
 * Adds display behaviour to a status bean: a class label, tooltip text and free-text support.
 * Creation is announced to the store's DataServer instance, and it reports no logging targets.
 */
package de.belnevex.emps.server.dataModel;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.beans.APersonenStatusBean;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class PersonenStatus extends APersonenStatusBean {

    @Override
    public TranslatableString getKlassenname() { return new TranslatableString("Personenstatus");}

    @Override
    protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
        return Arrays.asList(DataServer.getInstance(getObjectStore()));
    }

    @Override
    public String getToolTipText() {
        // The description becomes the tooltip whenever it is non-null, even an empty one. The name
        // is used only when the description is null.
        if(getBeschreibung() != null) {
            return getBeschreibung();
        }
        return getName();
    }

    @Override
    public boolean hasFreieTexte() {
        return true;
    }

    @Override
    public List<? extends PersistentEMPSObject> getLoggingTargets() {
        return Arrays.asList();
    }
}
