/*
 * Binds the persistent Dokumentenkategorie type to the DokumentenKatCls content class in the
 * KONFIGURATION domain by overriding the hooks that AbstractContentAdapter declares. Every hook
 * returns a constant, so all categories share one content type and one icon.
 */
package de.belnevex.emps.server.admileoweb.konfiguration.adapters.dokumentenkategorie;

import de.belnevex.admileo.ap.annotations.server.ContentAdapter;
import de.belnevex.context.shared.model.Domains;
import de.belnevex.context.shared.model.contenttype.ContentTypeModel;
import de.belnevex.emps.server.admileoweb.contentobject.adapter.AbstractContentAdapter;
import de.belnevex.emps.server.dataModel.dms.Dokumentenkategorie;
import de.belnevex.model.shared.konfiguration.classes.dokumentenkategorien.DokumentenKatCls;
import de.belnevex.model.shared.konfiguration.classes.dokumentenkategorien.types.DokumentenKatBasisTyp;

import java.util.Collections;
import java.util.Optional;
import java.util.Set;

@ContentAdapter
public class DokumentenKatContentAdapter extends AbstractContentAdapter<Dokumentenkategorie, DokumentenKatCls> {

    @Override
    public Domains getDomainId() {
        return Domains.KONFIGURATION;
    }

    @Override
    protected Class<DokumentenKatCls> getContentClassModel() {
        return DokumentenKatCls.class;
    }

    @Override
    protected Class<Dokumentenkategorie> getPersistentObject() {
        return Dokumentenkategorie.class;
    }

    /**
     * The bean is not read, so every category gets this same type; Collections.singleton returns
     * an immutable one-element set, so callers cannot add to it.
     */
    @Override
    protected Set<Class<? extends ContentTypeModel>> getContentTypes(Dokumentenkategorie sourceBean) {
        return Collections.singleton(DokumentenKatBasisTyp.class);
    }

    /**
     * Always present and identical for every category, because the bean is not inspected.
     */
    @Override
    protected Optional<String> getIconUrl(Dokumentenkategorie sourceBean) {
        return Optional.of("icons/anything/Allgemeiner_Ordner.png");
    }
}
