/*
 * Binds the persistent ZusatzfeldImpl entity to the ZusatzfeldCls content class in the
 * KONFIGURATION domain by answering the hooks of AbstractContentAdapter. Each bean yields
 * ZusatzfeldBasisTyp as its single content type and the shared folder icon, independent of its
 * fields. ZusatzfeldSearchAdapter names this class as its content adapter type argument.
 */
package de.belnevex.emps.server.admileoweb.konfiguration.adapters.listenverwaltung;

import de.belnevex.admileo.ap.annotations.server.ContentAdapter;
import de.belnevex.context.shared.model.Domains;
import de.belnevex.context.shared.model.contenttype.ContentTypeModel;
import de.belnevex.emps.server.admileoweb.contentobject.adapter.AbstractContentAdapter;
import de.belnevex.emps.server.admileoweb.modules.listenverwaltung.entities.impl.ZusatzfeldImpl;
import de.belnevex.model.shared.konfiguration.classes.zusatzfeld.ZusatzfeldCls;
import de.belnevex.model.shared.konfiguration.classes.zusatzfeld.types.basis.ZusatzfeldBasisTyp;

import java.util.HashSet;
import java.util.Optional;
import java.util.Set;

@ContentAdapter
public class ZusatzfeldContentAdapter extends AbstractContentAdapter<ZusatzfeldImpl, ZusatzfeldCls> {

    @Override
    public Domains getDomainId() {
        return Domains.KONFIGURATION;
    }

    @Override
    protected Class<ZusatzfeldCls> getContentClassModel() {
        return ZusatzfeldCls.class;
    }

    @Override
    protected Class<ZusatzfeldImpl> getPersistentObject() {
        return ZusatzfeldImpl.class;
    }

    @Override
    protected Set<Class<? extends ContentTypeModel>> getContentTypes(ZusatzfeldImpl sourceBean) {
        Set<Class<? extends ContentTypeModel>> contentTypeIds = new HashSet<>();
        contentTypeIds.add(ZusatzfeldBasisTyp.class);

        return contentTypeIds;
    }

    @Override
    protected Optional<String> getIconUrl(ZusatzfeldImpl sourceBean) {
        return Optional.of("icons/anything/folder.png");
    }
}
