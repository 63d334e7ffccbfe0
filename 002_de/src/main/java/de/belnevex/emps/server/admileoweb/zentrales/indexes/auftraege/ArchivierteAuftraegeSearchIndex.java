/*
 * Scores objects for an index of archived orders, the counterpart of the active-orders index. The
 * constructor registers the injected order search adapter with checkCreateAuftrag. That check
 * returns 1 only for an AuftragImpl whose wrapper reports it as archived.
 */
package de.belnevex.emps.server.admileoweb.zentrales.indexes.auftraege;

import de.belnevex.admileo.ap.annotations.server.SearchIndex;
import de.belnevex.emps.server.admileoweb.search.index.AbstractAdmileoSearchIndex;
import de.belnevex.emps.server.admileoweb.zentrales.adapters.auftraege.AuftragSearchAdapter;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.auftraege.einfach.AuftragImpl;
import de.belnevex.emps.server.dataModel.auftraege.einfach.AuftragWrapper;
import de.belnevex.emps.server.dataModel.auftraege.einfach.EinfacheAuftraegeObjektWrapperFactory;

import javax.inject.Inject;

@SearchIndex
public class ArchivierteAuftraegeSearchIndex extends AbstractAdmileoSearchIndex {

    @Inject
    public ArchivierteAuftraegeSearchIndex(
            AuftragSearchAdapter auftragSearchAdapter
    ) {
        addSearchAdapter(auftragSearchAdapter, this::checkCreateAuftrag);
    }

    public Float checkCreateAuftrag(IAbstractPersistentEMPSObject object) {
        if (object instanceof AuftragImpl) {
            AuftragWrapper wrapper = EinfacheAuftraegeObjektWrapperFactory.createWrapper((AuftragImpl) object);
            // Unlike the active index, this condition is not negated, so an archived order scores
            // 1 and a non-archived one scores 0. For any given AuftragImpl, exactly one of the two
            // order indexes returns 1.
            if(wrapper.isArchiviert()) {
                return 1F;
            }
            return 0F;
        }
        return 0F;
    }
}
