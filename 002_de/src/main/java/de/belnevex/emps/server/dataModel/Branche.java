/*
 * Models a Branche entry that has free texts. Its creation is announced to the store's DataServer,
 * and its tooltip combines name and description.
 */
package de.belnevex.emps.server.dataModel;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.beans.ABrancheBean;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class Branche extends ABrancheBean {

    @Override
    public TranslatableString getKlassenname() {
        return new TranslatableString("Branche");
    }

    @Override
    protected Collection<PersistentEMPSObject> getToBeNotifiedOfCreation() {
        return Arrays.asList((PersistentEMPSObject) DataServer.getInstance(getObjectStore()));
    }

    @Override
    public String getToolTipText() {
        // With a description the tooltip reads "name (beschreibung)", for example "Bau (Hochbau)";
        // without one it is just the name.
        if (getBeschreibung() != null ) {
            return getName() + " (" + getBeschreibung() + ")";
        }

        return getName();
    }

    /**
     * Reports that this type has free texts.
     */
    @Override
    public boolean hasFreieTexte() {
        return true;
    }

    /**
     * Returns an empty list, so no logging targets are named.
     */
    @Override
    public List<? extends PersistentEMPSObject> getLoggingTargets() {
        return Arrays.asList();
    }

}
