/*
 * ObjectStore that keeps no data and reaches no database. Reads return empty collections, null or
 * fixed numbers, logon accepts any user, and the transaction, language, lock and cache methods do
 * nothing. The only live behaviour is the listener list: createObject, delete and both change
 * methods notify every registered ObjectStoreListener, so code driven by those events can run
 * against it. isServer returns true, so message queue consumers built on this store do start
 * connecting.
 */
package de.belnevex.emps.server.exec.database;

import de.belnevex.base.util.concurrent.FutureWithProgress;
import de.belnevex.emps.server.base.AbstractObjectStore;
import de.belnevex.emps.server.base.LoginCheck;
import de.belnevex.emps.server.base.ObjectData;
import de.belnevex.emps.server.base.ObjectStoreListener;
import de.belnevex.emps.server.base.PasswordCheck;
import de.belnevex.emps.server.base.PostgreSQLExpressions;
import de.belnevex.emps.server.base.SQLExpressions;
import de.belnevex.emps.server.base.dependencies.DependencyCacheHandler;
import de.belnevex.emps.server.base.dependencies.DependencyCacheHandlerFakeImpl;
import de.belnevex.emps.server.base.flag.FlagHandler;
import de.belnevex.emps.server.base.flag.impl.FlagHandlerFakeImpl;
import de.belnevex.emps.server.base.objectchangedata.ObjectChangeData;
import de.belnevex.emps.server.base.objectdata.KeyOrderProvider;
import de.belnevex.emps.server.base.objectdata.KeyOrderProviderLazyImpl;
import de.belnevex.emps.server.exceptions.DoubleLoginException;
import de.belnevex.emps.server.exceptions.LoginGesperrtException;
import de.belnevex.emps.server.exceptions.NewPasswordException;
import de.belnevex.emps.server.exceptions.PasswordInsecureException;
import de.belnevex.emps.server.exceptions.TooManyUsersException;
import de.belnevex.emps.server.exceptions.UnsupportedClientVersionException;
import de.belnevex.emps.server.exceptions.WrongUserOrPasswordException;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DummyObjectStore extends AbstractObjectStore {

    private static final Logger log = LoggerFactory.getLogger(DummyObjectStore.class);

    /**
     * Listeners in registration order; the contains check in addObjectStoreListener keeps each
     * listener at most once, and removal locks the list.
     */
    private final List<ObjectStoreListener> objectStoreListenerList;
    /**
     * Created once, so getSqlExpressions returns the same instance on every call.
     */
    private final PostgreSQLExpressions postgreSQLExpressions;


    public DummyObjectStore() {
        postgreSQLExpressions = new PostgreSQLExpressions();

        objectStoreListenerList = new ArrayList<>();
    }

    @Override
    public void addLoginCheck(LoginCheck loginCheck) {
    }

    @Override
    public void addObjectStoreListener(ObjectStoreListener l) {
        if (!objectStoreListenerList.contains(l)) {
            objectStoreListenerList.add(l);
        }
    }

    @Override
    public void addPasswordSecurityCheck(PasswordCheck pc) {
    }

    @Override
    public void changeAttribute(long objectID, String attrIdentifier, Object value) {
        // Nothing is stored, so the value is visible only through the listener callbacks.
        objectStoreListenerList.forEach(l -> l.attributeChanged(objectID, attrIdentifier, value));
    }

    @Override
    public void changeAttributeAndLog(long objectID, String type, String attrIdentifier, Object value, String oldValue, String newValue, String user, boolean ebene1) {
        // The logging parameters (type, old and new value, user, ebene1) are ignored; listeners
        // get the same event as from changeAttribute.
        objectStoreListenerList.forEach(l -> l.attributeChanged(objectID, attrIdentifier, value));
    }

    @Override
    public void changePasswordAndLogon(String username, byte[] password, String neuesPW, String version, String computerName)
            throws TooManyUsersException, WrongUserOrPasswordException, PasswordInsecureException,
            UnsupportedClientVersionException, LoginGesperrtException {
    }

    @Override
    public void clearCache() {
    }

    @Override
    public void createLanguage(String language) {
    }

    @Override
    public long createObject(String type, Map elementData, Object user) {
        // elementData must hold a Long under "id". A missing key gives null, and unboxing it
        // throws NullPointerException; an Integer throws ClassCastException. The caller's id is
        // returned as the new object's id.
        long id = (long) elementData.get("id");
        objectStoreListenerList.forEach(l -> l.objectCreated(id, user));
        return id;
    }

    @Override
    public void delete(long id, Object user) {
        // Listeners always receive an empty set as the second argument.
        objectStoreListenerList.forEach(l -> l.objectDeleted(id, new HashSet<>()));
    }

    @Override
    public long deleteAll(String type, String selectExpression) {
        // Reports that zero objects were deleted.
        return 0;
    }

    @Override
    public void deleteLanguage(String language) {
    }

    @Override
    public List<Map> evaluate(List<String> attributes, List<String> tables, String selectExpression) {
        // Collections.EMPTY_LIST is immutable, so a caller that tries to add to a result gets
        // UnsupportedOperationException; the same holds for every EMPTY_LIST and EMPTY_MAP
        // returned below.
        return Collections.EMPTY_LIST;
    }

    @Override
    public List<Map> evaluateFreely(String selectExpression) {
        return Collections.EMPTY_LIST;
    }

    @Override
    public Object executeMethod(long objectID, String methodName, Object[] args, FutureWithProgress<?> future) {
        // Every method call yields null, and the future is left untouched.
        return null;
    }

    @Override
    public void fireVirtualObjectChange(long objectId, String attribute, ObjectChangeData data) {
    }
    
    @Override
    public void fireLocalObjectChange(long objectId, String attribute, ObjectChangeData data) {
    }

    @Override
    public List<Long> getAll(String type) {
        return Collections.EMPTY_LIST;
    }

    @Override
    public List<Long> getAll(String type, String key, List<String> attributes) {
        return Collections.EMPTY_LIST;
    }

    @Override
    public List<Long> getAll(String type, List<String> filters, String key, List<String> attributes) {
        return Collections.EMPTY_LIST;
    }

    @Override
    public Map<Long, List<Long>> getAllDependencies(String keyAttribute, String dependencyAttribute, String dependencyType, List<String> type) {
        return Collections.EMPTY_MAP;
    }

    @Override
    public ObjectData getAllObjectData(List<String> type) {
        // Returns null rather than an empty ObjectData, so callers must check for null; the other
        // getObjectData variants behave the same way.
        return null;
    }

    @Override
    public List<Long> getDependants(String keyAttribute, String dependencyAttribute, long id) {
        return Collections.EMPTY_LIST;
    }

    @Override
    public List<Long> getDependants(String keyAttribute, String dependencyAttribute, long id, List<String> type) {
        return Collections.EMPTY_LIST;
    }

    @Override
    public ObjectData getObjectData(long id) {
        return null;
    }

    @Override
    public ObjectData getObjectData(List<Long> ids) {
        return null;
    }

    @Override
    public List<String> getObjectKeys(String type) {
        return Collections.EMPTY_LIST;
    }

    @Override
    public long getRootID(String type, String key) {
        // -1 is returned for every type and key.
        return -1;
    }

    public int getUserCount() {
        return 0;
    }

    @Override
    public List getUserList() {
        return Collections.EMPTY_LIST;
    }

    @Override
    public boolean isAvailable() {
        return true;
    }

    @Override
    public boolean isSelfCreated(long id) {
        return false;
    }

    @Override
    public boolean isServer() {
        // Returning true makes server-only components, such as the message queue consumers, start.
        return true;
    }

    @Override
    public boolean logoff() {
        return true;
    }

    @Override
    public String logon(String username, byte[] password, String version, String computerName, boolean check)
            throws NewPasswordException, TooManyUsersException, WrongUserOrPasswordException,
            UnsupportedClientVersionException, LoginGesperrtException, DoubleLoginException {
        // No credentials are checked; the given username comes back as the logon result.
        return username;
    }

    public void releaseLock(final String key) throws IllegalAccessException {
    }

    @Override
    public void removeObjectStoreListener(ObjectStoreListener l) {
        synchronized (objectStoreListenerList) {
            objectStoreListenerList.remove(l);
        }
    }

    @Override
    public void resetObjectKeys(String type) {
    }

    @Override
    public void sendMessageToUsers(String sender, String senderName, String message, List<Long> receiver, boolean isImportant) {
    }

    @Override
    public void setDebugMode(boolean bool) {
    }

    @Override
    public void synchronize() {
    }

    public boolean tryAcquireLock(final String key) {
        // A lock is never granted, and releaseLock does nothing.
        return false;
    }

    @Override
    public ObjectData getObjectData(String type, long id) {
        // The type is ignored; the result is null by way of getObjectData(long).
        return getObjectData(id);
    }

    @Override
    public ObjectData getObjectData(String type, List<Long> ids) {
        return getObjectData(ids);
    }

    @Override
    public Collection<String> getLanguages() {
        return Collections.emptyList();
    }

    @Override
    public SQLExpressions getSqlExpressions() {
        return postgreSQLExpressions;
    }

    @Override
    public long getTransactionID() {
        // No transaction is ever tracked: the ID here is -1, startTransaction returns 0, and both
        // activity checks return false.
        return -1;
    }

    @Override
    public long startTransaction() throws SQLException {
        return 0;
    }

    @Override
    public boolean isTransactionActive() {
        return false;
    }

    @Override
    public void commitTransaction() throws SQLException {
    }

    @Override
    public void rollbackAllPendingTransactions() {
    }

    @Override
    public void rollbackTransaction() throws SQLException {
    }

    @Override
    public boolean isDirtyInTransaction(long attributID) {
        return false;
    }

    @Override
    public boolean isInTransaction() {
        return false;
    }

    @Override
    public void captureTransaction(long modifyingTransactionID) throws SQLException {
    }

    @Override
    public void releaseTransaction() {
    }

    @Override
    public DependencyCacheHandler<Long> getDependencyCacheHandler() {
        // A new fake handler is built on each call, so no state is shared between calls;
        // getFlagHandler does the same.
        return new DependencyCacheHandlerFakeImpl<>();
    }

    @Override
    public KeyOrderProvider getKeyOrderProvider() {
        // A new lazy key order provider bound to this store on each call.
        return new KeyOrderProviderLazyImpl(this);
    }

    @Override
    public FlagHandler getFlagHandler() {
        return new FlagHandlerFakeImpl();
    }
}
