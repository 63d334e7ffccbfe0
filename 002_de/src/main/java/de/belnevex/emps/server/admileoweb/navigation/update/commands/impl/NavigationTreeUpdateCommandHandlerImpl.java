/*
 * Plans how to bring a stored navigation tree in line with the structure held by a
 * TreeModelBuilder, producing an ordered list of update commands instead of changing anything
 * directly. getUpdateCommands looks up the tree by data source id and emits tree-level commands.
 * It then hands off to getStructureUpdateCommands for root handling, which calls
 * getSubStructureUpdateCommands to compare subtrees in two ForkJoin tasks. Targets travel as
 * suppliers, so a command that creates a tree or root element is itself passed as the supplier for
 * later commands, and the list has to be run in the returned order.
 */
package de.belnevex.emps.server.admileoweb.navigation.update.commands.impl;

import com.google.common.base.Preconditions;
import com.google.inject.Inject;

import de.belnevex.context.shared.contentobject.ContentObjectKey;
import de.belnevex.emps.server.admileoweb.navigation.builder.TreeModelBuilder;
import de.belnevex.emps.server.admileoweb.navigation.entities.element.NavigationElement;
import de.belnevex.emps.server.admileoweb.navigation.entities.element.NavigationElementEntityHandler;
import de.belnevex.emps.server.admileoweb.navigation.entities.tree.NavigationTree;
import de.belnevex.emps.server.admileoweb.navigation.entities.tree.NavigationTreeEntityHandler;
import de.belnevex.emps.server.admileoweb.navigation.entities.treeelement.NavigationTreeElement;
import de.belnevex.emps.server.admileoweb.navigation.model.NavigationTreeModel;
import de.belnevex.emps.server.admileoweb.navigation.model.NavigationTreeModelFactory;
import de.belnevex.emps.server.admileoweb.navigation.update.commands.NavigationTreeUpdateCommand;
import de.belnevex.emps.server.admileoweb.navigation.update.commands.NavigationTreeUpdateCommandFactory;
import de.belnevex.emps.server.admileoweb.navigation.update.commands.NavigationTreeUpdateCommandHandler;
import de.belnevex.emps.server.admileoweb.navigation.update.commands.impl.tasks.SubStructureNewRecursiveTask;
import de.belnevex.emps.server.admileoweb.navigation.update.commands.impl.tasks.SubStructureOldRecursiveTask;
import de.belnevex.emps.server.admileoweb.navigation.update.suppliers.NavigationTreeElementSupplier;
import de.belnevex.emps.server.admileoweb.navigation.update.suppliers.NavigationTreeSupplier;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.concurrent.ForkJoinPool;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class NavigationTreeUpdateCommandHandlerImpl implements NavigationTreeUpdateCommandHandler {

	private static final Logger LOG = LoggerFactory.getLogger(NavigationTreeUpdateCommandHandlerImpl.class);

	private final NavigationTreeEntityHandler navigationTreeEntityHandler;
	private final NavigationElementEntityHandler navigationElementEntityHandler;
	/**
	 * Asked for fresh models on every helper call: once without a flag and once with true, the
	 * variant named as holding invisible nodes.
	 */
	private final NavigationTreeModelFactory navigationTreeModelFactory;
	private final NavigationTreeUpdateCommandFactory commandFactory;

	@Inject
	public NavigationTreeUpdateCommandHandlerImpl(NavigationTreeEntityHandler navigationTreeEntityHandler,
			NavigationElementEntityHandler navigationElementEntityHandler,
			NavigationTreeModelFactory navigationTreeModelFactory,
			NavigationTreeUpdateCommandFactory commandFactory) {
		this.navigationTreeEntityHandler = navigationTreeEntityHandler;
		this.navigationElementEntityHandler = navigationElementEntityHandler;
		this.navigationTreeModelFactory = navigationTreeModelFactory;
		this.commandFactory = commandFactory;
	}

	@Override
	public List<NavigationTreeUpdateCommand> getUpdateCommands(TreeModelBuilder treeModelBuilder,
			String navigationTreeDataSourceId) {
		// Guava's checkNotNull throws NullPointerException with the given message, so null input
		// fails before any lookup.
		Preconditions.checkNotNull(treeModelBuilder, "invalid tree model builder");
		Preconditions.checkNotNull(navigationTreeDataSourceId, "invalid navigation tree datasource id");

		List<NavigationTreeUpdateCommand> result = new ArrayList<>();
		// An empty result sends control to the branch that builds a brand-new tree.
		Optional<NavigationTree> navigationTree = navigationTreeEntityHandler.findByDataSourceId(navigationTreeDataSourceId);
		if (navigationTree.isPresent()) {
			// Navigationsbaum existiert bereits
			NavigationTreeSupplier navigationTreeSupplier = () -> navigationTree;
			
			boolean orgaHierarchischOld = navigationTree.get().isOrgaHierarchisch();
			boolean orgaHierarchischNew = treeModelBuilder.isOrgaHierarchisch();
			// A command is added only on change; a stored false with a builder value of true
			// yields one set command ahead of all structure commands.
			if (orgaHierarchischNew != orgaHierarchischOld) {
				NavigationTreeUpdateCommand setOrgaHierarchischCommand = commandFactory.createSetOrgaHierarchischNavigationTreeCommand(navigationTreeSupplier, orgaHierarchischNew);
				result.add(setOrgaHierarchischCommand);
			}
			result.addAll(getStructureUpdateCommands(treeModelBuilder, navigationTreeDataSourceId, navigationTreeSupplier));			
		} else {
			// Navigationsbaum existiert noch nicht
			NavigationTreeUpdateCommand createNavigationTreeCommand = commandFactory.createCreateNavigationTreeCommand(navigationTreeDataSourceId);
			result.add(createNavigationTreeCommand);
			// A new tree always gets the flag set. The create command stands in as the tree
			// supplier here and below, so it must run first, which its place at the head of the
			// list ensures.
			NavigationTreeUpdateCommand setOrgaHierarchischCommand = commandFactory.createSetOrgaHierarchischNavigationTreeCommand(createNavigationTreeCommand, treeModelBuilder.isOrgaHierarchisch());
			result.add(setOrgaHierarchischCommand);
			result.addAll(getStructureUpdateCommands(treeModelBuilder, navigationTreeDataSourceId, createNavigationTreeCommand));			
		}
		return result;
	}

	@Override
	public List<NavigationTreeUpdateCommand> getUpdateChildrenCommands(TreeModelBuilder treeModelBuilder,
			NavigationTreeElement navigationTreeElement, boolean recursive) {
		Preconditions.checkNotNull(treeModelBuilder, "invalid tree model builder");
		Preconditions.checkNotNull(navigationTreeElement, "invalid navigation tree element");

		// Both the old and the new comparison passes run, and recursive decides whether they go
		// past direct children.
		ContentObjectKey contentObjectKey = navigationTreeElement.getContentObjectKey();
		NavigationTreeElementSupplier navigationTreeElementSupplier = createNavigationTreeElementSupplier(navigationTreeElement);
		// The data source id comes from the element's own tree, so the models built later cover
		// that tree.
		String dataSourceId = navigationTreeElement.getNavigationTree().getDataSourceId();
		return getSubStructureUpdateCommands(treeModelBuilder, dataSourceId, navigationTreeElementSupplier, contentObjectKey, recursive, true, true);
	}

	private List<NavigationTreeUpdateCommand> getStructureUpdateCommands(TreeModelBuilder treeModelBuilder,
			String navigationTreeDataSourceId, NavigationTreeSupplier navigationTreeSupplier) {
		List<NavigationTreeUpdateCommand> result = new ArrayList<>();
		
		// The plain model supplies the current root, and the invisible-node model is used to find
		// reusable or still-visible nodes.
		NavigationTreeModel treeModel = navigationTreeModelFactory.createNavigationTreeModel(navigationTreeDataSourceId);
		NavigationTreeModel treeModelWithInvisibleNodes = navigationTreeModelFactory.createNavigationTreeModel(navigationTreeDataSourceId, true);

		Optional<ContentObjectKey> optNewRootContentObjectKey = treeModelBuilder.getRoot();
		if (optNewRootContentObjectKey.isPresent()) {
			ContentObjectKey newRootContentObjectKey = optNewRootContentObjectKey.get();
			Optional<NavigationTreeElement> optCurrentRoot = treeModel.getRoot();

			if (optCurrentRoot.isPresent()) {
				NavigationTreeElement currentRoot = optCurrentRoot.get();
				NavigationTreeElementSupplier currentRootSupplier = createNavigationTreeElementSupplier(currentRoot);
				ContentObjectKey currentRootContentObjectKey = currentRoot.getContentObjectKey();

				// Objects.equals also treats two null keys as equal. A matching root keeps its
				// element and gets both passes over its subtree.
				if (Objects.equals(currentRootContentObjectKey, newRootContentObjectKey)) {
					// aktuelle Wurzel stimmt
					result.addAll(getSubStructureUpdateCommands(treeModelBuilder, navigationTreeDataSourceId, currentRootSupplier, newRootContentObjectKey, true, true, true));
				} else {
					// aktuelle Wurzel unterscheidet sich
					
					// setze aktuelles Wurzelelement auf invisible
					NavigationTreeUpdateCommand setInvisibleCommand = commandFactory.createSetVisibleNavigationTreeElementCommand(currentRootSupplier, false);
					// The old root is hidden first and is not deleted, so its element can stay in
					// the invisible-node model and be reused later.
					result.add(setInvisibleCommand);
					/*	1) gibt es schon ein anderes NavigationTreeElement für die neue Wurzel ?
						ja	     => setze dieses Element als Wurzel; synchronisiere Unterstruktur von neuer Wurzel nach Struktur im Builder
								 => synchronisiere Substruktur der alten Wurzel nach Struktur im Treemodel; 
								 => setze neues Wurzelelement auf visible
						nein	 => lege ein neues Element für neue Wurzel an; synchronisiere Substruktur von neuer Wurzel nach Struktur im Builder
								 => synchronisiere Substruktur der alten Wurzel nach Struktur im Treemodel
					 */
					Optional<NavigationTreeElement> newRootNode = treeModelWithInvisibleNodes.getNode(newRootContentObjectKey); 
					// The search uses the invisible-node model so that an element hidden by an
					// earlier update can become the root again instead of being created anew.
					if (newRootNode.isPresent()) {
						// 1 Element existiert bereits unterhalb des Navigationsbaums
						
						NavigationTreeElementSupplier newRootNodeSupplier = createNavigationTreeElementSupplier(newRootNode.get());
						NavigationTreeUpdateCommand setRootCommand = commandFactory.createSetRootNavigationTreeElementCommand(newRootNodeSupplier);
						result.add(setRootCommand);
						// Position 0 places the reused element first, as a root with no siblings
						// ahead of it.
						NavigationTreeUpdateCommand setRootPositionCommand = commandFactory.createSetPositionNavigationTreeElementCommand(newRootNodeSupplier, 0);
						result.add(setRootPositionCommand);						

						// synchronisiere die Kinder der alten Wurzel mit dem Treemodel
						result.addAll(getSubStructureUpdateCommands(treeModelBuilder, navigationTreeDataSourceId, currentRootSupplier, currentRootContentObjectKey, true, true, false));
						// synchronisiere die Kinder der neuen Wurzel mit dem Builder
						result.addAll(getSubStructureUpdateCommands(treeModelBuilder, navigationTreeDataSourceId, newRootNodeSupplier, newRootContentObjectKey, true, false, true));

						// The new root is made visible only after its children are synchronized.
						NavigationTreeUpdateCommand setRootVisibleCommand = commandFactory.createSetVisibleNavigationTreeElementCommand(newRootNodeSupplier, true);
						result.add(setRootVisibleCommand);
					} else {
						// 2 neues Element ist noch nicht unterhalb des Navigationsbaums
						
						// erzeuge neues Wurzelelement
						Optional<NavigationElement> navigationElement = navigationElementEntityHandler.findByContentObjectKey(newRootContentObjectKey);
						NavigationTreeUpdateCommand createRootCommand;
						// An existing NavigationElement for the key is reused when found;
						// otherwise the create command is built from the key alone. In this branch
						// no set-visible command is added for the new root.
						if (navigationElement.isPresent()) {
							createRootCommand = commandFactory.createCreateRootNavigationTreeElementCommand(navigationTreeSupplier, navigationElement.get());
						} else {
							createRootCommand = commandFactory.createCreateRootNavigationTreeElementCommand(navigationTreeSupplier, newRootContentObjectKey);
						}						
						// This is added before the child commands that get createRootCommand as
						// their parent supplier, so the element exists when they run.
						result.add(createRootCommand);

						// synchronisiere die Kinder der alten Wurzel mit dem Treemodel
						result.addAll(getSubStructureUpdateCommands(treeModelBuilder, navigationTreeDataSourceId, currentRootSupplier, currentRootContentObjectKey, true, true, false));
						// synchronisiere die Kinder der neuen Wurzel mit dem Builder
						result.addAll(getSubStructureUpdateCommands(treeModelBuilder, navigationTreeDataSourceId, createRootCommand, newRootContentObjectKey, true, false, true));
					}					
				}
			} else {
				// keine aktuelle Wurzel vorhanden
				
				// <Navigationsbaum> ==> erzeuge ein Root-Element für die Wurzel
				Optional<NavigationElement> navigationElement = navigationElementEntityHandler.findByContentObjectKey(newRootContentObjectKey);
				NavigationTreeUpdateCommand createRootCommand;
				// This follows the same reuse-or-create choice as the replaced-root branch. A tree
				// with no root at all gets a single full pass over the new structure.
				if (navigationElement.isPresent()) {
					createRootCommand = commandFactory.createCreateRootNavigationTreeElementCommand(navigationTreeSupplier, navigationElement.get());
				} else {
					createRootCommand = commandFactory.createCreateRootNavigationTreeElementCommand(navigationTreeSupplier, newRootContentObjectKey);
				}
				result.add(createRootCommand);

				// synchronisiere die Kinder der neuen Wurzel
				result.addAll(getSubStructureUpdateCommands(treeModelBuilder, navigationTreeDataSourceId, createRootCommand, newRootContentObjectKey, true, true, true));			
			}
		} else {
			// keine Wurzel im TreeBuilder -> markiere alle sichtbaren Knoten im TreeModel als invisible 
			List<NavigationTreeUpdateCommand> setInvisibleCommands = treeModelWithInvisibleNodes.getAllNodes().stream()
					.filter(NavigationTreeElement::isVisible)
					.map(node -> { 
						// Each supplier wraps the node found now, so the later command acts on
						// that exact element.
						NavigationTreeElementSupplier supplier = createNavigationTreeElementSupplier(node);
						return commandFactory.createSetVisibleNavigationTreeElementCommand(supplier, false);
					})
					.collect(Collectors.toList());			
			// The visible filter means nodes that are already hidden get no command, and an empty
			// model adds nothing to the result.
			result.addAll(setInvisibleCommands);
		}
		
		return result;
	}

	private List<NavigationTreeUpdateCommand> getSubStructureUpdateCommands(TreeModelBuilder treeModelBuilder,
			String navigationTreeDataSourceId, NavigationTreeElementSupplier navigationTreeElementSupplier,
			ContentObjectKey contentObjectKey, boolean recursive, boolean isOldStructure, boolean isNewStructure) {
		List<NavigationTreeUpdateCommand> result = new ArrayList<>();
		
		// Both models are rebuilt on each call, so every subtree comparison starts from a fresh
		// snapshot for the data source.
		NavigationTreeModel treeModel = navigationTreeModelFactory.createNavigationTreeModel(navigationTreeDataSourceId);
		NavigationTreeModel treeModelWithInvisibleNodes = navigationTreeModelFactory.createNavigationTreeModel(navigationTreeDataSourceId, true);

		// 1 gleiche alte Navigationsteilbaumstruktur nach der Struktur im Treemodel
		// 2 gleiche alte Navigationsteilbaumstruktur nach der Struktur im Treebuilder
		// erzeuge neue Navigationsteilbaumstruktur nach der Struktur im Treebuilder

		// die Teilstrukturen werden in einem ForkJoinPool mit RecursiveTasks verarbeitet
		ForkJoinPool pool = new ForkJoinPool(Runtime.getRuntime().availableProcessors()); 
		// The old pass finishes before the new pass is invoked, so its commands always come first
		// in the result. The pool is sized to the processor count and created per call.
		if (isOldStructure) {
			// The old pass receives only the plain model, not the invisible-node model or the
			// entity handler.
			SubStructureOldRecursiveTask subStructureOldRecursiveTask = new  SubStructureOldRecursiveTask(commandFactory, treeModel, treeModelBuilder, navigationTreeElementSupplier, contentObjectKey, recursive);
			result.addAll(pool.invoke(subStructureOldRecursiveTask));		
		}

		if (isNewStructure) {
			// The new pass also receives the entity handler and the invisible-node model, which
			// the old pass does not get.
			SubStructureNewRecursiveTask subStructureNewRecursiveTask = new SubStructureNewRecursiveTask(navigationElementEntityHandler, commandFactory, treeModel, treeModelWithInvisibleNodes, treeModelBuilder, navigationTreeElementSupplier, contentObjectKey, recursive);
			result.addAll(pool.invoke(subStructureNewRecursiveTask));	
		}
		// Shutting down releases this call's worker threads once both invocations have returned.
		pool.shutdown();

		return result;
	}

	private NavigationTreeElementSupplier createNavigationTreeElementSupplier(NavigationTreeElement navigationTreeElement) {
		// Optional.of rejects null, so a null element fails here and a supplier made this way is
		// never empty.
		return () -> Optional.of(navigationTreeElement);
	}
}
