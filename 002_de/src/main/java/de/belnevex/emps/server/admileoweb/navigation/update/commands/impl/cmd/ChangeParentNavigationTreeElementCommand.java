/*
 * Moves a navigation tree element under a different parent when executed. Both the element and the
 * new parent come from suppliers and are resolved only at execute time, not at construction. The
 * getters read the element and its tree straight from the supplier, so they answer both before and
 * after execute. Nothing changes when the new parent equals the current one.
 */
package de.belnevex.emps.server.admileoweb.navigation.update.commands.impl.cmd;

import de.belnevex.emps.server.admileoweb.navigation.entities.tree.NavigationTree;
import de.belnevex.emps.server.admileoweb.navigation.entities.treeelement.NavigationTreeElement;
import de.belnevex.emps.server.admileoweb.navigation.update.commands.NavigationTreeUpdateCommand;
import de.belnevex.emps.server.admileoweb.navigation.update.suppliers.NavigationTreeElementSupplier;

import java.util.Objects;
import java.util.Optional;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ChangeParentNavigationTreeElementCommand implements NavigationTreeUpdateCommand {

	private static final Logger LOG = LoggerFactory.getLogger(ChangeParentNavigationTreeElementCommand.class);

	/**
	 * Supplies the target parent; if it yields nothing, execute throws NoSuchElementException
	 * before anything changes.
	 */
	private final NavigationTreeElementSupplier parentNavigationTreeElementSupplier;
	private final NavigationTreeElementSupplier navigationTreeElementSupplier;

	public ChangeParentNavigationTreeElementCommand(NavigationTreeElementSupplier parentNavigationTreeElementSupplier,
			NavigationTreeElementSupplier navigationTreeElementSupplier) {
		this.parentNavigationTreeElementSupplier = parentNavigationTreeElementSupplier;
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
		NavigationTreeElement navigationTreeElement = navigationTreeElementSupplier.getNavigationTreeElement().orElseThrow();
		// A root element has no parent, so oldParent is null here. Objects.equals then compares
		// null with the non-null new parent, so moving a root always sets the parent.
		NavigationTreeElement oldParent = navigationTreeElement.getParent().orElse(null);
		NavigationTreeElement newParent = parentNavigationTreeElementSupplier.getNavigationTreeElement().orElseThrow();
		if (!Objects.equals(oldParent, newParent)){
			LOG.debug("change parent node for <{}> from <{}> to <{}> in tree <{}>",
					getKey(navigationTreeElement), getKey(oldParent), getKey(newParent), newParent.getNavigationTree().getDataSourceId());
			navigationTreeElement.setParent(newParent);
		}
	}

	/**
	 * Returns "none" for a null element so the log line can still print a missing old parent, as
	 * happens when a root element is moved.
	 */
	private String getKey(NavigationTreeElement navigationTreeElement){
		if (navigationTreeElement == null){
			return "none";
		}
		return navigationTreeElement.getNavigationElement().getContentObjectKey().getStringRepresentation();
	}
}
