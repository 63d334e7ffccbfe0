/*
 * Sets the orgaHierarchisch flag of a tree, supplied at execute time, to a value fixed at
 * construction. Unlike the element commands, it writes the flag even when the old and new values
 * match; the old value is only logged.
 */
package de.belnevex.emps.server.admileoweb.navigation.update.commands.impl.cmd;

import de.belnevex.emps.server.admileoweb.navigation.entities.tree.NavigationTree;
import de.belnevex.emps.server.admileoweb.navigation.entities.treeelement.NavigationTreeElement;
import de.belnevex.emps.server.admileoweb.navigation.update.commands.NavigationTreeUpdateCommand;
import de.belnevex.emps.server.admileoweb.navigation.update.suppliers.NavigationTreeSupplier;

import java.util.Optional;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SetOrgaHierarchischNavigationTreeCommand implements NavigationTreeUpdateCommand {

	private static final Logger LOG = LoggerFactory.getLogger(SetOrgaHierarchischNavigationTreeCommand.class);

	private final NavigationTreeSupplier navigationTreeSupplier;
	private final boolean orgaHierarchisch;

	public SetOrgaHierarchischNavigationTreeCommand(NavigationTreeSupplier navigationTreeSupplier, boolean orgaHierarchisch) {
		this.navigationTreeSupplier = navigationTreeSupplier;
		this.orgaHierarchisch = orgaHierarchisch;
	}

	@Override
	public Optional<NavigationTree> getNavigationTree() {
		// Delegates to the supplier on each call, so the result is whatever the supplier yields at
		// that moment.
		return navigationTreeSupplier.getNavigationTree();
	}

	@Override
	public Optional<NavigationTreeElement> getNavigationTreeElement() {
		return Optional.empty();
	}

	@Override
	public void execute() {
		// An empty supplier makes this throw NoSuchElementException before anything is logged or
		// changed.
		NavigationTree navigationTree = navigationTreeSupplier.getNavigationTree().orElseThrow();

		LOG.debug("set orga hierarchisch for tree <{}> - old <{}> new <{}>",
				navigationTree.getDataSourceId(),
				navigationTree.isOrgaHierarchisch(),
				orgaHierarchisch);

		navigationTree.setOrgaHierarchisch(orgaHierarchisch);
	}
}
