/*
 * Builds, on the fork/join framework, the commands that bring a node's current children in the
 * visible tree model in line with the child keys TreeModelBuilder now reports. Children whose key
 * is gone are hidden rather than removed, and children that remain but changed index get a
 * set-position command. New keys are not handled here. With recursive set, one subtask is forked
 * per current child, including hidden ones, and the results are joined in order after this level's
 * commands.
 */
package de.belnevex.emps.server.admileoweb.navigation.update.commands.impl.tasks;

import de.belnevex.context.shared.contentobject.ContentObjectKey;
import de.belnevex.emps.server.admileoweb.navigation.builder.TreeModelBuilder;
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

public class SubStructureOldRecursiveTask extends RecursiveTask<List<NavigationTreeUpdateCommand>> {

    private final NavigationTreeUpdateCommandFactory commandFactory;
    private final NavigationTreeModel treeModel;
    private final TreeModelBuilder treeModelBuilder;
    private final NavigationTreeElementSupplier navigationTreeElementSupplier;
    private final ContentObjectKey contentObjectKey;
    private final boolean recursive;
    
    public SubStructureOldRecursiveTask(
            NavigationTreeUpdateCommandFactory commandFactory, 
            NavigationTreeModel treeModel,
            TreeModelBuilder treeModelBuilder,
            NavigationTreeElementSupplier navigationTreeElementSupplier, 
            ContentObjectKey contentObjectKey,
            boolean recursive
        ) {
        this.commandFactory = commandFactory;
        this.treeModel = treeModel;
        this.treeModelBuilder = treeModelBuilder;
        this.navigationTreeElementSupplier = navigationTreeElementSupplier;
        this.contentObjectKey = contentObjectKey;
        this.recursive = recursive;
    }

    @Override
    protected List<NavigationTreeUpdateCommand> compute() {
        List<NavigationTreeUpdateCommand> result = new ArrayList<>();
        List<SubStructureOldRecursiveTask> subTasks = new ArrayList<>();
        
        List<NavigationTreeElement> children = new ArrayList<>();
        Optional<NavigationTreeElement> navigationTreeElement = navigationTreeElementSupplier.getNavigationTreeElement();
        // Without a supplied element there are no current children, so the task returns an empty
        // list.
        if(navigationTreeElement.isPresent()) {
            children.addAll(treeModel.getChildren(navigationTreeElement.get()));
        }

        // Keys of the current children in model order, so indexOf gives each child's current
        // position.
        List<ContentObjectKey> currentState = children.stream().map(elem -> elem.getContentObjectKey()).collect(Collectors.toList());
        List<ContentObjectKey> newState = treeModelBuilder.getChildren(contentObjectKey).stream().collect(Collectors.toList());
        children.stream().forEach(child -> {
            NavigationTreeElementSupplier childSupplier = () -> Optional.of(child);
            ContentObjectKey childContentObjectKey = child.getContentObjectKey();
            if(!newState.contains(childContentObjectKey)) {
                // hide nodes that don't exist in the new state
                result.add(commandFactory.createSetVisibleNavigationTreeElementCommand(childSupplier, false));
            } else {
                // nodes that still exist get their new position
                int currentPosition = currentState.indexOf(childContentObjectKey);
                int newPosition = newState.indexOf(childContentObjectKey);
                // Example: current [A, B, C] and new [B, C] hide A, move B from 1 to 0 and move C
                // from 2 to 1. A child whose index is unchanged gets no command.
                if(currentPosition != newPosition) {
                    result.add(commandFactory.createSetPositionNavigationTreeElementCommand(childSupplier, newPosition));
                }
            }
            
            if(recursive) {
                // The child's own key drives the next level, so a hidden child's descendants are
                // compared against whatever the builder reports for that key.
                SubStructureOldRecursiveTask subTask = new SubStructureOldRecursiveTask(commandFactory, treeModel, treeModelBuilder, childSupplier, childContentObjectKey, recursive);
                subTask.fork();
                subTasks.add(subTask);
            }
        });

        // join tasks and collect commands
        subTasks.stream().forEach(t -> {
            // Joining in fork order appends the subtrees' commands after this level's, in child
            // order.
            result.addAll(t.join());
        });
        
        return result;
    }
}
