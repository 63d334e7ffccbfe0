/*
 * Scores company objects by membership in the customer navigation tree. The constructor resolves
 * the tree model once from the data server, keeps it in a final field, and registers the company
 * search adapter with checkCreateKunde.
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
public class KundenSearchIndex extends AbstractAdmileoSearchIndex {

    private final NavigationTreeModel navigationTreeModel;

    @Inject
    public KundenSearchIndex(
            DataServer dataServer,
            BaUnternehmenSearchAdapter unternehmenSearchAdapter
    ) {
        this.navigationTreeModel = dataServer.getNavigationTreeModule().getModelService().getNavigationTreeModel("zentrales_KundenNavControllerDS");
        addSearchAdapter(unternehmenSearchAdapter, this::checkCreateKunde);
    }

    public Float checkCreateKunde(IAbstractPersistentEMPSObject object) {
        // Unlike the order indexes, there is no type test here. Any object is turned into a
        // ZENTRALES key for BaUnternehmenCls and scores 1 if the tree contains that key, otherwise
        // 0.
        ContentObjectKey contentObjectKey = createContentObjectKey(Domains.ZENTRALES, BaUnternehmenCls.class, object);
        boolean present = navigationTreeModel.contains(contentObjectKey);
        return present ? 1F : 0F;
    }

}
