/*
 * Job covering one whole navigation tree named by its data source id. The constructor asks the
 * command handler for all update commands from the builder and id, logging before and after with
 * the elapsed time; execute runs each stored command. The tree it reports comes from the commands,
 * not from a lookup.
 */
package de.belnevex.emps.server.admileoweb.navigation.update.jobs.impl;

import com.google.common.base.Stopwatch;

import de.belnevex.emps.server.admileoweb.navigation.builder.TreeModelBuilder;
import de.belnevex.emps.server.admileoweb.navigation.entities.tree.NavigationTree;
import de.belnevex.emps.server.admileoweb.navigation.entities.tree.NavigationTreeEntityHandler;
import de.belnevex.emps.server.admileoweb.navigation.update.commands.NavigationTreeUpdateCommand;
import de.belnevex.emps.server.admileoweb.navigation.update.commands.NavigationTreeUpdateCommandHandler;
import de.belnevex.emps.server.admileoweb.navigation.update.jobs.NavigationTreeJob;

import java.util.List;
import java.util.Optional;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class UpdateNavigationTreeJob implements NavigationTreeJob {

    private static final Logger LOG = LoggerFactory.getLogger(UpdateNavigationTreeJob.class);

    private final String navigationTreeDataSourceId;
    /**
     * Computed once in the constructor and read by every method below.
     */
    private final List<NavigationTreeUpdateCommand> updateCommands;

    public UpdateNavigationTreeJob( //
            final NavigationTreeEntityHandler navigationTreeEntityHandler, //
            final NavigationTreeUpdateCommandHandler navigationTreeUpdateCommandHandler, //
            final String navigationTreeDataSourceId, //
            final TreeModelBuilder treeModelBuilder //
    ) {
        final Stopwatch stopWatch = Stopwatch.createStarted();

        LOG.debug("check changes in tree <{}>... ", navigationTreeDataSourceId);

        this.navigationTreeDataSourceId = navigationTreeDataSourceId;

        updateCommands = navigationTreeUpdateCommandHandler.getUpdateCommands( //
                treeModelBuilder, //
                navigationTreeDataSourceId //
        );

        LOG.debug("check changes in tree <{}> took <{}ms>", //
                navigationTreeDataSourceId, //
                stopWatch.elapsed(TimeUnit.MILLISECONDS) //
        );
    }

    @Override
    public Optional<NavigationTree> getNavigationTree() {
        // Only the first command is asked for the tree, and its Optional is returned as is; with
        // no commands the result is empty.
        if (!updateCommands.isEmpty())
            return updateCommands.get(0).getNavigationTree();

        return Optional.empty();
    }

    @Override
    public boolean hasUpdateCommands() {
        // True exactly when the constructor's check found commands, so a create or update job with
        // no changes reports false.
        return !updateCommands.isEmpty();
    }

    @Override
    public void execute() {
        if (!updateCommands.isEmpty()) {
            final Stopwatch stopWatch = Stopwatch.createStarted();

            // Each command runs once; an exception from one propagates, stops the rest, and skips
            // the persist log line.
            updateCommands.stream().forEach(NavigationTreeUpdateCommand::execute);

            LOG.debug("persist changes in tree <{}> took <{}ms>", //
                    navigationTreeDataSourceId, //
                    stopWatch.elapsed(TimeUnit.MILLISECONDS) //
            );
        }
    }
}
