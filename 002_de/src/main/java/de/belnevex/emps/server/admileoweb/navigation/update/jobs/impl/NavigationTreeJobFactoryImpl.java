/*
 * Guice-injected factory that rejects null arguments and then hands its handlers to each job it
 * builds. Create and whole-tree update both yield UpdateNavigationTreeJob keyed by a data source
 * id, so update differs only in taking the id from an existing tree. Delete yields
 * DeleteNavigationTreeJob, and element update yields UpdateNavigationTreeElementJob. Update jobs
 * work out their commands while being constructed, so each create or update call here already pays
 * for the change check.
 */
package de.belnevex.emps.server.admileoweb.navigation.update.jobs.impl;

import static com.google.common.base.Preconditions.checkNotNull;

import com.google.inject.Inject;

import de.belnevex.emps.server.admileoweb.navigation.builder.TreeModelBuilder;
import de.belnevex.emps.server.admileoweb.navigation.entities.tree.NavigationTree;
import de.belnevex.emps.server.admileoweb.navigation.entities.tree.NavigationTreeEntityHandler;
import de.belnevex.emps.server.admileoweb.navigation.entities.treeelement.NavigationTreeElement;
import de.belnevex.emps.server.admileoweb.navigation.entities.treeelement.NavigationTreeElementEntityHandler;
import de.belnevex.emps.server.admileoweb.navigation.update.commands.NavigationTreeUpdateCommandHandler;
import de.belnevex.emps.server.admileoweb.navigation.update.jobs.NavigationTreeJob;
import de.belnevex.emps.server.admileoweb.navigation.update.jobs.NavigationTreeJobFactory;

public class NavigationTreeJobFactoryImpl implements NavigationTreeJobFactory {

    private final NavigationTreeEntityHandler navigationTreeEntityHandler;
    private final NavigationTreeElementEntityHandler navigationTreeElementEntityHandler;
    private final NavigationTreeUpdateCommandHandler navigationTreeUpdateCommandHandler;

    /**
     * Guice supplies all three handlers; the factory keeps them and passes the same instances to
     * every job it builds.
     */
    @Inject
    public NavigationTreeJobFactoryImpl( //
            final NavigationTreeEntityHandler navigationTreeEntityHandler, //
            final NavigationTreeElementEntityHandler navigationTreeElementEntityHandler, //
            final NavigationTreeUpdateCommandHandler navigationTreeUpdateCommandHandler //
    ) {
        this.navigationTreeEntityHandler = navigationTreeEntityHandler;
        this.navigationTreeElementEntityHandler = navigationTreeElementEntityHandler;
        this.navigationTreeUpdateCommandHandler = navigationTreeUpdateCommandHandler;
    }

    @Override
    public NavigationTreeJob createCreateJob(
            final String navigationTreeDataSourceId, //
            final TreeModelBuilder treeModelBuilder //
    ) {
        // checkNotNull throws NullPointerException with the given message, so a null id or builder
        // fails here rather than inside the job.
        checkNotNull(navigationTreeDataSourceId, "invalid navigation tree datasource id");
        checkNotNull(treeModelBuilder, "invalid navigation tree model builder");

        // Same job type as a whole-tree update: create is expressed as an update keyed by the raw
        // id.
        return new UpdateNavigationTreeJob( //
                navigationTreeEntityHandler, //
                navigationTreeUpdateCommandHandler, //
                navigationTreeDataSourceId, //
                treeModelBuilder //
        );
    }

    @Override
    public NavigationTreeJob createDeleteJob(
            final NavigationTree navigationTree //
    ) {
        checkNotNull(navigationTree, "invalid navigation tree");

        // The delete job needs only the tree entity handler, not the command handler.
        return new DeleteNavigationTreeJob( //
                navigationTreeEntityHandler, //
                navigationTree //
        );
    }

    @Override
    public NavigationTreeJob createUpdateJob(
            final NavigationTree navigationTree, //
            final TreeModelBuilder treeModelBuilder //
    ) {
        checkNotNull(navigationTree, "invalid navigation tree");
        checkNotNull(treeModelBuilder, "invalid navigation tree model builder");

        // Only the tree's data source id is passed on, so this job is the same as createCreateJob
        // called with that id.
        return new UpdateNavigationTreeJob( //
                navigationTreeEntityHandler, //
                navigationTreeUpdateCommandHandler, //
                navigationTree.getDataSourceId(), //
                treeModelBuilder //
        );
    }

    @Override
    public NavigationTreeJob createUpdateJob(
            final NavigationTreeElement navigationTreeElement, //
            final TreeModelBuilder treeModelBuilder, //
            final boolean updateChildrenRecursively //
    ) {
        checkNotNull(navigationTreeElement, "invalid navigation tree element");
        checkNotNull(treeModelBuilder, "invalid navigation tree model builder");

        // The recursion flag goes unchanged to the element job, which hands it to the command
        // handler.
        return new UpdateNavigationTreeElementJob( //
                navigationTreeEntityHandler, //
                navigationTreeUpdateCommandHandler, //
                navigationTreeElement, //
                treeModelBuilder, //
                updateChildrenRecursively //
        );
    }
}
