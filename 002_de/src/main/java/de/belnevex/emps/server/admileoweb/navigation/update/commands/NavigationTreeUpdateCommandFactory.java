/*
 * Declares one creation method per kind of navigation tree update command. They range from
 * creating a tree for a data source id down to single-element changes such as position,
 * visibility, parent, root and the orgaHierarchisch flag. Trees and elements are passed in as
 * suppliers rather than as entities.
 */
package de.belnevex.emps.server.admileoweb.navigation.update.commands;

import de.belnevex.context.shared.contentobject.ContentObjectKey;
import de.belnevex.emps.server.admileoweb.navigation.entities.element.NavigationElement;
import de.belnevex.emps.server.admileoweb.navigation.update.suppliers.NavigationTreeElementSupplier;
import de.belnevex.emps.server.admileoweb.navigation.update.suppliers.NavigationTreeSupplier;

/**
 * Factory Interface für {@link NavigationTreeUpdateCommand}s.
 * 
 */
public interface NavigationTreeUpdateCommandFactory {

	NavigationTreeUpdateCommand createCreateNavigationTreeCommand(String dataSourceId);

	/**
	 * Root element creation has two overloads: one takes an existing NavigationElement, the other
	 * a ContentObjectKey. In both, the target tree is given through a NavigationTreeSupplier.
	 */
	NavigationTreeUpdateCommand createCreateRootNavigationTreeElementCommand(NavigationTreeSupplier navigationTreeSupplier, NavigationElement navigationElement);

	NavigationTreeUpdateCommand createCreateRootNavigationTreeElementCommand(NavigationTreeSupplier navigationTreeSupplier, ContentObjectKey contentObjectKey);

	/**
	 * The same pair of overloads for a non-root element: the parent is given through a supplier,
	 * plus an int position.
	 */
	NavigationTreeUpdateCommand createCreateNavigationTreeElementCommand(NavigationTreeElementSupplier parentNavigationElementSupplier, NavigationElement navigationElement, int position);

	NavigationTreeUpdateCommand createCreateNavigationTreeElementCommand(NavigationTreeElementSupplier parentNavigationElementSupplier, ContentObjectKey contentObjectKey, int position);

	NavigationTreeUpdateCommand createDeleteNavigationTreeElementCommand(NavigationTreeElementSupplier navigationTreeElementSupplier);

	NavigationTreeUpdateCommand createSetPositionNavigationTreeElementCommand(NavigationTreeElementSupplier navigationTreeElementSupplier, int position);

	/**
	 * The first argument is the new parent and the second is the element whose parent changes;
	 * both have the same type, so swapping them still compiles.
	 */
	NavigationTreeUpdateCommand createChangeParentNavigationTreeElementCommand(NavigationTreeElementSupplier parentNavigationElementSupplier, NavigationTreeElementSupplier navigationTreeElementSupplier);

	NavigationTreeUpdateCommand createSetRootNavigationTreeElementCommand(NavigationTreeElementSupplier navigationTreeElementSupplier);
	
	NavigationTreeUpdateCommand createSetVisibleNavigationTreeElementCommand(NavigationTreeElementSupplier navigationTreeElementSupplier, boolean visible);


	NavigationTreeUpdateCommand createSetOrgaHierarchischNavigationTreeCommand(NavigationTreeSupplier navigationTreeSupplier, boolean orgaHierarchisch);
}
