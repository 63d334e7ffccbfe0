/*
 * Turns a supplied tree element into a root by clearing its parent, with the element resolved only
 * in execute. The getters read the supplier on every call and report the element and its tree.
 */
package de.belnevex.emps.server.admileoweb.navigation.update.commands.impl.cmd;

import de.belnevex.emps.server.admileoweb.navigation.entities.tree.NavigationTree;
import de.belnevex.emps.server.admileoweb.navigation.entities.treeelement.NavigationTreeElement;
import de.belnevex.emps.server.admileoweb.navigation.update.commands.NavigationTreeUpdateCommand;
import de.belnevex.emps.server.admileoweb.navigation.update.suppliers.NavigationTreeElementSupplier;

import java.util.Optional;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SetRootNavigationTreeElementCommand implements NavigationTreeUpdateCommand {

	private static final Logger LOG = LoggerFactory.getLogger(SetRootNavigationTreeElementCommand.class);

	private final NavigationTreeElementSupplier navigationTreeElementSupplier;

	public SetRootNavigationTreeElementCommand(NavigationTreeElementSupplier navigationTreeElementSupplier) {
		this.navigationTreeElementSupplier = navigationTreeElementSupplier;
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
		// A missing element throws NoSuchElementException here, before anything is logged or
		// changed.
		NavigationTreeElement navigationTreeElement = navigationTreeElementSupplier.getNavigationTreeElement().orElseThrow();
		LOG.debug("set root to <{}> in tree <{}>", getKey(navigationTreeElement), navigationTreeElement.getNavigationTree().getDataSourceId());
		// Clearing the parent is the whole change and no position is touched. Unlike the
		// parent-change command, this runs even when the element already has no parent.
		navigationTreeElement.setParent(null);
	}

	/**
	 * Returns "none" for null so the log can print a missing element; otherwise returns the string
	 * representation of the element's content object key.
	 */
	private String getKey(NavigationTreeElement navigationTreeElement){
		if (navigationTreeElement == null){
			return "none";
		}
		return navigationTreeElement.getNavigationElement().getContentObjectKey().getStringRepresentation();
	}
}
