/*
 * Persistent action element on RbmAktionBean that derives its display name and action AdmileoKey
 * from the stored key string, lists no objects to notify on creation and reports no logging
 * targets.
 */
package de.belnevex.emps.server.admileoweb.modules.rbm.entities.webmodel.impl;

import de.belnevex.context.shared.model.AdmileoKey;
import de.belnevex.context.shared.model.AdmileoKeyFactoryImpl;
import de.belnevex.emps.server.admileoweb.modules.rbm.entities.webmodel.RbmAktion;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.beans.RbmAktionBean;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public class RbmAktionImpl extends RbmAktionBean implements RbmAktion {
    @Override
    public String getName() {
        // Same format as RbmAktionRest, so key abc gives Aktion <abc> in both representations.
        return "Aktion <" + getKey() + ">";
    }


    @Override
    protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
        return Collections.emptyList();
    }

    @Override
    public AdmileoKey createAdmileoKey() {
        return new AdmileoKeyFactoryImpl().createActionKey(getKey());
    }

    @Override
    public List<? extends PersistentEMPSObject> getLoggingTargets() {
        // Fixed-size empty list built from a zero-length array; adding to it throws
        // UnsupportedOperationException.
        return Arrays.asList(new PersistentEMPSObject[0]);
    }
}
