/*
 * Scores company objects as potential customers by looking them up in one navigation tree. The
 * constructor fetches that tree model from the data server and registers the company search
 * adapter with checkCreatePotentiellerKunde.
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
public class PotentielleKundenSearchIndex extends AbstractAdmileoSearchIndex {

    private final NavigationTreeModel navigationTreeModel;

    @Inject
    public PotentielleKundenSearchIndex(
            DataServer dataServer,
            BaUnternehmenSearchAdapter unternehmenSearchAdapter
    ) {
        this.navigationTreeModel = dataServer.getNavigationTreeModule().getModelService()
                .getNavigationTreeModel("zentrales_PotentielleKundenNavControllerDS");
        // The same company adapter type is registered as in the other company indexes; only the
        // tree the check consults is different.
        addSearchAdapter(unternehmenSearchAdapter, this::checkCreatePotentiellerKunde);
    }

    public Float checkCreatePotentiellerKunde(IAbstractPersistentEMPSObject object) {
        ContentObjectKey contentObjectKey = createContentObjectKey(Domains.ZENTRALES, BaUnternehmenCls.class, object);
        boolean present = navigationTreeModel.contains(contentObjectKey);
        // A missing key yields 0 rather than null, so this check never returns a null Float.
        return present ? 1F : 0F;
    }

}
