/*
 * Implements the navigation bridge by handing every call to the navigation tree module obtained
 * from the injected SystemAdapter. Model queries go to the module's model service, and element
 * lookups and creation go to its entity service. No state is held beyond the adapter. Results come
 * back as the services produce them, so null handling and empty results follow those services.
 */
package de.belnevex.emps.server.admileoweb.modules.rbm.bridges;

import com.google.inject.Inject;

import de.belnevex.context.shared.contentobject.ContentObjectKey;
import de.belnevex.emps.server.admileoweb.modules.SystemAdapter;
import de.belnevex.emps.server.admileoweb.navigation.entities.element.NavigationElement;
import de.belnevex.emps.server.admileoweb.navigation.entities.tree.NavigationTree;
import de.belnevex.emps.server.admileoweb.navigation.entities.treeelement.NavigationTreeElement;
import de.belnevex.emps.server.admileoweb.navigation.model.NavigationTreeModel;

import java.util.Map;
import java.util.Optional;
import java.util.Set;

public class RbmNavigationTreeModuleBridgeImpl implements RbmNavigationTreeModuleBridge {

    /**
     * This is the only field. The module is fetched from it again on each call rather than cached,
     * so each call sees whatever module the adapter currently returns.
     */
    private final SystemAdapter systemAdapter;

    /**
     * Guice supplies the adapter through this constructor.
     */
    @Inject
    public RbmNavigationTreeModuleBridgeImpl(SystemAdapter systemAdapter) {
        this.systemAdapter = systemAdapter;
    }

    @Override
    public Map<String, NavigationTreeModel> getAllNavigationTreeModels() {
        return systemAdapter.getNavigationTreeModule().getModelService().getAllNavigationTreeModels();
    }

    @Override
    public Map<String, NavigationTreeModel> getAllNavigationTreeModels(ContentObjectKey contentObjectKey) {
        return systemAdapter.getNavigationTreeModule().getModelService().getAllNavigationTreeModels(contentObjectKey);
    }

    @Override
    public NavigationTreeModel getNavigationTreeModel(NavigationTree navigationTree) {
        return systemAdapter.getNavigationTreeModule().getModelService().getNavigationTreeModel(navigationTree);
    }

    @Override
    public Optional<NavigationElement> findNavigationElement(ContentObjectKey contentObjectKey) {
        return systemAdapter.getNavigationTreeModule().getEntityService().findNavigationElement(contentObjectKey);
    }
    
    @Override
    public Set<NavigationTreeElement> getAllNavigationTreeElements(NavigationElement navigationElement) {
        return systemAdapter.getNavigationTreeModule().getEntityService().getAllNavigationTreeElements(navigationElement);
    }
    
    @Override
    public Optional<NavigationTreeElement> findNavigationTreeElement(NavigationTree navigationTree, NavigationElement navigationElement) {
    	return systemAdapter.getNavigationTreeModule().getEntityService().findNavigationTreeElement(navigationTree, navigationElement);
    }
    
    /**
     * Unlike the other entity-service calls here, this one creates rather than finds, so calling
     * it more than once with the same key behaves however the entity service handles that case.
     */
    @Override
	public NavigationElement createNavigationElement(ContentObjectKey contentObjectKey) {
        return systemAdapter.getNavigationTreeModule().getEntityService().createNavigationElement(contentObjectKey);
	}

}
