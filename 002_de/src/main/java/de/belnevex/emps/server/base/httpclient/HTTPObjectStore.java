/*
 * Adapts the client-side object store contract to a REST server reached through one shared
 * ApiClient, so callers can read, create, change and delete objects, run server methods and load
 * tree nodes over HTTP. Almost every remote request goes through wrapException, and responses that
 * carry objects pass through cache. cache turns each object into a value row ordered by its type's
 * attribute list, hands the row to the cache handler and records any inline dependencies. The
 * attribute lists come from the schema, which is fetched once and kept in allTypes and objectKeys.
 * logon adds the cookie filter, the transaction filter and the credentials to the HTTP client, and
 * setCacheHandler must run before any response is cached, because cacheList writes into that
 * handler.
 */
package de.belnevex.emps.server.base.httpclient;

import de.belnevex.admileo.classic.ApiClient;
import de.belnevex.admileo.classic.ApiException;
import de.belnevex.admileo.classic.api.DependencyControllerApi;
import de.belnevex.admileo.classic.api.EvaluateControllerApi;
import de.belnevex.admileo.classic.api.ExecuteMethodControllerApi;
import de.belnevex.admileo.classic.api.GetAllControllerApi;
import de.belnevex.admileo.classic.api.LoginControllerApi;
import de.belnevex.admileo.classic.api.ModifyControllerApi;
import de.belnevex.admileo.classic.api.ObjectDataControllerApi;
import de.belnevex.admileo.classic.api.SchemaControllerApi;
import de.belnevex.admileo.classic.api.TransactionControllerApi;
import de.belnevex.admileo.classic.api.TreeControllerApi;
import de.belnevex.admileo.classic.api.UserListControllerApi;
import de.belnevex.admileo.classic.model.AdmileoChangeAttribute;
import de.belnevex.admileo.classic.model.AdmileoChangeAttributeAndLog;
import de.belnevex.admileo.classic.model.AdmileoDependency;
import de.belnevex.admileo.classic.model.AdmileoIdList;
import de.belnevex.admileo.classic.model.AdmileoMethodCall;
import de.belnevex.admileo.classic.model.AdmileoObject;
import de.belnevex.admileo.classic.model.AdmileoObjectResponse;
import de.belnevex.admileo.classic.model.AdmileoTreeNode;
import de.belnevex.admileo.classic.model.AdmileoType;
import de.belnevex.admileo.classic.model.EvaluateCall;
import de.belnevex.admileo.classic.model.SerializedData;
import de.belnevex.admileo.classic.model.User;
import de.belnevex.base.ui.tree.SimpleTreeNode;
import de.belnevex.base.util.StringUtils;
import de.belnevex.base.util.concurrent.FutureWithProgress;
import de.belnevex.base.util.json.AdmileoBootJsonModuleFactory;
import de.belnevex.emps.server.base.AbstractObjectStore;
import de.belnevex.emps.server.base.ClientObjectStore;
import de.belnevex.emps.server.base.DisconnectionHandler;
import de.belnevex.emps.server.base.LoginCheck;
import de.belnevex.emps.server.base.ObjectData;
import de.belnevex.emps.server.base.ObjectProvider;
import de.belnevex.emps.server.base.ObjectStoreLanguagesHandler;
import de.belnevex.emps.server.base.ObjectStoreListener;
import de.belnevex.emps.server.base.PasswordCheck;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.PostgreSQLExpressions;
import de.belnevex.emps.server.base.RawMessageListener;
import de.belnevex.emps.server.base.SQLExpressions;
import de.belnevex.emps.server.base.WaitingListener;
import de.belnevex.emps.server.base.clienttransactions.ClientTransactionHandler;
import de.belnevex.emps.server.base.clienttransactions.DefaultClientTransactionHandler;
import de.belnevex.emps.server.base.dependencies.DependencyCacheHandler;
import de.belnevex.emps.server.base.dependencies.DependencyCacheHandlerClientImpl;
import de.belnevex.emps.server.base.dependencies.DependencyKey;
import de.belnevex.emps.server.base.dependencies.DependencyKeyBuilder;
import de.belnevex.emps.server.base.flag.impl.FlagHandlerDefaultImpl;
import de.belnevex.emps.server.base.httpclient.events.HTTPServerListenerHandler;
import de.belnevex.emps.server.base.objectchangedata.ObjectChangeData;
import de.belnevex.emps.server.base.objectdata.KeyOrderProvider;
import de.belnevex.emps.server.base.objectdata.KeyOrderProviderGreedyImpl;
import de.belnevex.emps.server.base.serialize.SerializationHelper;
import de.belnevex.emps.server.base.tree.client.ClientTreeHandler;
import de.belnevex.emps.server.base.tree.client.TreeModelBuffer;
import de.belnevex.emps.server.exceptions.DoubleLoginException;
import de.belnevex.emps.server.exceptions.LoginGesperrtException;
import de.belnevex.emps.server.exceptions.NewPasswordException;
import de.belnevex.emps.server.exceptions.PasswordInsecureException;
import de.belnevex.emps.server.exceptions.TooManyUsersException;
import de.belnevex.emps.server.exceptions.UnsupportedClientVersionException;
import de.belnevex.emps.server.exceptions.WrongUserOrPasswordException;

import java.io.Serializable;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Supplier;
import java.util.stream.Collectors;

import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class HTTPObjectStore extends AbstractObjectStore implements ClientObjectStore {
	private final static Logger log = LoggerFactory.getLogger(HTTPObjectStore.class);
	/**
	 * One client serves every controller API instance created per call. The constructor configures
	 * it, and logon adds filters and credentials to it.
	 */
	private final ApiClient apiClient;
	/**
	 * Schema cache filled by the first getAllTypes call. This class never refreshes it, and
	 * objectKeys is derived from it.
	 */
	private List<AdmileoType> allTypes;
	private DefaultClientTransactionHandler transactionHandler;
	private String user;
	/**
	 * Serves as the serialization context for attribute values, method parameters and results. It
	 * also receives every row built by cacheList. It stays null until setCacheHandler is called.
	 */
	private PersistentEMPSObject cacheHandler;
	private DisconnectionHandler disconnectionHandler;
	private DataTypeHandler dataTypeHandler;
	private DependencyCacheHandler<Long> dependencyCacheHandler;
	private KeyOrderProviderGreedyImpl keyOrderProvider;
	/**
	 * Created on first use by getNotificationExecutor and passed only to the client tree handler.
	 */
	private ExecutorService notificationExecutor;
	private PostgreSQLExpressions postgreSQLExpressions;
	/**
	 * Notified with a null sent and received message after each request that goes through
	 * wrapException.
	 */
	private final List<RawMessageListener> rawMessageListeners = new ArrayList<RawMessageListener>();
	private ClientTreeHandler clientTreeHandler;
	private final ObjectStoreLanguagesHandler languagesHandler = new ObjectStoreLanguagesHandler();
	private final List<WaitingListener> waitingListeners = new ArrayList<>();
	private HTTPServerListenerHandler listenerHandler;
	/**
	 * Maps a type name to its attribute names. The list order is the column order of every value
	 * row built here, and the type name is appended as an extra last column.
	 */
	private Map<String, List<String>> objectKeys;
	private FlagHandlerDefaultImpl deletionFlagHandler;


	/**
	 * serverString becomes the base path of every request. The maximal read timeout keeps
	 * long-running server operations from ending on the client side. The Admileo JSON module is
	 * registered on the mapper context that the client uses for Object.class.
	 */
	public HTTPObjectStore(String serverString) {
		this.apiClient = new ApiClient();
		apiClient.setBasePath(serverString);
		apiClient.setServerIndex(null);
		apiClient.setReadTimeout(Integer.MAX_VALUE);
		apiClient.getJSON().getContext(Object.class).registerModule(AdmileoBootJsonModuleFactory
				.createAdmileoBootJsonModule());
	}

	@Override
	public void addObjectStoreListener(ObjectStoreListener l) {
		getListenerHandler().addObjectStoreListener(l);
	}

	@Override
	public void removeObjectStoreListener(ObjectStoreListener l) {
		getListenerHandler().removeObjectStoreListener(l);
	}

	@Override
	public ObjectData getAllObjectData(List<String> type) {
		// Requests each type in parallel through getAllImpl, so its objects are cached as well,
		// then flattens all objects into one list of rows. Only the row list of ObjectData is
		// filled, and the other parts are empty. For example, types A and B with 2 and 3 objects
		// give 5 rows, each ending with its own type name.
		List<List> data = type.parallelStream().map(aType -> getAllImpl(aType)).map(response -> response.getAdmileoObjects()).flatMap(e -> e.stream()).map(p -> getObjectValues(p)).collect(Collectors.toList());
		return new ObjectData(data , Collections.emptyMap(), Collections.emptyList(), Collections.emptyMap(), Collections.emptyMap());
	}

	@Override
	public ObjectData getObjectData(long id) {
		return getObjectData(Collections.singletonList(id));
	}

	private List<List<Object>> getObjectValues(AdmileoObjectResponse result) {
		return result.getAdmileoObjects().stream().map(this::getObjectValues).collect(Collectors.toList());
	}

	/**
	 * Looks up each attribute name from getObjectKeys in the map produced by the DataTypeHandler,
	 * so the row follows schema order, and an attribute missing from the map gives a null entry.
	 * For keys [id, name], data {id=7, name=x} and type T, the row is [7, x, T]. A null object
	 * yields null instead of a row.
	 */
	private List<Object> getObjectValues(AdmileoObject p) {
		ArrayList<Object> objects = null;
		if (p != null) {
			Map<String, Object> objectData = getDataTypeHandler().getObjectData(p);
			// The collected list is copied into an ArrayList because Collectors.toList does not
			// promise a mutable list, and the type name is added to it next.
			objects = new ArrayList<>(getObjectKeys(p.getType()).stream().map(objectData::get).collect(Collectors.toList()));
			objects.add(p.getType());
		}
		return objects;
	}

	private DataTypeHandler getDataTypeHandler() {
		if(dataTypeHandler == null) {
			dataTypeHandler = new DataTypeHandler(this);
		}
		return dataTypeHandler;
	}

	@Override
	public ObjectData getObjectData(List<Long> id) {
		// The ids travel as an AdmileoIdList. The response is cached before the rows are built, so
		// objects it returns are already in the cache handler when the caller gets the ObjectData.
		AdmileoObjectResponse result = wrapException(() -> new ObjectDataControllerApi(apiClient).getObjectData(createIdList(id)));
		cache(result);
		return new ObjectData((List) getObjectValues(result), Collections.emptyMap(),
				Collections.emptyList(), Collections.emptyMap(), Collections.emptyMap());
	}

	@Override
	public ObjectData getObjectData(String type, long id) {
		return getObjectData(type, Collections.singletonList(id));
	}

	@Override
	public ObjectData getObjectData(String type, List<Long> id) {
		// Same flow as the id-only variant, but uses the type-specific endpoint.
		AdmileoObjectResponse result = wrapException(() -> new ObjectDataControllerApi(apiClient).getObjectDataByType(type, createIdList(id)));
		cache(result);
		return new ObjectData((List) getObjectValues(result), Collections.emptyMap(),
				Collections.emptyList(), Collections.emptyMap(), Collections.emptyMap());
	}

	private AdmileoIdList createIdList(List<Long> id) {
		return new AdmileoIdList().ids(id);
	}

	@Override
	public List<String> getObjectKeys(String type) {
		// Returns null for a type the schema does not list. Both row builders call stream() on
		// this result, so every type in a server response must be known to the schema.
		return getAllObjectKeys().get(type);
	}

	@Override
	public long getRootID(String typeName, String parentDescriptor) {
		// Always throws, because this store cannot resolve a root id.
		throw new UnsupportedOperationException();
	}

	@Override
	public List<Long> getDependants(String sourceType, String targetType, long sourceID) {
		// toID caches the returned objects and then extracts their ids in response order.
		return toID(wrapException(() -> new DependencyControllerApi(apiClient).getDependentsByType(sourceType, targetType, sourceID)));
	}

	@Override
	public List<Long> getDependants(String spalte, String targetType, long sourceID, List<String> orderAttributes) {
		// Unlike the variant above, this one passes a column name and the requested order
		// attributes, so the ids come back in the order the server applies.
		return toID(wrapException(() -> new DependencyControllerApi(apiClient).getDependentsByColumn(spalte, targetType, sourceID, orderAttributes)));
	}

	@Override
	public void changeAttribute(long objectID, String attrIdentifier, Object value) {
		// The new value is serialized by SerializationHelper with the cache handler as context and
		// sent inside SerializedData. The response is neither returned nor cached.
		wrapException(() -> new ModifyControllerApi(apiClient).changeAttribute(
				new AdmileoChangeAttribute()
						.id(objectID)
						.attribute(attrIdentifier)
						.newValue(new SerializedData().data(SerializationHelper.serialize(value, cacheHandler)))
		));
	}

	@Override
	public void changeAttributeAndLog(long objectID, String type, String attrIdentifier, Object value, String oldValue, String newValue, String person, boolean isLink) {
		// Uses the same value serialization as changeAttribute. The request also carries the type,
		// the old textual value, the person and the link flag.
		wrapException(() -> new ModifyControllerApi(apiClient).changeAttributeAndLog(
				new AdmileoChangeAttributeAndLog()
						.id(objectID)
						.oldValue(oldValue)
						.person(person)
						.link(isLink)
						.attribute(attrIdentifier)
						.type(type)
						.newValue(new SerializedData().data(SerializationHelper.serialize(value, cacheHandler)))
		));
	}

	@Override
	public long createObject(String type, Map<String, Object> elementData, Object creator) {
		AdmileoObject object = new AdmileoObject();
		object.setObjectData(elementData);
		object.setType(type);
		// The response is cached before the id is read, so the new object is in the cache handler
		// when its id is returned.
		AdmileoObjectResponse result = wrapException(() -> new ModifyControllerApi(apiClient).createObject(object));
		cache(result);

		// The id is read from the first returned object and goes through Number because JSON can
		// decode it as Integer or Long. A response with no objects throws NoSuchElementException
		// here.
		return ((Number) result.getAdmileoObjects().iterator().next().getObjectData().get("id")).longValue();
	}

	@Override
	public String logon(String user, byte[] password, String version, String computerName, boolean disconnectOtherConnectionsForUser) throws NewPasswordException, TooManyUsersException, WrongUserOrPasswordException, UnsupportedClientVersionException, LoginGesperrtException, DoubleLoginException {
		// The user is stored first, because getLoggedOnUsername returns it. Both filters are
		// registered on the shared HTTP client before the first request, so checkUser already
		// passes through them. The password bytes are converted to a String for the client's
		// credentials.
		this.user = user;
		this.apiClient.getHttpClient().register(new CookieInjectorFilter());
		this.apiClient.getHttpClient().register(new TransactionFilter(getTransactionHandler()));
		apiClient.setUsername(user);
		apiClient.setPassword(StringUtils.fromByteArray(password));
		String result = null;
		try {
			result = new LoginControllerApi(apiClient).checkUser(version, computerName);
			// Server-sent events start only after checkUser succeeds. Any ApiException from either
			// call is mapped to a login exception and thrown.
			getListenerHandler().initializeServerSentEvents(apiClient);
		} catch (ApiException e) {
			handleAndThrowLoginException(e);
		}
		// A null or empty answer from checkUser means success and returns the user name. Any other
		// text returns "???".
		if(result == null || result.isEmpty()) {
			return user;
		} else {
			return "???";
		}
	}

	// The server reports login failures as "<exception class name>:<message>".
	private void handleAndThrowLoginException(ApiException e) throws NewPasswordException, TooManyUsersException, WrongUserOrPasswordException, UnsupportedClientVersionException, LoginGesperrtException, DoubleLoginException {
		// Exactly two parts are required, so a message that contains more colons ends as
		// WrongUserOrPasswordException. Each part is matched with contains against the class name.
		// For example, "de.belnevex.emps.server.exceptions.TooManyUsersException:limit" throws
		// TooManyUsersException and drops the message.
		if(e.getResponseBody() != null && e.getResponseBody().contains(":")) {
			String[] parts = e.getResponseBody().split(":");
			if(parts.length == 2) {
				if (parts[0].contains(NewPasswordException.class.getName())) {
					throw new NewPasswordException(parts[1]);
				} else if (parts[0].contains(TooManyUsersException.class.getName())) {
					throw new TooManyUsersException();
				} else if(parts[0].contains(UnsupportedClientVersionException.class.getName())) {
					throw new UnsupportedClientVersionException(parts[1]);
				} else if(parts[0].contains(LoginGesperrtException.class.getName())) {
					throw new LoginGesperrtException(null);
				} else if(parts[0].contains(DoubleLoginException.class.getName())) {
					throw new DoubleLoginException(parts[1]);
				}
			}
		}
		// Reached for a null body, a body without a colon, a body with more than two parts, or an
		// unrecognised class name.
		throw new WrongUserOrPasswordException();
	}

	private HTTPServerListenerHandler getListenerHandler() {
		// Created on the first listener change or at logon, whichever comes first, so listeners
		// added before logon are kept in the same handler.
		if(listenerHandler == null) {
			listenerHandler = new HTTPServerListenerHandler(this);
		}
		return listenerHandler;
	}

	@Override
	public boolean logoff() {
		return true;
	}

	@Override
	public boolean isAvailable() {
		return true;
	}

	@Override
	public void delete(long id, Object actor) {
		// Only the id is sent, and the local cache handler is not updated here.
		wrapException(() -> new ModifyControllerApi(apiClient).deleteObject(id));
	}

	@Override
	public Object executeMethod(long objectID, String methodName, Object[] params, FutureWithProgress<?> futureWithProgress) {
		AdmileoMethodCall call = new AdmileoMethodCall();
		call.setId(objectID);
		call.setMethodName(methodName);
		// Each parameter is serialized with the cache handler as context. params must not be null,
		// because Arrays.stream rejects a null array.
		call.setParameters(Arrays.stream(params).map(param -> SerializationHelper.serialize(param, cacheHandler)).collect(Collectors.toList()));
		SerializedData result = wrapException(() -> new ExecuteMethodControllerApi(apiClient).executeMethod(call));
		// The server answer is deserialized through a supplier of the current cache handler.
		return SerializationHelper.deserialize(result.getData(), () -> cacheHandler);
	}

	@Override
	public void setCacheHandler(PersistentEMPSObject object) {
		this.cacheHandler = object;
	}

	public PersistentEMPSObject getCacheHandler()  {
		return cacheHandler;
	}

	@Override
	public boolean isServer() {
		return false;
	}

	@Override
	public List getUserList() {
		List<User> userList = wrapException(() -> new UserListControllerApi(apiClient).getUserList());
		// Each user becomes a fixed-size five-element list in the order username, client address,
		// last action, identifier and logon date.
		return userList.stream().map(this::getUser).collect(Collectors.toList());
	}

	private List getUser(User user) {
		return Arrays.asList((Serializable) user.getUsername(),
				user.getClientAdress(),
				user.getLastAction(),
				user.getIdentifier(),
				user.getLogonDate());
	}

	@Override
	public void sendMessageToUsers(String username, String sendingHost, String message, List<Long> users, boolean sendLogoff) {

	}

	@Override
	public List<Long> getAll(String type) {
		return toID(getAllImpl(type));
	}

	/**
	 * Caches the response before returning it, so every caller, including the parallel streams in
	 * getAllObjectData, works with objects already in the cache handler.
	 */
	private AdmileoObjectResponse getAllImpl(String type) {
		AdmileoObjectResponse result = wrapException(() -> new GetAllControllerApi(apiClient).getAll(type));
		cache(result);
		return result;
	}

	private ClientTransactionHandler getTransactionHandler() {
		// Created once and shared by the TransactionFilter registered at logon and by the
		// transaction methods below, so both see the same transaction state.
		if(transactionHandler == null) {
			transactionHandler = new DefaultClientTransactionHandler();
		}
		return transactionHandler;
	}

	/**
	 * Every server call goes through here. Waiting listeners are started before the call and
	 * stopped in the finally block, so they are stopped even when the call fails. An ApiException
	 * is logged with the response body and rethrown as an IllegalStateException. Raw message
	 * listeners then get a sent and a received notification, both with a null message.
	 */
	private <T> T wrapException(ApiWithException<T> apiCall) {
		try {
			for (WaitingListener listener : waitingListeners)
				listener.startWaiting(true);

			return apiCall.get();
		} catch(ApiException e) {
			log.error("Received Error while processing HTTP Request {}." , e.getResponseBody());
			throw new IllegalStateException("Received Error while processing HTTP Request: " + e.getResponseBody(), e);
		} finally {
			for (WaitingListener listener : waitingListeners)
				listener.stopWaiting();

			for (RawMessageListener l : rawMessageListeners) {
				l.messageSent(null);
				l.messageReceived(null);
			}
		}
	}

	/**
	 * Caches first, then reads "id" from each object's data. The value goes through Number because
	 * JSON can decode it as Integer or Long. For example, an id of 42 that arrives as Integer
	 * becomes 42L. An object without an id throws NullPointerException.
	 */
	private List<Long> toID(AdmileoObjectResponse objects) {
		cache(objects);
		return objects.getAdmileoObjects().stream()
				.map(p -> p.getObjectData().get("id"))
				.map(Number.class::cast)
				.map(Number::longValue).collect(Collectors.toList());
	}

	/**
	 * Top-level objects are cached before inline objects. Inline dependency keys are source ids as
	 * strings, so a non-numeric key throws NumberFormatException.
	 */
	private void cache(AdmileoObjectResponse objects) {
		cacheList(objects.getAdmileoObjects());
		cacheList(objects.getInlineObjects());
		for (Map.Entry<String, Set<AdmileoDependency>> dependencyEntry : objects.getInlineDependencies().entrySet()) {
			Long id = Long.valueOf(dependencyEntry.getKey());
			for(AdmileoDependency dependency : dependencyEntry.getValue()) {
				try {
					DependencyKey dependencyKey = createDependencyKey(dependency);
					getDependencyCacheHandler().addDependency(id, dependencyKey, dependency.getDependencies());
				} catch (ClassNotFoundException e) {
					log.error("Could not resolve dependency", e);
				}
			}
		}
	}

	private DependencyKey createDependencyKey(AdmileoDependency dependency) throws ClassNotFoundException {
		// The class is loaded by the name the server sends, so that class must be on the client's
		// classpath.
		return DependencyKeyBuilder.forClass((Class) Class.forName(dependency.getClassName())).attribute(dependency.getAttribute()).sortAttributes(dependency.getSortOrder()).build();
	}

	/**
	 * Builds the same rows as getObjectValues but also requires a numeric id, which becomes the
	 * cache key. Null entries are skipped, and each row is handed over as a fresh ArrayList.
	 */
	private void cacheList(List<AdmileoObject> objects) {
		for (AdmileoObject object : objects) {
			if( object != null) {
				Map<String, Object> objectData = getDataTypeHandler().getObjectData(object);
				long id =  ((Number) objectData.get("id")).longValue();
				ArrayList<Object> values = new ArrayList<>(getObjectKeys(object.getType()).stream().map(objectData::get).collect(Collectors.toList()));
				values.add(object.getType());
				cacheHandler.getAndCacheObjectFromValues(id, new ArrayList<>(values));
			}
		}
	}

	@Override
	public List<Long> getAll(String type, String selectExpression, List<String> sortCriteria) {
		// toID runs inside the lambda, so caching happens while the waiting listeners are still
		// started.
		return wrapException(() -> toID(new GetAllControllerApi(apiClient).getAllWithSelectAndSort(type, selectExpression, sortCriteria)));
	}

	@Override
	public List<Long> getAll(String type, List<String> from, String where, List<String> sort) {
		// The server method takes its arguments in the order where, sort, from, which differs from
		// this method's order.
		return wrapException(() -> toID(new GetAllControllerApi(apiClient).getAllFromMultiple(type, where, sort, from)));
	}

	@Override
	public void clearCache() {
		throw new UnsupportedOperationException();
	}

	@Override
	public void changePasswordAndLogon(String username, byte[] password, String newPassword, String versionClient, String computername) throws TooManyUsersException, WrongUserOrPasswordException, PasswordInsecureException, UnsupportedClientVersionException, LoginGesperrtException, DoubleLoginException {
		throw new UnsupportedOperationException();
	}

	@Override
	public void fireVirtualObjectChange(long id, String attrID, ObjectChangeData obj) {

	}

	@Override
	public void fireLocalObjectChange(long id, String attrID, ObjectChangeData obj) {

	}

	@Override
	public List<Map> evaluate(List<String> attributes, List<String> tables, String selection) {
		// Each returned SerializedData is deserialized with the cache handler as context and cast
		// to Map, giving one map per returned item.
		return wrapException(() -> new EvaluateControllerApi(apiClient).evaluate(new EvaluateCall().attributes(attributes).tables(tables).selection(selection))).stream().map(SerializedData::getData)
				.map(data -> (Map) SerializationHelper.deserialize(data, () -> cacheHandler)).collect(Collectors.toList());
	}

	@Override
	public List<Map> evaluateFreely(String selection) {
		throw new UnsupportedOperationException();
	}

	@Override
	public boolean isSelfCreated(long id)
	{
		return false;
	}

	@Override
	public void createLanguage(String language) {
		throw new UnsupportedOperationException();
	}

	@Override
	public void deleteLanguage(String language) {
		throw new UnsupportedOperationException();
	}

	@Override
	public void setDebugMode(boolean b) {
		throw new UnsupportedOperationException();
	}

	@Override
	public void resetObjectKeys(String type) {
		throw new UnsupportedOperationException();
	}

	@Override
	public void addPasswordSecurityCheck(PasswordCheck check) {

	}

	@Override
	public void addLoginCheck(LoginCheck check) { }

	@Override
	public Map<Long, List<Long>> getAllDependencies(String type, String dependantType, String sort, List<String> sortOrder) {
		throw new UnsupportedOperationException();
	}

	@Override
	public long deleteAll(String type, String where) {
		throw new UnsupportedOperationException();
	}

	@Override
	public void synchronize() {
		// The lambda returns null because ApiWithException needs a result.
		wrapException(() -> {
			new ExecuteMethodControllerApi(apiClient).synchronize();
			return null;
		});
	}

	@Override
	public boolean isDirtyInTransaction(long modifyingTransaction) {
		return false;
	}

	@Override
	public long getTransactionID() {
		// Read from the local transaction handler, and no request is sent.
		return getTransactionHandler().getCurrentTransactionID();
	}

	@Override
	public Collection<String> getLanguages() {
		return languagesHandler.getLanguages(this);
	}

	@Override
	public SQLExpressions getSqlExpressions() {
		if(postgreSQLExpressions == null) {
			postgreSQLExpressions = new PostgreSQLExpressions();
		}
		return postgreSQLExpressions;
	}

	@Override
	public long startTransaction() throws SQLException {
		// Only the local handler changes here, and no request is sent by this method.
		return getTransactionHandler().startTransaction();
	}

	@Override
	public void captureTransaction(long transactionID) throws SQLException {
		getTransactionHandler().captureTransaction(transactionID);
	}

	@Override
	public void releaseTransaction() {
		throw new UnsupportedOperationException("This Operation is not permitted on the client");
	}

	@Override
	public boolean isTransactionActive() {
		return getTransactionHandler().isInTransaction();
	}

	@Override
	public void commitTransaction() throws SQLException {
		// exitTransaction runs after the server call and inside the lambda. If the commit request
		// fails, the local handler stays in the transaction and the failure surfaces as
		// IllegalStateException.
		wrapException(() -> {
			new TransactionControllerApi(apiClient).commitTransaction();
			getTransactionHandler().exitTransaction();
			return null;
		});
	}

	@Override
	public void rollbackAllPendingTransactions() {
		throw new UnsupportedOperationException("This Operation is not permitted on the client");
	}

	@Override
	public void rollbackTransaction() throws SQLException {
		// Same ordering as commitTransaction: the local state is left only after the server
		// accepts the rollback.
		wrapException(() -> {
			new TransactionControllerApi(apiClient).rollbackTransaction();
			getTransactionHandler().exitTransaction();
			return null;
		});
	}

	@Override
	public boolean isInTransaction() {
		return getTransactionHandler().isInTransaction();
	}

	@Override
	public DependencyCacheHandler<Long> getDependencyCacheHandler() {
		// Created lazily unless setDependencyCacheHandler supplied one. cache adds inline
		// dependencies to whichever handler is current.
		if(this.dependencyCacheHandler == null) {
			dependencyCacheHandler = new DependencyCacheHandlerClientImpl<>();
		}
		return dependencyCacheHandler;
	}

	@Override
	public KeyOrderProvider getKeyOrderProvider() {
		if(this.keyOrderProvider == null) {
			keyOrderProvider = new KeyOrderProviderGreedyImpl(this);
		}
		return keyOrderProvider;
	}

	@Override
	public Map<String, List<String>> getAllObjectKeys() {
		// Built once from the schema. Collectors.toMap throws IllegalStateException if two types
		// share a name.
		if(objectKeys == null) {
			objectKeys = getAllTypes().stream()
					.collect(Collectors.toMap(AdmileoType::getTypeName, AdmileoType::getAttributes));

		}
		return objectKeys;
	}

	List<AdmileoType> getAllTypes() {
		if(allTypes == null) {
			// A failed request leaves allTypes null, so the next call asks the server again.
			allTypes = wrapException(() -> new  SchemaControllerApi(apiClient).getAllTypes());
		}
		return allTypes;
	}

	@Override
	public String getHostName() {
		// Returns the whole base path given to the constructor, not only a host name.
		return apiClient.getBasePath();
	}

	@Override
	public Integer getHostPort() {
		// Fixed value, independent of the server string.
		return 4711;
	}

	@Override
	public TableModel getTableData(String key, Object context) {
		// Always returns an empty table model, whatever the key and context.
		return new DefaultTableModel();
	}

	@Override
	public List<SimpleTreeNode> getTreePath(String modelKey, Long parentID, Long childID) {
		// The request is wrapped in a supplier and handed to the tree handler rather than sent
		// here, so it runs only when the handler invokes it.
		Supplier<List<Map<String, Object>>> supplier = () -> {
			List<AdmileoTreeNode> result = wrapException(() -> new TreeControllerApi(apiClient).getTreePath(modelKey, parentID, childID));
			return result.stream().map(this::getTreeNodeData).collect(Collectors.toList());
		};
		return getClientTreeHandler().getTreePath(modelKey, parentID, childID, supplier);
	}

	@Override
	public void initializeServerTrees(final List<String> modelKeys)
	{
	}

	@Override
	public List<SimpleTreeNode> getTreeNodeData(String modelKey, List<Long> ids) {
		// An empty id list returns at once without a request.
		if(ids.isEmpty()) {
			return Collections.emptyList();
		}
		List<AdmileoTreeNode> result = wrapException(() -> new TreeControllerApi(apiClient).getTreeNodes(modelKey, ids));
		List<Map<String, Object>> nodeData = result.stream().map(this::getTreeNodeData).collect(Collectors.toList());
		return getClientTreeHandler().getTreeNodeData(modelKey, nodeData);
	}

	/**
	 * Converts a server tree node into the key map passed to ClientTreeHandler. The user data is
	 * deserialized with the current cache handler, so a node without user data throws
	 * NullPointerException.
	 */
	private Map<String, Object> getTreeNodeData(AdmileoTreeNode p) {
		HashMap<String, Object> result = new HashMap<String, Object>();
		result.put("name", p.getName());
		result.put("tt", p.getToolTipText());
		result.put("cc", p.getChildCount());
		result.put("cc_comp", p.getChildCountComponents());
		result.put("icon", p.getIconKey());
		result.put("id", p.getId());
		result.put("user", SerializationHelper.deserialize(p.getUserData().getData(), this::getCacheHandler));
		return result;
	}

	@Override
	public List<SimpleTreeNode> getTreeNodeChildren(String modelKey, Long id) {
		Supplier<List<Map<String, Object>>> supplier = () -> {
			List<AdmileoTreeNode> result = wrapException(() -> new TreeControllerApi(apiClient).getTreeNodeChildren(modelKey, id));
			return result.stream().map(this::getTreeNodeData).collect(Collectors.toList());
		};
		return getClientTreeHandler().getTreeNodeChildren(modelKey, id, supplier);
	}

	@Override
	public ObjectProvider getObjectProvider() {
		return cacheHandler;
	}

	private ExecutorService getNotificationExecutor() {
		if(notificationExecutor == null) {
			// A single daemon thread keeps notifications in submission order and does not keep the
			// JVM alive at exit.
			this.notificationExecutor = Executors.newFixedThreadPool(1, r -> {
				Thread newThread = new Thread(r);
				newThread.setDaemon(true);
				newThread.setName("UI Notification");
				return newThread;
			});

			this.notificationExecutor.execute(() -> Thread.currentThread().setName("UI Notification"));
		}
		return this.notificationExecutor;
	}

	public ClientTreeHandler getClientTreeHandler() {
		if(clientTreeHandler == null) {
			// Built with this store and the single notification thread, and reused by every tree
			// method here.
			this.clientTreeHandler = new ClientTreeHandler(this, getNotificationExecutor());

		}
		return clientTreeHandler;
	}

	@Override
	public TreeModelBuffer getTreeModelBuffer(String modelKey) {
		return getClientTreeHandler().getTreeModelBuffer(modelKey);
	}

	@Override
	public DisconnectionHandler getDisconnectionHandler() {
		return disconnectionHandler;
	}

	@Override
	public void setDisconnectionHandler(DisconnectionHandler handler) {
		disconnectionHandler = handler;
	}

	@Override
	public boolean isInReconnectThread() {
		return false;
	}

	@Override
	public String getLoggedOnUsername() {
		return user;
	}

	@Override
	public void simulateConnectionLoss(int seconds) {

	}

	@Override
	public void setObjectProvider(ObjectProvider objectProvider) {

	}

	@Override
	public void setNetworkLatency(Integer value) {

	}

	@Override
	public void setActive(boolean active) {

	}

	@Override
	public void addRawMessageListener(RawMessageListener listener) {
		// Plain list that wrapException iterates after each request, so listeners are called on
		// the requesting thread.
		this.rawMessageListeners.add(listener);
	}

	@Override
	public long getServerDBPort() {
		return 0;
	}

	@Override
	public String getServerDB() {
		return "";
	}

	@Override
	public void addWaitingListener(WaitingListener l) {
		// Each registered listener is started before and stopped after every request in
		// wrapException. A listener added twice is notified twice.
		this.waitingListeners.add(l);
	}

	@Override
	public void removeWaitingListener(WaitingListener l) {
		this.waitingListeners.remove(l);
	}

	@Override
	public boolean isReconnecting() {
		return false;
	}

	@Override
	public boolean isForcedShutdown() {
		return false;
	}

	@Override
	public void setGreedyMode(boolean greedyMode) {

	}

	@Override
	public void setDependencyCacheHandler(DependencyCacheHandler<Long> dependencyCacheHandler) {
		this.dependencyCacheHandler = dependencyCacheHandler;
	}
}
