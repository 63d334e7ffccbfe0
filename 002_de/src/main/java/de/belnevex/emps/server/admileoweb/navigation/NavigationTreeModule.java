/*
 * Defines the navigation tree module's lifecycle and access points. It is initialised with an
 * audit state and exposes model, entity and update services. It accepts tree model builders keyed
 * by data source id and is closed when no longer needed.
 */
package de.belnevex.emps.server.admileoweb.navigation;

import de.belnevex.emps.server.admileoweb.navigation.builder.TreeModelBuilder;
import de.belnevex.emps.server.admileoweb.navigation.services.entity.NavigationTreeEntityService;
import de.belnevex.emps.server.admileoweb.navigation.services.model.NavigationTreeModelService;
import de.belnevex.emps.server.admileoweb.navigation.services.update.NavigationTreeUpdateService;
import de.belnevex.emps.server.exec.database.audit.DbAuditState;

public interface NavigationTreeModule {

	void initializeModule(DbAuditState dbAuditState);

	void close();

	NavigationTreeModelService getModelService();

	NavigationTreeEntityService getEntityService();

	NavigationTreeUpdateService getUpdateService();

	void registerTreeModelBuilder(final String navigationTreeDataSourceId, final TreeModelBuilder treeModelBuilder);

}
