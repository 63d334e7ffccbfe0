/*
 * Scores objects for an index of orders that are not archived. The constructor registers the
 * injected order search adapter with checkCreateAuftrag. That check returns 1 for an AuftragImpl
 * whose wrapper reports it as not archived, and 0 for anything else.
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
public class AktiveAuftraegeSearchIndex extends AbstractAdmileoSearchIndex {

    @Inject
    public AktiveAuftraegeSearchIndex(
            AuftragSearchAdapter auftragSearchAdapter
    ) {
        // The check is passed as a method reference, so this index stores no score and computes
        // one for each object handed to checkCreateAuftrag.
        addSearchAdapter(auftragSearchAdapter, this::checkCreateAuftrag);
    }

    public Float checkCreateAuftrag(IAbstractPersistentEMPSObject object) {
        if (object instanceof AuftragImpl) {
            // A new wrapper is built from the cast order on every call, and only its archived flag
            // is read.
            AuftragWrapper wrapper = EinfacheAuftraegeObjektWrapperFactory.createWrapper((AuftragImpl) object);
            if(!wrapper.isArchiviert()) {
                return 1F;
            }
            return 0F;
        }
        return 0F;
    }
}
