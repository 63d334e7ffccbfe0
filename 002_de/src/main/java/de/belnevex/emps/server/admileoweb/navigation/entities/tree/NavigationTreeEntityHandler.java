/*
 * Lookup, creation and deletion of navigation trees; the data source id acts as the unique key
 * that create enforces.
 */
package de.belnevex.emps.server.admileoweb.navigation.entities.tree;

import java.util.Optional;
import java.util.Set;

public interface NavigationTreeEntityHandler {
	
	Set<NavigationTree> getAll();
	
	Optional<NavigationTree> findById(long id);

	Optional<NavigationTree> findByDataSourceId(String dataSourceId);
	
	NavigationTree create(String navigationTreeDataSourceId);
	
	void delete(NavigationTree navigationsbaum);

}
