/*
 * Registers DokumentenKatGrpRootCls as transient content in the KONFIGURATION domain through
 * AbstractTransientContentAdapter. No persistent class is named, so the hooks receive only a
 * String id, and every hook returns a constant.
 */
package de.belnevex.emps.server.admileoweb.konfiguration.adapters.dokumentenkategorie;

import de.belnevex.admileo.ap.annotations.server.ContentAdapter;
import de.belnevex.context.shared.model.Domains;
import de.belnevex.context.shared.model.contenttype.ContentTypeModel;
import de.belnevex.emps.server.admileoweb.contentobject.adapter.AbstractTransientContentAdapter;
import de.belnevex.model.shared.konfiguration.classes.dokumentenkategorien.DokumentenKatGrpRootCls;
import de.belnevex.model.shared.konfiguration.classes.dokumentenkategorien.types.DokumentenKatGrpRootBasisTyp;

import java.util.Collections;
import java.util.Optional;
import java.util.Set;

@ContentAdapter
public class DokumentenKatGrpRootContentAdapter extends AbstractTransientContentAdapter<DokumentenKatGrpRootCls> {

    @Override
    public Domains getDomainId() {
        return Domains.KONFIGURATION;
    }

    @Override
    protected Class<DokumentenKatGrpRootCls> getContentClassModel() {
        return DokumentenKatGrpRootCls.class;
    }

    /**
     * The id is ignored, so every root object, whatever its id, gets this single immutable type
     * set.
     */
    @Override
    protected Set<Class<? extends ContentTypeModel>> getContentTypes(String id) {
        return Collections.singleton(DokumentenKatGrpRootBasisTyp.class);
    }

    /**
     * The id is ignored here too; the root icon differs from the one used for groups.
     */
    @Override
    protected Optional<String> getIconUrl(String id) {
        return Optional.of("icons/konfiguration/Dokumentenkategorie_Wurzel.png");
    }
}
