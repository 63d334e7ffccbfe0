/*
 * Contract for keeping persisted navigation trees current: a start/stop lifecycle around audit
 * processing, updates for one tree, one tree element or all trees, and pause/resume switches
 * scoped by content class, by tree data source id, or globally. Every update comes as a plain and
 * a force variant; in the implementation shown, the plain one acts only on the master server,
 * while the force one runs on any server.
 */
package de.belnevex.emps.server.admileoweb.navigation.services.update;

import de.belnevex.context.shared.model.contentclass.ContentClassKey;
import de.belnevex.emps.server.admileoweb.navigation.entities.tree.NavigationTree;
import de.belnevex.emps.server.admileoweb.navigation.entities.treeelement.NavigationTreeElement;
import de.belnevex.emps.server.exec.database.audit.DbAuditState;

import java.util.List;

public interface NavigationTreeUpdateService {

    void start(DbAuditState dbAuditState);

    void stop();

    void updateNavigationTree(String navigationTreeDataSourceId);

    void forceUpdateNavigationTree(String navigationTreeDataSourceId);

    void updateNavigationTree(NavigationTree navigationTree);

    void forceUpdateNavigationTree(NavigationTree navigationTree);

    void updateNavigationTreeElement(NavigationTreeElement navigationTreeElement, boolean recursive);

    void forceUpdateNavigationTreeElement(NavigationTreeElement navigationTreeElement, boolean recursive);

    void updateAllNavigationTrees();

    void forceUpdateAllNavigationTrees();

    /**
     * Pause and resume take matching arguments, and the implementation shown applies them only on
     * the master server.
     */
    void pauseNavigationTreeUpdatesForContentClasses(List<ContentClassKey> contentClassKeys);

    void resumeNavigationTreeUpdatesForContentClasses(List<ContentClassKey> contentClassKeys);

    void pauseNavigationTreeUpdatesForNavigationTrees(List<String> navigationTreeDatasourceIds);

    void resumeNavigationTreeUpdatesForNavigationTrees(List<String> navigationTreeDatasourceIds);

    void pauseAllNavigationTreeUpdates();

    void resumeAllNavigationTreeUpdates();

}
