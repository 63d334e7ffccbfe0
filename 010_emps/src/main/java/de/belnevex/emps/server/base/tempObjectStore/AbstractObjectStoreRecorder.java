/*
 * An ObjectStore wrapper that forwards reads to a target store. Before returning the fetched data,
 * every getObjectData and getAllObjectData call hands each object's value list to the subclass
 * through cacheObjectData. Queries, id lists, listener registration, method execution, messaging,
 * synchronize and transaction-state queries pass straight to the target without being recorded.
 * Writes, logon, logoff, password change, language changes, change events and transaction start,
 * capture, commit and rollback throw a RuntimeException. Configuration setters, releaseTransaction
 * and rollbackAllPendingTransactions do nothing.
 */
package de.belnevex.emps.server.base.tempObjectStore;

import de.belnevex.base.util.concurrent.FutureWithProgress;
import de.belnevex.emps.server.base.AbstractObjectStore;
import de.belnevex.emps.server.base.LoginCheck;
import de.belnevex.emps.server.base.ObjectData;
import de.belnevex.emps.server.base.ObjectStore;
import de.belnevex.emps.server.base.ObjectStoreListener;
import de.belnevex.emps.server.base.PasswordCheck;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.SQLExpressions;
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
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;

public abstract class AbstractObjectStoreRecorder extends AbstractObjectStore {

	/**
	 * Every delegating method calls this store; it is set once and there is no null check.
	 */
	private final ObjectStore target;

	public AbstractObjectStoreRecorder(ObjectStore target) {
		this.target = target;
	}


	/**
	 * Receives the raw value list of one object, once for each main entry and once for each inline
	 * entry of fetched data.
	 */
	protected abstract void cacheObjectData(List objectData);

	/**
	 * Main object lists come first, then the values of the inline map, which may be null and is
	 * skipped then; the ObjectData itself must not be null.
	 */
	private void cacheObjectData(ObjectData allObjectData) {
		for (List objectData : allObjectData.getObjectData()) {
			cacheObjectData(objectData);
		}
		if (allObjectData.getInlineObjectData() != null) {
			for (Map.Entry<Long, List> inlineEntry : allObjectData.getInlineObjectData().entrySet()) {
				cacheObjectData(inlineEntry.getValue());
			}
		}
	}

	@Override
	public void addObjectStoreListener(ObjectStoreListener l) {
		target.addObjectStoreListener(l);
	}

	@Override
	public void removeObjectStoreListener(ObjectStoreListener l) {
		target.removeObjectStoreListener(l);
	}

	/**
	 * Recording happens before the return, so the subclass has seen the data by the time the
	 * caller gets it.
	 */
	@Override
	public ObjectData getAllObjectData(List<String> type) {
		ObjectData allObjectData = target.getAllObjectData(type);
		cacheObjectData(allObjectData);
		return allObjectData;
	}

	@Override
	public ObjectData getObjectData(long id) {
		ObjectData objectData = target.getObjectData(id);
		cacheObjectData(objectData);
		return objectData;
	}

	@Override
	public ObjectData getObjectData(List<Long> id) {
		ObjectData objectData = target.getObjectData(id);
		cacheObjectData(objectData);
		return objectData;
	}

	@Override
	public ObjectData getObjectData(String type, long id) {
		ObjectData objectData = target.getObjectData(type,id);
		cacheObjectData(objectData);
		return objectData;
	}

	@Override
	public ObjectData getObjectData(String type, List<Long> id) {
		ObjectData objectData = target.getObjectData(type, id);
		cacheObjectData(objectData);
		return objectData;
	}

	/**
	 * Column keys and all id-returning lookups below are forwarded without recording anything.
	 */
	@Override
	public List<String> getObjectKeys(String type) {
		return target.getObjectKeys(type);
	}

	@Override
	public long getRootID(String typeName, String parentDescriptor) {
		return target.getRootID(typeName, parentDescriptor);
	}

	@Override
	public List<Long> getDependants(String sourceType, String targetType, long sourceID) {
		return target.getDependants(sourceType, targetType, sourceID);
	}

	@Override
	public List<Long> getDependants(String dependentObjectType, String mainObjectType, long mainObjectId, List<String> sortedAttributes) {
		return target.getDependants(dependentObjectType, mainObjectType, mainObjectId, sortedAttributes);
	}


	@Override
	public void changeAttribute(long objectID, String attrIdentifier, Object value) {
		// An unchecked exception is used, so callers get no checked-exception signal that writes
		// are refused.
		throw new RuntimeException("Modification not allowed");
	}

	@Override
	public void changeAttributeAndLog(long objectID, String type, String attrIdentifier, Object value, String oldValue, String newValue, String person, boolean isLink) {
		throw new RuntimeException("Modification not allowed");
	}


	@Override
	public long createObject(String type, Map<String, Object> attributes, Object configurator) {
		throw new RuntimeException("Modification not allowed");
	}

	@Override
	public String logon(String login, byte[] passwordHash, String version, String sessionGroupName, boolean killUsersFromOtherSession)
	throws NewPasswordException,
	TooManyUsersException, WrongUserOrPasswordException,
	UnsupportedClientVersionException, LoginGesperrtException,
	DoubleLoginException {

		// None of the declared checked exceptions is ever thrown; every logon attempt ends in the
		// RuntimeException.
		throw new RuntimeException("Modification not allowed");
	}

	@Override
	public boolean logoff() {
		// Logging off is refused as well, even though no session is opened here.
		throw new RuntimeException("Modification not allowed");
	}

	@Override
	public boolean isAvailable() {
		return target.isAvailable();
	}

	@Override
	public void delete(long objectID, Object actor) {
		throw new RuntimeException("Modification not allowed");
	}

	@Override
	public Object executeMethod(long id, String methodName, Object[] args, FutureWithProgress<?> progressChangedListener) {
		// The return value is passed through as is and is not handed to cacheObjectData.
		return target.executeMethod(id, methodName, args, progressChangedListener);
	}

	@Override
	public boolean isServer() {
		// The answer is fixed and does not consult the target.
		return true; // FIXME muss das sein?
	}

	@Override
	public List getUserList() {
		return target.getUserList();
	}

	@Override
	public void sendMessageToUsers(String senderName, String senderHost,
			String messageText, List<Long> ids, boolean closeMessageWindow) {
		target.sendMessageToUsers(senderName, senderHost, messageText, ids, closeMessageWindow);
	}


	@Override
	public List<Long> getAll(String type) {
		return target.getAll(type);
	}


	@Override
	public List<Long> getAll(String type, String filter, List<String> sort) {
		return target.getAll(type, filter, sort);
	}

	@Override
	public List<Long> getAll(String type, List<String> parentCollections,
			String nonHierarchyFilter, List<String> sortedAttributes) {
		return target.getAll(type, parentCollections, nonHierarchyFilter, sortedAttributes);
	}


	@Override
	public void clearCache() {
		// Only the target's cache is cleared; nothing in this class resets what cacheObjectData
		// has already received.
		target.clearCache();
	}

	@Override
	public void changePasswordAndLogon(String person, byte[] oldPassword,
			String newPassword, String appVersion, String sessionGroupName)
	throws TooManyUsersException, WrongUserOrPasswordException,
	PasswordInsecureException, UnsupportedClientVersionException,
	LoginGesperrtException, DoubleLoginException {
		throw new RuntimeException("Modification not allowed");
	}

	public void fireVirtualObjectChange(long id, String attributeName, Object value) {
		// Declared without @Override, but it refuses like the other change-event methods.
		throw new RuntimeException("Modification not allowed");
	}


	@Override
	public List<Map> evaluate(List<String> attributes, List<String> tables, String filter) {
		// Evaluation results are maps of attribute values, not ObjectData, and are returned
		// without recording.
		return target.evaluate(attributes, tables, filter);
	}

	@Override
	public List<Map> evaluateFreely(String statement) {
		return target.evaluateFreely(statement);
	}

	@Override
	public boolean isSelfCreated(long objectID) {
		return target.isSelfCreated(objectID);
	}

	@Override
	public void createLanguage(final String name) {
		throw new RuntimeException("Modification not allowed");
	}

	@Override
	public void deleteLanguage(String name) {
		throw new RuntimeException("Modification not allowed");
	}


	@Override
	public Map<Long, List<Long>> getAllDependencies(String classname, String targetclassname, String uplinkname,
			final List<String> sortList) {
		return target.getAllDependencies(classname, targetclassname, uplinkname, sortList);
	}

	@Override
	public long deleteAll(String type, String sqlFilter) {
		throw new RuntimeException("Modification not allowed");
	}

	/**
	 * Password and login checks are accepted and discarded, since logon always fails through this
	 * store.
	 */
	@Override
	public void addPasswordSecurityCheck(PasswordCheck passwordCheck) {
	}

	@Override
	public void addLoginCheck(LoginCheck loginCheck) {
	}

	@Override
	public void setDebugMode(boolean debugMode) {
	}

	/**
	 * Resetting keys is ignored; getObjectKeys always asks the target, so nothing is held here to
	 * reset.
	 */
	@Override
	public void resetObjectKeys(String tableName) {
	}

	/**
	 * This setter and the two logging-configuration setters below store nothing.
	 */
	public void setTypesToBeLoggedOnCreation(Collection<String> types) {
	}

	public void setTargetLoggingConfiguration(Map<String, List<String>> connectionInfo, PersistentEMPSObject loggingConfigSourceObject) {
	}

	@Override
	public void synchronize() {
		// Forwarded, so synchronizing acts on the target.
		target.synchronize();
	}


	public void setColumnsToBeLogged(Set<String> columnsToBeLogged) {
	}

	@Override
	public void fireVirtualObjectChange(long id, String attributeName, ObjectChangeData data) {
		throw new RuntimeException("Modification not allowed");
	}

	@Override
	public void fireLocalObjectChange(long id, String attributeName, ObjectChangeData data) {
		throw new RuntimeException("Modification not allowed");
	}

	@Override
	public KeyOrderProvider getKeyOrderProvider() {
		return target.getKeyOrderProvider();
	}

	@Override
	public Collection<String> getLanguages() {
		return target.getLanguages();
	}

	@Override
	public SQLExpressions getSqlExpressions() {
		return target.getSqlExpressions();
	}

	@Override
	public DependencyCacheHandler<Long> getDependencyCacheHandler() {
		return target.getDependencyCacheHandler();
	}

	/**
	 * Nothing is written through the recorder, so it never opens a transaction of its own; the
	 * queries tell the state of the target.
	 */
	@Override
	public boolean isInTransaction() {
		return target.isInTransaction();
	}

	@Override
	public boolean isTransactionActive() {
		return target.isTransactionActive();
	}

	@Override
	public long getTransactionID() {
		return target.getTransactionID();
	}

	@Override
	public boolean isDirtyInTransaction(long id) {
		return target.isDirtyInTransaction(id);
	}

	@Override
	public long startTransaction() throws SQLException {
		// A RuntimeException rather than SQLException is thrown, so a caller catching only
		// SQLException will not catch it.
		throw new RuntimeException("Modification not allowed");
	}

	@Override
	public void captureTransaction(long transactionID) throws SQLException {
		throw new RuntimeException("Modification not allowed");
	}

	@Override
	public void releaseTransaction() {
	}

	@Override
	public void commitTransaction() throws SQLException {
		throw new RuntimeException("Modification not allowed");
	}

	@Override
	public void rollbackTransaction() throws SQLException {
		throw new RuntimeException("Modification not allowed");
	}

	@Override
	public void rollbackAllPendingTransactions() {
	}
}
