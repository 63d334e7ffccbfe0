/*
 * Creates the root node of a tree that is supplied at execute time, from either a content object
 * key or an existing NavigationElement. With a key, execute first creates the NavigationElement
 * through its handler. It then resolves the tree and has the tree element handler create the root
 * from the tree and the element. The created root is kept, so the getters return it and its tree
 * after execute and are empty before.
 */
package de.belnevex.emps.server.admileoweb.navigation.update.commands.impl.cmd;

import de.belnevex.context.shared.contentobject.ContentObjectKey;
import de.belnevex.emps.server.admileoweb.navigation.entities.element.NavigationElement;
import de.belnevex.emps.server.admileoweb.navigation.entities.element.NavigationElementEntityHandler;
import de.belnevex.emps.server.admileoweb.navigation.entities.tree.NavigationTree;
import de.belnevex.emps.server.admileoweb.navigation.entities.treeelement.NavigationTreeElement;
import de.belnevex.emps.server.admileoweb.navigation.entities.treeelement.NavigationTreeElementEntityHandler;
import de.belnevex.emps.server.admileoweb.navigation.update.commands.NavigationTreeUpdateCommand;
import de.belnevex.emps.server.admileoweb.navigation.update.suppliers.NavigationTreeSupplier;

import java.util.Optional;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Legt einen {@link NavigationTreeElement} Knoten als Wurzelknoten des vom Supplier gelieferten {@link NavigationTree} an.
 */
public class CreateRootNavigationTreeElementCommand implements NavigationTreeUpdateCommand {

	private static final Logger LOG = LoggerFactory.getLogger(CreateRootNavigationTreeElementCommand.class);

	private final NavigationTreeElementEntityHandler navigationTreeElementEntityHandler;
	/**
	 * Read only in execute; if it supplies no tree, orElseThrow raises NoSuchElementException.
	 */
	private final NavigationTreeSupplier navigationTreeSupplier;
	private final ContentObjectKey contentObjectKey;
	/**
	 * Null after the key constructor until execute creates it; once set, any later execute reuses
	 * it.
	 */
	private NavigationElement navigationElement;
	private NavigationTreeElement createdNavigationTreeElement;
	private final NavigationElementEntityHandler navigationElementEntityHandler;

	/**
	 * Key-based variant; the NavigationElement is created during execute.
	 */
	public CreateRootNavigationTreeElementCommand(NavigationElementEntityHandler navigationElementEntityHandler,
			NavigationTreeElementEntityHandler navigationTreeElementEntityHandler,
			NavigationTreeSupplier navigationTreeSupplier, ContentObjectKey contentObjectKey) {
		this.navigationElementEntityHandler = navigationElementEntityHandler;
		this.navigationTreeElementEntityHandler = navigationTreeElementEntityHandler;
		this.navigationTreeSupplier = navigationTreeSupplier;
		this.contentObjectKey = contentObjectKey;
		this.navigationElement = null;
	}

	/**
	 * Element-based variant; the given NavigationElement is used as is and contentObjectKey stays
	 * null.
	 */
	public CreateRootNavigationTreeElementCommand(NavigationElementEntityHandler navigationElementEntityHandler,
			NavigationTreeElementEntityHandler navigationTreeElementEntityHandler,
			NavigationTreeSupplier navigationTreeSupplier, NavigationElement navigationElement) {
		this.navigationElementEntityHandler = navigationElementEntityHandler;
		this.navigationTreeElementEntityHandler = navigationTreeElementEntityHandler;
		this.navigationTreeSupplier = navigationTreeSupplier;
		this.navigationElement = navigationElement;
		this.contentObjectKey = null;
	}

	@Override
	public Optional<NavigationTree> getNavigationTree() {
		if (createdNavigationTreeElement != null){
			return Optional.of(createdNavigationTreeElement.getNavigationTree());
		}
		return Optional.empty();
	}

	@Override
	public Optional<NavigationTreeElement> getNavigationTreeElement() {
		if (createdNavigationTreeElement != null){
			return Optional.of(createdNavigationTreeElement);
		}
		return Optional.empty();
	}

	@Override
	public void execute() {
		// The element is created before the tree is looked up, so this step runs even when the
		// supplier then turns out to be empty.
		if (navigationElement == null){
			navigationElement = navigationElementEntityHandler.create(contentObjectKey);
		}
		NavigationTree navigationTree = navigationTreeSupplier.getNavigationTree().orElseThrow();
		LOG.debug("create root node <{}> in tree <{}>", contentObjectKey, navigationTree.getDataSourceId());
		// Unlike the child-creation command, no parent or position is passed; only the tree and
		// the element go to createRoot.
		createdNavigationTreeElement = navigationTreeElementEntityHandler.createRoot(navigationTree, navigationElement);
	}
}
