/*
 * Implements the status entity, which has no parents: creation notifies nobody and changes log to
 * no target, both by returning empty lists, and the display name is a fixed translatable string.
 */
package de.belnevex.emps.server.admileoweb.modules.scrum.entities.impl;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.emps.server.admileoweb.modules.scrum.entities.ScrumStatus;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.beans.ScrumStatusBean;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class ScrumStatusImpl extends ScrumStatusBean implements ScrumStatus {
    @Override
    protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
        return Arrays.asList();
    }

    @Override
    public List<? extends PersistentEMPSObject> getLoggingTargets() {
        return Arrays.asList();
    }

    @Override
    public TranslatableString getKlassenname() {
        return new TranslatableString("Status");
    }
}
