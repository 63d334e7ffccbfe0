/*
 * Creates a navigation tree for a data source id through the entity handler and keeps the result
 * so getNavigationTree can report it afterwards. Before execute the tree getter is empty, and the
 * element getter is always empty because no element is created.
 */
package de.belnevex.emps.server.admileoweb.navigation.update.commands.impl.cmd;

import de.belnevex.emps.server.admileoweb.navigation.entities.tree.NavigationTree;
import de.belnevex.emps.server.admileoweb.navigation.entities.tree.NavigationTreeEntityHandler;
import de.belnevex.emps.server.admileoweb.navigation.entities.treeelement.NavigationTreeElement;
import de.belnevex.emps.server.admileoweb.navigation.update.commands.NavigationTreeUpdateCommand;

import java.util.Optional;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Legt einen {@link NavigationTree} an.
 */
public class CreateNavigationTreeCommand implements NavigationTreeUpdateCommand {

	private static final Logger LOG = LoggerFactory.getLogger(CreateNavigationTreeCommand.class);

	private final NavigationTreeEntityHandler navigationTreeEntityHandler;
	private final String dataSourceId;
	/**
	 * Null until execute runs; it then holds whatever the handler's create returns.
	 */
	private NavigationTree createdNavigationTree;

	public CreateNavigationTreeCommand(NavigationTreeEntityHandler navigationTreeEntityHandler, String dataSourceId) {
		this.navigationTreeEntityHandler = navigationTreeEntityHandler;
		this.dataSourceId = dataSourceId;
	}

	@Override
	public Optional<NavigationTree> getNavigationTree() {
		return Optional.ofNullable(createdNavigationTree);
	}

	@Override
	public Optional<NavigationTreeElement> getNavigationTreeElement() {
		return Optional.empty();
	}

	@Override
	public void execute() {
		LOG.debug("create navigation tree <{}>", dataSourceId);
		createdNavigationTree = navigationTreeEntityHandler.create(dataSourceId);

		// Only a tree whose data source id equals this exact literal gets orgaHierarchisch set to
		// true; any other id leaves the flag as the handler created it.
		if ("unternehmen_OrganisationAktivNavControllerDS".equals(dataSourceId)){
			createdNavigationTree.setOrgaHierarchisch(true);
		}
	}
}
