/*
 * Wraps a Bereich model object as an RbmBereich, taking key and id from it and answering the
 * domain checks with the same key comparison as RbmBereichImpl. Only getAllBerechtigungsschema
 * uses the SystemAdapter: it looks up the persistent RbmBereichImpl whose id equals this Bereich's
 * id and delegates to it.
 */
package de.belnevex.emps.server.admileoweb.modules.rbm.entities.webmodel.impl;

import de.belnevex.admileo.rbm.model.Bereich;
import de.belnevex.context.shared.model.AdmileoKey;
import de.belnevex.context.shared.model.AdmileoKeyFactoryImpl;
import de.belnevex.context.shared.model.Domains;
import de.belnevex.emps.server.admileoweb.modules.SystemAdapter;
import de.belnevex.emps.server.admileoweb.modules.rbm.entities.konfiguration.RbmBerechtigungsschema;
import de.belnevex.emps.server.admileoweb.modules.rbm.entities.webmodel.RbmBereich;

import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.Optional;

public class RbmBereichRest implements RbmBereich {
    private final SystemAdapter systemAdapter;
    private final Bereich bereich;

    public RbmBereichRest(final SystemAdapter systemAdapter, final Bereich bereich) {
        this.systemAdapter = Objects.requireNonNull(systemAdapter);
        // Both arguments are required; a null one throws NullPointerException at construction.
        this.bereich = Objects.requireNonNull(bereich);
    }

    @Override
    public String getKey() {
        return bereich.getKey();
    }

    @Override
    public AdmileoKey createAdmileoKey() {
        return new AdmileoKeyFactoryImpl().createDomainKey(getKey());
    }

    @Override
    public long getId() {
        return bereich.getId();
    }

    @Override
    public String getName() {
        return "Bereich <" + getKey() + ">";
    }

    @Override
    public List<RbmBerechtigungsschema> getAllBerechtigungsschema() {
        // Optional.of cannot fail here because the constructor rejected a null Bereich. When find
        // yields no RbmBereichImpl for the id, an empty list is returned instead of an error, so
        // callers cannot tell a missing entity from one with no schemas.
        return Optional.of(this.bereich)
                .map(Bereich::getId)
                .flatMap(bid -> this.systemAdapter.find(RbmBereichImpl.class, bid))
                .map(RbmBereichImpl::getAllBerechtigungsschema)
                .orElseGet(Collections::emptyList);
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

    /**
     * Same logic as RbmBereichImpl.checkIsDomain, so both representations agree on which domain a
     * key denotes.
     */
    private boolean checkIsDomain(final Domains domains) {
        final AdmileoKey domainKey = new AdmileoKeyFactoryImpl().createDomainKey(domains);
        final AdmileoKey thisKey = this.createAdmileoKey();
        return domainKey.equals(thisKey);
    }
}
