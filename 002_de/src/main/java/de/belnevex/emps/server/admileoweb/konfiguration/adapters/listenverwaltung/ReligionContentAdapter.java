/*
 * Connects the Religion master-data entity to the ReligionCls content class in the KONFIGURATION
 * domain by answering the abstract hooks of AbstractContentAdapter. Every Religion bean reports
 * ReligionBasisTyp as its only content type and the shared folder icon. ReligionSearchAdapter
 * refers to this class as its content adapter type argument.
 */
package de.belnevex.emps.server.admileoweb.konfiguration.adapters.listenverwaltung;

import de.belnevex.admileo.ap.annotations.server.ContentAdapter;
import de.belnevex.context.shared.model.Domains;
import de.belnevex.context.shared.model.contenttype.ContentTypeModel;
import de.belnevex.emps.server.admileoweb.contentobject.adapter.AbstractContentAdapter;
import de.belnevex.emps.server.dataModel.organisation.stammdaten.Religion;
import de.belnevex.model.shared.konfiguration.classes.religion.ReligionCls;
import de.belnevex.model.shared.konfiguration.classes.religion.types.religionbasis.ReligionBasisTyp;

import java.util.HashSet;
import java.util.Optional;
import java.util.Set;

@ContentAdapter
public class ReligionContentAdapter extends AbstractContentAdapter<Religion, ReligionCls> {
    @Override
    public Domains getDomainId() {
        return Domains.KONFIGURATION;
    }

    @Override
    protected Class<ReligionCls> getContentClassModel() {
        return ReligionCls.class;
    }

    @Override
    protected Class<Religion> getPersistentObject() {
        return Religion.class;
    }

    /**
     * A new HashSet is built per call, always with exactly ReligionBasisTyp; the bean's fields do
     * not influence it, and callers may change it freely.
     */
    @Override
    protected Set<Class<? extends ContentTypeModel>> getContentTypes(Religion sourceBean) {
        Set<Class<? extends ContentTypeModel>> contentTypeIds = new HashSet<>();
        contentTypeIds.add(ReligionBasisTyp.class);

        return contentTypeIds;
    }

    /**
     * sourceBean is not consulted, so each religion entry carries the same icon path.
     */
    @Override
    protected Optional<String> getIconUrl(Religion sourceBean) {
        return Optional.of("icons/anything/folder.png");
    }
}
