/*
 * Maps the Costcentre entity onto the KostenstelleCls content class within the KONFIGURATION
 * domain, supplying the type and icon answers that AbstractContentAdapter asks for. None of the
 * answers depends on the bean passed in, so all cost centres look the same at this level.
 * KostenstelleSearchAdapter names this class as its content adapter type argument, which ties the
 * indexed Costcentre objects to it.
 */
package de.belnevex.emps.server.admileoweb.konfiguration.adapters.listenverwaltung;

import de.belnevex.admileo.ap.annotations.server.ContentAdapter;
import de.belnevex.context.shared.model.Domains;
import de.belnevex.context.shared.model.contenttype.ContentTypeModel;
import de.belnevex.emps.server.admileoweb.contentobject.adapter.AbstractContentAdapter;
import de.belnevex.emps.server.dataModel.Costcentre;
import de.belnevex.model.shared.konfiguration.classes.kostenstelle.KostenstelleCls;
import de.belnevex.model.shared.konfiguration.classes.kostenstelle.types.basis.KostenstelleBasisTyp;

import java.util.HashSet;
import java.util.Optional;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@ContentAdapter
public class KostenstelleContentAdapter extends AbstractContentAdapter<Costcentre, KostenstelleCls> {

    private static final Logger LOG = LoggerFactory.getLogger(KostenstelleContentAdapter.class);

    @Override
    public Domains getDomainId() {
        return Domains.KONFIGURATION;
    }

    @Override
    protected Class<KostenstelleCls> getContentClassModel() {
        return KostenstelleCls.class;
    }

    @Override
    protected Class<Costcentre> getPersistentObject() {
        return Costcentre.class;
    }

    /**
     * A fresh mutable HashSet is built on each call, holding only KostenstelleBasisTyp regardless
     * of the bean's fields, so a caller may add to it without affecting later calls.
     */
    @Override
    protected Set<Class<? extends ContentTypeModel>> getContentTypes(Costcentre sourceBean) {
        Set<Class<? extends ContentTypeModel>> contentTypeIds = new HashSet<>();
        contentTypeIds.add(KostenstelleBasisTyp.class);

        return contentTypeIds;
    }

    /**
     * The costcentre argument is not read; each cost centre gets the same folder icon path.
     */
    @Override
    protected Optional<String> getIconUrl(Costcentre costcentre) {
        return Optional.of("icons/anything/folder.png");
    }
}
