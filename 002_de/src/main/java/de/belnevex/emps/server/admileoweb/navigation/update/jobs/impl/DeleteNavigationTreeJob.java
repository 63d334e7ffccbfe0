/*
 * Job that removes one whole navigation tree through the entity handler and logs how long the
 * delete took. Unlike the update jobs, it computes nothing up front and reports no tree.
 */
package de.belnevex.emps.server.admileoweb.navigation.update.jobs.impl;

import com.google.common.base.Stopwatch;

import de.belnevex.emps.server.admileoweb.navigation.entities.tree.NavigationTree;
import de.belnevex.emps.server.admileoweb.navigation.entities.tree.NavigationTreeEntityHandler;
import de.belnevex.emps.server.admileoweb.navigation.update.jobs.NavigationTreeJob;

import java.util.Optional;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DeleteNavigationTreeJob implements NavigationTreeJob {

    private static final Logger LOG = LoggerFactory.getLogger(DeleteNavigationTreeJob.class);

    private final NavigationTreeEntityHandler navigationTreeEntityHandler;
    private final NavigationTree navigationTree;

    public DeleteNavigationTreeJob( //
            final NavigationTreeEntityHandler navigationTreeEntityHandler, //
            final NavigationTree navigationTree //
    ) {
        this.navigationTreeEntityHandler = navigationTreeEntityHandler;
        this.navigationTree = navigationTree;
    }

    /**
     * Yields empty even though a tree is held, so callers never receive the tree this job deletes.
     */
    @Override
    public Optional<NavigationTree> getNavigationTree() {
        return Optional.empty();
    }

    /**
     * Fixed true: a delete always has work to do, with no prior check for changes.
     */
    @Override
    public boolean hasUpdateCommands() {
        return true;
    }

    @Override
    public void execute() {
        final Stopwatch stopWatch = Stopwatch.createStarted();
        // The id is read before the delete, so the log line needs no access to the tree
        // afterwards.
        final String dataSourceId = navigationTree.getDataSourceId();

        navigationTreeEntityHandler.delete(navigationTree);

        LOG.debug("delete whole tree <{}> took <{}ms>", dataSourceId, stopWatch.elapsed(TimeUnit.MILLISECONDS));
    }
}
