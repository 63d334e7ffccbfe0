/*
 * Job for the part of a navigation tree below one element. Its constructor asks the command
 * handler for child update commands built from the tree model builder, times and logs that check,
 * and keeps the list; execute later runs each command. The tree it reports is always the element's
 * own tree, whether or not any commands exist.
 */
package de.belnevex.emps.server.admileoweb.navigation.update.jobs.impl;

import com.google.common.base.Stopwatch;

import de.belnevex.emps.server.admileoweb.navigation.builder.TreeModelBuilder;
import de.belnevex.emps.server.admileoweb.navigation.entities.tree.NavigationTree;
import de.belnevex.emps.server.admileoweb.navigation.entities.tree.NavigationTreeEntityHandler;
import de.belnevex.emps.server.admileoweb.navigation.entities.treeelement.NavigationTreeElement;
import de.belnevex.emps.server.admileoweb.navigation.update.commands.NavigationTreeUpdateCommand;
import de.belnevex.emps.server.admileoweb.navigation.update.commands.NavigationTreeUpdateCommandHandler;
import de.belnevex.emps.server.admileoweb.navigation.update.jobs.NavigationTreeJob;

import java.util.List;
import java.util.Optional;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class UpdateNavigationTreeElementJob implements NavigationTreeJob {

    private static final Logger LOG = LoggerFactory.getLogger(UpdateNavigationTreeElementJob.class);

    /**
     * Fixed at construction; execute and hasUpdateCommands both read this list and never rebuild
     * it.
     */
    private final List<NavigationTreeUpdateCommand> updateCommands;
    private final NavigationTreeElement navigationTreeElement;

    public UpdateNavigationTreeElementJob( //
            final NavigationTreeEntityHandler navigationTreeEntityHandler, //
            final NavigationTreeUpdateCommandHandler navigationTreeUpdateCommandHandler, //
            final NavigationTreeElement navigationTreeElement, //
            final TreeModelBuilder treeModelBuilder, //
            final boolean updateChildrenRecursively //
    ) {
        final Stopwatch stopWatch = Stopwatch.createStarted();

        this.navigationTreeElement = navigationTreeElement;

        // All diffing happens here, so building the job is the costly step, and a later change to
        // the tree model is not seen by execute.
        updateCommands = navigationTreeUpdateCommandHandler.getUpdateChildrenCommands( //
                treeModelBuilder, //
                navigationTreeElement, //
                updateChildrenRecursively //
        );

        // Logs the element's content object key to show which subtree was checked.
        LOG.debug("check changes in tree <{}> below <{}> took <{}ms>", //
                navigationTreeElement.getNavigationTree().getDataSourceId(), //
                navigationTreeElement.getNavigationElement().getContentObjectKey(), //
                stopWatch.elapsed(TimeUnit.MILLISECONDS) //
        );
    }

    @Override
    public Optional<NavigationTree> getNavigationTree() {
        // Optional.of throws NullPointerException if the element returns no tree.
        return Optional.of(navigationTreeElement.getNavigationTree());
    }

    @Override
    public boolean hasUpdateCommands() {
        return !updateCommands.isEmpty();
    }

    @Override
    public void execute() {
        // An empty list skips both the timing and the persist log line.
        if (!updateCommands.isEmpty()) {
            final Stopwatch stopWatch = Stopwatch.createStarted();

            // Each command runs once; an exception from one propagates and the remaining commands
            // do not run.
            updateCommands.stream().forEach(NavigationTreeUpdateCommand::execute);

            LOG.debug("persist changes in tree <{}> below <{}> took <{}ms>", //
                    navigationTreeElement.getNavigationTree().getDataSourceId(), //
                    navigationTreeElement.getNavigationElement().getContentObjectKey(), //
                    stopWatch.elapsed(TimeUnit.MILLISECONDS) //
            );
        }
    }
}
