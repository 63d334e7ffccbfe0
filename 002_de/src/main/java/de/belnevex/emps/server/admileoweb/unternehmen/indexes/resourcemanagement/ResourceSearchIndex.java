/*
 * Scores resource objects by whether they appear in the resources navigation tree. The constructor
 * fetches that tree model by its data source id and registers the resource adapter with
 * checkCreateResource. That check keys the object as a ResourceCls in the UNTERNEHMEN domain and
 * returns 1.0 when the tree contains it and 0.0 otherwise.
 */
package de.belnevex.emps.server.admileoweb.unternehmen.indexes.resourcemanagement;

import de.belnevex.admileo.ap.annotations.server.SearchIndex;
import de.belnevex.context.shared.contentobject.ContentObjectKey;
import de.belnevex.context.shared.model.Domains;
import de.belnevex.emps.server.admileoweb.navigation.model.NavigationTreeModel;
import de.belnevex.emps.server.admileoweb.search.index.AbstractAdmileoSearchIndex;
import de.belnevex.emps.server.admileoweb.unternehmen.adapters.resourcemanagement.ResourceSearchAdapter;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.model.shared.unternehmen.classes.resourcemanagement.ResourceCls;

import javax.inject.Inject;

@SearchIndex
public class ResourceSearchIndex extends AbstractAdmileoSearchIndex {

    private final NavigationTreeModel navigationTreeModel;

    @Inject public ResourceSearchIndex(DataServer dataServer, ResourceSearchAdapter  searchAdapter) {
        // Resources are looked up in their own tree, not in any of the organisation trees used by
        // the other indexes.
        this.navigationTreeModel = dataServer.getNavigationTreeModule().getModelService()
                .getNavigationTreeModel("unternehmen_ResourcesNavControllerDS");
        addSearchAdapter(searchAdapter, this::checkCreateResource);
    }

    /**
     * Unlike the public checks in the organisation indexes, this check is private and reached only
     * through the method reference passed to addSearchAdapter.
     */
    private Float checkCreateResource(IAbstractPersistentEMPSObject resource) {
        ContentObjectKey contentObjectKey = createContentObjectKey(Domains.UNTERNEHMEN, ResourceCls.class, resource);
        boolean present =  navigationTreeModel.contains(contentObjectKey);
        return present ? 1.0f : 0.0f;
    }
}
