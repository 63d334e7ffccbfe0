/*
 * Persistent domain element on RbmBereichBean that turns its key string into a domain AdmileoKey
 * and answers the six domain checks by comparing that key with one built from a Domains constant.
 * Its Berechtigungsschema list comes from dependant RbmBerechtigungsschemaImpl objects;
 * RbmBereichRest reaches the same list by loading the RbmBereichImpl with a matching id. No
 * objects are listed for creation notices and no logging targets are reported.
 */
package de.belnevex.emps.server.admileoweb.modules.rbm.entities.webmodel.impl;

import de.belnevex.context.shared.model.AdmileoKey;
import de.belnevex.context.shared.model.AdmileoKeyFactoryImpl;
import de.belnevex.context.shared.model.Domains;
import de.belnevex.emps.server.admileoweb.modules.rbm.entities.konfiguration.RbmBerechtigungsschema;
import de.belnevex.emps.server.admileoweb.modules.rbm.entities.konfiguration.impl.RbmBerechtigungsschemaImpl;
import de.belnevex.emps.server.admileoweb.modules.rbm.entities.webmodel.RbmBereich;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.beans.RbmBereichBean;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public class RbmBereichImpl extends RbmBereichBean implements RbmBereich {

    @Override
    public String getName() {
        return "Bereich <" + getKey() + ">";
    }

    @Override
    protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
        return Collections.emptyList();
    }

    @Override
    public AdmileoKey createAdmileoKey() {
        return new AdmileoKeyFactoryImpl().createDomainKey(getKey());
    }

    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public List<RbmBerechtigungsschema> getAllBerechtigungsschema() {
        // Java generics are invariant, so the implementation list is cast through the raw List
        // type; no copy is made and the caller gets the very list from
        // getAllRbmBerechtigungsschemaImpl.
        return (List<RbmBerechtigungsschema>) (List) this.getAllRbmBerechtigungsschemaImpl();
    }

    @Override
    public boolean isUnternehmen() {
        return checkIsDomain(Domains.UNTERNEHMEN);
    }

    @Override
    public boolean isProjekte() {
        return checkIsDomain(Domains.PROJEKTE);
    }

    @Override
    public boolean isProdukte() {
        return checkIsDomain(Domains.PRODUKTE);
    }

    @Override
    public boolean isZentrales() {
        return checkIsDomain(Domains.ZENTRALES);
    }

    @Override
    public boolean isKonfiguration() {
        return checkIsDomain(Domains.KONFIGURATION);
    }

    @Override
    public boolean isDashboard() {
        return checkIsDomain(Domains.DASHBOARD);
    }

    public List<RbmBerechtigungsschemaImpl> getAllRbmBerechtigungsschemaImpl() {
        // Hands this element's dependant RbmBerechtigungsschemaImpl objects, with their class, to
        // getLazyList.
        return getLazyList(
                RbmBerechtigungsschemaImpl.class,
                getDependants(RbmBerechtigungsschemaImpl.class)
        );
    }

    private boolean checkIsDomain(final Domains domains) {
        final AdmileoKey domainKey = new AdmileoKeyFactoryImpl().createDomainKey(domains);
        final AdmileoKey thisKey = this.createAdmileoKey();
        // True only when both keys are equal by AdmileoKey.equals; isDashboard, for example, holds
        // just when the key built from getKey() equals the one built from Domains.DASHBOARD.
        return domainKey.equals(thisKey);
    }

    @Override
    public List<? extends PersistentEMPSObject> getLoggingTargets() {
        // Fixed-size empty list; adding to it throws UnsupportedOperationException.
        return Arrays.asList(new PersistentEMPSObject[0]);
    }
}
