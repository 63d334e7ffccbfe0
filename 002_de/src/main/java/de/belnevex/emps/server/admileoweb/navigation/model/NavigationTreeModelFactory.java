/*
 * Guice assisted-inject factory that builds a NavigationTreeModel for one data source id,
 * optionally with a flag for including invisible elements.
 */
package de.belnevex.emps.server.admileoweb.navigation.model;

import com.google.inject.assistedinject.Assisted;

public interface NavigationTreeModelFactory
{
	NavigationTreeModel createNavigationTreeModel(@Assisted("navigationTreeDataSourceId") String navigationTreeDataSourceId);
	NavigationTreeModel createNavigationTreeModel(@Assisted("navigationTreeDataSourceId") String navigationTreeDataSourceId, @Assisted("inclInvisible") boolean inclInvisible);
}
