/*
 * Declares the operations that a store of persistent objects offers to the rest of the code. These
 * cover reading attribute data by id or type, creating, changing and deleting objects, and
 * querying id lists and raw rows. They also cover logging users on and off, sending messages and
 * handling transactions. Listeners for store events are registered and removed here. The store
 * also exposes the handlers, caches and object factory that other parts share through it.
 */
package de.belnevex.emps.server.base;

import de.belnevex.base.util.concurrent.FutureWithProgress;
import de.belnevex.base.util.concurrent.NotificationDispatcher;
import de.belnevex.emps.server.admileoweb.log.LoggingBlacklistHandler;
import de.belnevex.emps.server.base.deletehandler.DeleteStatusHandler;
import de.belnevex.emps.server.base.dependencies.DependencyCacheHandler;
import de.belnevex.emps.server.base.factory.PersistentEMPSObjectFactory;
import de.belnevex.emps.server.base.flag.FlagHandler;
import de.belnevex.emps.server.base.getall.GetAllCache;
import de.belnevex.emps.server.base.objectchangedata.ObjectChangeData;
import de.belnevex.emps.server.base.objectdata.KeyOrderProvider;
import de.belnevex.emps.server.base.objectdata.ObjectDataHandler;
import de.belnevex.emps.server.dataModel.AdmileoEnvironment;
import de.belnevex.emps.server.exceptions.DoubleLoginException;
import de.belnevex.emps.server.exceptions.LoginGesperrtException;
import de.belnevex.emps.server.exceptions.NewPasswordException;
import de.belnevex.emps.server.exceptions.PasswordInsecureException;
import de.belnevex.emps.server.exceptions.TooManyUsersException;
import de.belnevex.emps.server.exceptions.UnsupportedClientVersionException;
import de.belnevex.emps.server.exceptions.WrongUserOrPasswordException;

import java.lang.ref.WeakReference;
import java.sql.SQLException;
import java.util.Collection;
import java.util.List;
import java.util.Map;

public interface ObjectStore {

	/**
	 * Interface fields are implicitly public static final, so this is a shared constant attribute
	 * name.
	 */
	public String VIRTUALOBJCHANGEORDNUNG = "ordnung";

	/**
	 * The default does nothing, so only stores that attach a cache handler to objects need to
	 * override it.
	 */
	public default void setCacheHandler(PersistentEMPSObject o) {
	}

	public void addObjectStoreListener(ObjectStoreListener l);

	public void removeObjectStoreListener(ObjectStoreListener l);

	public ObjectData getAllObjectData(List<String> keys);

	public ObjectData getObjectData(long id);

	/**
	 * The list variants fetch several objects in one call, and the typeName variants restrict the
	 * lookup to one type.
	 */
	public ObjectData getObjectData(List<Long> ids);

	public ObjectData getObjectData(String typeName, long id);

	public ObjectData getObjectData(String typeName, List<Long> ids);

	public List<String> getObjectKeys(String typeName);

	public long getRootID(String startKey, String type);

	public List<Long> getDependants(String attribute, String type, long id);

	public List<Long> getDependants(String attribute, String type, long id,
			List<String> requiredObjectKeys);

	public void changeAttribute(long objectId, String key, Object value);

	/**
	 * Besides changing the attribute, this takes a change type text, before and after values and a
	 * description for the log record of the change.
	 */
	public void changeAttributeAndLog(long id, String key,
			String changingtypeText, Object value, String before,
			String after, String description, boolean logViaPJS);

	public long createObject(String type, Map<String, Object> values,
			Object filter);

	/**
	 * Each reason for rejection is its own checked exception, so callers must handle a required
	 * new password, a user limit, bad credentials, an unsupported client version, a locked login
	 * and a double login.
	 */
	public String logon(String name, byte[] md5password, String clientVersion,
			String clientJavaVersion, boolean logonTestUser)
					throws NewPasswordException, TooManyUsersException,
					WrongUserOrPasswordException,
					UnsupportedClientVersionException, LoginGesperrtException, DoubleLoginException;

	public boolean logoff();

	public boolean isAvailable();

	public void delete(long id, Object filter);

	public Object executeMethod(long objectId, String key, Object[] params,
			FutureWithProgress<?> fwp);

	public boolean isServer();

	public List getUserList();

	public void sendMessageToUsers(String user, String computer, String text,
			List<Long> personenIDs, boolean isServerMessage);

	public List<Long> getAll(String objekttyp);

	/**
	 * These variants narrow the id list by a condition string or by a like pattern over the given
	 * fields, ordered by the listed keys.
	 */
	public List<Long> getAll(String objekttyp, String condition,
			List<String> objectsToOrderBy);

	public List<Long> getAll(String objekttyp, List<String> fieldsToSearchIn,
			String likeString, List<String> objectsToOrderBy);

	public void clearCache();

	/**
	 * Declares PasswordInsecureException in addition to the logon failures, which covers the new
	 * password.
	 */
	public void changePasswordAndLogon(String name, byte[] oldPassword,
			String newPassword, String clientVersion, String clientJavaVersion)
					throws TooManyUsersException, WrongUserOrPasswordException,
					PasswordInsecureException,
					UnsupportedClientVersionException, LoginGesperrtException, DoubleLoginException;

	public void fireVirtualObjectChange(long objectId,
			String attributeORReference, ObjectChangeData ocd);

	public void fireLocalObjectChange(long objectId, String attributeOHReference,
		 ObjectChangeData ocd);
	/**
	 * @param tables  tables können mehr als eine enthalten
	 */
	public List<Map> evaluate(List<String> attributes,  List<String> tables, String condition);
	
	
	/**
	 * Takes one complete SQL string instead of the separate attribute, table and condition parts
	 * that evaluate receives.
	 */
	public List<Map> evaluateFreely(String sql);

	/**
	 * Prueft ob ein Objekt soeben von der ObjectStore angelegt wurde
	 * (zwischen create und finalize)
	 * 
	 * @param id
	 */
	public boolean isSelfCreated(long id);

	public void createLanguage(String language);

	public void deleteLanguage(String language);

	public void setDebugMode(boolean bool);

	public void resetObjectKeys(String key);

	/**
	 * Registers additional checks. The LoginCheck contract describes when its methods are called.
	 */
	public void addPasswordSecurityCheck(PasswordCheck check);
	public void addLoginCheck(LoginCheck check);

	public Map<Long, List<Long>> getAllDependencies(String theClass, String requiredObjectKey, String depAttribute, List<String> linkTypes);

	public long deleteAll(String sqlType, String combine);

	void synchronize();

	public void setAttribute(Object key, Object value);

	public Object getAttribute(Object key);

	public NotificationDispatcher getNotificationDispatcher();

	boolean isDirtyInTransaction(long objectId);

	long getTransactionID();
	
	

	Collection<String> getLanguages();

	SQLExpressions getSqlExpressions();

	String getAdmileoProperty(String key);
	String getAdmileoProperty(String key, String defaultValue);
	AdmileoEnvironment getAdmileoEnvironment();
	
	void setAdmileoProperty(String key, String value);

	/**
	 * startTransaction returns a long id, the same type that captureTransaction takes and
	 * getTransactionID returns. Its SQLException, like those of commit and rollback, is passed on
	 * to the caller.
	 */
	public long startTransaction() throws SQLException;

	public void captureTransaction(long id) throws SQLException;

	public void releaseTransaction();

	public boolean isTransactionActive();

	public void commitTransaction() throws SQLException;

	/**
	 * Unlike rollbackTransaction, this declares no SQLException, so callers receive no checked
	 * failure from it.
	 */
	void rollbackAllPendingTransactions();

	public void rollbackTransaction() throws SQLException;

	public boolean isInTransaction();

	public DependencyCacheHandler<Long> getDependencyCacheHandler();

	public ObjectDataHandler createObjectDataHandler(boolean updateOnlyFlagged);

	public KeyOrderProvider getKeyOrderProvider();

	public PersistentEMPSObjectFactory getObjectFactory();

	public DeleteStatusHandler getDeleteStatusHandler();

	public GetAllCache getGetAllCache();

	/**
	 * Listeners are held per object as WeakReference values, so registering a listener does not by
	 * itself keep it reachable.
	 */
	public ValuePerObjectManager<WeakReference<EMPSObjectListener>> getListenerManager();

	public boolean isMasterServer();

	public FlagHandler getFlagHandler();

	public Map<Long, PersistentEMPSObject> getCache();

	public LoggingBlacklistHandler getLoggingBlacklistHandler();

}
