/*
 * Serves one web-connector user by combining that user's own client connection with the in-process
 * data server. Reads such as object data, id lists, dependants, root ids and dependency maps go to
 * the user connection while it reports being in a transaction, and otherwise to the data server or
 * its object store. Object rows read from the data server are handed to the cache handler before
 * they are returned. Writes, logon, transactions, messaging, tree and table data go through the
 * user connection, while keys, languages, SQL expressions, evaluation and shared caches come from
 * the server store. Listeners are attached to both stores, and losing the user connection logs it
 * off and raises an exception.
 */
package de.belnevex.emps.server.dataModel.webconnector.proxy;

import de.belnevex.base.ui.tree.SimpleTreeNode;
import de.belnevex.base.util.concurrent.FutureWithProgress;
import de.belnevex.emps.server.base.AbstractObjectStore;
import de.belnevex.emps.server.base.ClientObjectStore;
import de.belnevex.emps.server.base.DisconnectionHandler;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.LoginCheck;
import de.belnevex.emps.server.base.ObjectData;
import de.belnevex.emps.server.base.ObjectProvider;
import de.belnevex.emps.server.base.ObjectStoreAdapter;
import de.belnevex.emps.server.base.ObjectStoreListener;
import de.belnevex.emps.server.base.PasswordCheck;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.RawMessageListener;
import de.belnevex.emps.server.base.SQLExpressions;
import de.belnevex.emps.server.base.ValuePerObjectManager;
import de.belnevex.emps.server.base.WaitingListener;
import de.belnevex.emps.server.base.dependencies.DependencyCacheHandler;
import de.belnevex.emps.server.base.flag.FlagHandler;
import de.belnevex.emps.server.base.getall.GetAllCache;
import de.belnevex.emps.server.base.objectchangedata.ObjectChangeData;
import de.belnevex.emps.server.base.objectdata.KeyOrderProvider;
import de.belnevex.emps.server.base.tree.client.TreeModelBuffer;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.exceptions.DoubleLoginException;
import de.belnevex.emps.server.exceptions.LoginGesperrtException;
import de.belnevex.emps.server.exceptions.NewPasswordException;
import de.belnevex.emps.server.exceptions.PasswordInsecureException;
import de.belnevex.emps.server.exceptions.TooManyUsersException;
import de.belnevex.emps.server.exceptions.UnsupportedClientVersionException;
import de.belnevex.emps.server.exceptions.WrongUserOrPasswordException;

import java.lang.ref.WeakReference;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.swing.table.TableModel;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Both delegates are fixed at construction; only the cache handler can change afterwards, through
 * setCacheHandler.
 */
public class WebConnectorProxyObjectStore extends AbstractObjectStore implements ClientObjectStore {

    private static final Logger log = LoggerFactory.getLogger(WebConnectorProxyObjectStore.class);

    /**
     * Shared data server: the source of loaded objects, of the table-to-class mapping and of the
     * server-side object store used outside transactions.
     */
    private final DataServer systemInstance;
    /**
     * Per-user connection that receives every write and every read made while it reports
     * isInTransaction, so that user's transactional state is the one consulted.
     */
    private final ClientObjectStore userConnection;

    /**
     * Receives each row built by createObjectData and stays null until setCacheHandler is called,
     * so it must be set before any read outside a transaction that returns object data.
     */
    private PersistentEMPSObject cacheHandler;

    public WebConnectorProxyObjectStore(DataServer systemInstance, ClientObjectStore connection) {
        this.systemInstance = systemInstance;
        this.userConnection = connection;
        // The handler captures connection, which is the same object as userConnection, so a lost
        // connection leads to disconnected logging that user off.
        this.userConnection.setDisconnectionHandler(() -> disconnected(connection));
    }

    @Override
    public void setCacheHandler(PersistentEMPSObject object) {
        this.cacheHandler = object;
    }

    @Override
    public void addObjectStoreListener(ObjectStoreListener listener) {
        // The listener is registered on both stores, so it gets events from the user connection
        // and from the server store alike.
        userConnection.addObjectStoreListener(listener);
        systemInstance.getObjectStore().addObjectStoreListener(listener);

        // This adapter unregisters the listener from both stores once the user connection reports
        // a disconnect, so the listener does not stay attached to the shared server store after
        // the session ends.
        userConnection.addObjectStoreListener(new ObjectStoreAdapter() {
            @Override
            public void disconnected() {
                userConnection.removeObjectStoreListener(listener);
                systemInstance.getObjectStore().removeObjectStoreListener(listener);
            }
        });


    }

    @Override
    public void removeObjectStoreListener(ObjectStoreListener listener) {
        // Mirrors addObjectStoreListener by removing the listener from both stores.
        userConnection.removeObjectStoreListener(listener);
        systemInstance.getObjectStore().removeObjectStoreListener(listener);
    }

    @Override
    public ObjectData getAllObjectData(List<String> types) {
        // Each table name is mapped to its class, and all loaded objects of that class are fetched
        // from the data server; this path does not check the transaction state.
        Stream<List<PersistentEMPSObject>> map = types.stream()
                .map(t -> systemInstance.getTypeForTable(t))
                .map(t -> systemInstance.getAllEMPSObjects((Class<PersistentEMPSObject>) t, null));

        // Keyed by object id; an id that appears twice, for example when types names the same
        // table twice, makes Collectors.toMap throw IllegalStateException.
        Map<Long, List> collect = map
                .flatMap(list -> list.stream())
                .collect(Collectors.toMap(p -> p.getId(), p -> getData(p)));

        return createObjectData(collect);
    }

    /**
     * Builds one row: every value of the object's data map in that map's iteration order, followed
     * by the object's table name as the last element. An object with three attribute values gives
     * a row of four entries, the fourth being the table name.
     */
    private List getData (PersistentEMPSObject p) {
        List data = new ArrayList<>();
        data.addAll(p.getObjectData().values());
        data.add(p.getTableForType(p.getClass()));
        return data;
    }

    /**
     * Passes every id and row to the cache handler before wrapping the rows, so the returned rows
     * are already cached when the caller gets them.
     */
    private ObjectData createObjectData(Map<Long, List> collect) {
        for (Map.Entry<Long, List> entry : collect.entrySet()) {
            cacheHandler.getAndCacheObjectFromValues(entry.getKey(), entry.getValue());
        }

        // Only the rows list is filled, in the map's iteration order rather than the request
        // order; the other four ObjectData parts are empty.
        return new ObjectData(new ArrayList<>(collect.values()), Collections.emptyMap(), Collections.emptyList(), Collections.emptyMap(), Collections.emptyMap());
    }

    @Override
    public ObjectData getObjectData(long id) {
        // Inside a transaction the user connection answers; otherwise the loaded object is read
        // from the data server.
        if (userConnection.isInTransaction()) {
            return userConnection.getObjectData(id);
        } else {
            PersistentEMPSObject object = systemInstance.getObject(id);
            if (object != null) {
                return createObjectData(Collections.singletonMap(id, getData(object)));
            }
        }

        // Reached when the data server has no object for id outside a transaction, so callers get
        // null rather than an empty ObjectData.
        return null;
    }

    @Override
    public ObjectData getObjectData(List<Long> ids) {
        if (userConnection.isInTransaction()) {
            return userConnection.getObjectData(ids);
        } else {
            // Ids without an object are dropped by the filter, while a repeated id makes toMap
            // throw IllegalStateException. For ids 5, 7 and 9 where 7 is unknown, rows for 5 and 9
            // are returned.
            Map<Long, List> data = ids.stream()
                    .map(id -> systemInstance.getObject(id))
                    .filter(p -> p != null)
                    .collect(Collectors.toMap(p -> p.getId(), p -> getData(p)));

            return createObjectData(data);
        }
    }

    @Override
    public ObjectData getObjectData(String type, long id) {
        if (userConnection.isInTransaction()) {
            // Both branches look the object up by id alone; the else branch reuses the single-id
            // overload, which repeats the transaction check.
            return userConnection.getObjectData(id);
        } else {
            return getObjectData(id);
        }
    }

    @Override
    public ObjectData getObjectData(String type, List<Long> id) {
        if (userConnection.isInTransaction()) {
            return userConnection.getObjectData(type, id);
        } else {
            // Outside a transaction the list overload resolves each id directly on the data
            // server.
            return getObjectData(id);
        }
    }

    @Override
    public List<String> getObjectKeys(String type) {
        // Always answered by the server store, whatever the transaction state.
        return systemInstance.getObjectStore().getObjectKeys(type);
    }

    @Override
    public long getRootID(String typeName, String parentDescriptor) {
        // Same split as the object reads: the user connection inside a transaction, the server
        // store outside it.
        if (userConnection.isInTransaction()) {
            return userConnection.getRootID(typeName, parentDescriptor);
        } else {
            return systemInstance.getObjectStore().getRootID(typeName, parentDescriptor);
        }
    }

    @Override
    public List<Long> getDependants(String sourceTypeDescriptor, String targetType, long sourceID) {
        if (userConnection.isInTransaction()) {
            return userConnection.getDependants(sourceTypeDescriptor, targetType, sourceID);
        } else {
            // Outside a transaction dependants are resolved by the server store.
            return systemInstance.getObjectStore().getDependants(sourceTypeDescriptor, targetType, sourceID);
        }
    }

    @Override
    public List<Long> getDependants(String spalte, String targetType, long sourceID, List<String> orderAttributes) {
        if (userConnection.isInTransaction()) {
            return userConnection.getDependants(spalte, targetType, sourceID, orderAttributes);
        } else {
            return systemInstance.getObjectStore().getDependants(spalte, targetType, sourceID, orderAttributes);
        }
    }

    @Override
    public void changeAttribute(long objectID, String attrIdentifier, Object value) {
        // Mutations go through the user connection, so they run under that user's login and
        // current transaction.
        userConnection.changeAttribute(objectID, attrIdentifier, value);
    }

    @Override
    public void changeAttributeAndLog(long objectID, String type, String attrIdentifier, Object value, String oldValue, String newValue, String person, boolean isLink) {
        userConnection.changeAttributeAndLog(objectID, type, attrIdentifier, value, oldValue, newValue, person, isLink);
    }

    @Override
    public long createObject(String type, Map<String, Object> elementData, Object creator) {
        return userConnection.createObject(type, elementData, creator);
    }

    @Override
    public String logon(String user, byte[] password, String version, String computerName, boolean disconnectOtherConnectionsForUser) throws NewPasswordException, TooManyUsersException, WrongUserOrPasswordException, UnsupportedClientVersionException, LoginGesperrtException, DoubleLoginException {
        // Logon and logoff act only on the user connection.
        return userConnection.logon(user, password, version, computerName, disconnectOtherConnectionsForUser);
    }

    @Override
    public boolean logoff() {
        return userConnection.logoff();
    }

    @Override
    public boolean isAvailable() {
        // Available only when both the user connection and the server store report available.
        return userConnection.isAvailable() && systemInstance.getObjectStore().isAvailable();
    }

    @Override
    public void delete(long id, Object actor) {
        userConnection.delete(id, actor);
    }

    @Override
    public Object executeMethod(long objectID, String methodName, Object[] params, FutureWithProgress<?> futureWithProgress) {
        return userConnection.executeMethod(objectID, methodName, params, futureWithProgress);
    }

    @Override
    public boolean isServer() {
        // Reports the client role even though reads outside transactions come from the in-process
        // data server.
        return false;
    }

    @Override
    public List getUserList() {
        return systemInstance.getObjectStore().getUserList();
    }

    @Override
    public void sendMessageToUsers(String sendingUser, String sendingHost, String message, List<Long> identifiers, boolean getQuitMessages) {
        userConnection.sendMessageToUsers(sendingUser, sendingHost, message, identifiers, getQuitMessages);
    }

    @Override
    public List<Long> getAll(String type) {
        // Outside a transaction the ids come from the data server's loaded objects of the mapped
        // class, in the order that call returns them.
        if (userConnection.isInTransaction()) {
            return userConnection.getAll(type);
        } else {
            // The cast relies on getTypeForTable yielding a PersistentEMPSObject subtype for this
            // table name.
            List<PersistentEMPSObject> list = systemInstance.getAllEMPSObjects((Class<PersistentEMPSObject>) systemInstance.getTypeForTable(type), null);
            return list.stream()
                    .map(PersistentEMPSObject::getId)
                    .collect(Collectors.toList());
        }
    }

    @Override
    public List<Long> getAll(String type, String selectExpression, List<String> sortCriteria) {
        if (userConnection.isInTransaction()) {
            return userConnection.getAll(type, selectExpression, sortCriteria);
        } else {
            // The selection expression and sort criteria are handed to the data server unchanged.
            List<PersistentEMPSObject> all = systemInstance.getAll((Class<PersistentEMPSObject>) systemInstance.getTypeForTable(type), selectExpression, sortCriteria);
            return all.stream()
                    .map(PersistentEMPSObject::getId)
                    .collect(Collectors.toList());
        }
    }

    @Override
    public List<Long> getAll(String type, List<String> sourceTables, String selectExpression, List<String> sortCriteria) {
        if (userConnection.isInTransaction()) {
            return userConnection.getAll(type, sourceTables, selectExpression, sortCriteria);
        } else {
            // Each source table name is converted to its class, in the given order, before the
            // query.
            List<Class> sourceTypes = sourceTables.stream()
                    .map(t -> systemInstance.getTypeForTable(t))
                    .collect(Collectors.toList());
            return systemInstance.getAll((Class<PersistentEMPSObject>) systemInstance.getTypeForTable(type), sourceTypes, selectExpression, sortCriteria)
                    .stream().map(PersistentEMPSObject::getId).collect(Collectors.toList());
        }
    }

    @Override
    public void clearCache() {
        // Only the user connection is asked to clear its cache.
        userConnection.clearCache();
    }

    @Override
    public void changePasswordAndLogon(String user, byte[] oldPassword, String newPassword, String clientVersion, String computerName) throws TooManyUsersException, WrongUserOrPasswordException, PasswordInsecureException, UnsupportedClientVersionException, LoginGesperrtException, DoubleLoginException {
        userConnection.changePasswordAndLogon(user, oldPassword, newPassword, clientVersion, computerName);
    }

    @Override
    public void fireVirtualObjectChange(long id, String attrID, ObjectChangeData obj) {
        userConnection.fireVirtualObjectChange(id, attrID, obj);
    }

    @Override
    public void fireLocalObjectChange(long id, String attrID, ObjectChangeData obj) {
        userConnection.fireLocalObjectChange(id, attrID, obj);
    }

    @Override
    public List<Map> evaluate(List<String> attributes, List<String> tables, String selection) {
        // Evaluations always run against the server store, also while the user connection is in a
        // transaction.
        return systemInstance.getObjectStore().evaluate(attributes, tables, selection);
    }

    @Override
    public List<Map> evaluateFreely(String statement) {
        return systemInstance.getObjectStore().evaluateFreely(statement);
    }

    @Override
    public boolean isSelfCreated(long id) {
        return userConnection.isSelfCreated(id);
    }

    @Override
    public void createLanguage(String language) {
        // Languages are created and deleted on the shared server store, not through the user
        // connection.
        systemInstance.getObjectStore().createLanguage(language);
    }

    @Override
    public void deleteLanguage(String language) {
        systemInstance.getObjectStore().deleteLanguage(language);
    }

    @Override
    public void setDebugMode(boolean b) {
        // Don't enable debuging for web connection
    }

    /**
     * No-op; object keys are read from the server store or the data server.
     */
    @Override
    public void resetObjectKeys(String type) {

    }

    @Override
    public void addPasswordSecurityCheck(PasswordCheck check) {
        userConnection.addPasswordSecurityCheck(check);
    }

    @Override
    public void addLoginCheck(LoginCheck check) {
        userConnection.addLoginCheck(check);
    }

    @Override
    public Map<Long, List<Long>> getAllDependencies(String sourceTable, String destinationTable, String key, List<String> sort) {
        if (userConnection.isInTransaction()) {
            return userConnection.getAllDependencies(sourceTable, destinationTable, key, sort);
        } else {
            // Outside a transaction the dependency map comes from the server store.
            return systemInstance.getObjectStore().getAllDependencies(sourceTable, destinationTable, key, sort);
        }
    }

    @Override
    public long deleteAll(String type, String selectExpression) {
        return userConnection.deleteAll(type, selectExpression);
    }

    @Override
    public void synchronize() {
        userConnection.synchronize();
    }

    @Override
    public boolean isDirtyInTransaction(long modifyingTransaction) {
        return userConnection.isDirtyInTransaction(modifyingTransaction);
    }

    @Override
    public long getTransactionID() {
        return userConnection.getTransactionID();
    }

    @Override
    public Collection<String> getLanguages() {
        return systemInstance.getObjectStore().getLanguages();
    }

    @Override
    public SQLExpressions getSqlExpressions() {
        return systemInstance.getObjectStore().getSqlExpressions();
    }

    @Override
    public long startTransaction() throws SQLException {
        // Transactions live on the user connection, and its isInTransaction state decides where
        // the read methods above send their calls.
        return userConnection.startTransaction();
    }

    @Override
    public void captureTransaction(long transactionID) throws SQLException {
        userConnection.captureTransaction(transactionID);
    }

    @Override
    public void releaseTransaction() {
        userConnection.releaseTransaction();
    }

    @Override
    public boolean isTransactionActive() {
        return userConnection.isTransactionActive();
    }

    @Override
    public void commitTransaction() throws SQLException {
        userConnection.commitTransaction();
    }

    @Override
    public void rollbackAllPendingTransactions() {
        userConnection.rollbackAllPendingTransactions();
    }

    @Override
    public void rollbackTransaction() throws SQLException {
        userConnection.rollbackTransaction();
    }

    @Override
    public boolean isInTransaction() {
        return userConnection.isInTransaction();
    }

    @Override
    public Map<String, List<String>> getAllObjectKeys() {
        // Taken from the data server directly rather than from its object store.
        return systemInstance.getKeys();
    }

    @Override
    public String getHostName() {
        return userConnection.getHostName();
    }

    @Override
    public Integer getHostPort() {
        return userConnection.getHostPort();
    }

    @Override
    public TableModel getTableData(String key, Object context) {
        return userConnection.getTableData(key, context);
    }

    @Override
    public List<SimpleTreeNode> getTreePath(String modelKey, Long parentID, Long childID) {
        return userConnection.getTreePath(modelKey, parentID, childID);
    }

    @Override
    public List<SimpleTreeNode> getTreeNodeChildren(String modelKey, Long id) {
        return userConnection.getTreeNodeChildren(modelKey, id);
    }

    @Override
    public ObjectProvider getObjectProvider() {
        // Returns the data server, not a provider passed to setObjectProvider, which goes to the
        // user connection instead.
        return systemInstance;
    }

    @Override
    public TreeModelBuffer getTreeModelBuffer(String modelKey) {
        return userConnection.getTreeModelBuffer(modelKey);
    }

    @Override
    public DisconnectionHandler getDisconnectionHandler() {
        return userConnection.getDisconnectionHandler();
    }

    @Override
    public void setDisconnectionHandler(DisconnectionHandler handler) {
        // Goes to the user connection, where the constructor also installed the handler that calls
        // disconnected.
        userConnection.setDisconnectionHandler(handler);
    }

    @Override
    public boolean isInReconnectThread() {
        return userConnection.isInReconnectThread();
    }

    @Override
    public String getLoggedOnUsername() {
        return userConnection.getLoggedOnUsername();
    }

    @Override
    public List<SimpleTreeNode> getTreeNodeData(String modelKey, List<Long> ids) {
        return userConnection.getTreeNodeData(modelKey, ids);
    }

    /**
     * Called through the handler installed in the constructor: logs the user name, logs the
     * connection off, then throws.
     */
    private void disconnected (ClientObjectStore connection) {
        log.info("Disconnected User Instance << " + userConnection.getLoggedOnUsername() + ">>");
        connection.logoff();
        // The exception escapes to whatever invoked the disconnection handler, so the call that
        // reported the disconnect ends with a RuntimeException.
        throw new RuntimeException("Web Connector logged off");
    }

    @Override
    public DependencyCacheHandler<Long> getDependencyCacheHandler() {
        // Dependency cache handler and key order provider are taken from the server store.
        return systemInstance.getObjectStore().getDependencyCacheHandler();
    }

    @Override
    public KeyOrderProvider getKeyOrderProvider() {
        return systemInstance.getObjectStore().getKeyOrderProvider();
    }

    /**
     * No-op, like the other connection tuning hooks further down.
     */
    @Override
    public void initializeServerTrees(List<String> modelNames) {

    }

    @Override
    public void simulateConnectionLoss(int seconds) {

    }

    @Override
    public void setObjectProvider(ObjectProvider objectProvider) {
        userConnection.setObjectProvider(objectProvider);
    }

    @Override
    public String getServerDB() {
        return userConnection.getServerDB();
    }

    @Override
    public long getServerDBPort() {
        return userConnection.getServerDBPort();
    }

    @Override
    public void setNetworkLatency(Integer value) {

    }

    @Override
    public void setActive(boolean active) {
        userConnection.setActive(active);
    }

    @Override
    public void addRawMessageListener(RawMessageListener listener) {

    }

    /**
     * Fixed false: the proxy never reports a reconnect or forced shutdown of its own.
     */
    @Override
    public boolean isReconnecting() {
        return false;
    }

    @Override
    public boolean isForcedShutdown() {
        return false;
    }

    @Override
    public void addWaitingListener(WaitingListener l) {

    }

    @Override
    public void removeWaitingListener(WaitingListener l) {

    }

    @Override
    public void setGreedyMode(boolean greedyMode) {

    }

    @Override
    public void setDependencyCacheHandler(DependencyCacheHandler<Long> dependencyCacheHandler) {
        // Set on the user connection, while getDependencyCacheHandler reads the server store's
        // handler.
        userConnection.setDependencyCacheHandler(dependencyCacheHandler);
    }

    @Override
    public GetAllCache getGetAllCache() {
        // From the server store, like the listener manager and flag handler below.
        return systemInstance.getObjectStore().getGetAllCache();
    }

    @Override
    public ValuePerObjectManager<WeakReference<EMPSObjectListener>> getListenerManager() {
        return systemInstance.getObjectStore().getListenerManager();
    }

    @Override
    public FlagHandler getFlagHandler() {
        return systemInstance.getObjectStore().getFlagHandler();
    }
}
