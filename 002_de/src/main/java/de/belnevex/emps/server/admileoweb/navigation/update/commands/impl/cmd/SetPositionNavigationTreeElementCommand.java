/*
 * Sets the position of a supplied tree element to a value fixed at construction, resolving the
 * element only in execute. Both getters read the supplier on every call, so they describe the
 * element before and after execute.
 */
package de.belnevex.emps.server.admileoweb.navigation.update.commands.impl.cmd;

import de.belnevex.emps.server.admileoweb.navigation.entities.tree.NavigationTree;
import de.belnevex.emps.server.admileoweb.navigation.entities.treeelement.NavigationTreeElement;
import de.belnevex.emps.server.admileoweb.navigation.update.commands.NavigationTreeUpdateCommand;
import de.belnevex.emps.server.admileoweb.navigation.update.suppliers.NavigationTreeElementSupplier;

import java.util.Optional;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SetPositionNavigationTreeElementCommand implements NavigationTreeUpdateCommand {

	private static final Logger LOG = LoggerFactory.getLogger(SetPositionNavigationTreeElementCommand.class);

	private final NavigationTreeElementSupplier navigationTreeElementSupplier;
	/**
	 * Compared with the element's current position and stored as is; no range check is made here.
	 */
	private final int position;

	public SetPositionNavigationTreeElementCommand(NavigationTreeElementSupplier navigationTreeElementSupplier, int position) {
		this.navigationTreeElementSupplier = navigationTreeElementSupplier;
		this.position = position;
	}

	@Override
	public Optional<NavigationTree> getNavigationTree() {
		Optional<NavigationTreeElement> navigationTreeElement = navigationTreeElementSupplier.getNavigationTreeElement();
		if (navigationTreeElement.isPresent()){
			return Optional.ofNullable(navigationTreeElement.get().getNavigationTree());
		}
		return Optional.empty();
	}

	@Override
	public Optional<NavigationTreeElement> getNavigationTreeElement() {
		return navigationTreeElementSupplier.getNavigationTreeElement();
	}

	@Override
	public void execute() {
		NavigationTreeElement navigationTreeElement = navigationTreeElementSupplier.getNavigationTreeElement().orElseThrow();
		// Skips both the log and the setter when the position already matches. For example, an
		// element at position 3 with a command for 3 stays untouched, while a command for 5 logs 3
		// and 5 and sets 5.
		if (navigationTreeElement.getPosition() != position) {
			LOG.debug("set position for node <{}> in tree <{}> - old <{}> new <{}>",
					navigationTreeElement.getNavigationElement().getContentObjectKey(),
					navigationTreeElement.getNavigationTree().getDataSourceId(),
					navigationTreeElement.getPosition(),
					position);
			navigationTreeElement.setPosition(position);
		}
	}
}
