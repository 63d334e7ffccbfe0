/*
 * Supplies two fixed, non-persistent root nodes for orders in the ZENTRALES domain, identified by
 * the ids "AKTIV" and "ARCHIV". For a given id, the three lookup methods return matching data: one
 * content type, a localized name from ZentSrvConstants and an icon path. An id other than these
 * two gets an empty type set, an empty name and no icon. The ids are plain string literals
 * repeated in each method, so a new root id must be added to all three.
 */
package de.belnevex.emps.server.admileoweb.zentrales.adapters.auftraege;

import de.belnevex.admileo.ap.annotations.server.ContentAdapter;
import de.belnevex.context.shared.model.Domains;
import de.belnevex.context.shared.model.contenttype.ContentTypeModel;
import de.belnevex.emps.server.admileoweb.contentobject.adapter.AbstractTransientContentAdapter;
import de.belnevex.model.server.i18n.zentrales.ZentSrvConstants;
import de.belnevex.model.shared.zentrales.classes.auftrag.AuftraegeRootCls;
import de.belnevex.model.shared.zentrales.classes.auftrag.types.auftrag.AktiveAuftraegeRootTyp;
import de.belnevex.model.shared.zentrales.classes.auftrag.types.auftrag.ArchivierteAuftraegeRootTyp;

import java.util.Collections;
import java.util.Optional;
import java.util.Set;

import javax.inject.Inject;

@ContentAdapter
public class AuftraegeRootContentAdapter extends AbstractTransientContentAdapter<AuftraegeRootCls> {

    /**
     * Source of the localized display names returned by getName.
     */
    private final ZentSrvConstants zentSrvConstants;

    @Inject
    public AuftraegeRootContentAdapter(ZentSrvConstants zentSrvConstants) {
        this.zentSrvConstants = zentSrvConstants;
    }

    @Override
    public Domains getDomainId() {
        return Domains.ZENTRALES;
    }

    @Override
    protected Class<AuftraegeRootCls> getContentClassModel() {
        return AuftraegeRootCls.class;
    }

    @Override
    protected Set<Class<? extends ContentTypeModel>> getContentTypes(String id) {
        // Unlike getName and getIconUrl, this calls equals on id itself, so id must not be null
        // here.
        if (id.equals("AKTIV")) {
            return Collections.singleton(AktiveAuftraegeRootTyp.class);
        }
        if (id.equals("ARCHIV")) {
            return Collections.singleton(ArchivierteAuftraegeRootTyp.class);
        }

        return Collections.emptySet();
    }

    @Override
    protected String getName(String id) {
        if ("AKTIV".equals(id)) {
            return zentSrvConstants.aktiveAuftraege();
        }
        if ("ARCHIV".equals(id)) {
            return zentSrvConstants.archivierteAuftraege();
        }
        // Returns an empty string rather than null for an unknown id.
        return "";
    }

    @Override
    protected Optional<String> getIconUrl(String id) {
        if ("AKTIV".equals(id)) {
            return Optional.of("icons/auftraege/Auftraege_aktiv.png");
        }
        if ("ARCHIV".equals(id)) {
            return Optional.of("icons/auftraege/Auftraege_archiviert.png");
        }
        return Optional.empty();
    }
}
