/*
 * Wraps another ObjectStore as a read-only pass-through. Queries, metadata lookups and listener
 * registration are forwarded to the source store. Each ObjectData returned by getAllObjectData or
 * any getObjectData overload is first handed, one value list at a time, to the subclass hook and
 * only then returned. Writes, logon, logoff, password changes, change events and language
 * management throw a RuntimeException. Transaction calls are stubs that report no transaction. A
 * subclass only decides what to do with each recorded list.
 */
package de.belnevex.testdata.management.db.store;

import de.belnevex.base.util.concurrent.FutureWithProgress;
import de.belnevex.emps.server.base.AbstractObjectStore;
import de.belnevex.emps.server.base.LoginCheck;
import de.belnevex.emps.server.base.ObjectData;
import de.belnevex.emps.server.base.ObjectStore;
import de.belnevex.emps.server.base.ObjectStoreListener;
import de.belnevex.emps.server.base.PasswordCheck;
import de.belnevex.emps.server.base.dependencies.DependencyCacheHandler;
import de.belnevex.emps.server.base.objectchangedata.ObjectChangeData;
import de.belnevex.emps.server.base.objectdata.KeyOrderProvider;
import de.belnevex.emps.server.exceptions.DoubleLoginException;
import de.belnevex.emps.server.exceptions.LoginGesperrtException;
import de.belnevex.emps.server.exceptions.NewPasswordException;
import de.belnevex.emps.server.exceptions.PasswordInsecureException;
import de.belnevex.emps.server.exceptions.TooManyUsersException;
import de.belnevex.emps.server.exceptions.UnsupportedClientVersionException;
import de.belnevex.emps.server.exceptions.WrongUserOrPasswordException;

import java.sql.SQLException;
import java.util.List;
import java.util.Map;

public abstract class AbstractObjectStoreRecorder extends AbstractObjectStore {
    /**
     * Every forwarding call dereferences this without a check, so a null source makes each of them
     * throw NullPointerException.
     */
    private final ObjectStore source;

    public AbstractObjectStoreRecorder(ObjectStore source) {
        this.source = source;
    }

    /**
     * Receives one raw value list per call, both from the main object data and from each inline
     * entry, before the ObjectData reaches the caller.
     */
    protected abstract void cacheObjectData(List objects);

    /**
     * A List argument resolves to the abstract hook and an ObjectData to this method. The main
     * lists are walked first, then the inline map's values in the map's iteration order; the Long
     * keys are ignored.
     */
    private void cacheObjectData(ObjectData allObjectData) {
        for (List objectData : allObjectData.getObjectData()) {
            cacheObjectData(objectData);
        }
        // Inline data may be null, in which case only the main lists are recorded.
        if(allObjectData.getInlineObjectData() != null){
            for (Map.Entry<Long, List> inlineEntry : allObjectData.getInlineObjectData().entrySet()) {
                cacheObjectData(inlineEntry.getValue());
            }
        }
    }

    @Override
    public void addObjectStoreListener(ObjectStoreListener l) {
        source.addObjectStoreListener(l);
    }

    @Override
    public void removeObjectStoreListener(ObjectStoreListener l) {
        source.removeObjectStoreListener(l);
    }

    @Override
    public ObjectData getAllObjectData(List<String> type) {
        // If the source returns null, the recording step throws NullPointerException. An exception
        // from the hook also propagates, so the caller gets no data.
        ObjectData allObjectData = source.getAllObjectData(type);
        cacheObjectData(allObjectData);
        return allObjectData;
    }

    @Override
    public ObjectData getObjectData(long id) {
        // Same fetch, record, return order as getAllObjectData; the id and type overloads below
        // differ only in which source method they call.
        ObjectData objectData = source.getObjectData(id);
        cacheObjectData(objectData);
        return objectData;
    }

    @Override
    public ObjectData getObjectData(List<Long> id) {
        ObjectData objectData = source.getObjectData(id);
        cacheObjectData(objectData);
        return objectData;
    }

    @Override
    public ObjectData getObjectData(String type, long id) {
        ObjectData objectData = source.getObjectData(type, id);
        cacheObjectData(objectData);
        return objectData;
    }

    @Override
    public ObjectData getObjectData(String type, List<Long> id) {
        ObjectData objectData = source.getObjectData(type, id);
        cacheObjectData(objectData);
        return objectData;
    }

    @Override
    public List<String> getObjectKeys(String type) {
        // Key, root-id and dependant lookups pass straight through; only ObjectData results reach
        // the hook.
        return source.getObjectKeys(type);
    }

    @Override
    public long getRootID(String typeName, String parentDescriptor) {
        return source.getRootID(typeName, parentDescriptor);
    }

    @Override
    public List<Long> getDependants(String sourceType, String targetType, long sourceID) {
        return source.getDependants(sourceType, targetType, sourceID);
    }

    @Override
    public List<Long> getDependants(String spalte, String targetType, long sourceID, List<String> orderAttributes) {
        return source.getDependants(spalte, targetType, sourceID, orderAttributes);
    }

    @Override
    public void changeAttribute(long objectID, String attrIdentifier, Object value) {
        // Rejects the call with an unchecked RuntimeException before the source is touched; every
        // other mutating override below throws the same message.
        throw new RuntimeException("Modification not allowed"); //$NON-NLS-1$
    }

    @Override
    public void changeAttributeAndLog(long objectID, String type, String attrIdentifier, Object value, String oldValue, String newValue, String person,
            boolean isLink) {
        throw new RuntimeException("Modification not allowed"); //$NON-NLS-1$
    }

    @Override
    public long createObject(String type, Map<String, Object> elementData, Object creator) {
        throw new RuntimeException("Modification not allowed"); //$NON-NLS-1$
    }

    @Override
    public String logon(String user, byte[] password, String version, String computerName, boolean disconnectOtherConnectionsForUser)
            throws NewPasswordException, TooManyUsersException, WrongUserOrPasswordException, UnsupportedClientVersionException, LoginGesperrtException, DoubleLoginException {
        // Logon and logoff are refused as well, so the recorder cannot open or close a session on
        // the source.
        throw new RuntimeException("Modification not allowed"); //$NON-NLS-1$
    }

    @Override
    public boolean logoff() {
        throw new RuntimeException("Modification not allowed"); //$NON-NLS-1$
    }

    @Override
    public boolean isAvailable() {
        return source.isAvailable();
    }

    @Override
    public void delete(long id, Object actor) {
        throw new RuntimeException("Modification not allowed"); //$NON-NLS-1$
    }

    @Override
    public Object executeMethod(long objectID, String methodName, Object[] params, FutureWithProgress<?> futureWithProgress) {
        // Forwarded rather than blocked; the returned object is not passed to the recording hook.
        return source.executeMethod(objectID, methodName, params, futureWithProgress);
    }

    @Override
    public boolean isServer() {
        // Answers true regardless of what the source would report.
        return true;
    }

    @Override
    public List getUserList() {
        return source.getUserList();
    }

    @Override
    public void sendMessageToUsers(String sendingUser, String sendingHost, String message, List<Long> identifiers, boolean getQuitMessages) {
        source.sendMessageToUsers(sendingUser, sendingHost, message, identifiers, getQuitMessages);
    }

    @Override
    public List<Long> getAll(String type) {
        return source.getAll(type);
    }

    @Override
    public List<Long> getAll(String type, String selectExpression, List<String> sortCriteria) {
        return source.getAll(type, selectExpression, sortCriteria);
    }

    @Override
    public List<Long> getAll(String type, List<String> sourceTables, String selectExpression, List<String> sortCriteria) {
        return source.getAll(type, sourceTables, selectExpression, sortCriteria);
    }

    @Override
    public void clearCache() {
        // Clears only the source's cache; the recorder holds no data of its own beyond what the
        // subclass hook keeps.
        source.clearCache();
    }

    @Override
    public void changePasswordAndLogon(String user, byte[] oldPassword, String newPassword, String clientVersion, String computerName)
            throws TooManyUsersException, WrongUserOrPasswordException, PasswordInsecureException, UnsupportedClientVersionException, LoginGesperrtException, DoubleLoginException {
        throw new RuntimeException("Modification not allowed"); //$NON-NLS-1$
    }

    @Override
    public void fireVirtualObjectChange(long id, String attrID, ObjectChangeData obj) {
        throw new RuntimeException("Modification not allowed"); //$NON-NLS-1$
    }

    @Override
    public void fireLocalObjectChange(long id, String attrID, ObjectChangeData obj) {
        throw new RuntimeException("Modification not allowed"); //$NON-NLS-1$
    }

    @Override
    public List<Map> evaluate(List<String> attributes, List<String> tables, String selection) {
        // Evaluation results are returned as maps and are not recorded.
        return source.evaluate(attributes, tables, selection);
    }

    @Override
    public List<Map> evaluateFreely(String statement) {
        return source.evaluateFreely(statement);
    }

    @Override
    public boolean isSelfCreated(long id) {
        return source.isSelfCreated(id);
    }

    @Override
    public void createLanguage(String language) {
        throw new RuntimeException("Modification not allowed"); //$NON-NLS-1$
    }

    @Override
    public void deleteLanguage(String language) {
        throw new RuntimeException("Modification not allowed"); //$NON-NLS-1$
    }

    /**
     * This and the three overrides below accept the call and ignore it, so debug flags, key resets
     * and added checks never reach the source.
     */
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
    public Map<Long, List<Long>> getAllDependencies(String sourceTable, String destinationTable, String key, List<String> sort) {
        return source.getAllDependencies(sourceTable, destinationTable, key, sort);
    }

    @Override
    public long deleteAll(String type, String selectExpression) {
        throw new RuntimeException("Modification not allowed"); //$NON-NLS-1$
    }

    @Override
    public void synchronize() {
        source.synchronize();
    }

    @Override
    public long getTransactionID() {
        // No transaction is ever open here: the id is -1 and the status queries below answer
        // false.
        return -1;
    }

    @Override
    public long startTransaction() throws SQLException {
        // Returns 0 without opening a transaction on the source.
        return 0;
    }

    @Override
    public boolean isTransactionActive() {
        return false;
    }

    /**
     * Commit, rollback, capture and release do nothing and never throw, despite the declared
     * SQLException.
     */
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
    public boolean isDirtyInTransaction(long modifyingTransaction) {
        return false;
    }

    @Override
    public boolean isInTransaction() {
        return false;
    }

    @Override
    public void captureTransaction(long transactionID) throws SQLException {
    }

    @Override
    public void releaseTransaction() {
    }

    @Override
    public DependencyCacheHandler<Long> getDependencyCacheHandler() {
        // Dependency caching and key ordering come from the source, so both match the store that
        // supplies the data.
        return source.getDependencyCacheHandler();
    }

    @Override
    public KeyOrderProvider getKeyOrderProvider() {
        return source.getKeyOrderProvider();
    }

}
