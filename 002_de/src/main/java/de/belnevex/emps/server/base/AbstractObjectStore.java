/*
 * Supplies client-side defaults shared by object stores. It holds a properties handler in CLIENT
 * mode, a free-form attribute map and an id-keyed object cache. A set of helpers (notification
 * dispatcher, object factory, get-all cache, listener manager, flag handler, logging blacklist
 * handler) is each built by its getter on the first call and returned unchanged on later calls.
 * createObjectDataHandler hands this store's key order provider and object data lookup to a new
 * handler, so that handler calls back into the store.
 */
package de.belnevex.emps.server.base;

import de.belnevex.base.util.concurrent.NotificationDispatcher;
import de.belnevex.emps.server.admileoweb.log.LoggingBlacklistHandler;
import de.belnevex.emps.server.admileoweb.log.LoggingBlacklistHandlerImpl;
import de.belnevex.emps.server.base.deletehandler.DefaultDeleteStatusHandlerImpl;
import de.belnevex.emps.server.base.deletehandler.DeleteStatusHandler;
import de.belnevex.emps.server.base.factory.PersistentEMPSObjectFactory;
import de.belnevex.emps.server.base.factory.PersistentEMPSObjectFactoryDefaultImpl;
import de.belnevex.emps.server.base.flag.FlagHandler;
import de.belnevex.emps.server.base.flag.impl.FlagHandlerDefaultImpl;
import de.belnevex.emps.server.base.flag.model.FlagConfigurationFactory;
import de.belnevex.emps.server.base.getall.GetAllCache;
import de.belnevex.emps.server.base.objectdata.DefaultObjectDataHandler;
import de.belnevex.emps.server.base.objectdata.ObjectDataHandler;
import de.belnevex.emps.server.base.properties.AdmileoPropertiesHandler;
import de.belnevex.emps.server.base.properties.AdmileoPropertiesHandlerImpl;
import de.belnevex.emps.server.dataModel.AdmileoEnvironment;

import gnu.trove.decorator.TLongObjectMapDecorator;
import gnu.trove.map.hash.TLongObjectHashMap;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public abstract class AbstractObjectStore implements ObjectStore {
	private final AdmileoPropertiesHandler admileoPropertiesHandler = new AdmileoPropertiesHandlerImpl(AdmileoPropertiesHandler.AdmileoPropertiesMode.CLIENT);
    /**
     * Plain HashMap, so any object can be a key, and an unknown key reads as null.
     */
    private final Map<Object, Object> attributes = new HashMap<>();
    private NotificationDispatcher notificationDispatcher = null;
    private PersistentEMPSObjectFactory objectFactory;
	private GetAllCache allCache;
	private ValuePerObjectManager<WeakReference<EMPSObjectListener>> listenerManager;
	/**
	 * Maps object ids to loaded objects. Trove's primitive long map is wrapped by a decorator to
	 * fit Map<Long, …> and then by a synchronized wrapper. Single calls therefore lock the map,
	 * while iterating still requires the caller to hold the returned map's lock.
	 */
	private final Map<Long, PersistentEMPSObject> cache = Collections.synchronizedMap(new TLongObjectMapDecorator<>(new TLongObjectHashMap<>(11, 0.8f)));
	private FlagHandlerDefaultImpl flagHandler;
	private LoggingBlacklistHandler loggingBlacklistHandler;

	@Override
	public Object getAttribute(Object key) {
		return attributes.get(key);
	}

	@Override
	public void setAttribute(Object key, Object value) {
		attributes.put(key, value);
	}

	@Override
	public NotificationDispatcher getNotificationDispatcher() {
		if (notificationDispatcher == null) {
			// Built on first use and kept afterwards; the other helper getters below follow the
			// same lazy pattern.
			notificationDispatcher = new NotificationDispatcher(true, 40, 10000);
		}
		return notificationDispatcher;
	}

	@Override
	public String getAdmileoProperty(String key) {
		return admileoPropertiesHandler.getProperty(key);
	}

	@Override
	public String getAdmileoProperty(String key, String defaultValue) {
		return admileoPropertiesHandler.getProperty(key, defaultValue);
	}

	@Override
	public void setAdmileoProperty(String key, String value) {
		admileoPropertiesHandler.setProperty(key, value);
	}

	@Override
	public AdmileoEnvironment getAdmileoEnvironment() {
		// Defaults to "production" when the property is unset.
		String environmentStr = getAdmileoProperty("emps.environment", "production");
		// Trimming and upper-casing turn the default "production" into PRODUCTION. valueOf throws
		// IllegalArgumentException when no constant has that name.
		return AdmileoEnvironment.valueOf(environmentStr.trim().toUpperCase());
	}
    @Override
	public ObjectDataHandler createObjectDataHandler(boolean isDataserver) {
		// getObjectData is passed as a method reference, so the handler fetches object data
		// through this store; isDataserver is forwarded unchanged.
		return new DefaultObjectDataHandler(getKeyOrderProvider(), this::getObjectData, isDataserver);
	}

	@Override
	public PersistentEMPSObjectFactory getObjectFactory() {
		if (objectFactory == null) {
			objectFactory = new PersistentEMPSObjectFactoryDefaultImpl(this);
		}
		return objectFactory;
	}

	@Override
	public DeleteStatusHandler getDeleteStatusHandler() {
		// Returns the shared singleton, so all stores use the same delete status handler.
		return DefaultDeleteStatusHandlerImpl.getInstance();
	}

	@Override
	public GetAllCache getGetAllCache() {
		if (allCache == null) {
			allCache = new GetAllCache(false);
		}
		return allCache;
	}

	@Override
	public ValuePerObjectManager<WeakReference<EMPSObjectListener>> getListenerManager() {
		if (listenerManager == null) {
			listenerManager = new ValuePerObjectManager<>();
		}
		return listenerManager;
	}

	@Override
	public boolean isMasterServer() {
		// Stores built on this class report themselves as not master unless a subclass overrides
		// this.
		return false;
	}

	@Override
	public Map<Long, PersistentEMPSObject> getCache() {
		// Returns the live synchronized map, not a copy, so callers' changes alter this store's
		// cache directly.
		return cache;
	}

	@Override
	public FlagHandler getFlagHandler() {
		if (flagHandler == null) {
			// The flag configuration is read from FlagConfigurationFactory once, when the handler
			// is first built.
			flagHandler = new FlagHandlerDefaultImpl(this, FlagConfigurationFactory.getConfig());
		}
		return flagHandler;
	}

	@Override
	public LoggingBlacklistHandler getLoggingBlacklistHandler() {
		if (loggingBlacklistHandler == null) {
			loggingBlacklistHandler = new LoggingBlacklistHandlerImpl();
		}
		return loggingBlacklistHandler;
	}
}
