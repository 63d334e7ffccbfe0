/*
 * Binds the persistent Dokumentenkategoriegruppe type to the DokumentenKatGrpCls content class in
 * the KONFIGURATION domain. It fills the AbstractContentAdapter hooks with constants, so the
 * source bean passed to them is never read and every group looks the same.
 */
package de.belnevex.emps.server.admileoweb.konfiguration.adapters.dokumentenkategorie;

import de.belnevex.admileo.ap.annotations.server.ContentAdapter;
import de.belnevex.context.shared.model.Domains;
import de.belnevex.context.shared.model.contenttype.ContentTypeModel;
import de.belnevex.emps.server.admileoweb.contentobject.adapter.AbstractContentAdapter;
import de.belnevex.emps.server.dataModel.dms.Dokumentenkategoriegruppe;
import de.belnevex.model.shared.konfiguration.classes.dokumentenkategorien.DokumentenKatGrpCls;
import de.belnevex.model.shared.konfiguration.classes.dokumentenkategorien.types.DokumentenKatGrpBasisTyp;

import java.util.Collections;
import java.util.Optional;
import java.util.Set;

@ContentAdapter
public class DokumentenKatGrpContentAdapter
        extends AbstractContentAdapter<Dokumentenkategoriegruppe, DokumentenKatGrpCls> {

    @Override
    public Domains getDomainId() {
        return Domains.KONFIGURATION;
    }

    @Override
    protected Class<DokumentenKatGrpCls> getContentClassModel() {
        return DokumentenKatGrpCls.class;
    }

    @Override
    protected Class<Dokumentenkategoriegruppe> getPersistentObject() {
        return Dokumentenkategoriegruppe.class;
    }

    /**
     * Each group gets exactly one type, returned as an immutable one-element set regardless of the
     * bean.
     */
    @Override
    protected Set<Class<? extends ContentTypeModel>> getContentTypes(Dokumentenkategoriegruppe sourceBean) {
        return Collections.singleton(DokumentenKatGrpBasisTyp.class);
    }

    /**
     * Groups use the Dokumentenkategorie icon, while single categories in
     * DokumentenKatContentAdapter use a generic folder icon. The value is always present.
     */
    @Override
    protected Optional<String> getIconUrl(Dokumentenkategoriegruppe sourceBean) {
        return Optional.of("icons/konfiguration/Dokumentenkategorie.png");
    }
}
