/*
 * Builds every kind of navigation tree update command after null-checking its reference arguments
 * with Preconditions.checkNotNull. Three entity handlers are injected once and shared by all
 * commands this factory creates. Each command receives only the handlers named in its constructor
 * call: creating a tree gets the tree handler, creating an element gets the element and
 * tree-element handlers, and deleting gets the tree-element handler. The setters receive no
 * handler at all. NavigationTreeUpdateCommand extends both supplier interfaces, so a command
 * returned here can serve as the supplier argument of another call. For example, the command from
 * createCreateNavigationTreeCommand("ds1") can be passed as the tree supplier to
 * createCreateRootNavigationTreeElementCommand.
 */
package de.belnevex.emps.server.admileoweb.navigation.update.commands.impl;

import com.google.common.base.Preconditions;
import com.google.inject.Inject;

import de.belnevex.context.shared.contentobject.ContentObjectKey;
import de.belnevex.emps.server.admileoweb.navigation.entities.element.NavigationElement;
import de.belnevex.emps.server.admileoweb.navigation.entities.element.NavigationElementEntityHandler;
import de.belnevex.emps.server.admileoweb.navigation.entities.tree.NavigationTreeEntityHandler;
import de.belnevex.emps.server.admileoweb.navigation.entities.treeelement.NavigationTreeElementEntityHandler;
import de.belnevex.emps.server.admileoweb.navigation.update.commands.NavigationTreeUpdateCommand;
import de.belnevex.emps.server.admileoweb.navigation.update.commands.NavigationTreeUpdateCommandFactory;
import de.belnevex.emps.server.admileoweb.navigation.update.commands.impl.cmd.ChangeParentNavigationTreeElementCommand;
import de.belnevex.emps.server.admileoweb.navigation.update.commands.impl.cmd.CreateNavigationTreeCommand;
import de.belnevex.emps.server.admileoweb.navigation.update.commands.impl.cmd.CreateNavigationTreeElementCommand;
import de.belnevex.emps.server.admileoweb.navigation.update.commands.impl.cmd.CreateRootNavigationTreeElementCommand;
import de.belnevex.emps.server.admileoweb.navigation.update.commands.impl.cmd.DeleteNavigationTreeElementCommand;
import de.belnevex.emps.server.admileoweb.navigation.update.commands.impl.cmd.SetOrgaHierarchischNavigationTreeCommand;
import de.belnevex.emps.server.admileoweb.navigation.update.commands.impl.cmd.SetPositionNavigationTreeElementCommand;
import de.belnevex.emps.server.admileoweb.navigation.update.commands.impl.cmd.SetRootNavigationTreeElementCommand;
import de.belnevex.emps.server.admileoweb.navigation.update.commands.impl.cmd.SetVisibleNavigationTreeElementCommand;
import de.belnevex.emps.server.admileoweb.navigation.update.suppliers.NavigationTreeElementSupplier;
import de.belnevex.emps.server.admileoweb.navigation.update.suppliers.NavigationTreeSupplier;

/**
 * Factory für {@link NavigationTreeUpdateCommand}s.
 * 
 */
public class NavigationTreeUpdateCommandFactoryImpl implements NavigationTreeUpdateCommandFactory {

	/**
	 * These are the messages of the NullPointerException that checkNotNull throws when the
	 * matching argument is null; they are shared by every method that checks that kind of
	 * argument.
	 */
	private static final String INVALID_NAVIGATION_ELEMENT = "invalid navigation element";
	private static final String INVALID_NAVIGATION_TREE_SUPPLIER = "invalid navigation tree supplier";
	private static final String INVALID_NAVIGATION_TREE_ELEMENT_SUPPLIER = "invalid navigation tree element supplier";
	private static final String INVALID_CONTENT_OBJECT_KEY = "invalid content object key";

	/**
	 * These handlers are assigned once in the constructor and handed to each command that needs
	 * them, so all commands from one factory share the same handler instances.
	 */
	private final NavigationTreeEntityHandler navigationTreeEntityHandler;
	private final NavigationElementEntityHandler navigationElementEntityHandler;
	private final NavigationTreeElementEntityHandler navigationTreeElementEntityHandler;

	/**
	 * Guice injection constructor; it stores the handlers without a null check, so a null handler
	 * would only reach the commands that receive it.
	 */
	@Inject
	public NavigationTreeUpdateCommandFactoryImpl(final NavigationTreeEntityHandler navigationTreeEntityHandler,
			final NavigationElementEntityHandler navigationElementEntityHandler,
			final NavigationTreeElementEntityHandler navigationTreeElementEntityHandler) {
		this.navigationTreeEntityHandler = navigationTreeEntityHandler;
		this.navigationElementEntityHandler = navigationElementEntityHandler;
		this.navigationTreeElementEntityHandler = navigationTreeElementEntityHandler;
	}

	@Override
	public NavigationTreeUpdateCommand createCreateNavigationTreeCommand(final String dataSourceId) {
		// The data source id is checked for null only and is passed on unchanged together with the
		// tree entity handler.
		Preconditions.checkNotNull(dataSourceId, "invalid navigation tree datasource id");
		return new CreateNavigationTreeCommand(this.navigationTreeEntityHandler, dataSourceId);
	}

	@Override
	public NavigationTreeUpdateCommand createCreateRootNavigationTreeElementCommand(final NavigationTreeSupplier navigationTreeSupplier, final NavigationElement navigationElement) {
		Preconditions.checkNotNull(navigationTreeSupplier, INVALID_NAVIGATION_TREE_SUPPLIER);
		Preconditions.checkNotNull(navigationElement, INVALID_NAVIGATION_ELEMENT);
		// The supplier is stored but not queried here, so it may be a command from this factory
		// whose tree does not exist yet when this command is created.
		return new CreateRootNavigationTreeElementCommand(this.navigationElementEntityHandler, this.navigationTreeElementEntityHandler, navigationTreeSupplier, navigationElement);
	}

	@Override
	public NavigationTreeUpdateCommand createCreateRootNavigationTreeElementCommand(final NavigationTreeSupplier navigationTreeSupplier, final ContentObjectKey contentObjectKey) {
		Preconditions.checkNotNull(navigationTreeSupplier, INVALID_NAVIGATION_TREE_SUPPLIER);
		Preconditions.checkNotNull(contentObjectKey, INVALID_CONTENT_OBJECT_KEY);
		// This is the key variant of the call above: the command gets the ContentObjectKey instead
		// of a NavigationElement, with the same two handlers.
		return new CreateRootNavigationTreeElementCommand(this.navigationElementEntityHandler, this.navigationTreeElementEntityHandler, navigationTreeSupplier, contentObjectKey);
	}

	@Override
	public NavigationTreeUpdateCommand createCreateNavigationTreeElementCommand(final NavigationTreeElementSupplier parentNavigationElementSupplier, final NavigationElement navigationElement,
			final int position) {
		Preconditions.checkNotNull(parentNavigationElementSupplier, INVALID_NAVIGATION_TREE_ELEMENT_SUPPLIER);
		Preconditions.checkNotNull(navigationElement, INVALID_NAVIGATION_ELEMENT);
		// The position is forwarded as given; no range check happens in this factory, so any limit
		// on it is left to the command.
		return new CreateNavigationTreeElementCommand(this.navigationElementEntityHandler, this.navigationTreeElementEntityHandler, parentNavigationElementSupplier, navigationElement, position);
	}

	@Override
	public NavigationTreeUpdateCommand createCreateNavigationTreeElementCommand(final NavigationTreeElementSupplier parentNavigationElementSupplier, final ContentObjectKey contentObjectKey,
			final int position) {
		Preconditions.checkNotNull(parentNavigationElementSupplier, INVALID_NAVIGATION_TREE_ELEMENT_SUPPLIER);
		Preconditions.checkNotNull(contentObjectKey, INVALID_CONTENT_OBJECT_KEY);
		// Like the root key variant, but with a parent element supplier and a position instead of
		// a tree supplier.
		return new CreateNavigationTreeElementCommand(this.navigationElementEntityHandler, this.navigationTreeElementEntityHandler, parentNavigationElementSupplier, contentObjectKey, position);
	}

	@Override
	public NavigationTreeUpdateCommand createDeleteNavigationTreeElementCommand(final NavigationTreeElementSupplier navigationTreeElementSupplier) {
		Preconditions.checkNotNull(navigationTreeElementSupplier, INVALID_NAVIGATION_TREE_ELEMENT_SUPPLIER);
		// Delete gets only the tree-element handler; the element to remove is identified through
		// its supplier.
		return new DeleteNavigationTreeElementCommand(this.navigationTreeElementEntityHandler, navigationTreeElementSupplier);
	}

	@Override
	public NavigationTreeUpdateCommand createSetPositionNavigationTreeElementCommand(final NavigationTreeElementSupplier navigationTreeElementSupplier, final int position) {
		Preconditions.checkNotNull(navigationTreeElementSupplier, INVALID_NAVIGATION_TREE_ELEMENT_SUPPLIER);
		// This command and the visibility, parent and root commands below get no entity handler,
		// only suppliers and the new value; position again goes unchecked.
		return new SetPositionNavigationTreeElementCommand(navigationTreeElementSupplier, position);
	}

	@Override
	public NavigationTreeUpdateCommand createSetVisibleNavigationTreeElementCommand(final NavigationTreeElementSupplier navigationTreeElementSupplier, final boolean visible) {
		Preconditions.checkNotNull(navigationTreeElementSupplier, INVALID_NAVIGATION_TREE_ELEMENT_SUPPLIER);
		return new SetVisibleNavigationTreeElementCommand(navigationTreeElementSupplier, visible);
	}

	@Override
	public NavigationTreeUpdateCommand createChangeParentNavigationTreeElementCommand(final NavigationTreeElementSupplier parentNavigationElementSupplier,
			final NavigationTreeElementSupplier navigationTreeElementSupplier) {
		Preconditions.checkNotNull(parentNavigationElementSupplier, INVALID_NAVIGATION_TREE_ELEMENT_SUPPLIER);
		Preconditions.checkNotNull(navigationTreeElementSupplier, INVALID_NAVIGATION_TREE_ELEMENT_SUPPLIER);
		// Both suppliers are checked with the same message, so the exception text does not show
		// which of the two was null.
		return new ChangeParentNavigationTreeElementCommand(parentNavigationElementSupplier, navigationTreeElementSupplier);
	}

	@Override
	public NavigationTreeUpdateCommand createSetRootNavigationTreeElementCommand(final NavigationTreeElementSupplier navigationTreeElementSupplier) {
		Preconditions.checkNotNull(navigationTreeElementSupplier, INVALID_NAVIGATION_TREE_ELEMENT_SUPPLIER);
		// Only the element supplier is passed; no tree or position is involved.
		return new SetRootNavigationTreeElementCommand(navigationTreeElementSupplier);
	}


	@Override
	public NavigationTreeUpdateCommand createSetOrgaHierarchischNavigationTreeCommand(final NavigationTreeSupplier navigationTreeSupplier,
			final boolean orgaHierarchisch) {
		Preconditions.checkNotNull(navigationTreeSupplier, INVALID_NAVIGATION_TREE_SUPPLIER);
		// Unlike the element setters above, this command targets a tree supplier and carries the
		// boolean flag as given.
		return new SetOrgaHierarchischNavigationTreeCommand(navigationTreeSupplier, orgaHierarchisch);
	}
}
