/*
 * Binds the persistent GemeinkostenImpl entity to the GemeinkostenCls content class in the
 * KONFIGURATION domain by answering the hooks that AbstractContentAdapter declares. Every bean
 * gets the same answers: the single content type GemeinkostenBasisTyp and a fixed folder icon,
 * whatever its fields hold.
 */
package de.belnevex.emps.server.admileoweb.konfiguration.adapters.listenverwaltung;

import de.belnevex.admileo.ap.annotations.server.ContentAdapter;
import de.belnevex.context.shared.model.Domains;
import de.belnevex.context.shared.model.contenttype.ContentTypeModel;
import de.belnevex.emps.server.admileoweb.contentobject.adapter.AbstractContentAdapter;
import de.belnevex.emps.server.admileoweb.modules.listenverwaltung.entities.impl.GemeinkostenImpl;
import de.belnevex.model.shared.konfiguration.classes.gemeinkosten.GemeinkostenCls;
import de.belnevex.model.shared.konfiguration.classes.gemeinkosten.types.gemeinkostenbasis.GemeinkostenBasisTyp;

import java.util.Optional;
import java.util.Set;

@ContentAdapter
public class GemeinkostenContentAdapter extends AbstractContentAdapter<GemeinkostenImpl, GemeinkostenCls> {
    @Override
    public Domains getDomainId() {
        return Domains.KONFIGURATION;
    }

    @Override
    protected Class<GemeinkostenImpl> getPersistentObject() {
        return GemeinkostenImpl.class;
    }

    @Override
    protected Class<GemeinkostenCls> getContentClassModel() {
        return GemeinkostenCls.class;
    }

    /**
     * Set.of returns an unmodifiable set, unlike the HashSet the other adapters here build, so a
     * caller that adds to this result gets UnsupportedOperationException.
     */
    @Override
    protected Set<Class<? extends ContentTypeModel>> getContentTypes(GemeinkostenImpl sourceBean) {
        return Set.of(GemeinkostenBasisTyp.class);
    }

    /**
     * sourceBean is not read; every Gemeinkosten object gets this same folder icon path.
     */
    @Override
    protected Optional<String> getIconUrl(GemeinkostenImpl sourceBean) {
        return Optional.of("icons/anything/folder.png");
    }
}
