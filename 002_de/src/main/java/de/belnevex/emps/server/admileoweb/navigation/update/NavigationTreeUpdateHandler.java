/*
 * Declares how navigation tree models are refreshed: on request for all trees, a set of tree ids,
 * one tree or one element, or from database audit states through the inherited DbAuditListener
 * role. Each update call returns a NavigationTreeUpdateResult.
 */
package de.belnevex.emps.server.admileoweb.navigation.update;

import de.belnevex.emps.server.admileoweb.navigation.entities.tree.NavigationTree;
import de.belnevex.emps.server.admileoweb.navigation.entities.treeelement.NavigationTreeElement;
import de.belnevex.emps.server.admileoweb.navigation.update.callback.NavigationTreeUpdateResult;
import de.belnevex.emps.server.exec.database.audit.DbAuditListener;
import de.belnevex.emps.server.exec.database.audit.DbAuditState;

import java.util.Collection;

public interface NavigationTreeUpdateHandler extends DbAuditListener {
    void close();

    /**
     * Paired with stopProcessingAudits to switch audit handling on and off; the interface itself
     * enforces no call order.
     */
    void startProcessingAudits();

    void stopProcessingAudits();

    void processAuditState(DbAuditState auditState);

    NavigationTreeUpdateResult updateAllNavigationTreeModels();

    NavigationTreeUpdateResult updateNavigationTreeModels(Collection<String> navigationTreeId);

    NavigationTreeUpdateResult updateNavigationTreeModel(String navigationTreeId);

    NavigationTreeUpdateResult updateNavigationTreeModel(NavigationTree navigationTree);

    /**
     * The doChildren flag lets callers choose whether the update covers only this element or its
     * children as well.
     */
    NavigationTreeUpdateResult updateNavigationTreeModel(NavigationTreeElement navigationTreeElement, boolean doChildren);
}
