/*
 * Deletes a tree element through the tree element handler, with the element resolved from a
 * supplier at execute time. The element's tree is captured before the delete so getNavigationTree
 * can still name it afterwards. getNavigationTreeElement always returns empty.
 */
package de.belnevex.emps.server.admileoweb.navigation.update.commands.impl.cmd;

import de.belnevex.emps.server.admileoweb.navigation.entities.tree.NavigationTree;
import de.belnevex.emps.server.admileoweb.navigation.entities.treeelement.NavigationTreeElement;
import de.belnevex.emps.server.admileoweb.navigation.entities.treeelement.NavigationTreeElementEntityHandler;
import de.belnevex.emps.server.admileoweb.navigation.update.commands.NavigationTreeUpdateCommand;
import de.belnevex.emps.server.admileoweb.navigation.update.suppliers.NavigationTreeElementSupplier;

import java.util.Optional;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Löscht einen {@link NavigationTreeElement} Knoten.
 */
public class DeleteNavigationTreeElementCommand implements NavigationTreeUpdateCommand {

	private static final Logger LOG = LoggerFactory.getLogger(DeleteNavigationTreeElementCommand.class);

	private final NavigationTreeElementEntityHandler navigationTreeElementEntityHandler;
	private final NavigationTreeElementSupplier navigationTreeElementSupplier;

	/**
	 * Stays null until execute. It is assigned before delete is called, so it holds a value even
	 * if the handler's delete throws.
	 */
	private NavigationTree navigationTree;

	public DeleteNavigationTreeElementCommand(NavigationTreeElementEntityHandler navigationTreeElementEntityHandler,
			NavigationTreeElementSupplier navigationTreeElementSupplier) {
		this.navigationTreeElementEntityHandler = navigationTreeElementEntityHandler;
		this.navigationTreeElementSupplier = navigationTreeElementSupplier;
	}

	@Override
	public Optional<NavigationTree> getNavigationTree() {
		//Der Baum wird erst in execute() gesetzt.
		return Optional.ofNullable(navigationTree);
	}

	/**
	 * Returns empty whether or not execute has run; this command reports only the tree.
	 */
	@Override
	public Optional<NavigationTreeElement> getNavigationTreeElement() {
		return Optional.empty();
	}

	@Override
	public void execute() {
		NavigationTreeElement navigationTreeElement = navigationTreeElementSupplier.getNavigationTreeElement().orElseThrow();
		// Taken from the element before the delete call so the log line and the getter both use
		// the tree the element belonged to.
		navigationTree = navigationTreeElement.getNavigationTree();
		LOG.debug("delete node <{}> in tree <{}>", navigationTreeElement.getNavigationElement().getContentObjectKey(), navigationTree.getDataSourceId());
		navigationTreeElementEntityHandler.delete(navigationTreeElement);
	}
}
