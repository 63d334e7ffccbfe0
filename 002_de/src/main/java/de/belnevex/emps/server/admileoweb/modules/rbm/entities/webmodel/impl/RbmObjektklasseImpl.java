/*
 * Persistent Objektklasse element on RbmObjektklasseBean whose AdmileoKey is a content class key
 * built from the stored key string; it names itself Objektklasse <key>, lists no objects to notify
 * on creation and reports no logging targets.
 */
package de.belnevex.emps.server.admileoweb.modules.rbm.entities.webmodel.impl;

import de.belnevex.context.shared.model.AdmileoKey;
import de.belnevex.context.shared.model.AdmileoKeyFactoryImpl;
import de.belnevex.emps.server.admileoweb.modules.rbm.entities.webmodel.RbmObjektklasse;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.beans.RbmObjektklasseBean;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public class RbmObjektklasseImpl extends RbmObjektklasseBean implements RbmObjektklasse {



    @Override
    public String getName() {
        return "Objektklasse <" + getKey() + ">";
    }


    @Override
    protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
        return Collections.emptyList();
    }

    @Override
    public AdmileoKey createAdmileoKey() {
        // Same key kind as RbmObjektklasseRest, so both representations of one key yield equal
        // keys.
        return new AdmileoKeyFactoryImpl().createContentClassKey(getKey());
    }

    @Override
    public List<? extends PersistentEMPSObject> getLoggingTargets() {
        // Fixed-size empty list; adding to it throws UnsupportedOperationException.
        return Arrays.asList(new PersistentEMPSObject[0]);
    }


}
