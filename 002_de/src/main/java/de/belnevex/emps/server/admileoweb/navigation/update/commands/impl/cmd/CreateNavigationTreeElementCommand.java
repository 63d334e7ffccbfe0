/*
 * Creates a child node below a parent element that is supplied at execute time, at a given
 * position. The caller passes either a content object key or an existing NavigationElement. With a
 * key, execute first creates the NavigationElement through its handler and then builds the tree
 * element from it. The created tree element is kept so the getters can report it and its tree once
 * execute has run; before that both are empty. Failures during creation are logged and rethrown.
 */
package de.belnevex.emps.server.admileoweb.navigation.update.commands.impl.cmd;

import de.belnevex.context.shared.contentobject.ContentObjectKey;
import de.belnevex.emps.server.admileoweb.navigation.entities.element.NavigationElement;
import de.belnevex.emps.server.admileoweb.navigation.entities.element.NavigationElementEntityHandler;
import de.belnevex.emps.server.admileoweb.navigation.entities.tree.NavigationTree;
import de.belnevex.emps.server.admileoweb.navigation.entities.treeelement.NavigationTreeElement;
import de.belnevex.emps.server.admileoweb.navigation.entities.treeelement.NavigationTreeElementEntityHandler;
import de.belnevex.emps.server.admileoweb.navigation.update.commands.NavigationTreeUpdateCommand;
import de.belnevex.emps.server.admileoweb.navigation.update.suppliers.NavigationTreeElementSupplier;

import java.util.Optional;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Legt den {@link NavigationTreeElement} Knoten an unterhalb des bei der Instanziierung übergebenen Parent Knotens.
 */
public class CreateNavigationTreeElementCommand implements NavigationTreeUpdateCommand {

	private static final Logger LOG = LoggerFactory.getLogger(CreateNavigationTreeElementCommand.class);

	private final NavigationElementEntityHandler navigationElementEntityHandler;
	private final NavigationTreeElementEntityHandler navigationTreeElementEntityHandler;
	/**
	 * Resolved in execute rather than in the constructor; an empty supplier makes execute throw
	 * NoSuchElementException before anything is created.
	 */
	private final NavigationTreeElementSupplier parentNavigationTreeElementSupplier;
	private final ContentObjectKey contentObjectKey;
	/**
	 * Passed unchanged to the tree element handler's create; no range check is done here.
	 */
	private final int position;
	/**
	 * Not final: with the key constructor it starts as null and execute fills it. A repeated
	 * execute then reuses this element instead of creating another.
	 */
	private NavigationElement navigationElement;
	private NavigationTreeElement createdNavigationTreeElement;

	/**
	 * Key-based variant: the NavigationElement is created from contentObjectKey during execute.
	 */
	public CreateNavigationTreeElementCommand(NavigationElementEntityHandler navigationElementEntityHandler,
			NavigationTreeElementEntityHandler navigationTreeElementEntityHandler,
			NavigationTreeElementSupplier parentNavigationTreeElementSupplier, ContentObjectKey contentObjectKey, int position) {
		this.navigationElementEntityHandler = navigationElementEntityHandler;
		this.navigationTreeElementEntityHandler = navigationTreeElementEntityHandler;
		this.parentNavigationTreeElementSupplier = parentNavigationTreeElementSupplier;
		this.navigationElement = null;
		this.contentObjectKey = contentObjectKey;
		this.position = position;
	}

	/**
	 * Element-based variant: the given NavigationElement is reused and contentObjectKey stays
	 * null.
	 */
	public CreateNavigationTreeElementCommand(NavigationElementEntityHandler navigationElementEntityHandler,
			NavigationTreeElementEntityHandler navigationTreeElementEntityHandler,
			NavigationTreeElementSupplier parentNavigationTreeElementSupplier, NavigationElement navigationElement, int position) {
		this.navigationElementEntityHandler = navigationElementEntityHandler;
		this.navigationTreeElementEntityHandler = navigationTreeElementEntityHandler;
		this.parentNavigationTreeElementSupplier = parentNavigationTreeElementSupplier;
		this.navigationElement = navigationElement;
		this.contentObjectKey = null;
		this.position = position;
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
		// Looked up outside the try block, so a missing parent throws without reaching the error
		// log, which needs parentElement to name the tree.
		NavigationTreeElement parentElement = parentNavigationTreeElementSupplier.getNavigationTreeElement().orElseThrow();
		try {
			if (navigationElement == null){
				navigationElement = navigationElementEntityHandler.create(contentObjectKey);
			}
			createdNavigationTreeElement = navigationTreeElementEntityHandler.create(parentElement, navigationElement, position);
			LOG.debug("create node <{}> below parent node<{}> in tree <{}>",
					navigationElement,
					parentElement.getNavigationElement().getContentObjectKey(),
					parentElement.getNavigationTree().getDataSourceId());
		} catch (Exception e) {
			LOG.error("failed to create node <{}> below parent node<{}> in tree <{}>",
					contentObjectKey,
					parentElement.getNavigationElement().getContentObjectKey(),
					parentElement.getNavigationTree().getDataSourceId());
			// Rethrows the same exception after logging, so the caller still sees the failure;
			// createdNavigationTreeElement is not assigned in that case.
			throw e;
		}
	}
}
