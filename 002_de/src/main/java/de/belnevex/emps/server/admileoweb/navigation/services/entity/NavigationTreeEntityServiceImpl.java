/*
 * Implements NavigationTreeEntityService by handing each query to the tree, navigation element or
 * tree element entity handler, turning persistent objects into content object keys through the
 * DataServer first. Overloads funnel into one another: persistent-object and class-key variants
 * build a key and call the key variant, and the set-returning lookup chains the element lookup
 * into getAllNavigationTreeElements. A failed conversion becomes an empty result, so callers
 * cannot tell it apart from an object that has no navigation data. The class is also a
 * PersistentAdmileoObject on the data server's object store, but it registers no creation
 * notifications or logging targets.
 */
package de.belnevex.emps.server.admileoweb.navigation.services.entity;

import com.google.common.base.Preconditions;

import de.belnevex.context.shared.contentobject.ContentObjectKey;
import de.belnevex.context.shared.contentobject.ContentObjectKeyFactory;
import de.belnevex.context.shared.model.contentclass.ContentClassKey;
import de.belnevex.emps.server.admileoweb.contentobject.ServerContentObject;
import de.belnevex.emps.server.admileoweb.contentobject.exception.ServerContentObjectException;
import de.belnevex.emps.server.admileoweb.navigation.entities.element.NavigationElement;
import de.belnevex.emps.server.admileoweb.navigation.entities.element.NavigationElementEntityHandler;
import de.belnevex.emps.server.admileoweb.navigation.entities.tree.NavigationTree;
import de.belnevex.emps.server.admileoweb.navigation.entities.tree.NavigationTreeEntityHandler;
import de.belnevex.emps.server.admileoweb.navigation.entities.treeelement.NavigationTreeElement;
import de.belnevex.emps.server.admileoweb.navigation.entities.treeelement.NavigationTreeElementEntityHandler;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Optional;
import java.util.Set;

import javax.inject.Inject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class NavigationTreeEntityServiceImpl extends PersistentAdmileoObject implements NavigationTreeEntityService
{
    private static final Logger LOG = LoggerFactory.getLogger(NavigationTreeEntityServiceImpl.class);
    private static final String INVALID_NAVIGATION_TREE_DATASOURCE_ID = "invalid navigation tree datasource id";
    private final NavigationTreeEntityHandler treeEntityHandler;
    private final NavigationElementEntityHandler elementEntityHandler;
    private final NavigationTreeElementEntityHandler treeElementEntityHandler;
    private final ContentObjectKeyFactory contentObjectKeyFactory;

    @Inject
    public NavigationTreeEntityServiceImpl(DataServer dataServer, NavigationTreeEntityHandler treeEntityHandler,
    		NavigationElementEntityHandler elementEntityHandler, NavigationTreeElementEntityHandler treeElementEntityHandler,
    		ContentObjectKeyFactory contentObjectKeyFactory)
    {
        super(dataServer.getObjectStore());
        this.treeEntityHandler = treeEntityHandler;
        this.elementEntityHandler = elementEntityHandler;
        this.treeElementEntityHandler = treeElementEntityHandler;
        this.contentObjectKeyFactory = contentObjectKeyFactory;
    }

    @Override
    protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation()
    {
        // No other persistent objects are notified when this object is created.
        return Collections.emptyList();
    }

    @Override
    public Set<NavigationTree> getAllNavigationTrees()
    {
        return treeEntityHandler.getAll();
    }

    @Override
    public Optional<NavigationTree> findNavigationTree(String dataSourceId)
    {
        return treeEntityHandler.findByDataSourceId(dataSourceId);
    }

    @Override
    public Set<NavigationElement> getAllNavigationElements()
    {
        return elementEntityHandler.getAll();
    }

    @Override
    public Optional<NavigationElement> findNavigationElement(IAbstractPersistentEMPSObject persistentObject)
    {
        Preconditions.checkNotNull(persistentObject, "invalid persistent object");
        try
        {
            // The key comes from the ServerContentObject that the data server builds for the
            // persistent object.
            ServerContentObject contentObject =
                    getDataServer().createServerContentObject(persistentObject);
            return findNavigationElement(contentObject.getKey());
        }
        catch (ServerContentObjectException e)
        {
            // A conversion failure yields an empty result instead of propagating the exception.
            return Optional.empty();
        }
    }

    @Override
    public Optional<NavigationElement> findNavigationElement(ContentObjectKey contentObjectKey)
    {
        return elementEntityHandler.findByContentObjectKey(contentObjectKey);
    }

    @Override
    public Optional<NavigationElement> findNavigationElement(ContentClassKey contentClassKey, String contentObjectId)
    {
        Preconditions.checkNotNull(contentClassKey, "invalid content class key");
        Preconditions.checkNotNull(contentObjectId, "invalid content object id");
        // The factory assembles a key from the class key and object id, and the key lookup is then
        // reused.
        ContentObjectKey contentObjectKey =
                contentObjectKeyFactory.createContentObjectKey(contentClassKey, contentObjectId);
        return findNavigationElement(contentObjectKey);
    }

    @Override
    public Optional<NavigationTreeElement> findNavigationTreeElement(long id)
    {
        return treeElementEntityHandler.findById(id);
    }

    @Override
    public Set<NavigationTreeElement> getAllNavigationTreeElements(NavigationElement navigationElement)
    {
        Preconditions.checkNotNull(navigationElement, "invalid navigation element");
        // Returns every tree element the handler holds for this navigation element, across all
        // trees.
        return treeElementEntityHandler.getAll(navigationElement);
    }

    @Override
    public Optional<NavigationTreeElement> findNavigationTreeElement(String navigationTreeDataSourceId,
                                                                     IAbstractPersistentEMPSObject persistentObject)
    {
        Preconditions.checkNotNull(navigationTreeDataSourceId, INVALID_NAVIGATION_TREE_DATASOURCE_ID);
        Preconditions.checkNotNull(persistentObject, "invalid object");
        try
        {
            // Uses the same conversion as findNavigationElement for a persistent object, and a
            // failure again gives an empty result.
            ServerContentObject serverContentObject =
                    getDataServer().createServerContentObject(persistentObject);
            return findNavigationTreeElement(navigationTreeDataSourceId, serverContentObject.getKey());
        }
        catch (ServerContentObjectException e)
        {
            return Optional.empty();
        }
    }

    @Override
    public Optional<NavigationTreeElement> findNavigationTreeElement(NavigationTree navigationTree,
                                                                     NavigationElement navigationElement)
    {
        Preconditions.checkNotNull(navigationTree, "invalid navigation tree");
        Preconditions.checkNotNull(navigationElement, "invalid navigation element");
        // Scans every element of the tree and matches by navigation element equality; findFirst
        // takes the first hit in the returned set's order.
        return treeElementEntityHandler.getAll(navigationTree).stream()
                .filter(elem -> elem.getNavigationElement().equals(navigationElement))
                .findFirst();
    }

    @Override
    public Optional<NavigationTreeElement> findNavigationTreeElement(String navigationTreeDataSourceId, ContentObjectKey contentObjectKey)
    {
        Preconditions.checkNotNull(navigationTreeDataSourceId, INVALID_NAVIGATION_TREE_DATASOURCE_ID);
        Preconditions.checkNotNull(contentObjectKey, "invalid content object key");
        // Both the tree and the navigation element must exist, or the result is empty. The
        // element's tree elements are then matched to the tree by entity equality, whereas
        // NavigationTreeModelImpl compares data source ids.
        Optional<NavigationTree> navigationTree = treeEntityHandler.findByDataSourceId(navigationTreeDataSourceId);
        if (navigationTree.isPresent())
        {
            Optional<NavigationElement> navigationElement = elementEntityHandler.findByContentObjectKey(contentObjectKey);
            if (navigationElement.isPresent())
            {
                Set<NavigationTreeElement> allTreeElements = navigationElement.get().getAllNavigationTreeElements();
                return allTreeElements.stream().filter(elem -> elem.getNavigationTree().equals(navigationTree.get()))
                        .findFirst();
            }
        }
        return Optional.empty();
    }

    @Override
    public Set<NavigationTreeElement> findNavigationTreeElements(IAbstractPersistentEMPSObject persistentObject)
    {
        Preconditions.checkNotNull(persistentObject, "invalid persistent object");
        // Returns an empty set both when conversion fails and when no navigation element exists
        // for the object.
        Optional<NavigationElement> navigationElement = findNavigationElement(persistentObject);
        if (navigationElement.isPresent())
        {
            return getAllNavigationTreeElements(navigationElement.get());
        }
        return Collections.emptySet();
    }

    @Override
    public NavigationElement createNavigationElement(ContentObjectKey contentObjectKey)
    {
        // Creation is handed to the element handler with the key exactly as given.
        return elementEntityHandler.create(contentObjectKey);
    }

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets()
	{
		// Arrays.asList with no arguments gives an empty fixed-size list, so no logging targets
		// are reported.
		return Arrays.asList();
	}
}
