/*
 * Turns a request into a navigation tree job: create from a data source id, delete a given tree,
 * or update either a whole tree or the part below one tree element. Null checks and the choice of
 * job class are left to implementations.
 */
package de.belnevex.emps.server.admileoweb.navigation.update.jobs;

import de.belnevex.emps.server.admileoweb.navigation.builder.TreeModelBuilder;
import de.belnevex.emps.server.admileoweb.navigation.entities.tree.NavigationTree;
import de.belnevex.emps.server.admileoweb.navigation.entities.treeelement.NavigationTreeElement;

public interface NavigationTreeJobFactory {

    NavigationTreeJob createCreateJob(String navigationTreeDataSourceId, TreeModelBuilder treeModelBuilder);

    NavigationTreeJob createDeleteJob(NavigationTree navigationTree);

    NavigationTreeJob createUpdateJob(NavigationTree navigationTree, TreeModelBuilder treeModelBuilder);

    NavigationTreeJob createUpdateJob(NavigationTreeElement navigationTreeElement, TreeModelBuilder treeModelBuilder,
            boolean updateChildrenRecursively);

}
