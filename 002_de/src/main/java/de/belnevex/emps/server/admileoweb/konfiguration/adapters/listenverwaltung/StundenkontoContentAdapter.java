/*
 * Links the Stundenkonto entity to the StundenkontoCls content class in the KONFIGURATION domain
 * through the hooks of AbstractContentAdapter. Its content type set is built per call with
 * BerufBasisTyp as its one member, and the icon is the common folder path.
 * StundenkontoSearchAdapter names this class as its content adapter type argument.
 */
package de.belnevex.emps.server.admileoweb.konfiguration.adapters.listenverwaltung;

import de.belnevex.admileo.ap.annotations.server.ContentAdapter;
import de.belnevex.context.shared.model.Domains;
import de.belnevex.context.shared.model.contenttype.ContentTypeModel;
import de.belnevex.emps.server.admileoweb.contentobject.adapter.AbstractContentAdapter;
import de.belnevex.emps.server.dataModel.Stundenkonto;
import de.belnevex.model.shared.konfiguration.classes.beruf.types.basis.BerufBasisTyp;
import de.belnevex.model.shared.konfiguration.classes.listenverwaltung.StundenkontoCls;

import java.util.HashSet;
import java.util.Optional;
import java.util.Set;

@ContentAdapter
public class StundenkontoContentAdapter extends AbstractContentAdapter<Stundenkonto, StundenkontoCls> {
    @Override
    public Domains getDomainId() {
        return Domains.KONFIGURATION;
    }

    @Override
    protected Class<StundenkontoCls> getContentClassModel() {
        return StundenkontoCls.class;
    }

    @Override
    protected Class<Stundenkonto> getPersistentObject() {
        return Stundenkonto.class;
    }

    @Override
    protected Set<Class<? extends ContentTypeModel>> getContentTypes(Stundenkonto sourceBean) {
        // Rebuilt on every call and returned mutable; the bean is not read, so all Stundenkonto
        // objects get the same type set.
        Set<Class<? extends ContentTypeModel>> contentTypeIds = new HashSet<>();
        // Stundenkonto verwendet den Basistyp von Beruf
        contentTypeIds.add(BerufBasisTyp.class);

        return contentTypeIds;
    }

    /**
     * The bean is ignored and the same folder icon path is returned for every Stundenkonto.
     */
    @Override
    protected Optional<String> getIconUrl(Stundenkonto sourceBean) {
        return Optional.of("icons/anything/folder.png");
    }

}
