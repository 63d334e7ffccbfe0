/*
 * Implements the tree element handler on top of a DataServer that is injected once and used for
 * every query, creation and change event. Lookups either ask the server for
 * NavigationTreeElementImpl objects or delegate to the tree or navigation element that already
 * holds its placements. Creation builds a map from column name to value, lets the server create
 * the object and then fetches it through getObject with the value that createObject returns.
 * Deletion accepts only the Impl type and runs a deletion check first, while the change
 * notification only needs an element id.
 */
package de.belnevex.emps.server.admileoweb.navigation.entities.treeelement.impl;

import static com.google.common.base.Preconditions.checkArgument;
import static com.google.common.base.Preconditions.checkNotNull;
import static com.google.common.base.Preconditions.checkState;

import de.belnevex.emps.server.admileoweb.navigation.entities.element.NavigationElement;
import de.belnevex.emps.server.admileoweb.navigation.entities.tree.NavigationTree;
import de.belnevex.emps.server.admileoweb.navigation.entities.treeelement.NavigationTreeElement;
import de.belnevex.emps.server.admileoweb.navigation.entities.treeelement.NavigationTreeElementEntityHandler;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataServer;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import javax.inject.Inject;

public class NavigationTreeElementEntityHandlerImpl implements NavigationTreeElementEntityHandler {
	private final DataServer dataServer;

	@Inject
	public NavigationTreeElementEntityHandlerImpl(
		final DataServer dataServer
	) {
		// Fails fast with a NullPointerException, so a handler never exists without a server.
		checkNotNull(dataServer, "invalid dataserver");
		this.dataServer = dataServer;
	}

	@Override
	public Set<NavigationTreeElement> getAll() {
		return new HashSet<>(dataServer.getAllEMPSObjects(NavigationTreeElementImpl.class, null));
	}

	@Override
	public Set<NavigationTreeElement> getAll(final NavigationTree tree) {
		checkNotNull(tree, "invalid tree");
		return tree.getAllNavigationTreeElements();
	}

	@Override
	public Set<NavigationTreeElement> getAll(final NavigationElement navigationElement) {
		checkNotNull(navigationElement, "invalid navigation element");
		return navigationElement.getAllNavigationTreeElements();
	}

	@Override
	public Optional<NavigationTreeElement> findById(final long id) {
		final PersistentEMPSObject object = dataServer.getObject(id);
		// A null result and an object of another type both fail instanceof, so either case yields
		// an empty Optional instead of an exception.
		if (object instanceof NavigationTreeElement) {
			final NavigationTreeElement impl = (NavigationTreeElement) object;
			return Optional.of(impl);
		} else {
			return Optional.empty();
		}
	}

	@Override
	public Set<NavigationTreeElement> findRoots(final NavigationTree navigationTree) {
		checkNotNull(navigationTree, "invalid navigation tree");
		final String navigationTreeColumn = "rbm_navigationsbaum_id";
		final long navigationTreeId = navigationTree.getId();
		final String parentElementColumn = "rbm_navigationsbaum_navigationselement_id";
		// For a tree with id 42 the condition reads "rbm_navigationsbaum_id = 42 AND
		// rbm_navigationsbaum_navigationselement_id IS NULL", which selects the elements of that
		// tree that have no parent.
		final String condition = String.format("%s = %d AND %s IS NULL", navigationTreeColumn, navigationTreeId, parentElementColumn);
		final List<NavigationTreeElementImpl> result = dataServer.getAllEMPSObjects(NavigationTreeElementImpl.class, condition, null);
		return new HashSet<>(result);
	}

	@Override
	public NavigationTreeElement createRoot(final NavigationTree tree, final NavigationElement node) {
		checkNotNull(tree, "invalid tree");
		checkNotNull(node, "invalid node");
		final Map<String, Object> attributes = new HashMap<>();
		// Unlike create, no parent column is put into the map, and position is fixed at 0.
		attributes.put("rbm_navigationsbaum_id", tree.getId());
		attributes.put("rbm_navigationselement_id", node.getId());
		attributes.put("position", 0);
		return (NavigationTreeElementImpl) dataServer.getObject(dataServer.createObject(NavigationTreeElementImpl.class, attributes));
	}

	@Override
	public NavigationTreeElement create(final NavigationTreeElement parentTreeNode, final NavigationElement node, final int position) {
		checkNotNull(parentTreeNode, "invalid parent tree node");
		checkNotNull(node, "invalid node");
		final Map<String, Object> attributes = new HashMap<>();
		// The tree id comes from the parent, so a child is always stored in the same tree as its
		// parent, and position is stored without any range check.
		attributes.put("rbm_navigationsbaum_id", parentTreeNode.getNavigationTree().getId());
		attributes.put("rbm_navigationsbaum_navigationselement_id", parentTreeNode.getId());
		attributes.put("rbm_navigationselement_id", node.getId());
		attributes.put("position", position);

		return (NavigationTreeElementImpl) dataServer.getObject(dataServer.createObject(NavigationTreeElementImpl.class, attributes));
	}

	@Override
	public void delete(final NavigationTreeElement navigationTreeElement) {
		checkNotNull(navigationTreeElement, "invalid navigation tree element");
		// Only the Impl class offers checkDeletion and deleteIncludingDependants, so any other
		// implementation is rejected with an IllegalArgumentException.
		checkArgument(navigationTreeElement instanceof NavigationTreeElementImpl, "invalid navigation tree element");
		final NavigationTreeElementImpl object = (NavigationTreeElementImpl) navigationTreeElement;
		// A status that is not OK raises an IllegalStateException before anything is removed, and
		// dependants are deleted only after this check passes.
		checkState(object.checkDeletion().isStatusOK(), "failed to delete navigation tree element");
		object.deleteIncludingDependants();
	}

	@Override
	public void fireDataMaybeChanged(final NavigationTreeElement navigationTreeElement) {
		checkNotNull(navigationTreeElement, "invalid tree tree element");
		// Signals a change of the virtual data attribute for this element's id, with a null value,
		// without writing any column.
		dataServer.getObjectStore().fireVirtualObjectChange(navigationTreeElement.getId(), NavigationTreeElementImpl.VIRTUAL_ATTRIBUTE_DATA, null);
	}
}
