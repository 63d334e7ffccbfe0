/*
 * Turns persistent AuftragImpl orders into AuftragCls content objects in the ZENTRALES domain. The
 * content type follows the order's archive flag and the icon follows its done flag. The two flags
 * are read separately, so an archived order that is not done still shows the active icon. Every
 * order gets exactly one content type and always an icon.
 */
package de.belnevex.emps.server.admileoweb.zentrales.adapters.auftraege;

import de.belnevex.admileo.ap.annotations.server.ContentAdapter;
import de.belnevex.context.shared.model.Domains;
import de.belnevex.context.shared.model.contenttype.ContentTypeModel;
import de.belnevex.emps.server.admileoweb.contentobject.adapter.AbstractContentAdapter;
import de.belnevex.emps.server.dataModel.auftraege.einfach.AuftragImpl;
import de.belnevex.model.shared.zentrales.classes.auftrag.AuftragCls;
import de.belnevex.model.shared.zentrales.classes.auftrag.types.auftrag.AktiverAuftragTyp;
import de.belnevex.model.shared.zentrales.classes.auftrag.types.auftrag.ArchivierterAuftragTyp;

import java.util.Collections;
import java.util.Optional;
import java.util.Set;

@ContentAdapter
public class AuftragContentAdapter extends AbstractContentAdapter<AuftragImpl, AuftragCls> {
    @Override
    public Domains getDomainId() {
        return Domains.ZENTRALES;
    }

    @Override
    protected Class<AuftragCls> getContentClassModel() {
        return AuftragCls.class;
    }

    @Override
    protected Class<AuftragImpl> getPersistentObject() {
        return AuftragImpl.class;
    }

    /**
     * Archived orders get ArchivierterAuftragTyp; every other order, archived or not done, gets
     * AktiverAuftragTyp.
     */
    @Override
    protected Set<Class<? extends ContentTypeModel>> getContentTypes(AuftragImpl sourceBean) {
        if (sourceBean.isArchiviert()) {
            return Collections.singleton(ArchivierterAuftragTyp.class);
        }
        return Collections.singleton(AktiverAuftragTyp.class);

    }

    /**
     * Only the done flag matters here: an order that is done but not archived still uses the done
     * icon.
     */
    @Override
    protected Optional<String> getIconUrl(AuftragImpl sourceBean) {
        if (sourceBean.isErledigt()) {
            return Optional.of("icons/auftraege/Auftrag_erledigt.png");
        }
        return Optional.of("icons/auftraege/Auftrag_aktiv.png");
    }
}
