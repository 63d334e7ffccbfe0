/*
 * Scores company objects for the ResumeeLieferanten index by membership in a navigation tree. The
 * constructor resolves the tree model named for this index from the data server and registers the
 * company search adapter with checkCreateResumeeLieferant.
 */
package de.belnevex.emps.server.admileoweb.zentrales.indexes.unternehmen;

import de.belnevex.admileo.ap.annotations.server.SearchIndex;
import de.belnevex.context.shared.contentobject.ContentObjectKey;
import de.belnevex.context.shared.model.Domains;
import de.belnevex.emps.server.admileoweb.navigation.model.NavigationTreeModel;
import de.belnevex.emps.server.admileoweb.search.index.AbstractAdmileoSearchIndex;
import de.belnevex.emps.server.admileoweb.zentrales.adapters.unternehmen.BaUnternehmenSearchAdapter;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.model.shared.zentrales.classes.unternehmen.BaUnternehmenCls;

import javax.inject.Inject;

@SearchIndex
public class ResumeeLieferantenSearchIndex extends AbstractAdmileoSearchIndex {

    private final NavigationTreeModel navigationTreeModel;

    @Inject
    public ResumeeLieferantenSearchIndex(
            DataServer dataServer,
            BaUnternehmenSearchAdapter unternehmenSearchAdapter
    ) {
        // Only the tree name differs from the other company indexes; building the key and scoring
        // 1 or 0 work the same way.
        this.navigationTreeModel = dataServer.getNavigationTreeModule().getModelService()
                .getNavigationTreeModel("zentrales_ResumeeLieferantenNavControllerDS");
        addSearchAdapter(unternehmenSearchAdapter, this::checkCreateResumeeLieferant);
    }

    public Float checkCreateResumeeLieferant(IAbstractPersistentEMPSObject object) {
        // Each index checks its own tree independently. For example, a company found in this tree
        // scores 1 here even if it also scores 1 in the customer index.
        ContentObjectKey contentObjectKey = createContentObjectKey(Domains.ZENTRALES, BaUnternehmenCls.class, object);
        boolean present = navigationTreeModel.contains(contentObjectKey);
        return present ? 1F : 0F;
    }

}
