/*
 * Scores company objects by whether they appear in one navigation tree. The constructor looks up
 * that tree model once through the data server, stores it, and then registers the injected company
 * search adapter with checkCreateFremdleistungsLieferant. The check builds a content-object key in
 * the ZENTRALES domain for BaUnternehmenCls and returns 1 when the tree contains that key,
 * otherwise 0.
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
public class FremdleistungsLieferantenSearchIndex extends AbstractAdmileoSearchIndex {

    private final NavigationTreeModel navigationTreeModel;

    @Inject
    public FremdleistungsLieferantenSearchIndex(
            DataServer dataServer,
            BaUnternehmenSearchAdapter unternehmenSearchAdapter
    ) {
        // The field is assigned before addSearchAdapter hands out the check, so the tree is
        // already set when the check is registered.
        this.navigationTreeModel = dataServer.getNavigationTreeModule().getModelService()
                .getNavigationTreeModel("zentrales_FremdleistungsLieferantenNavControllerDS");
        addSearchAdapter(unternehmenSearchAdapter, this::checkCreateFremdleistungsLieferant);
    }

    public Float checkCreateFremdleistungsLieferant(IAbstractPersistentEMPSObject object) {
        ContentObjectKey contentObjectKey = createContentObjectKey(Domains.ZENTRALES, BaUnternehmenCls.class, object);
        boolean present = navigationTreeModel.contains(contentObjectKey);
        return present ? 1F : 0F;
    }
}
