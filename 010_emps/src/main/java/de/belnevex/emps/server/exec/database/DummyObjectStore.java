/*
 * An object store that holds no data: queries return empty immutable collections, null ObjectData
 * or fixed values, and login, locking and configuration calls do nothing or succeed. Only
 * changeAttribute, changeAttributeAndLog, createObject and delete have an effect, and that effect
 * is only to forward the event to the registered ObjectStoreListeners. This lets code that reacts
 * to store events run without a database, while anything that reads data back gets nothing.
 */
package de.belnevex.emps.server.exec.database;

import de.belnevex.base.util.concurrent.FutureWithProgress;
import de.belnevex.emps.server.base.AbstractObjectStore;
import de.belnevex.emps.server.base.LoginCheck;
import de.belnevex.emps.server.base.ObjectData;
import de.belnevex.emps.server.base.ObjectStoreListener;
import de.belnevex.emps.server.base.PasswordCheck;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.exceptions.DoubleLoginException;
import de.belnevex.emps.server.exceptions.LoginGesperrtException;
import de.belnevex.emps.server.exceptions.NewPasswordException;
import de.belnevex.emps.server.exceptions.PasswordExpiredException;
import de.belnevex.emps.server.exceptions.PasswordInsecureException;
import de.belnevex.emps.server.exceptions.TooManyUsersException;
import de.belnevex.emps.server.exceptions.UnsupportedClientVersionException;
import de.belnevex.emps.server.exceptions.WrongUserOrPasswordException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class DummyObjectStore extends AbstractObjectStore {

	/**
	 * Only these listeners make the store observable; nothing else here keeps state.
	 */
	private final List<ObjectStoreListener> objectStoreListenerList = new ArrayList<ObjectStoreListener>();

	@Override
	public void addLoginCheck(LoginCheck loginCheck) {

	}

	@Override
	public void addObjectStoreListener(ObjectStoreListener objectStoreListener) {
		// Duplicates are ignored, so a listener registered twice is still called once per event.
		if (!objectStoreListenerList.contains(objectStoreListener)) {
			objectStoreListenerList.add(objectStoreListener);
		}
	}

	@Override
	public void addPasswordSecurityCheck(PasswordCheck pwCheck) {

	}

	@Override
	public void changeAttribute(long objectID, String attrIdentifier,
			Object value) {
		// Nothing is stored; the value is handed straight to each listener in registration order.
		objectStoreListenerList.forEach(l->l.attributeChanged(objectID, attrIdentifier, value));
	}

	@Override
	public void changeAttributeAndLog(long objectID, String type,
			String attrIdentifier, Object value, String oldValue,
			String newValue, String user, boolean isLink) {
		// The old and new values, user, type and link flag are dropped; listeners get the same
		// event as with changeAttribute.
		objectStoreListenerList.forEach(l -> l.attributeChanged(objectID, attrIdentifier, value));

	}

	@Override
	public void changePasswordAndLogon(String user, byte[] pwHashAlt,
			String pwHashNeu, String clientVersion, String clientName)
					throws TooManyUsersException, WrongUserOrPasswordException,
					PasswordInsecureException, UnsupportedClientVersionException,
					LoginGesperrtException {

	}

	@Override
	public void clearCache() {

	}

	@Override
	public void createLanguage(String language_iso) {

	}

	@Override
	public long createObject(String type,
			Map elementData, Object list) {
		// The id is taken from the caller's map rather than generated, so the map must hold a Long
		// under "id"; otherwise the cast or unboxing throws before any listener is called.
		final long id = (Long) elementData.get("id");
		objectStoreListenerList.forEach(l -> l.objectCreated(id, list));
		return id;
	}

	@Override
	public void delete(long id, Object list) {
		// Listeners are told of the deletion; the list argument is not passed on.
		objectStoreListenerList.forEach(l -> l.objectDeleted(id));
	}

	@Override
	public long deleteAll(String type, String selection) {
		// Reports zero deleted rows because nothing is stored.
		return 0;
	}

	@Override
	public void deleteLanguage(String language_iso) {

	}

	@Override
	public List<Map> evaluate(List<String> selectValues, List<String> fromValues,
			String conditionStatement) {
		// Collections.EMPTY_LIST is immutable, so callers that try to add to the result get an
		// UnsupportedOperationException.
		return Collections.EMPTY_LIST;
	}

	@Override
	public List<Map> evaluateFreely(String set) {
		return Collections.EMPTY_LIST;
	}

	@Override
	public Object executeMethod(long objectID,
			String methodName, Object[] parameterList,
			FutureWithProgress<?> future) {
		return null;
	}

	@Override
	public void fireVirtualObjectChange(long objectID, String type,
			Object attrNameList) {

	}

	@Override
	public List<Long> getAll(String metaClass) {
		return Collections.EMPTY_LIST;
	}

	@Override
	public List<Long> getAll(String type, String selectExpression,
			List<String> sortCriteria) {
		return Collections.EMPTY_LIST;
	}

	@Override
	public List<Long> getAll(String presentation, List<String> selectAttrList,
			String queryWhereRestriction, List<String> queryOrders) {
		return Collections.EMPTY_LIST;
	}

	@Override
	public Map<Long, List<Long>> getAllDependencies(String metaClass,
			String className, String attrClassAttrToBeSummed, List<String> selectAttrList) {
		return Collections.EMPTY_MAP;
	}

	@Override
	public ObjectData getAllObjectData(List<String> idList) {
		return null;
	}

	@Override
	public List<Long> getDependants(String sourceType, String targetType,
			long sourceID) {
		return Collections.EMPTY_LIST;
	}

	@Override
	public List<Long> getDependants(String attributeType, String dependantAttribute,
			long value, List<String> sort) {
		return Collections.EMPTY_LIST;
	}

	@Override
	public ObjectData getObjectData(long baseObjectID) {
		return null;
	}

	@Override
	public ObjectData getObjectData(List<Long> baseDataIDList) {
		return null;
	}

	@Override
	public List<String> getObjectKeys(String metaClass) {
		return Collections.EMPTY_LIST;
	}

	@Override
	public long getRootID(String type, String entityNamespazeAutoProcessers) {
		// -1 is returned because there is no stored root object.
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
		// Always available and always in server mode, so callers take the server path without a
		// connection.
		return true;
	}

	@Override
	public boolean isSelfCreated(long id) {
		return false;
	}

	@Override
	public boolean isServer() {
		return true;
	}

	@Override
	public boolean logoff() {
		return true;
	}

	@Override
	public String logon(String userName, byte[] passwordHash, String clientVersion,
			String clientName, boolean notify)
					throws PasswordExpiredException, NewPasswordException,
					TooManyUsersException, WrongUserOrPasswordException,
					UnsupportedClientVersionException, LoginGesperrtException,
					DoubleLoginException {
		// Any name and hash are accepted; the user name is returned as the session result.
		return userName;
	}

	public void releaseLock(String metaClass) throws IllegalAccessException {
	}

	@Override
	public void removeObjectStoreListener(ObjectStoreListener objectStoreListener) {
		// Removal is synchronized here, while adding and firing are not.
		synchronized (objectStoreListenerList) {
			objectStoreListenerList.remove(objectStoreListener);
		}
	}

	@Override
	public void resetObjectKeys(String metaClass) {

	}

	@Override
	public void sendMessageToUsers(String fromName, String fromClient,
			String subject, List<Long> tos, boolean ignoreAuth) {

	}

	@Override
	public void setDebugMode(boolean debug) {

	}

	@Override
	public void setTypesToBeLoggedOnCreation(
			Collection<String> typesToBeLoggedOnCreation) {

	}

	@Override
	public void synchronize() {

	}

	public boolean tryAcquireLock(String metaClass) {
		// The lock is never granted.
		return false;
	}

	@Override
	public void setTargetLoggingConfiguration(
	        Map<String,List<String>> objectDescriptorToAUs,
	        PersistentEMPSObject launchObject) {

	}

	@Override
	public ObjectData getObjectData(String descriptor, long objectID) {
		// Both descriptor overloads ignore the descriptor and delegate to the plain overloads, so
		// they also return null.
		return getObjectData(objectID);
	}

	@Override
	public ObjectData getObjectData(String descriptor, List<Long> objectIDList) {
		return getObjectData(objectIDList);
	}

	@Override
	public void setColumnsToBeLogged(Set<String> columnsToBeLogged) {
	}

}
