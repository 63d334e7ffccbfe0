/*
 * Persistent function element on RbmFunktionBean whose AdmileoKey is a content function key built
 * from the stored key string; it names itself Funktion <key>, lists no objects to notify on
 * creation and reports no logging targets.
 */
package de.belnevex.emps.server.admileoweb.modules.rbm.entities.webmodel.impl;

import de.belnevex.context.shared.model.AdmileoKey;
import de.belnevex.context.shared.model.AdmileoKeyFactoryImpl;
import de.belnevex.emps.server.admileoweb.modules.rbm.entities.webmodel.RbmFunktion;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.beans.RbmFunktionBean;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public class RbmFunktionImpl extends RbmFunktionBean implements RbmFunktion {


    @Override
    public String getName() {
        return "Funktion <" + getKey() + ">";
    }


    @Override
    protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
        // Immutable empty collection, so no objects are listed to be notified when this one is
        // created.
        return Collections.emptyList();
    }

    @Override
    public AdmileoKey createAdmileoKey() {
        return new AdmileoKeyFactoryImpl().createContentFunctionKey(getKey());
    }

    @Override
    public List<? extends PersistentEMPSObject> getLoggingTargets() {
        // Fixed-size empty list from a zero-length array; adding to it throws
        // UnsupportedOperationException.
        return Arrays.asList(new PersistentEMPSObject[0]);
    }

}
