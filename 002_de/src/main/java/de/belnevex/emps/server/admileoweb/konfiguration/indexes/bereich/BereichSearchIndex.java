/*
 * Builds a search index fed by BereichSearchAdapter, with checkBereich as the check that gives
 * each model object a value of 1 or 0.
 */
package de.belnevex.emps.server.admileoweb.konfiguration.indexes.bereich;

import de.belnevex.admileo.ap.annotations.server.SearchIndex;
import de.belnevex.context.shared.model.Domains;
import de.belnevex.emps.server.admileoweb.konfiguration.adapters.bereich.BereichSearchAdapter;
import de.belnevex.emps.server.admileoweb.modules.rbm.entities.webmodel.impl.RbmBereichImpl;
import de.belnevex.emps.server.admileoweb.search.index.AbstractAdmileoSearchIndex;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;

import javax.inject.Inject;

@SearchIndex
public class BereichSearchIndex extends AbstractAdmileoSearchIndex {

    @Inject
    public BereichSearchIndex(BereichSearchAdapter bereichSearchAdapter) {
        addSearchAdapter(bereichSearchAdapter, this::checkBereich);
    }

    /**
     * Returns 1 only for an RbmBereichImpl whose key domain is not DASHBOARD; a dashboard Bereich
     * or any other type gives 0. Because equals is called on the constant, a null domain id counts
     * as not dashboard and gives 1.
     */
    public Float checkBereich(IAbstractPersistentEMPSObject modelObject) {
        if (modelObject instanceof RbmBereichImpl bereich && !Domains.DASHBOARD.equals(bereich.createAdmileoKey().getDomainId())) {
            return 1f;
        }
        return 0f;
    }
}
