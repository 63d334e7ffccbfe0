/*
 * Scores company objects for the material-supplier index. The constructor looks up the matching
 * navigation tree model through the data server's navigation tree module. It then registers the
 * company search adapter with checkCreateMaterialLieferant, which scores an object 1 when its key
 * is in that tree and 0 otherwise.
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
public class MaterialLieferantenSearchIndex extends AbstractAdmileoSearchIndex {

    /**
     * The tree is resolved once at construction and only read afterwards, so every check reuses
     * this one model instead of looking it up again.
     */
    private final NavigationTreeModel navigationTreeModel;

    @Inject
    public MaterialLieferantenSearchIndex(
            DataServer dataServer,
            BaUnternehmenSearchAdapter unternehmenSearchAdapter
    ) {
        this.navigationTreeModel = dataServer.getNavigationTreeModule().getModelService()
                .getNavigationTreeModel("zentrales_MaterialLieferantenNavControllerDS");
        addSearchAdapter(unternehmenSearchAdapter, this::checkCreateMaterialLieferant);
    }

    public Float checkCreateMaterialLieferant(IAbstractPersistentEMPSObject object) {
        // The key is built from the ZENTRALES domain and BaUnternehmenCls, the same shape the
        // other company indexes use.
        ContentObjectKey contentObjectKey = createContentObjectKey(Domains.ZENTRALES, BaUnternehmenCls.class, object);
        boolean present = navigationTreeModel.contains(contentObjectKey);
        return present ? 1F : 0F;
    }
}
