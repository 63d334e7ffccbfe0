/*
 * Builds, in parallel on the fork/join framework, the commands that shape a navigation subtree to
 * match the child keys TreeModelBuilder reports for a content object. A key that already has a
 * node in the model with invisible nodes gets commands that move that node under the supplied
 * parent, place it and make it visible. A key with no node gets a create command. One subtask is
 * forked per key and the subtasks are joined in order, so this level's commands come before its
 * children's and a parent's create command precedes those of its children. Commands are only built
 * here, not executed.
 */
package de.belnevex.emps.server.admileoweb.navigation.update.commands.impl.tasks;

import de.belnevex.context.shared.contentobject.ContentObjectKey;
import de.belnevex.emps.server.admileoweb.navigation.builder.TreeModelBuilder;
import de.belnevex.emps.server.admileoweb.navigation.entities.element.NavigationElement;
import de.belnevex.emps.server.admileoweb.navigation.entities.element.NavigationElementEntityHandler;
import de.belnevex.emps.server.admileoweb.navigation.entities.treeelement.NavigationTreeElement;
import de.belnevex.emps.server.admileoweb.navigation.model.NavigationTreeModel;
import de.belnevex.emps.server.admileoweb.navigation.update.commands.NavigationTreeUpdateCommand;
import de.belnevex.emps.server.admileoweb.navigation.update.commands.NavigationTreeUpdateCommandFactory;
import de.belnevex.emps.server.admileoweb.navigation.update.suppliers.NavigationTreeElementSupplier;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.RecursiveTask;
import java.util.stream.Collectors;

public class SubStructureNewRecursiveTask extends RecursiveTask<List<NavigationTreeUpdateCommand>> {

    private final NavigationElementEntityHandler navigationElementEntityHandler;
    private final NavigationTreeUpdateCommandFactory commandFactory;
    private final NavigationTreeModel treeModel;
    private final NavigationTreeModel treeModelWithInvisibleNodes;
    private final TreeModelBuilder treeModelBuilder;
    private final NavigationTreeElementSupplier navigationTreeElementSupplier;
    private final ContentObjectKey contentObjectKey;
    /**
     * When false, existing nodes are not descended into, but the subtrees of newly created nodes
     * are still built.
     */
    private final boolean recursive;
    
    public SubStructureNewRecursiveTask(
            NavigationElementEntityHandler navigationElementEntityHandler, 
            NavigationTreeUpdateCommandFactory commandFactory, 
            NavigationTreeModel treeModel,
            NavigationTreeModel treeModelWithInvisibleNodes,
            TreeModelBuilder treeModelBuilder,
            NavigationTreeElementSupplier navigationTreeElementSupplier, 
            ContentObjectKey contentObjectKey,
            boolean recursive
        ) {
        this.navigationElementEntityHandler = navigationElementEntityHandler;
        this.commandFactory = commandFactory;
        this.treeModel = treeModel;
        this.treeModelWithInvisibleNodes = treeModelWithInvisibleNodes;
        this.treeModelBuilder = treeModelBuilder;
        this.navigationTreeElementSupplier = navigationTreeElementSupplier;
        this.contentObjectKey = contentObjectKey;
        this.recursive = recursive;
    }

    @Override
    protected List<NavigationTreeUpdateCommand> compute() {
        List<NavigationTreeUpdateCommand> result = new ArrayList<>();
        List<SubStructureNewRecursiveTask> subTasks = new ArrayList<>();

        List<NavigationTreeElement> children = new ArrayList<>();
        Optional<NavigationTreeElement> navigationTreeElement = navigationTreeElementSupplier.getNavigationTreeElement();
        if(navigationTreeElement.isPresent()) {
            children.addAll(treeModel.getChildren(navigationTreeElement.get()));
        }

        // Target order of the children: a key's index in this list becomes its position, so [A, B,
        // C] gives B position 1. indexOf returns the first match, so a duplicated key gets its
        // first index each time.
        List<ContentObjectKey> newState = treeModelBuilder.getChildren(contentObjectKey).stream().collect(Collectors.toList());
        newState.stream().forEach(key -> {
            // The lookup uses the model with invisible nodes, so a hidden node is reused and shown
            // again rather than created a second time.
            Optional<NavigationTreeElement> existingElement = treeModelWithInvisibleNodes.getNode(key);
            if(existingElement.isPresent()) {
                // change parent, position and visibility
                NavigationTreeElementSupplier existingElementSupplier = () -> existingElement;
                int position = newState.indexOf(key);
                // The new parent is the supplier this task was given, so the node is attached here
                // even if it currently sits under another parent.
                NavigationTreeUpdateCommand changeParentCommand = commandFactory.createChangeParentNavigationTreeElementCommand(navigationTreeElementSupplier, existingElementSupplier);
                result.add(changeParentCommand);

                NavigationTreeUpdateCommand setPositionCommand = commandFactory.createSetPositionNavigationTreeElementCommand(existingElementSupplier, position);
                result.add(setPositionCommand);
                
                // Always true, because every key listed in the new state must end up visible.
                NavigationTreeUpdateCommand setVisibleCommand = commandFactory.createSetVisibleNavigationTreeElementCommand(existingElementSupplier, true);
                result.add(setVisibleCommand);
                
                if(recursive) {
                    SubStructureNewRecursiveTask subTask = new SubStructureNewRecursiveTask(
                            navigationElementEntityHandler,
                            commandFactory,
                            treeModel,
                            treeModelWithInvisibleNodes,
                            treeModelBuilder,
                            existingElementSupplier,
                            key, 
                            recursive);
                    subTask.fork();
                    subTasks.add(subTask);
                }
            } else {
                // create node
                int position = newState.indexOf(key);
                // A stored navigation element for the key is passed on when one exists; otherwise
                // the factory receives only the key.
                Optional<NavigationElement> navigationElement = navigationElementEntityHandler.findByContentObjectKey(key);
                NavigationTreeUpdateCommand createCommand;
                if(navigationElement.isPresent()) {
                    createCommand = commandFactory.createCreateNavigationTreeElementCommand(navigationTreeElementSupplier, navigationElement.get(), position);
                } else {
                    createCommand = commandFactory.createCreateNavigationTreeElementCommand(navigationTreeElementSupplier, key, position);     
                }
                result.add(createCommand);
    
                // The create command itself is passed as the parent supplier, so the subtask and
                // the commands it builds reach the new element through that command. The subtask
                // is forked regardless of recursive, so the whole subtree of a new node is built.
                SubStructureNewRecursiveTask subTask = new SubStructureNewRecursiveTask(
                    navigationElementEntityHandler, 
                    commandFactory, 
                    treeModel,
                    treeModelWithInvisibleNodes,
                    treeModelBuilder, 
                    createCommand, 
                    key, 
                    recursive);
                subTask.fork();
                subTasks.add(subTask);    
            }
        });

        // join tasks and collect commands
        subTasks.stream().forEach(t -> {
            // join blocks until the subtask finishes. Joining in fork order appends each child's
            // commands in newState order after this level's commands.
            result.addAll(t.join());
        });
        
        return result;
    }
}
