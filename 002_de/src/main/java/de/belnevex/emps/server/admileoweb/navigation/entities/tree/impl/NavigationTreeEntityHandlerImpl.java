/*
 * Queries and changes navigation trees through an injected DataServer. Trees are found by id, or
 * by data source id through an in-memory scan of all trees. create relies on that scan to reject
 * duplicate ids, and delete runs the tree's deletion check before removal.
 */
package de.belnevex.emps.server.admileoweb.navigation.entities.tree.impl;

import com.google.common.base.Preconditions;
import com.google.inject.Inject;

import de.belnevex.emps.server.admileoweb.navigation.entities.tree.NavigationTree;
import de.belnevex.emps.server.admileoweb.navigation.entities.tree.NavigationTreeEntityHandler;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataServer;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;

public class NavigationTreeEntityHandlerImpl implements NavigationTreeEntityHandler {

	private final DataServer dataServer;
	
	@Inject
	public NavigationTreeEntityHandlerImpl(DataServer dataServer) {
		Preconditions.checkNotNull(dataServer, "dataServer is null");
		this.dataServer = dataServer;
	}

	@Override
	public Set<NavigationTree> getAll() {
		return new HashSet<>(dataServer.getAllEMPSObjects(NavigationTreeImpl.class, null));
	}

	@Override
	public Optional<NavigationTree> findById(long id) {
		PersistentEMPSObject object = dataServer.getObject(id);
		if (object instanceof NavigationTree) {
			return Optional.ofNullable((NavigationTree)object);
		}
		return Optional.empty();
	}
	
	@Override
	public Optional<NavigationTree> findByDataSourceId(String dataSourceId) {
		Preconditions.checkNotNull(dataSourceId, "dataSourceId is null");		
		// Every tree is loaded and compared in memory, so the cost grows with the number of trees.
		return getAll().stream()
			.filter(elem -> Objects.equals(dataSourceId, elem.getDataSourceId()))
			.map(NavigationTree.class::cast)
			.findFirst();		
	}	
	
	@Override
	public NavigationTree create(String navigationTreeDataSourceId) {
		Preconditions.checkNotNull(navigationTreeDataSourceId, "navigationTreeDataSourceId is null");
		// Throws IllegalArgumentException if a tree with this data source id already exists.
		Preconditions.checkArgument(!findByDataSourceId(navigationTreeDataSourceId).isPresent(), 
				"key <" + navigationTreeDataSourceId + "> already present");
		HashMap<String, Object> attributes = new HashMap<>();
		// The id is stored under the "key" attribute, which NavigationTreeImpl.getDataSourceId
		// reads back through getKey.
		attributes.put("key", 
		navigationTreeDataSourceId);		
		return (NavigationTree) dataServer.getObject(dataServer.createObject(NavigationTreeImpl.class, attributes));		
	}

	@Override
	public void delete(NavigationTree navigationsbaum) {
		checkNavigationsbaum(navigationsbaum);
		// Only NavigationTreeImpl instances can be deleted; any other implementation throws
		// ClassCastException.
		NavigationTreeImpl empsObject = (NavigationTreeImpl)navigationsbaum;
		// If checkDeletion is not OK, an IllegalStateException is thrown before anything is
		// removed.
		Preconditions.checkState(empsObject.checkDeletion().isStatusOK(), "failed to delete navigation tree ");
		empsObject.deleteIncludingDependants();		
	}
	
	private void checkNavigationsbaum(NavigationTree navigationsbaum) {
		Preconditions.checkNotNull(navigationsbaum, "navigationsbaum is null");
		Preconditions.checkArgument(navigationsbaum instanceof NavigationTree, "navigationsbaum is invalid");
	}
}
