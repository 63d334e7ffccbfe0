/*
 * Persistent Objekttyp element on RbmObjekttypBean whose AdmileoKey is a content type key built
 * from the stored key string; it names itself Objekttyp <key>, lists no objects to notify on
 * creation and reports no logging targets.
 */
package de.belnevex.emps.server.admileoweb.modules.rbm.entities.webmodel.impl;

import de.belnevex.context.shared.model.AdmileoKey;
import de.belnevex.context.shared.model.AdmileoKeyFactoryImpl;
import de.belnevex.emps.server.admileoweb.modules.rbm.entities.webmodel.RbmObjekttyp;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.beans.RbmObjekttypBean;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public class RbmObjekttypImpl extends RbmObjekttypBean implements RbmObjekttyp {
    @Override
    public String getName() {
        return "Objekttyp <" + getKey() + ">";
    }

    @Override
    protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
        return Collections.emptyList();
    }

    @Override
    public AdmileoKey createAdmileoKey() {
        // Same key kind as RbmObjekttypRest, so both representations of one key yield equal keys.
        return new AdmileoKeyFactoryImpl().createContentTypeKey(getKey());
    }

    @Override
    public List<? extends PersistentEMPSObject> getLoggingTargets() {
        // Fixed-size empty list; adding to it throws UnsupportedOperationException.
        return Arrays.asList(new PersistentEMPSObject[0]);
    }
}
