/*
 * Turns a Company that is a customer or a supplier into a BaUnternehmenCls content object in the
 * ZENTRALES domain. canBuild decides whether a company qualifies, and getContentTypes picks the
 * content types from the same two flags. As a result, a company built here always has at least one
 * role type besides the base type.
 */
package de.belnevex.emps.server.admileoweb.zentrales.adapters.unternehmen;

import de.belnevex.admileo.ap.annotations.server.ContentAdapter;
import de.belnevex.context.shared.model.Domains;
import de.belnevex.context.shared.model.contenttype.ContentTypeModel;
import de.belnevex.emps.server.admileoweb.contentobject.adapter.AbstractContentAdapter;
import de.belnevex.emps.server.dataModel.Company;
import de.belnevex.model.shared.zentrales.classes.unternehmen.BaUnternehmenCls;
import de.belnevex.model.shared.zentrales.classes.unternehmen.types.unternehmen.BaUnternehmenBasisTyp;
import de.belnevex.model.shared.zentrales.classes.unternehmen.types.unternehmen.KundeTyp;
import de.belnevex.model.shared.zentrales.classes.unternehmen.types.unternehmen.LieferantTyp;

import java.util.HashSet;
import java.util.Optional;
import java.util.Set;

@ContentAdapter
public class BaUnternehmenContentAdapter extends AbstractContentAdapter<Company, BaUnternehmenCls> {

    @Override
    public boolean canBuild(Company sourceBean) {
        // Companies with neither role flag are not built by this adapter.
        return sourceBean.isKunde() || sourceBean.isLieferant();
    }

    @Override
    public Domains getDomainId() {
        return Domains.ZENTRALES;
    }

    @Override
    protected Class<Company> getPersistentObject() {
        return Company.class;
    }

    @Override
    protected Class<BaUnternehmenCls> getContentClassModel() {
        return BaUnternehmenCls.class;
    }

    @Override
    protected Set<Class<? extends ContentTypeModel>> getContentTypes(Company sourceBean) {
        // The base type is always present and the role types are added per flag, so a company that
        // is both customer and supplier ends up with three types.
        Set<Class<? extends ContentTypeModel>> contentTypeIds = new HashSet<>();

        contentTypeIds.add(BaUnternehmenBasisTyp.class);

        if (sourceBean.isKunde()) {
            contentTypeIds.add(KundeTyp.class);
        }

        if (sourceBean.isLieferant()) {
            contentTypeIds.add(LieferantTyp.class);
        }

        return contentTypeIds;
    }

    @Override
    protected Optional<String> getIconUrl(Company sourceBean) {
        // Every company content object gets the same fixed icon, whatever its role.
        return Optional.of("icons/persons/orga_company.png");
    }
}
