/*
 * Combines two object stores behind one ClientObjectStore: a shared system store answers object
 * data, keys, dependencies, listener registration and notifications, while a per-user store
 * receives attribute changes, creation, deletion, method calls, transactions, evaluations, tree
 * and table queries and connection settings. Attributes are split the same way, with two
 * method-receiver keys kept in a local map and every other key stored on the system store. Several
 * operations are empty overrides, and isServer and isInTransaction return a fixed false.
 */
package de.belnevex.emps.server.dataModel.webconnector;

import de.belnevex.base.ui.tree.SimpleTreeNode;
import de.belnevex.base.util.concurrent.FutureWithProgress;
import de.belnevex.base.util.concurrent.NotificationDispatcher;
import de.belnevex.emps.server.base.AbstractObjectStore;
import de.belnevex.emps.server.base.ClientObjectStore;
import de.belnevex.emps.server.base.DisconnectionHandler;
import de.belnevex.emps.server.base.LoginCheck;
import de.belnevex.emps.server.base.NetworkObjectStore;
import de.belnevex.emps.server.base.ObjectData;
import de.belnevex.emps.server.base.ObjectProvider;
import de.belnevex.emps.server.base.ObjectStore;
import de.belnevex.emps.server.base.ObjectStoreListener;
import de.belnevex.emps.server.base.PasswordCheck;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.RawMessageListener;
import de.belnevex.emps.server.base.SQLExpressions;
import de.belnevex.emps.server.base.WaitingListener;
import de.belnevex.emps.server.base.dependencies.DependencyCacheHandler;
import de.belnevex.emps.server.base.objectchangedata.ObjectChangeData;
import de.belnevex.emps.server.base.objectdata.KeyOrderProvider;
import de.belnevex.emps.server.base.tree.client.TreeModelBuffer;
import de.belnevex.emps.server.exceptions.DoubleLoginException;
import de.belnevex.emps.server.exceptions.LoginGesperrtException;
import de.belnevex.emps.server.exceptions.NewPasswordException;
import de.belnevex.emps.server.exceptions.PasswordInsecureException;
import de.belnevex.emps.server.exceptions.TooManyUsersException;
import de.belnevex.emps.server.exceptions.UnsupportedClientVersionException;
import de.belnevex.emps.server.exceptions.WrongUserOrPasswordException;

import java.sql.SQLException;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.swing.table.TableModel;

/**
 * Proxy für ClientObjectStore: delegiert Lesezugriffe an die System-Instanz,
 * ändert jedoch Attribute und führt Methoden auf einer Benutzer-Instanz aus, die über einen {@link NetworkObjectStore} verbunden ist.
 */
class WebConnectorObjectStore extends AbstractObjectStore implements ClientObjectStore {

	/**
	 * In AdmileoWebConnector this is the connector's system store, and the same store is passed to
	 * every user store it creates.
	 */
	private final ObjectStore systemInstance;
	/**
	 * The connection that logged on as the user; each write, method call and transaction in this
	 * class goes through it.
	 */
	private final ClientObjectStore userInstance;
	/**
	 * Holds values only for keys in ownAttributes; setAttribute never puts other keys here, so the
	 * map has at most two keys.
	 */
	private final Map<Object, Object> attributes = new HashMap<>();
	/** Attribute, die nicht an die System-Instanz weitergereicht, sondern lokal gehalten werden **/
	private static final Set<Object> ownAttributes = Stream.of(
			PersistentEMPSObject.KEY_SERVER_METHOD_RECEIVERS,
			PersistentEMPSObject.KEY_CURRENT_METHOD_RECEIVER_ID)
			.collect(Collectors.toSet());

	/**
	 * Neither argument is checked; a null store fails only on the first call routed to it.
	 */
	public WebConnectorObjectStore(ObjectStore systemInstance, ClientObjectStore userInstance) {
		this.systemInstance = systemInstance;
		this.userInstance = userInstance;
	}

	public ClientObjectStore getUserInstance() {
		return userInstance;
	}

	public ObjectStore getSystemInstance() {
		return systemInstance;
	}

	@Override
	public void addObjectStoreListener(ObjectStoreListener l) {
		// Listeners attach to the system store rather than the user connection, so
		// removeObjectStoreListener must go to the same store for removal to find them.
		getSystemInstance().addObjectStoreListener(l);
	}

	@Override
	public void removeObjectStoreListener(ObjectStoreListener l) {
		getSystemInstance().removeObjectStoreListener(l);
	}

	@Override
	public ObjectData getAllObjectData(List<String> type) {
		// Every object-data read comes from the system store; a value just written through
		// changeAttribute shows up here only once the system store holds it.
		return getSystemInstance().getAllObjectData(type);
	}

	@Override
	public ObjectData getObjectData(long id) {
		return getSystemInstance().getObjectData(id);
	}

	@Override
	public ObjectData getObjectData(List<Long> id) {
		return getSystemInstance().getObjectData(id);
	}

	@Override
	public ObjectData getObjectData(String type, long id) {
		return getSystemInstance().getObjectData(type, id);
	}

	@Override
	public ObjectData getObjectData(String type, List<Long> id) {
		return getSystemInstance().getObjectData(type, id);
	}

	@Override
	public List<String> getObjectKeys(String type) {
		return getSystemInstance().getObjectKeys(type);
	}

	@Override
	public long getRootID(String typeName, String parentDescriptor) {
		return getSystemInstance().getRootID(typeName, parentDescriptor);
	}

	@Override
	public List<Long> getDependants(String sourceType, String targetType, long sourceID) {
		return getSystemInstance().getDependants(sourceType, targetType, sourceID);
	}

	@Override
	public List<Long> getDependants(String spalte, String targetType, long sourceID, List<String> orderAttributes) {
		return getSystemInstance().getDependants(spalte, targetType, sourceID, orderAttributes);
	}

	@Override
	public void changeAttribute(long objectID, String attrIdentifier, Object value) {
		// Writes bypass the system store and go out over the user's connection.
		getUserInstance().changeAttribute(objectID, attrIdentifier, value);
	}

	@Override
	public void changeAttributeAndLog(long objectID, String type, String attrIdentifier, Object value, String oldValue,
			String newValue, String person, boolean isLink) {
		// Old value, new value and person are forwarded unchanged; this class adds no change
		// logging of its own.
		getUserInstance().changeAttributeAndLog(objectID, type, attrIdentifier, value, oldValue, newValue, person, isLink);
	}

	@Override
	public long createObject(String type, Map<String, Object> elementData, Object creator) {
		// The new id comes from the user connection, the same connection isSelfCreated asks later.
		return getUserInstance().createObject(type, elementData, creator);
	}

	@Override
	public String logon(String user, byte[] password, String version, String computerName,
			boolean disconnectOtherConnectionsForUser) throws NewPasswordException,
			TooManyUsersException, WrongUserOrPasswordException, UnsupportedClientVersionException,
			LoginGesperrtException, DoubleLoginException {
		// Logon touches only the user connection; the system store is not involved.
		return getUserInstance().logon(user, password, version, computerName, disconnectOtherConnectionsForUser);
	}

	@Override
	public boolean logoff() {
		return getUserInstance().logoff();
	}

	@Override
	public boolean isAvailable() {
		// Reports available only while both stores are; either one being down makes the whole
		// proxy unavailable.
		return getSystemInstance().isAvailable() && getUserInstance().isAvailable();
	}

	@Override
	public void delete(long id, Object actor) {
		getUserInstance().delete(id, actor);
	}

	@Override
	public Object executeMethod(long objectID, String methodName, Object[] params,
			FutureWithProgress<?> futureWithProgress) {
		return getUserInstance().executeMethod(objectID, methodName, params, futureWithProgress);
	}

	@Override
	public boolean isServer() {
		// Fixed false: this proxy acts as a client whatever the two stores report.
		return false;
	}

	@Override
	public List getUserList() {
		// The user list is read from the system store, not from the user connection.
		return getSystemInstance().getUserList();
	}

	/**
	 * Empty override: messages sent through this store are dropped and reach no other user.
	 */
	@Override
	public void sendMessageToUsers(String sendingUser, String sendingHost, String message, List<Long> identifiers,
			boolean getQuitMessages) {
	}

	@Override
	public List<Long> getAll(String type) {
		return getSystemInstance().getAll(type);
	}

	@Override
	public List<Long> getAll(String type, String selectExpression, List<String> sortCriteria) {
		return getSystemInstance().getAll(type, selectExpression, sortCriteria);
	}

	@Override
	public List<Long> getAll(String type, List<String> sourceTables, String selectExpression, List<String> sortCriteria) {
		return getSystemInstance().getAll(type, sourceTables, selectExpression, sortCriteria);
	}

	@Override
	public void clearCache() {
		// Clears both caches, system store first; the system store is shared, so this also clears
		// it for every other user store built on it.
		getSystemInstance().clearCache();
		getUserInstance().clearCache();
	}

	@Override
	public void changePasswordAndLogon(String user, byte[] oldPassword, String newPassword, String clientVersion,
			String computerName) throws TooManyUsersException, WrongUserOrPasswordException,
			PasswordInsecureException, UnsupportedClientVersionException, LoginGesperrtException,
			DoubleLoginException {
		// Password change and logon both happen on the user connection only.
		getUserInstance().changePasswordAndLogon(user, oldPassword, newPassword, clientVersion, computerName);
	}

	/**
	 * Virtual changes are ignored, while local changes below are passed to the user connection.
	 */
	@Override
	public void fireVirtualObjectChange(long id, String attrID, ObjectChangeData obj) {
	}

	@Override
	public void fireLocalObjectChange(long id, String attrID, ObjectChangeData obj) {
		getUserInstance().fireLocalObjectChange(id, attrID, obj);
	}

	@Override
	public List<Map> evaluate(List<String> attributes, List<String> tables, String selection) {
		// Unlike the other reads, evaluate and evaluateFreely run through the user connection, so
		// their results come from that connection rather than the system store.
		return getUserInstance().evaluate(attributes, tables, selection);
	}

	@Override
	public List<Map> evaluateFreely(String statement) {
		return getUserInstance().evaluateFreely(statement);
	}

	@Override
	public boolean isSelfCreated(long id) {
		return getUserInstance().isSelfCreated(id);
	}

	/**
	 * The language, debug-mode, key-reset, password-check and login-check methods are empty
	 * overrides; calls to them change neither store.
	 */
	@Override
	public void createLanguage(String language) {
	}

	@Override
	public void deleteLanguage(String language) {
	}

	@Override
	public void setDebugMode(boolean b) {
	}

	@Override
	public void resetObjectKeys(String type) {
	}

	@Override
	public void addPasswordSecurityCheck(PasswordCheck check) {
	}

	@Override
	public void addLoginCheck(LoginCheck check) {
	}

	@Override
	public Map<Long, List<Long>> getAllDependencies(String sourceTable, String destinationTable, String key,
			List<String> sort) {
		// Dependency maps are read from the system store, like both getDependants overloads.
		return getSystemInstance().getAllDependencies(sourceTable, destinationTable, key, sort);
	}

	@Override
	public long deleteAll(String type, String selectExpression) {
		// Bulk delete goes to the user connection like single delete, and its return value is
		// passed through unchanged.
		return getUserInstance().deleteAll(type, selectExpression);
	}

	public void setTypesToBeLoggedOnCreation(Collection<String> types) {
	}

	public void setTargetLoggingConfiguration(Map<String, List<String>> config, PersistentEMPSObject objectProvider) {
	}

	@Override
	public void synchronize() {
		// Synchronizes only the system store; the user connection is not asked.
		getSystemInstance().synchronize();
	}

	public void setColumnsToBeLogged(Set<String> columnsToBeLogged) {
	}

	@Override
	public void setAttribute(Object key, Object value) {
		// Keys in ownAttributes stay in this proxy's map; all others go to the shared system
		// store, where every user store built on it sees them. For example, setting
		// KEY_CURRENT_METHOD_RECEIVER_ID here changes only this user's value, so method-receiver
		// state for calls through the user connection stays separate per user.
		if (!isOwnAttribute(key)) {
			getSystemInstance().setAttribute(key, value);
		} else {
			attributes.put(key, value);
		}
	}

	@Override
	public Object getAttribute(Object key) {
		// Mirrors setAttribute's split; an own key that was never set returns null from the local
		// map even if the system store holds a value for it.
		if (!isOwnAttribute(key)) {
			return getSystemInstance().getAttribute(key);
		}
		return attributes.get(key);
	}

	private boolean isOwnAttribute(Object key) {
		// Membership uses the keys' equals and hashCode.
		return ownAttributes.contains(key);
	}

	@Override
	public NotificationDispatcher getNotificationDispatcher() {
		// Notifications are dispatched by the system store, where object store listeners are also
		// registered.
		return getSystemInstance().getNotificationDispatcher();
	}

	@Override
	public boolean isInTransaction() {
		// Fixed false whatever startTransaction has begun; isTransactionActive is the method that
		// asks the user connection.
		return false;
	}

	@Override
	public Map<String, List<String>> getAllObjectKeys() {
		// Unlike getObjectKeys, which reads from the system store, the full key map comes from the
		// user connection.
		return getUserInstance().getAllObjectKeys();
	}

	@Override
	public String getHostName() {
		// Host name and port are the user connection's, which AdmileoWebConnector opens to the
		// system DataServer's address and port.
		return getUserInstance().getHostName();
	}

	@Override
	public Integer getHostPort() {
		return getUserInstance().getHostPort();
	}

	@Override
	public TableModel getTableData(String key, Object context) {
		// Table data and all tree queries below go to the user connection.
		return getUserInstance().getTableData(key, context);
	}

	@Override
	public List<SimpleTreeNode> getTreePath(String modelKey, Long parentID, Long childID) {
		return getUserInstance().getTreePath(modelKey, parentID, childID);
	}

	@Override
	public List<SimpleTreeNode> getTreeNodeChildren(String modelKey, Long id) {
		return getUserInstance().getTreeNodeChildren(modelKey, id);
	}

	@Override
	public ObjectProvider getObjectProvider() {
		// Returns the provider set on the user connection; AdmileoWebConnector sets it to the
		// system DataServer directly on the connection before logon.
		return getUserInstance().getObjectProvider();
	}

	@Override
	public TreeModelBuffer getTreeModelBuffer(String modelKey) {
		return getUserInstance().getTreeModelBuffer(modelKey);
	}

	@Override
	public void setDisconnectionHandler(DisconnectionHandler handler) {
		// Disconnection handling concerns the user connection only; the system store's handler is
		// not changed.
		getUserInstance().setDisconnectionHandler(handler);
	}

	@Override
	public DisconnectionHandler getDisconnectionHandler() {
		return getUserInstance().getDisconnectionHandler();
	}

	@Override
	public boolean isInReconnectThread() {
		return getUserInstance().isInReconnectThread();
	}

	@Override
	public String getLoggedOnUsername() {
		return getUserInstance().getLoggedOnUsername();
	}

	@Override
	public List<SimpleTreeNode> getTreeNodeData(String modelKey, List<Long> ids) {
		return getUserInstance().getTreeNodeData(modelKey, ids);
	}

	// Transaktionen laufen, wie die Änderungen, über die Benutzer-Instanz.

	@Override
	public long startTransaction() throws SQLException {
		return getUserInstance().startTransaction();
	}

	@Override
	public void captureTransaction(long transactionID) throws SQLException {
		getUserInstance().captureTransaction(transactionID);
	}

	@Override
	public void releaseTransaction() {
		getUserInstance().releaseTransaction();
	}

	@Override
	public boolean isTransactionActive() {
		return getUserInstance().isTransactionActive();
	}

	@Override
	public void commitTransaction() throws SQLException {
		getUserInstance().commitTransaction();
	}

	@Override
	public void rollbackTransaction() throws SQLException {
		getUserInstance().rollbackTransaction();
	}

	@Override
	public void rollbackAllPendingTransactions() {
		getUserInstance().rollbackAllPendingTransactions();
	}

	@Override
	public boolean isDirtyInTransaction(long modifyingTransaction) {
		return getUserInstance().isDirtyInTransaction(modifyingTransaction);
	}

	@Override
	public long getTransactionID() {
		return getUserInstance().getTransactionID();
	}

	// Lesende Dienste kommen von der System-Instanz.

	@Override
	public DependencyCacheHandler<Long> getDependencyCacheHandler() {
		// The getter reads the system store's handler, while setDependencyCacheHandler below
		// writes to the user connection, so a handler set through this proxy is not what this
		// getter returns.
		return getSystemInstance().getDependencyCacheHandler();
	}

	@Override
	public KeyOrderProvider getKeyOrderProvider() {
		return getSystemInstance().getKeyOrderProvider();
	}

	@Override
	public Collection<String> getLanguages() {
		return getSystemInstance().getLanguages();
	}

	@Override
	public SQLExpressions getSqlExpressions() {
		return getSystemInstance().getSqlExpressions();
	}

	// Alles, was die Verbindung betrifft, geht an die Benutzer-Instanz.

	@Override
	public void setDependencyCacheHandler(DependencyCacheHandler<Long> dependencyCacheHandler) {
		getUserInstance().setDependencyCacheHandler(dependencyCacheHandler);
	}

	@Override
	public void setObjectProvider(ObjectProvider provider) {
		getUserInstance().setObjectProvider(provider);
	}

	@Override
	public void initializeServerTrees(List<String> serverTrees) {
		getUserInstance().initializeServerTrees(serverTrees);
	}

	@Override
	public void simulateConnectionLoss(int delay) {
		// Only the user connection receives the simulated loss; reads routed to the system store
		// are not touched by it.
		getUserInstance().simulateConnectionLoss(delay);
	}

	@Override
	public String getServerDB() {
		// Database name and port are taken from the user connection.
		return getUserInstance().getServerDB();
	}

	@Override
	public long getServerDBPort() {
		return getUserInstance().getServerDBPort();
	}

	@Override
	public void setNetworkLatency(Integer delay) {
		getUserInstance().setNetworkLatency(delay);
	}

	@Override
	public void setActive(boolean active) {
		getUserInstance().setActive(active);
	}

	@Override
	public void addRawMessageListener(RawMessageListener listener) {
		getUserInstance().addRawMessageListener(listener);
	}

	@Override
	public boolean isReconnecting() {
		// Reconnect and shutdown state reflect only the user connection, even though most reads
		// depend on the system store.
		return getUserInstance().isReconnecting();
	}

	@Override
	public boolean isForcedShutdown() {
		return getUserInstance().isForcedShutdown();
	}

	@Override
	public void addWaitingListener(WaitingListener listener) {
		// Waiting listeners attach to the user connection, unlike object store listeners, which
		// attach to the system store.
		getUserInstance().addWaitingListener(listener);
	}

	@Override
	public void removeWaitingListener(WaitingListener listener) {
		getUserInstance().removeWaitingListener(listener);
	}

	@Override
	public void setGreedyMode(boolean greedyMode) {
		// Greedy mode is set on the user connection only, not on the system store.
		getUserInstance().setGreedyMode(greedyMode);
	}
}
