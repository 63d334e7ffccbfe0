/*
 * Keeps the persisted navigation trees current on the server side. On the master with the
 * webserver property enabled, start rebuilds missing or invalid trees, begins audit processing and
 * launches the recovery thread. It then updates stored trees that no longer have a builder,
 * processes the given audit state and registers a day-change hook; stop ends audit processing,
 * removes the hook and stops the thread. Each public operation checks where it runs: off the
 * server it is forwarded through executeOnServer with the same arguments, and on the master it is
 * delegated to the update or pause handler. On other servers plain updates log a skip while force
 * variants still run, and failed results are logged, not thrown.
 */
package de.belnevex.emps.server.admileoweb.navigation.services.update;

import com.google.common.base.Preconditions;

import de.belnevex.base.util.DateUtil;
import de.belnevex.context.shared.model.contentclass.ContentClassKey;
import de.belnevex.emps.server.admileoweb.navigation.builder.TreeModelBuilderRepository;
import de.belnevex.emps.server.admileoweb.navigation.entities.tree.NavigationTree;
import de.belnevex.emps.server.admileoweb.navigation.entities.tree.NavigationTreeEntityHandler;
import de.belnevex.emps.server.admileoweb.navigation.entities.treeelement.NavigationTreeElement;
import de.belnevex.emps.server.admileoweb.navigation.update.NavigationTreeUpdateHandler;
import de.belnevex.emps.server.admileoweb.navigation.update.callback.NavigationTreeUpdateResult;
import de.belnevex.emps.server.admileoweb.navigation.update.pause.NavigationTreeUpdatePauseHandler;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;
import de.belnevex.emps.server.dataModel.interfaces.DayChangeListener;
import de.belnevex.emps.server.exec.database.audit.DbAuditState;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The role checks isServer and isMasterServer and the forwarding through executeOnServer used by
 * every method are inherited from the base class.
 */
public class NavigationTreeUpdateServiceImpl extends PersistentAdmileoObject implements NavigationTreeUpdateService {

    private final static Logger LOG = LoggerFactory.getLogger(NavigationTreeUpdateServiceImpl.class);

    private final TreeModelBuilderRepository treeModelBuilderRepository;
    private final NavigationTreeEntityHandler navigationTreeEntityHandler;
    private final NavigationTreeUpdateHandler navigationTreeUpdateHandler;
    private final NavigationTreeUpdatePauseHandler navigationTreeUpdatePauseHandler;
    private final DayChangeListener dayChangeListener;
    /**
     * Set only by start once its guards pass and null otherwise, which is why stop checks it
     * first.
     */
    private RecoverInvalidTreeThread recoverInvalidTreeThread;

    public NavigationTreeUpdateServiceImpl(DataServer dataServer,
                                           NavigationTreeEntityHandler navigationTreeEntityHandler,
                                           TreeModelBuilderRepository treeModelBuilderRepository,
                                           NavigationTreeUpdateHandler navigationTreeUpdateHandler,
                                           NavigationTreeUpdatePauseHandler navigationTreeUpdatePauseHandler) {
        super(dataServer.getObjectStore());
        this.navigationTreeEntityHandler = navigationTreeEntityHandler;
        this.treeModelBuilderRepository = treeModelBuilderRepository;
        this.navigationTreeUpdateHandler = navigationTreeUpdateHandler;
        this.navigationTreeUpdatePauseHandler = navigationTreeUpdatePauseHandler;
        // Kept in a field so that the identical instance registered in start can be removed again
        // in stop.
        this.dayChangeListener = new DayChangeListener() {

            /*
             * Operationen, die berechnet werden müssen, wenn eine Datum vergeht.
             *
             */
            @Override
            public void dayChanged(DateUtil newDate) {
                // Routed through the master-checked update, so on a non-master server each of
                // these four refreshes only logs a skip.
                updateNavigationTree("unternehmen_OrganisationAktivNavControllerDS");
                updateNavigationTree("unternehmen_OrganisationPassivNavControllerDS");
                updateNavigationTree("unternehmen_FremdleisterAktivNavControllerDS");
                updateNavigationTree("unternehmen_FremdleisterPassivNavControllerDS");
            }
        };
    }

    @Override
    protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
        // No other persistent object is told when this service is created.
        return Collections.emptyList();
    }

    @Override
    public void start(DbAuditState dbAuditState) {
        Preconditions.checkNotNull(dbAuditState, "invalid audit state");
        // An absent property counts as enabled; the comparison is exact and case-sensitive, so a
        // value such as "TRUE" or "yes" disables the startup work.
        String admileoWebserverEnabledProperty = getObjectStore().getAdmileoProperty("admileo.webserver.enabled", "true");
        boolean admileoWebserverEnabled = "true".equals(admileoWebserverEnabledProperty);

        // execute on master server only
        if (isMasterServer() && admileoWebserverEnabled) {

            // Reached only when both conditions hold; otherwise no recovery thread is created and
            // no day-change listener is added.
            LOG.info("initialize navigation trees");
            // The builders' data source ids define which trees should exist.
            Set<String> allDataSourceIds = treeModelBuilderRepository.getAllBuilder().keySet();
            Set<String> toBeUpdated = allDataSourceIds.stream()
                    .filter(dataSourceId -> {
                        Optional<NavigationTree> navigationTree = navigationTreeEntityHandler.findByDataSourceId(dataSourceId);
                        if (navigationTree.isPresent()) {
                            return navigationTree.get().isInvalidState();
                        }
                        return true;
                    })
                    .collect(Collectors.toSet());

            // This rebuild is requested before audit processing is started below.
            navigationTreeUpdateHandler.updateNavigationTreeModels(toBeUpdated);

            LOG.info("start processing audit entries");
            navigationTreeUpdateHandler.startProcessingAudits();

            // Repeats the same missing-or-invalid check every five minutes with the same three
            // collaborators, and its first pass runs right after it is started.
            this.recoverInvalidTreeThread = new RecoverInvalidTreeThread(
                    treeModelBuilderRepository,
                    navigationTreeEntityHandler,
                    navigationTreeUpdateHandler
            );
            this.recoverInvalidTreeThread.start();

            LOG.info("delete old navigation trees");
            // Stored trees whose data source id no longer has a builder each go through
            // updateNavigationTree, and the update handler decides what becomes of a tree without
            // a builder.
            navigationTreeEntityHandler.getAll().stream()
                    .filter(elem -> !allDataSourceIds.contains(elem.getDataSourceId()))
                    .forEach(this::updateNavigationTree);

            LOG.info("Process update audit");
            // The caller's audit state is processed only after audit processing has started and
            // the recovery thread is running.
            navigationTreeUpdateHandler.processAuditState(dbAuditState);
            // Registered last, so day-change refreshes begin only after the steps above have run.
            getDataServer().addDayChangeListener(dayChangeListener);
        }
    }

    @Override
    public void stop() {
        // execute  on server and master server only
        if (isServer() && isMasterServer()) {
            // Both roles must hold here. The null check below covers a start that never created
            // the thread, for example because the webserver property was not "true".
            navigationTreeUpdateHandler.stopProcessingAudits();
            getDataServer().removeDayChangeListener(dayChangeListener);

            if (this.recoverInvalidTreeThread != null) {
                // Only raises the thread's stop flag; the thread ends the next time its loop tests
                // the flag, which can be after a full five-minute sleep.
                this.recoverInvalidTreeThread.stopThread();
            }
        }
    }

    /**
     * Off the server the call is forwarded with the same id; on the master it runs the forced
     * update, and on any other server it only logs a skip.
     */
    @Override
    public void updateNavigationTree(String navigationTreeDataSourceId) {
        if (!isServer()) {
            executeOnServer(navigationTreeDataSourceId);
        } else if (isMasterServer()) {
            forceUpdateNavigationTree(navigationTreeDataSourceId);
        } else {
            LOG.info("update navigation tree skiped - admileo server is not <MASTER>");
        }
    }

    /**
     * Has no master check, so on a non-master server it still drives the update handler; a failed
     * result is logged with its throwable and not rethrown.
     */
    @Override
    public void forceUpdateNavigationTree(String navigationTreeDataSourceId) {
        if (!isServer()) {
            executeOnServer(navigationTreeDataSourceId);
        } else {
            NavigationTreeUpdateResult result = navigationTreeUpdateHandler.updateNavigationTreeModel(navigationTreeDataSourceId);
            if (!result.isSuccess()) {
                LOG.error("failed to update navigation tree <" + navigationTreeDataSourceId + ">", result.getThrowable());
            }
        }
    }

    /**
     * Same routing as the id-based variant, but the tree entity itself is forwarded when not on
     * the server.
     */
    @Override
    public void updateNavigationTree(NavigationTree navigationTree) {
        if (!isServer()) {
            executeOnServer(navigationTree);
        } else if (isMasterServer()) {
            forceUpdateNavigationTree(navigationTree);
        } else {
            LOG.info("update navigation tree skiped - admileo server is not <MASTER>");
        }
    }

    /**
     * Hands the entity to the handler instead of its id; the id is read only for the error
     * message.
     */
    @Override
    public void forceUpdateNavigationTree(NavigationTree navigationTree) {
        if (!isServer()) {
            executeOnServer(navigationTree);
        } else {
            NavigationTreeUpdateResult result = navigationTreeUpdateHandler.updateNavigationTreeModel(navigationTree);
            if (!result.isSuccess()) {
                LOG.error("failed to update navigation tree <" + navigationTree.getDataSourceId() + ">", result.getThrowable());
            }
        }
    }

    /**
     * Same routing as the tree variants; the recursive flag is passed unchanged to the forced
     * update or the forwarded call.
     */
    @Override
    public void updateNavigationTreeElement(NavigationTreeElement navigationTreeElement, boolean recursive) {
        if (!isServer()) {
            executeOnServer(navigationTreeElement, recursive);
        } else if (isMasterServer()) {
            forceUpdateNavigationTreeElement(navigationTreeElement, recursive);
        } else {
            LOG.info("update navigation tree element skiped - admileo server is not <MASTER>");
        }
    }

    @Override
    public void forceUpdateNavigationTreeElement(NavigationTreeElement navigationTreeElement, boolean recursive) {
        if (!isServer()) {
            executeOnServer(navigationTreeElement, recursive);
        } else {
            NavigationTreeUpdateResult result = navigationTreeUpdateHandler.updateNavigationTreeModel(navigationTreeElement, recursive);
            if (!result.isSuccess()) {
                // The error names the element's content object key and the data source id of its
                // tree.
                LOG.error("failed to update navigation tree element" +
                        "<" + navigationTreeElement.getNavigationElement().getContentObjectKey() + "> " +
                        "in navigation tree <" + navigationTreeElement.getNavigationTree().getDataSourceId() + ">", result.getThrowable());
            }
        }
    }

    /**
     * Off the server it is forwarded without arguments; on the master it runs the forced update of
     * all trees, and elsewhere it logs a skip.
     */
    @Override
    public void updateAllNavigationTrees() {
        if (!isServer()) {
            executeOnServer();
        } else if (isMasterServer()) {
            forceUpdateAllNavigationTrees();
        } else {
            LOG.info("update all navigation trees skiped - admileo server is not <MASTER>");
        }
    }

    @Override
    public void forceUpdateAllNavigationTrees() {
        if (!isServer()) {
            executeOnServer();
        } else {
            // One result covers all trees, so a failure is logged once for the whole run.
            NavigationTreeUpdateResult result = navigationTreeUpdateHandler.updateAllNavigationTreeModels();
            if (!result.isSuccess()) {
                LOG.error("failed to update all navigation trees", result.getThrowable());
            }
        }
    }

    /**
     * On a non-master server, pause and resume requests are dropped without any log entry, unlike
     * the update methods.
     */
    @Override
    public void pauseNavigationTreeUpdatesForContentClasses(List<ContentClassKey> contentClassKeys) {
        if (!isServer()) {
            executeOnServer(contentClassKeys);
        } else if (isMasterServer()) {
            navigationTreeUpdatePauseHandler.pauseNavigationTreeUpdatesForContentClasses(contentClassKeys);
        }
    }

    @Override
    public void resumeNavigationTreeUpdatesForContentClasses(List<ContentClassKey> contentClassKeys) {
        if (!isServer()) {
            executeOnServer(contentClassKeys);
        } else if (isMasterServer()) {
            navigationTreeUpdatePauseHandler.resumeNavigationTreeUpdatesForContentClasses(contentClassKeys);
        }
    }

    @Override
    public void pauseNavigationTreeUpdatesForNavigationTrees(List<String> navigationTreeDatasourceIds) {
        if (!isServer()) {
            executeOnServer(navigationTreeDatasourceIds);
        } else if (isMasterServer()) {
            navigationTreeUpdatePauseHandler.pauseNavigationTreeUpdatesForNavigationTrees(navigationTreeDatasourceIds);
        }
    }

    @Override
    public void resumeNavigationTreeUpdatesForNavigationTrees(List<String> navigationTreeDatasourceIds) {
        if (!isServer()) {
            executeOnServer(navigationTreeDatasourceIds);
        } else if (isMasterServer()) {
            navigationTreeUpdatePauseHandler.resumeNavigationTreeUpdatesForNavigationTrees(navigationTreeDatasourceIds);
        }
    }

    /**
     * The global switch uses the same routing and forwards with no arguments when off the server.
     */
    @Override
    public void pauseAllNavigationTreeUpdates() {
        if (!isServer()) {
            executeOnServer();
        } else if (isMasterServer()) {
            navigationTreeUpdatePauseHandler.pauseAllNavigationTreeUpdates();
        }
    }

    @Override
    public void resumeAllNavigationTreeUpdates() {
        if (!isServer()) {
            executeOnServer();
        } else if (isMasterServer()) {
            navigationTreeUpdatePauseHandler.resumeAllNavigationTreeUpdates();
        }
    }

    /**
     * No logging targets: Arrays.asList() with no arguments gives an empty fixed-size list.
     */
    @Override
    public List<? extends PersistentEMPSObject> getLoggingTargets() {
        return Arrays.asList();
    }

}
