/*
 * Maps database rows to Java objects, each living in an ObjectStore. Reads go through a per-object
 * ObjectDataHandler, and writes go to the store. After every create, change or delete, the code
 * clears the caches the store keeps for the whole set of objects: loaded instances, getAll result
 * lists, dependency lists and the column-name lists. Shared state is kept as store attributes
 * under the KEY_ constants, or in a few static maps. The first object constructed for a store
 * registers one ObjectStoreAdapter, which turns store events into fireObjectChange,
 * fireObjectCreate and fireObjectDelete. Their listener callbacks run on a single-thread executor
 * and then on the Swing event thread. On the client, executeOnServer sends the calling method's
 * name to the server copy of the object, and callMethod resolves and invokes it there by
 * reflection.
 */
package de.belnevex.emps.server.base;

import de.belnevex.adm_base.bean.IAbstractPersistentEMPSObject2;
import de.belnevex.base.ui.PerformanceMeter;
import de.belnevex.base.ui.tree.SimpleTreeNode;
import de.belnevex.base.ui.tree.SimpleTreeNodeListener;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.LoggingUtils;
import de.belnevex.base.util.ObjectUtils;
import de.belnevex.base.util.cache.Cache;
import de.belnevex.base.util.cache.CacheStatistics;
import de.belnevex.base.util.cache.CacheableObject;
import de.belnevex.base.util.concurrent.FutureWithProgress;
import de.belnevex.base.util.concurrent.NotificationDispatcher;
import de.belnevex.base.util.tail.TailSourceFile;
import de.belnevex.emps.server.admileoweb.modules.log.entities.LogImpl;
import de.belnevex.emps.server.base.async.AsyncServerMethodContext;
import de.belnevex.emps.server.base.deletehandler.DeleteStatus;
import de.belnevex.emps.server.base.dependencies.Dependency;
import de.belnevex.emps.server.base.dependencies.DependencyCacheHandler;
import de.belnevex.emps.server.base.dependencies.DependencyKey;
import de.belnevex.emps.server.base.dependencies.DependencyKeyBuilder;
import de.belnevex.emps.server.base.getall.GetAllCache;
import de.belnevex.emps.server.base.objectdata.DefaultObjectDataHandler;
import de.belnevex.emps.server.base.objectdata.ObjectDataHandler;
import de.belnevex.emps.server.base.table.ServerTableModelFactory;
import de.belnevex.emps.server.base.tree.CachedServerTreeModel;
import de.belnevex.emps.server.base.tree.ServerTreeModel;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.interfaces.IUndoable;
import de.belnevex.emps.server.exceptions.MethodeAufServerNichtGefundenException;
import de.belnevex.emps.server.exceptions.UnsupportedClientVersionException;
import de.belnevex.emps.server.exec.communication.ClientConnection;
import de.belnevex.emps.server.exec.communication.ClientConnectionListener;
import de.belnevex.emps.server.exec.database.JDBCObjectStore;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.net.UnknownHostException;
import java.sql.SQLException;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.InvalidPropertiesFormatException;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;
import java.util.stream.Collectors;

import javax.net.SocketFactory;
import javax.net.ssl.SSLSocketFactory;
import javax.swing.SwingUtilities;
import javax.swing.table.TableModel;

import org.apache.commons.lang3.tuple.Pair;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Diese Klasse ist die übergeordnete Klasse für alle im Admileo-System
 * verwendeten Objekte, welche auf eine Datenbankentität abgebildet werden.
 *
 */
public abstract class PersistentEMPSObject extends EMPSObject
		implements RemovableObject, Comparable<Object>, IAbstractPersistentEMPSObject,
		Transferable, CacheableObject, ObjectProvider, PersistentEMPSObjectCache, IUndoable {
	private static final Logger log = LoggerFactory.getLogger(PersistentEMPSObject.class);

	/**
	 * System property name. getAllRegisteredListeners collects listeners only when this property
	 * is set to "true", in any case; otherwise it returns null.
	 */
	public static final String LOG_LISTENERS = "LOG_LISTENERS";
	/**
	 * Gibt an, ob dieses Objekt automatisch alle Änderungen in Datenbankrelationen
	 * empfängt
	 */
	public static final Object KEY_LISTENING = "KEY_LISTENING";

	/**
	 * Key zum speichern der Server-Methoden-Empfänger in der aktuellen Objectstore.
	 */
	public final static Object KEY_SERVER_METHOD_RECEIVERS = "KEY_SERVER_METHOD_RECEIVERS";

	/**
	 * Key für die ID des aktuellen Methodenempfängers.
	 */
	public final static Object KEY_CURRENT_METHOD_RECEIVER_ID = "KEY_CURRENT_METHOD_RECEIVER_ID";

	/**
	 * Key zum speichern der Zeit zu der Datum und Uhrzeit vom Server angefragt
	 * wurde.
	 */
	private final static Object KEY_SERVER_DATE_FETCH_TIME = "KEY_SERVER_DATE_FETCH_TIME";

	/**
	 * Key zum speichern des Unterschieds zwischen Server Zeit und Client Zeit.
	 */

	private final static Object KEY_SERVER_DATE_OFFSET = "KEY_SERVER_DATE_OFFSET";

	/**
	 * Key für das Mapping aus Namen von relationalen Tabellen auf die Klasse vom
	 * Typ PersistentEMPSObject, für die eine Instanz angelegt werden soll
	 */
	private final static Object KEY_TYPE_MAP = "KEY_TYPE_MAP";

	/***
	 * Key zum Speichern der verfügbaren Datenfelder im ObjectStore.
	 */
	public final static Object KEY_KEYS_FOR_CLASS = "KEY_KEYS_FOR_CLASS";

	/***
	 * Key für die allgemeine Speicherung von Baummodellen, die serverseitig für
	 * Navigationen oder Baumdarstellungen verwendet werden.
	 */
	private static final Object KEY_TREE_MODELS = "KEY_TREE_MODELS";

	/***
	 * Key zum registrieren eines Eventhandlers, der als ExecutorService
	 * ausgebildet wird.
	 */
	private final static Object EVENT_HANDLER = "EVENT_HANDLER";

	/**
	 * Key für die ID des angemeldeten Benutzers.
	 */
	public static final Object KEY_LOGGED_ON_USER = "KEY_LOGGED_ON_USER";
	/**
	 * Key für die ID des angemeldeten Benutzerobjektes, falls gesetzt.
	 */
	public static final Object KEY_RECHTE_PERSON = "KEY_RECHTE_PERSON";

	/**
	 * Store attribute that holds the thread currently in local mode. setLocalMode writes it and
	 * resetLocalMode clears it. isLocalModeThread reads it: that thread skips fetching, and every
	 * other thread waits until the attribute is null again.
	 */
	private final static Object KEY_LOCAL_MODE_THREAD = "LOCAL_MODE_THREAD";

	/**
	 * Stays null only on the protected no-argument path until setObjectStore or
	 * getAndCacheObjectFromValues assigns it. getListenerManager, getObjectDataHandler,
	 * getAllCache and getDataElement check for null; most other methods dereference it directly.
	 */
	private ObjectStore objectStore = null;

	/**
	 * Column name that getObjectsByJavaEnum uses, both when scanning cached objects and when
	 * building the SQL selection.
	 */
	private final static String JAVA_ENUM = "java_enum";

	/**
	 * Id of the transaction in which this object was last written, or -1. While the store reports
	 * it as dirty, getDataElement reads from the store and getObjectData clears the local data, so
	 * uncommitted values are never served from the stale local copy.
	 */
	private long dirtyTransaction = -1;

	/**
	 * Returned by getAsync when no context is registered for the current thread, so server methods
	 * can report progress and ask for cancellation without null checks. It ignores progress and
	 * never reports a cancel.
	 */
	private static final AsyncServerMethodContext DUMMY_ASYNC = new AsyncServerMethodContext() {

		@Override
		public void setProgress(Integer d) {

		}

		@Override
		public boolean isCancelled() {
			return false;
		}
	};

	/**
	 * Per-instance lock around getAll cache clears. Clears issued by different instances do not
	 * block each other.
	 */
	private final Object myLockObject = new Object();

	/**
	 * Sperrobjekt für den lokalen Modus, in dem keine Daten nachgeladen werden
	 */
	private static Object localModeThreadLock = new Object();

	/**
	 * Static listener manager shared by every object that has no ObjectStore yet. Listeners added
	 * before a store is assigned are kept here, not in the store's manager.
	 */
	private static ValuePerObjectManager<WeakReference<EMPSObjectListener>> fallbackListenerManager = new ValuePerObjectManager<>();

	/**
	 * Soll nur von getTableForType verwendet werden
	 */
	private static HashMap<Class, String> tableForType = null;

	/**
	 * Handler, welcher die Methoden zur Persistierung enthält
	 */

	private ObjectDataHandler objectDataHandler;
	/**
	 * Synchronisationsobjekt für die Schlüssel der Klassen
	 */
	private static Object keysForClassSync = new Object();

	/***
	 * Globale Repräsentation für einen Objektempfänger auf dem Server, wenn keine
	 * Parameter übergeben werden und nur ein impliziter Return erfolgt.
	 */
	private final static Object[] NO_PARAMS = new Object[0];

	/**
	 * Leaves objectStore null. A store must be assigned before any method that calls
	 * getObjectStore() without a null check is used.
	 */
	protected PersistentEMPSObject() {
		// darf nur intern verwendet werden!
	}

	/**
	 * Liefert den {@link NotificationDispatcher} dieses Objekts.
	 * 
	 * @return Dispatcher für das Objekt.
	 */
	public NotificationDispatcher getNotificationDispatcher() {
		// Requires an ObjectStore. The dispatcher belongs to the store, so every object of one
		// store submits to the same dispatcher.
		return getObjectStore().getNotificationDispatcher();
	}

	protected Collection<WeakReference<EMPSObjectListener>> getListeners() {
		// Listeners are kept per object id in the store's ValuePerObjectManager, so all instances
		// with the same id share one collection. notifyObjectChange checks the result for null;
		// the add and remove methods lock on it directly.
		return getListenerManager().get(getId());
	}

	/**
	 * Hält die Liste aller registrierten Listener für Logging Zwecke.
	 * 
	 * @return Liste der Listeners.
	 */
	public List<EMPSObjectListener> getAllRegisteredListeners() {
		// Stays null when the LOG_LISTENERS property is not "true". Callers must handle a null
		// return, not only an empty list.
		List<EMPSObjectListener> ret = null;
		if (Boolean.valueOf(System.getProperty(LOG_LISTENERS))) {
			ret = new ArrayList<EMPSObjectListener>();
			// Walks the listener collections of every id in the manager, not only this object's,
			// and skips weak references whose listener was already collected.
			for (Collection<WeakReference<EMPSObjectListener>> listenerCollection : getListenerManager().getAll()) {
				for (WeakReference<EMPSObjectListener> reference : listenerCollection) {
					EMPSObjectListener objectListener = reference.get();
					if (objectListener != null) {
						ret.add(objectListener);
					}
				}
			}
		}
		return ret;
	}

	/**
	 * Liefert den {@link ValuePerObjectManager} des Objekts.
	 * 
	 * @return Manager der Klasse.
	 */
	private ValuePerObjectManager<WeakReference<EMPSObjectListener>> getListenerManager() {
		// Without a store, the static fallback manager is used, so listeners registered at that
		// time stay there even after a store is assigned.
		if (getObjectStore() == null) { // Falls das EMPSObject gerade getätigt wurde
			// aber keine ObjectStore eingetragen ist.
			return fallbackListenerManager;
		} else {
			return getObjectStore().getListenerManager();
		}
	}

	/**
	 * Diese Methode informiert alle angemeldeten Listener darüber, dass das
	 * spezifizierte Objekt geändert wurde. Sie wird intern aufgerufen, sobald eine
	 * Änderung des Objektes bekannt wird.
	 * 
	 * @param attribute: Name des Attributs, welches verändert wurde
	 * @param newValue:  Neuer Wert des Attributs
	 */
	public void fireObjectChange(String attribute, Object newValue) {
		// Public entry point; it always queues a notification.
		doFireObjectChange(attribute, newValue, true);
	}

	/**
	 * Order matters: clear the getAll entries for this attribute, normalise dates, snapshot the
	 * old link set, write the value, then compare the old and new link sets in handleLinkChanged.
	 * If the snapshot were taken after the write, removed links could not be detected. The notify
	 * flag only controls whether a NotificationKey is queued.
	 */
	private void doFireObjectChange(String attribute, Object newValue, boolean notify) {
		boolean changed = true;
		clearGetAllCacheForClass(getObjectDataHandler().getClazz(), attribute);

		if (newValue instanceof Date && !(newValue instanceof DateUtil)) {
			// In dateutil umwandeln damit der Vergleich nicht unnötig scheitert
			newValue = new DateUtil((Date) newValue);
		}
		// Snapshot of the linked objects before the write. It is compared in handleLinkChanged
		// with the set read after the write.
		Set<PersistentEMPSObject> oldDependencies = new HashSet<>();

		// Nur wenn interesse besteht, also die liste der kopplungen vom objekt
		// geholt werden
		if (getCachedToBeNotifiedOfCreation() != null) {
			oldDependencies.addAll(getCachedToBeNotifiedOfCreation());
		}

		// Only names in the table's column list are written into ObjectData. Other names, such as
		// derived attributes, still run link handling and queue a notification below.
		if (getObjectStore() != null && getKeysForClass(getObjectStore(), getObjectDataHandler().getTableName()) != null
				&& getKeysForClass(getObjectStore(), getObjectDataHandler().getTableName()).contains(attribute)) { // Nicht
			// für
			// $-Attribute
			// die
			// nicht
			// in
			// der
			// Tabelle
			// stehen
			if (!Boolean.parseBoolean(getObjectStore().getAdmileoProperty("admileo.audit.newapi", "true"))) {
				// The property admileo.audit.newapi defaults to "true". Only when it is explicitly
				// set to something else is hasChanged called before change.
				getObjectDataHandler().hasChanged(attribute, newValue); // Update auf die ObjectData
			}
			// Wert muss immer in ObjectData geschrieben werden, den der
			// fireObjectCreate vom neuen Objekt greift auf die ObjectData
			// durch
			// das gitterobjekt zu
			getObjectDataHandler().change(attribute, newValue);
		}

		if (changed) {
			handleLinkChanged(attribute, oldDependencies);
			if (notify) {
				// Listeners are not called here. The key is queued on the store's dispatcher, so
				// delivery happens later and away from this call stack.
				getNotificationDispatcher().submit(new NotificationKey(this, attribute, newValue));
			}
		}
	}

	/**
	 * Handelt den Fall, dass sich die Verlinkungen eines Objektes ändern.
	 * 
	 * @param attribute       Name des geänderten Attributs.
	 * @param oldDependencies Linkliste vor der Änderung.
	 */
	private void handleLinkChanged(String attribute, Set<PersistentEMPSObject> oldDependencies) {
		// Link set after the write, compared with the snapshot taken before it.
		Collection<? extends PersistentEMPSObject> toBeNotified = getCachedToBeNotifiedOfCreation();
		Set<PersistentEMPSObject> newDependencies;
		if (toBeNotified != null) {
			newDependencies = new HashSet<>(toBeNotified);
		} else {
			newDependencies = new HashSet<>();
		}
		/*
		 * Es gibt folgende Fälle: 1. Es gibt keine Verlinkung -> es werden nur clear
		 * der wohin und von getcache aufgerufen, null-objekte werden gefiltert 2. Es
		 * kommen neue dazu, diese haben dann nur ein clear auf wohin-cache
		 * durchzuführen 3. Es gehen welche weg, diese haben dann nur ein clear auf von
		 * cache durchzuführen 4. es werden welche desroyed, hier ist dann das dereferencing
		 * erst nachher
		 */

		// von wohin dependencies, diese können einträge verlieren, dann von cache
		// löschen
		// für alle löschen da nicht klar ist welcher entfernt und welcher nciht
		for (PersistentEMPSObject object : newDependencies) {
			// Every object linked after the change loses its cached dependants for this class and
			// attribute, and its getAll entries, because the code cannot tell which of them were
			// just added.
			if (object != null) {
				getDependencyCacheHandler().clearDependants(object.getId(), getObjectDataHandler().getClazz(),
						attribute);
				clearGetAllCacheForClass(object.getObjectDataHandler().getClazz());
			}
		}

		// es wurden welche gelöscht, also auch die worauf das objekt verweist
		for (PersistentEMPSObject object : oldDependencies) {
			// Objects linked before but not after. Those still linked were already cleared in the
			// loop above, so contains skips them.
			if (object != null && !newDependencies.contains(object)) {
				getDependencyCacheHandler().clearDependants(object.getId(), getObjectDataHandler().getClazz(),
						attribute);
				clearGetAllCacheForClass(object.getObjectDataHandler().getClazz());
			}
		}

		// A column whose lower-cased name ends in "_id" is treated as a reference. For example,
		// changing "Kunde_ID" also clears the reverse dependency entries of this object, because
		// its previous target is not in either link set.
		if (attribute.toLowerCase().endsWith("_id")) {
			// Objekt wird auf etwas anderes gesetzt, dieses muss dann auch aus dem von
			// cache
			// einträge verlieren wird nicht in der vorherigen liste enthalten

			getDependencyCacheHandler().clearDependantsReverse(getId(), getObjectDataHandler().getClazz());
		}
	}

	/**
	 * Diese Methode sollte immer dann aufgerufen werden, wenn eines der Attribute
	 * eines PersistentEMPSObjektes verändert wird. Sie bewirkt, dass alle
	 * registrierten Listener über die Veränderung informiert werden.
	 * 
	 * @param attribute: Das verändert Attribut
	 * @param obj:       Der neue Wert des Attributs
	 */
	protected void notifyObjectChange(String attribute, Object obj) {
		// getListeners is called again for the copy. The copy lets a listener add or remove itself
		// during its callback without disturbing this loop.
		if (getListeners() != null) {
			Collection<WeakReference> copy = new ArrayList<>(getListeners());

			// Alle registrierten Listener über die Änderung informieren
			for (WeakReference ref : copy) {
				// A collected listener yields null and is skipped. An exception from one listener
				// is logged and does not stop the others.
				EMPSObjectListener l = (EMPSObjectListener) ref.get();
				try {
					if (l != null) {
						l.attributeChanged(this, attribute, obj);
					}
				} catch (Exception e) {
					log.error("Caught Exception", e);
				}

			}
		}
	}

	/**
	 * Diese Methode sollte von allen Klassen implementiert werden, welche von der
	 * Klasse PersistentEMPSObjekt abgeleitet sind. Sie sollte eine Liste von
	 * PersistentEMPSObjects zurückliefern, die über eine Neuanlage ineinem der in
	 * getToBeNotifiedOfCreation aufgeführten Objekte informiert werden sollen
	 * 
	 * @return Es wird eine Liste von PersistentEMPSObjects erwartet, welche über
	 *         eine Neuanlage ineinem der in getToBeNotifiedOfCreation aufgeführten
	 *         Objekte informiert werden sollen
	 */
	protected abstract Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation();

	/**
	 * Diese Methode sollte implementiert werden wenn im Personenattribut die Person
	 * infoirmiert werden möße.
	 *
	 * @return Liste an Personen die onformiert werden sollen
	 */

	public abstract List<? extends PersistentEMPSObject> getLoggingTargets();

	/**
	 * On the server the subclass is called directly. On the client the call runs in local mode
	 * under the static localModeThreadLock: lookups made by getToBeNotifiedOfCreation on this
	 * thread get no fetch (getObject returns null, getObjects leaves nulls), and other threads
	 * calling getObject or getObjects wait. Only one client thread at a time can be in this block.
	 */
	private Collection<? extends PersistentEMPSObject> getCachedToBeNotifiedOfCreation() {
		if (isServer()) {
			return getToBeNotifiedOfCreation();
		} else {
			Collection<? extends PersistentEMPSObject> ret = null;
			synchronized (localModeThreadLock) {
				try {
					setLocalMode();
					ret = getToBeNotifiedOfCreation();

				} finally {
					// Runs in finally so the attribute is cleared even when the subclass throws.
					// Otherwise every other thread would keep polling in isLocalModeThread.
					resetLocalMode();
				}
			}
			return ret;
		}
	}

	protected void resetLocalMode() {
		// Setting the attribute to null ends local mode. Waiting threads see null on their next
		// 100 ms poll.
		getObjectStore().setAttribute(PersistentEMPSObject.KEY_LOCAL_MODE_THREAD, null);
	}

	protected void setLocalMode() {
		// Records the calling thread. Only that exact thread is exempted from waiting, and it is
		// the one that skips fetching.
		getObjectStore().setAttribute(PersistentEMPSObject.KEY_LOCAL_MODE_THREAD, Thread.currentThread());
	}

	/**
	 * Liefert die Liste der über die Erstellung eines Objektes zu benachrichtigenden
	 * Objekte.
	 * 
	 * @param target das Objekt, für das die Liste der Objekte berechnet werden soll
	 *               (darf auch {@code null} sein)
	 * @return die Liste der über die Erstellung eines Objektes zu benachrichtigenden
	 *         Objekte
	 */
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation(PersistentEMPSObject target) {
		// Null-tolerant variant that asks another object for its targets. It calls the subclass
		// method directly, without the client's local-mode wrapping.
		if (target != null) {
			return target.getToBeNotifiedOfCreation();
		} else {
			return null;
		}
	}

	/**
	 * Informiert alle Objekte über die Erzeugung eines Objekts.
	 * 
	 */
	protected void fireObjectCreate() {
		// Caches are cleared at once in the calling thread, but listener calls are deferred. One
		// runnable per linked object is queued through fireEvent and calls objectCreated(this) on
		// each listener of that object.
		Collection<? extends PersistentEMPSObject> toBeNotifiedOfCreation = getCachedToBeNotifiedOfCreation();
		List<Runnable> toBeExecuted = new ArrayList<>();

		clearGetAllCacheForClass(getObjectDataHandler().getClazz());

		if (toBeNotifiedOfCreation != null) {
			for (PersistentEMPSObject notified : toBeNotifiedOfCreation) {
				if (notified != null) {
					clearGetAllCacheForClass(notified.getObjectDataHandler().getClazz());
					// Drops the linked object's cached dependants of this object's class, so its
					// next getDependants query includes the new object.
					getDependencyCacheHandler().clearDependants(notified.getId(), getObjectDataHandler().getClazz());

					toBeExecuted.add(() -> {
						Collection<WeakReference<EMPSObjectListener>> notifyListeners;
						// Locks the same collection that addEMPSObjectListener and
						// removeEMPSObjectListener lock, so the copy is consistent. The callbacks
						// then run on the copy, without holding the lock.
						synchronized (notified.getListeners()) {
							notifyListeners = new ArrayList<>(notified.getListeners());
						}
						for (WeakReference<EMPSObjectListener> weakReference : notifyListeners) {
							WeakReference ref = weakReference;
							EMPSObjectListener l = (EMPSObjectListener) ref.get();
							if (l != null) {
								// Alle Listener über die Erstellung informieren
								try {
									l.objectCreated(this);
								} catch (Exception e) {
									log.error("Caught Exception", e);
								}
							}
						}
					});
				}
			}
		}
		// Submission order is kept: fireEvent uses one executor thread and then invokeLater, both
		// in FIFO order.
		for (Runnable runnable : toBeExecuted) {
			fireEvent(runnable);
		}
	}

	/**
	 * Two hops. First the store's single-thread executor; then, if the store is still available
	 * when that task runs, the Swing event thread. If the store is unavailable at that moment, the
	 * runnable is dropped without running.
	 */
	private void fireEvent(final Runnable runnable) {

		getEventHandler().submit(() -> {
			if (getObjectStore().isAvailable()) {
				SwingUtilities.invokeLater(runnable);
			}
		});
	}

	private ExecutorService getEventHandler() {
		// Created once per store on first use and reused. close() shuts it down and removes the
		// attribute, so a later call creates a new executor.
		if (getObjectStore().getAttribute(EVENT_HANDLER) == null) {
			getObjectStore().setAttribute(EVENT_HANDLER, Executors.newSingleThreadExecutor());
		}
		return (ExecutorService) getObjectStore().getAttribute(EVENT_HANDLER);
	}

	/**
	 * Informiert alle betroffenen Objekte über die Löschung eines Objekts
	 */
	protected void fireObjectDelete(final Set<Long> objectsToInformOfDelete) {
		// Collects the listeners of the objects this one linked to, of the objects named by id,
		// and its own. One deferred runnable then tells each distinct listener once, and
		// afterwards persists and clears this object's data.
		List<Runnable> toBeExecuted = new ArrayList<>();

		clearGetAllCacheForClass(getObjectDataHandler().getClazz());

		Collection<PersistentEMPSObject> toBeNotifiedOfCreation = new ArrayList<>();
		Collection<? extends PersistentEMPSObject> cachedToBeNotifiedOfCreation = null;
		try {
			// An IllegalStateException from the subclass is taken to mean the object can no longer
			// be reached, and only the explicitly passed ids are used.
			cachedToBeNotifiedOfCreation = getCachedToBeNotifiedOfCreation();
		} catch (IllegalStateException e) {
			// Objekt ist nicht mehr erreichbar
		}
		if (cachedToBeNotifiedOfCreation != null) {
			toBeNotifiedOfCreation.addAll(cachedToBeNotifiedOfCreation);
		}
		// Ids are resolved with getObject, which may return null for unknown or deleted ids. The
		// loop below skips those nulls, and the Set removes duplicate objects.
		toBeNotifiedOfCreation.addAll(objectsToInformOfDelete.stream().map(this::getObject).collect(Collectors.toSet()));
		// speichere alle Listener der angeschlossenen Objekten
		List<WeakReference<EMPSObjectListener>> notifyListeners = new ArrayList<>();
		// Speichere, die Listener, die schon benachrichtig wurden.
		Set<EMPSObjectListener> notified = new HashSet<>();
		// Abhängikeitscache löschen
		getDependencyCacheHandler().clearDependantsReverse(getId(), getObjectDataHandler().getClazz());

		for (PersistentEMPSObject notifiedEMPSObject : toBeNotifiedOfCreation) {
			// Clears every cached dependant list of each affected object, whatever its class,
			// because the deleted object may appear in any of them.
			if (notifiedEMPSObject != null) {
				getDependencyCacheHandler().clearDependants(notifiedEMPSObject.getId());
				clearGetAllCacheForClass(notifiedEMPSObject.getObjectDataHandler().getClazz());
				// Listener der angeschlossenen Objekte übernehmen
				notifyListeners.addAll(notifiedEMPSObject.getListeners());
			}
		}

		// eigene Dazu nehmen
		notifyListeners.addAll(getListeners());
		// Runs later on the Swing thread. The notified set ensures that a listener registered on
		// several affected objects, for example on both the deleted object and its parent, gets
		// exactly one objectDeleted call.
		toBeExecuted.add(() -> {
			// Alle registrierten Listener über die Löschung informieren
			for (WeakReference<EMPSObjectListener> ref : notifyListeners) {
				if (ref != null) {
					EMPSObjectListener l = ref.get();
					if (l != null && !notified.contains(l)) {
						try {
							l.objectDeleted(this);
						} catch (Exception e) {
							log.error("Caught Exception", e);
						}
						notified.add(l);
					}
				}
			}
			// Persist and clear are queued on the dispatcher only after all listeners have run, so
			// listeners can still read the deleted object's data during their callback.
			getNotificationDispatcher().submit(() -> {
				getObjectDataHandler().persist();
				getObjectDataHandler().clear();
			});
		});

		for (Runnable runnable : toBeExecuted) {
			fireEvent(runnable);
		}
	}

	/**
	 * Mit dieser Methode kann sich ein Objekt für Änderungen auf diesem Objekt
	 * anmelden
	 * 
	 * @param l: Der Listener, welcher auf die Änderungen reagieren soll
	 * @return Enthält true, falls jener Listener vorher nicht registriert war
	 */
	@Override
	public boolean addEMPSObjectListener(EMPSObjectListener l) {
		// Duplicates are detected by identity, so the same instance is never added twice and the
		// method then returns false. Only a weak reference is kept: the caller must hold its own
		// strong reference, or the listener silently disappears.
		synchronized (getListeners()) {
			// Wenn schon angemeldet, soll dier Listener auf keinen Fall zweimal
			// angemeldet werden
			for (@SuppressWarnings("rawtypes")
			Iterator iterator = getListeners().iterator(); iterator.hasNext();) {
				WeakReference wr = (WeakReference) iterator.next();
				if (wr.get() == l) {
					return false;
				}
			}
			getListeners().add(new WeakReference<EMPSObjectListener>(l));
			return true;
		}
	}

	/**
	 * Mit dieser Methode kan ein Objekt eingeschene werden, das nicht mehr für
	 * Änderungen auf diesem Objekt infomiert werden will
	 * 
	 * @param l: Der Listener, welcher nicht mehr auf die Änderungen informiert
	 *           werden will
	 */

	@Override
	public void removeEMPSObjectListener(EMPSObjectListener l) {
		// Removes every reference to l, compared by identity. Passing null therefore removes the
		// entries whose listener has already been collected.
		synchronized (getListeners()) {
			for (Iterator<WeakReference<EMPSObjectListener>> iter = getListeners().iterator(); iter.hasNext();) {
				WeakReference ref = (WeakReference) iter.next();
				if (ref.get() == l) {
					iter.remove();
				}
			}
		}
	}

	/**
	 * Initialisiert das Objekt und sorgt dafür, dass es alle Datenbank bezogenen
	 * Funktionen nutzen kann.
	 * 
	 * @param theObjectStore
	 */
	public PersistentEMPSObject(ObjectStore theObjectStore) {
		// Every construction registers this instance as the store's cache handler.
		this.objectStore = theObjectStore;
		this.objectStore.setCacheHandler(this);

		// Standardmäßig meldet sich jedes Objekt am ObjectStore an,
		// um informiert zu werden, wenn sich irgendetwas verändert hat
		// Diese Anmeldung findet aber nur ein einziges mal statt!
		synchronized (PersistentEMPSObject.class) {
			// Check and set under the class lock, so only the first object constructed for a given
			// store installs the adapter below. The KEY_LISTENING attribute marks the store as
			// done.
			if (!Objects.equals(Boolean.TRUE, this.objectStore.getAttribute(KEY_LISTENING))) {
				this.objectStore.addObjectStoreListener(new ObjectStoreAdapter() {

					// Ids whose creation event was already handled, so repeated creation events
					// for the same id fire only once. An id is removed again on delete, so it can
					// be created again later.
					private final Set<Long> created = new HashSet<>();

					@Override
					public void attributeChanged(long id, String attribute, Object newValue) {
						// First lookup without reloading, second with reloading. Comparing them by
						// identity shows whether the instance was already cached before this
						// event.
						PersistentEMPSObject objFromCache = getObject(id, false);
						PersistentEMPSObject obj = getObject(id);
						if (obj == null) {
							log.error("skip fire attribute change for unavailable object - id <{}> attribute <{}>", id,
									attribute);
						} else if (obj.isDeleted()) {
							log.error("skip fire attribute change for already deleted object - id <{}> attribute <{}>",
									id, attribute);
						} else {
							try {
								boolean changed = true;

								// Handhaben, ob diese Änderung für den Cache ausreicht
								if (!Boolean
										.parseBoolean(getObjectStore().getAdmileoProperty("admileo.audit.newapi", "true")))
								{ // nicht gegen objfromdhacche checken, den dann ist die obj data drin
									// The hasChanged pre-check runs only when the audit property
									// is not "true" and the instance was already cached; a freshly
									// loaded instance skips it. The check uses this adapter's
									// owner's data handler.
									if (obj == objFromCache) {
										changed = getObjectDataHandler().hasChanged(attribute, newValue); // Update auf
										// die
										// ObjectData
									}
								}

								// Wenn es geändert wurde, soll das normale Verhalten ausgelöst werden
								if (changed) {
									// Runs the full change path on the affected object: cache
									// clears, link handling and a queued notification.
									obj.fireObjectChange(attribute, newValue);
								}
							} catch (Exception e) {
								log.error("Caught Exception", e);
							}
						}
					}

					@Override
					public void objectCreated(long id, Object creator) {
						// undelete must come before getObject, because getObject reloads only ids
						// whose delete status is valid. A re-created id would otherwise never
						// load.
						if (!created.contains(id)) {
							getObjectStore().getDeleteStatusHandler().undelete(id);
							PersistentEMPSObject newObject = getObject(id);
							created.add(id);

							if (newObject != null) {
								try {
									newObject.fireObjectCreate();
								} catch (Exception e) {
									log.error("Caught Exception", e);
								}
							}
						}
					}

					@Override
					public void objectDeleted(long id, Set<Long> objectsToInformOfDelete) {
						// Repeated delete events for an id already marked DELETED do nothing. The
						// status is committed before listeners are told.
						if (getObjectStore().getDeleteStatusHandler().getDeleteStatus(id) != DeleteStatus.DELETED) {
							// Zuerst andere informieren, da Objektrelation sonst kaputt
							getObjectStore().getDeleteStatusHandler().commitDelete(id);
							// Reads the cache directly, not getObject, so a delete event never
							// triggers a reload. Objects that are not cached get no
							// fireObjectDelete.
							PersistentEMPSObject theObject = getCache().get(id);
							if (theObject != null) {
								try {
									theObject.fireObjectDelete(objectsToInformOfDelete);
								} catch (Exception e) {
									log.error("Caught Exception", e);
								}
							}
							created.remove(id);

							// Man soll noch etwas Zeit haben etwas mit dem geöschten Object zu machen,
							// bevor
							// es endgültig gelöscht wird.
							fireEvent(() -> getCache().remove(id));

						}
					}

					@Override
					public void messageBroadcasted(long sourceConnectionID, String sendingUser, String sendingHost,
							String text, List<Long> recipients, boolean quitMessage) {
						// Nachrichtbroadcasted flag weglassen
					}

					// Only with reload set. While reloading, a disconnect raised on the reconnect
					// thread throws instead of reaching the normal handler; other threads still
					// reach the previous handler, which is restored afterwards.
					@Override
					public void reconnected(boolean reload) {
						// Alle Objekte, die im PersistentEMPSObjectCache sind aus dem Server holen
						if (reload) {
							DisconnectionHandler oldHandler;
							if (getObjectStore() instanceof ClientObjectStore) {
								final ClientObjectStore nos = (ClientObjectStore) getObjectStore();
								oldHandler = nos.getDisconnectionHandler();
								nos.setDisconnectionHandler(() -> {
									if (nos.isInReconnectThread()) {
										throw new RuntimeException("Error while reconnect.");
									} else {
										oldHandler.disconnected();
									}
								});
							} else {
								oldHandler = null;
							}

							PerformanceMeter pm = new PerformanceMeter("reloadAllObjectsOnReconnect");

							// Copies the cached ids first and fetches all their rows in one store
							// call, instead of one request per object.
							final List<Long> objectsToReceive = new ArrayList<>(getCache().size());
							for (Long keySetEntryId : getCache().keySet()) {
								objectsToReceive.add(keySetEntryId);
							}

							final ObjectData objectDataToReceive = getObjectStore().getObjectData(objectsToReceive);
							for (List object : objectDataToReceive.getObjectData()) {
								if (object != null) {
									// The key order for the row's type maps column names to
									// positions, and the "id" column gives the cache key of the
									// object the row belongs to.
									Map<String, Integer> keyOrder = getObjectStore().getKeyOrderProvider()
											.getKeyOrder(getObjectDataHandler().getType(object));
									PersistentEMPSObject objectInCache = getCache()
											.get(object.get(keyOrder.get("id")));

									if (objectInCache != null) {
										// Only instances that currently hold data get the fresh
										// row. Instances whose data was cleared stay empty and
										// load again when first read.
										objectInCache.getObjectDataHandler().optObjectData().ifPresent(p -> {
											objectInCache.getObjectDataHandler().setObjectData(object);
										});
									}
								}
							}

							if (oldHandler != null && getObjectStore() instanceof ClientObjectStore) {
								((ClientObjectStore) getObjectStore()).setDisconnectionHandler(oldHandler);
							}

							pm.finished(true);
						}
					}

				});
				// Set after the adapter is added. Both happen inside the same class lock, so no
				// second adapter can be registered between them.
				this.objectStore.setAttribute(KEY_LISTENING, Boolean.TRUE);
			}
		}
		// Makes sure the store has a column-name map. On a client this fetches all table keys at
		// once.
		getKeys();
	}

	/**
	 * Diese Methode liefert den aktuellen ObjectStore
	 * 
	 * @return Der ObjectStore, durch den auf dieses Objekt zugegriffen wurde
	 */
	@Override
	public ObjectStore getObjectStore() {
		return objectStore;
	}

	/**
	 * Diese Methode liefert eine Map von Tabellennamen und den dazugehörenden
	 * Klassen. Die Map wird über die statische Methode getTypeMap der in
	 * "dataModel.typeMapFactory" konfigurierten Klasse bereitgestellt.
	 * 
	 * @return Die Map, welche, den Typ mit der Klasse verbindet!
	 */
	protected Map<String, Class<? extends PersistentEMPSObject>> typeMap() {

		// The type map is cached per store. On the first call it is loaded by reflection from the
		// class named by the property dataModel.typeMapFactory.
		@SuppressWarnings("unchecked")
		Map<String, Class<? extends PersistentEMPSObject>> typeMap = (Map<String, Class<? extends PersistentEMPSObject>>) getObjectStore()
				.getAttribute(KEY_TYPE_MAP);
		if (typeMap == null) { // Keine Map vorhanden
			try {
				String dataModelPath = getObjectStore().getAdmileoProperty("dataModel.typeMapFactory");
				Class typeMapFactory = Class.forName(dataModelPath);

				Method[] methods = typeMapFactory.getMethods();
				for (int i = 0; i < methods.length; i++) {
					// Takes the first public static method named getTypeMap and calls it without
					// arguments.
					if (methods[i].getName().equals("getTypeMap") && (methods[i].getModifiers() & Modifier.STATIC) != 0)
					{
						typeMap = (Map<String, Class<? extends PersistentEMPSObject>>) methods[i].invoke(null);
						break;
					}
				}

				if (typeMap == null) {
					// A missing factory method is treated like a load failure: it lands in the
					// catch below.
					throw new IllegalArgumentException("Illegal TypeMapFactory");
				}

				getObjectStore().setAttribute(KEY_TYPE_MAP, typeMap);
				return typeMap;
			} catch (Exception e) {
				log.error("Caught Exception", e);
				// Any failure while loading the type map terminates the JVM with status -1, since
				// nothing can be mapped without it.
				System.exit(-1);
			}
		}
		return typeMap;
	}

	/**
	 * Liefert für einen SQL-Tabellennamen die Klasse, welche für solche Objekte
	 * verwendet werden soll
	 * 
	 * @param tableName: Tabellenname, welcher in der DB verwendet wird
	 * @return Die Klasse, die für diese Tabelle verwendet werden soll
	 */
	public Class<? extends PersistentEMPSObject> getTypeForTable(String tableName) {
		// Returns null for a table name that has no mapped class.
		return typeMap().get(tableName);

	}

	/**
	 * Liefert für eine Klasse den Namen der dazugehörigen Tabelle in der Datenbank
	 * 
	 * @param type: Java-Klasse, für welches der Tabellenname bestimmt wird
	 * @return Der Tabellenname, welcher in der DB verwendet wird
	 */
	@Override
	public String getTableForType(Class<? extends PersistentEMPSObject> type) {
		// The reverse map is static and built once from the first typeMap seen, so every store
		// shares it. If two tables map to the same class, the entry visited last wins. A class
		// that is not mapped throws.
		if (tableForType == null) {
			tableForType = new HashMap<>();
			for (Map.Entry<String, Class<? extends PersistentEMPSObject>> element : typeMap().entrySet()) {
				tableForType.put(element.getValue(), element.getKey());
			}
		}

		String ret = tableForType.get(type);
		if (ret == null) {
			throw new RuntimeException("getTableForType Tabelle ist nicht in typeMap: " + type);
		}
		return ret;
	}

	/**
	 * Diese Methode liefert eine Statistik über den aktuellen Cache, was das
	 * Zwischenspeichern von bereits abgerufenen Objekten angeht.
	 * 
	 * @return Die Cachestatistiken
	 */
	public CacheStatistics getCacheStatistics() {
		if (this.getCache() instanceof Cache) {
			return ((Cache) this.getCache()).getStatistics();
		} else {
			return new CacheStatistics() {

				public int getObjectsInCache() {
					return getCache().size();
				}

				public long getTotalCacheHits() {
					return 0;
				}

				public long getTotalCacheMisses() {
					return 0;
				}

				public void clear() {
				}

				public long getTotalCacheOverflow() {
					return 0;
				}

				public int getCacheMaxSize() {
					return 0;
				}

				public int getCacheSpareSize() {
					return 0;
				}

				public int getCacheMinSize() {
					return 0;
				}

				public long getCacheRemove() {
					return 0;
				}
			};
		}

	}

	@Override
	public Map<Long, PersistentEMPSObject> getCache() {
		return getObjectStore().getCache();
	}

	/**
	 * Liefert den {@link ObjectDataHandler} des Objekts, der bei Bedarf angelegt
	 * wird.
	 * 
	 * @return
	 */
	public ObjectDataHandler getObjectDataHandler() {
		// Without a store a new empty handler is returned on every call, and nothing is kept.
		// Values set on it are lost at once.
		if (getObjectStore() == null) { // Objekt ohne ObjectStore (z.B. virtuell auf dem Client): ohne Id und Daten
			return new DefaultObjectDataHandler(null, null, false);
		}
		if (this.objectDataHandler == null) {
			// Created lazily once per instance by the store. The flag tells the store whether this
			// object is a DataServer.
			this.objectDataHandler = getObjectStore().createObjectDataHandler(this instanceof DataServer);
		}
		return objectDataHandler;
	}

	@Override
	public Object getDataElement(String key) {
		return getDataElement(key, false);
	}

	/**
	 * While the store reports this object's transaction as dirty, values come from the store,
	 * which sees the uncommitted write. ignoreTransaction forces the local copy; the store
	 * fallback uses it so it does not loop back here.
	 */
	private Object getDataElement(String key, boolean ignoreTransaction) {
		if (getObjectStore() != null && getObjectStore().isDirtyInTransaction(dirtyTransaction) && !ignoreTransaction) {
			return getDataElementFromObjectStore(key);
		}
		Map<String, Object> objectData = getObjectData();
		if (objectData == null) {
			return null;
		}
		return objectData.get(key);
	}

	public Object getDataElement(int index) {
		return getDataElement(index, false);
	}

	/**
	 * The index counts positions in the row's column order. A negative index, missing data or an
	 * index past the end gives null; for example, with two values, index 2 yields null.
	 */
	private Object getDataElement(int index, boolean ignoreTransaction) {
		if (getObjectStore() != null && getObjectStore().isDirtyInTransaction(dirtyTransaction) && !ignoreTransaction) {
			return getDataElementFromObjectStore(index);
		}
		Object ret = null;
		if (index >= 0) {
			MappedMap<String> data = getObjectData();
			if (data != null && data.values() != null) {
				if (index < data.values().size()) {
					ret = data.values().get(index);
				}
			}
		}
		return ret;
	}

	private Object getDataElementFromObjectStore(String attribute) {
		// Turns the attribute name into its position in this table's column list.
		return getDataElementFromObjectStore(getObjectKeys().indexOf(attribute));
	}

	/**
	 * Reads this object's single row from the store. If the store returns no rows, the local
	 * offline values are used with ignoreTransaction, so the call cannot recurse back here.
	 */
	private Object getDataElementFromObjectStore(int index) {
		final ObjectData objectData = getObjectStore().getObjectData(getId());
		@SuppressWarnings("rawtypes")
		final List<List> dataForObjects = objectData.getObjectData();
		if (dataForObjects.isEmpty()) {
			// Wenn nichts gelesen werden kann, dann Offlinewerte aus dem lokalen Cache
			// verwenden
			return getDataElement(index, true);
		} else {
			return dataForObjects.iterator().next().get(index);
		}
	}

	/**
	 * Linked objects in attributes are replaced by their ids in the caller's map. After the store
	 * creates the row, this object's cached dependants of that type are cleared, so the new child
	 * appears in the next getDependants.
	 */
	protected long createObject(Class<? extends PersistentEMPSObject> type, Map<String, Object> attributes) {
		String typeName = getTableForType(type);

		clearGetAllCacheForClass(type);

		// Verknüpfte Objekte werden durch ihre ID ersetzt.

		for (Map.Entry<String, Object> element : attributes.entrySet()) {
			if (element.getValue() instanceof IAbstractPersistentEMPSObject2) {
				element.setValue(((IAbstractPersistentEMPSObject2) element.getValue()).getId());
			}
		}

		long idOfCreatedObject = getObjectStore().createObject(typeName, attributes, getThreadContext());
		getDependencyCacheHandler().clearDependants(getId(), type);

		return idOfCreatedObject;
	}

	@Override
	public void setDataElement(String key, Object value) {
		// Does nothing when the value is unchanged. Outside a transaction the change is fired at
		// once. Inside one, only dirtyTransaction is recorded, so later reads on this object go
		// through the store until the transaction ends.
		if (checkIsDifferent(key, value)) {
			// informiere zuerst den ObjectStore
			getObjectStore().changeAttribute(getId(), key, value);
			if (!getObjectStore().isInTransaction()) {
				// Dann wird jeder registrierte Listener informiert
				fireObjectChange(key, value);
			} else {
				dirtyTransaction = getObjectStore().getTransactionID();
			}
			clearGetAllCacheForClass(getObjectDataHandler().getClazz());
		}
	}

	/**
	 * Columns that JDBCObjectStore marks as invisible always count as changed. Otherwise null is
	 * compared explicitly: old null and new null gives false, old 5 and new null gives true, and
	 * non-null values use equals.
	 */
	private boolean checkIsDifferent(String attribute, Object newValue) {

		boolean isInvisble = false;
		if (getObjectStore() instanceof JDBCObjectStore) {
			isInvisble = ((JDBCObjectStore) getObjectStore())
					.isInvisibleElement(getObjectDataHandler().getTableName(), attribute);
		}

		if (!isInvisble) {
			Object oldValue = getDataElement(attribute);
			if (newValue == null) {
				return oldValue != null;
			} else {
				return !newValue.equals(oldValue);
			}
		}
		return true;
	}

	public void setDataElementAndLog(String key, Object value, boolean isLink) {
		if (checkIsDifferent(key, value)) {
			// On the client the person is always "???". On the server it is the thread context's
			// text; getThreadContext falls back to an empty context instead of null.
			String person = "???";
			if (isServer()) {
				if (getThreadContext() == null) {
					person = null;
				} else {
					person = getThreadContext().toString();
				}
			}
			clearGetAllCacheForClass(getObjectDataHandler().getClazz());

			// informiere zuerst den ObjectStore
			Object old = getDataElement(key);
			String oldValue = getLogValueRepresentation(isLink, old);
			String newValue = getLogValueRepresentation(isLink, value);

			getObjectStore().changeAttributeAndLog(getId(), getObjectDataHandler().getTableName(), key, value, oldValue,
					newValue, person, isLink);
			clearGetAllCacheForClass(getObjectDataHandler().getClazz());
			// Same transaction handling as in setDataElement: fire now, or only mark the
			// transaction as dirty.
			if (!getObjectStore().isInTransaction()) {
				// Dann wird jeder registrierte Listener informiert
				fireObjectChange(key, value);
			} else {
				dirtyTransaction = getObjectStore().getTransactionID();
			}
		}
	}

	/**
	 * Log text formats. null gives "". A link id 42 gives "$OBJECT$42$", then the text of the
	 * resolved object, then "$". A DateUtil gives "$DATE(" plus a German medium date and time plus
	 * ")". Anything else, including a plain Date, uses its string form.
	 */
	private String getLogValueRepresentation(boolean isLink, Object value) {
		if (value == null) {
			return "";
		} else if (isLink && value instanceof Long) {
			return new StringBuilder("$OBJECT$").append(value).append("$").append(getObject((Long) value)).append("$")
					.toString();
		} else if (value instanceof DateUtil) {
			final DateUtil date = (DateUtil) value;
			final DateFormat dfDate = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM, Locale.GERMAN);
			final String formatDate = dfDate.format(date);
			return new StringBuilder("$DATE(").append(formatDate).append(")").toString();
		} else {
			return "" + value;
		}
	}

	/**
	 * Diese Methode erzeugt ein Dependancy-Objekt, welches eine Liste aller der
	 * diesem Objekt zugeordneteten Objekte eines bestimmten Typs zurückliefert.
	 * Dabei wird angenommen, dass es in dieser Tabelle ein Feld gibt, in dem
	 * referenziert wird, welche Objekte welchen Objekten einer anderen Tabelle
	 * untergeordnet sind. Wird jedoch eine Liste zurückgeliefert, in der keine
	 * Estellung vorgenommen wurde, ist die Reihenfolge der Objekte nicht definiert.
	 * 
	 * @param type: Typ der abhängigen Objekte
	 * @return Enthält eine Liste aller der diesem dem Objekt zugeordneteten Objekte
	 *         des spezifizierten Typs abhängig von seinem Typ. Die Liste selbst
	 *         kann zu einem späteren Zeitpunkt verändert werden, da diese
	 *         intern für weitere Dependencies für andere Objekte verwendet werden
	 *         kann!
	 */
	protected Dependency getDependancy(Class<? extends PersistentEMPSObject> type) {
		// No attribute is given, so getDependencyImpl uses this object's table name plus "_id" as
		// the link column.
		return getDependencyImpl(DependencyKeyBuilder.forClass(type).build());
	}

	/**
	 * Diese Methode liefert eine Liste aller der diesem Objekt zugeordneteten
	 * Objekte des spezifizierten Typs zurück. Dabei muss parentDescriptor die
	 * Attributbezeichung in dieser abhängigen Tabelle enthalten, in der die
	 * Referenz auf das übergeordnete Objekt liegt. Wird jedoch eine Liste
	 * zurückgeliefert, in der keine Estellung vorgenommen wurde, ist die
	 * Reihenfolge der Objekte nicht definiert.
	 * 
	 * @param type:             Typ der abhängigen Objekte
	 * @param parentDescriptor: Name des Attributes der diesem Objekte zugehörenden
	 *                          Linkspalte
	 * @return Enthält eine Liste aller der diesem dem Objekt zugeordneteten Objekte
	 *         des spezifizierten Typs abhängig von seinem Typ
	 */
	protected Dependency getDependancy(Class<? extends PersistentEMPSObject> type, String parentDescriptor) {

		// The link column is named explicitly, for tables that refer to this object under another
		// column name.
		return getDependencyImpl(DependencyKeyBuilder.forClass(type).attribute(parentDescriptor).build());
	}

	public final List<Long> getDependants(Class<? extends PersistentEMPSObject> type) {
		// Returns the list of ids after flag filtering, not objects.
		return getDependancy(type).getDependencies();
	}

	public final List<Long> getDependants(Class<? extends PersistentEMPSObject> type, String parentDescriptor) {

		return getDependancy(type, parentDescriptor).getDependencies();
	}

	/**
	 * Diese Methode liefert ein Dependancy-Objekt, welches eine Liste aller der
	 * diesem Objekt zugeordneteten Objekte eines bestimmten Typs zurückliefert.
	 * Dabei wird angenommen, dass es in dieser Tabelle ein Feld gibt, in dem
	 * referenziert wird, welche Objekte welchen Objekten einer anderen Tabelle
	 * untergeordnet sind. Die Ordnung der Objekte muss vor aufrufen in der
	 * Kopplungstabelle richtig gesetzt werden. Dann wird eine geordnete Liste
	 * zurückgeliefert.
	 * 
	 * @param type: Typ der abhängigen Objekte
	 * @return Enthält eine geordnete Liste aller der diesem dem Objekt zugeordneten
	 *         Objekte des spezifizierten Typs abhängig von seinem Typ. Die Liste
	 *         selbst kann zu einem späteren Zeitpunkt verändert werden, da diese
	 *         intern für weitere Dependencies für andere Objekte verwendet werden
	 *         kann!
	 */
	protected Dependency getDependancy(Class<? extends PersistentEMPSObject> type, List<String> orderAttributes) {
		// The sort attributes become part of the cache key, so the same target class sorted
		// differently is cached separately.
		return getDependencyImpl(DependencyKeyBuilder.forClass(type).sortAttributes(orderAttributes).build());
	}

	/**
	 * Diese Methode liefert ein Dependancy-Objekt, welches eine Liste aller der
	 * diesem Objekt zugeordneteten Objekte eines bestimmten Typs zurückliefert.
	 * Dabei wird angenommen, dass es in dieser Tabelle ein Feld gibt, in dem
	 * referenziert wird, welche Objekte welchen Objekten einer anderen Tabelle
	 * untergeordnet sind. Die Ordnung der Objekte muss vor aufrufen in der
	 * Kopplungstabelle richtig gesetzt werden. Dann wird eine geordnete Liste
	 * zurückgeliefert. warning - das Array ist nicht vveränderbar
	 * 
	 * @param type: Typ der abhängigen Objekte
	 * @return Enthält eine geordnete Liste aller der diesem dem Objekt zugeordneten
	 *         Objekte des spezifizierten Typs abhängig von seinem Typ.
	 */
	protected final List<Long> getDependants(Class<? extends PersistentEMPSObject> type,
			List<String> orderAttributes) {
		return getDependancy(type, orderAttributes).getDependencies();
	}

	protected DependencyCacheHandler<Long> getDependencyCacheHandler() {
		return getObjectStore().getDependencyCacheHandler();
	}

	/**
	 * Diese Methode liefert eine Liste aller der diesem Objekt zugeordneteten
	 * Objekte des spezifizierten Typs zurück. Dabei wird angenommen, dass es in
	 * dieser Tabelle ein Feld gibt, in dem referenziert wird, welche Objekte
	 * welchen Objekten einer anderen Tabelle untergeordnet sind. Die Ordnung der
	 * Objekte muss vor aufrufen in der Kopplungstabelle richtig gesetzt werden.
	 * Dann wird eine geordnete Liste zurückgeliefert. warning - das Array ist nicht
	 * vveränderbar
	 * 
	 * @param type: Typ der abhängigen Objekte
	 * @param parentDescriptor:
	 * @param orderAttributes: Enthält die Bezeichner der Felder mit denen der
	 *                         Dependency-Cache sortiert werden soll
	 * @return Enthält eine geordnete Liste aller der diesem dem Objekt zugeordneten
	 *         Objekte des spezifizierten Typs abhängig von seinem Typ
	 */
	public final List<Long> getDependants(Class<? extends PersistentEMPSObject> type, String parentDescriptor,
			List<String> orderAttributes) {
		return getDependancy(type, parentDescriptor, orderAttributes).getDependencies();
	}

	/**
	 * Diese Methode liefert ein Dependancy-Objekt, welches eine Liste aller der
	 * diesem Objekt zugeordneteten Objekte des spezifizierten Typs zurück. Dabei
	 * wird angenommen, dass es in dieser Tabelle ein Feld gibt, in dem referenziert
	 * wird, welche Objekte welchen Objekten einer anderen Tabelle untergeordnet
	 * sind. Die Ordnung der Objekte muss vor aufrufen in der Kopplungstabelle
	 * richtig gesetzt werden. Dann wird eine geordnete Liste zurückgeliefert.
	 * 
	 * @param type:             Typ der abhängigen Objekte
	 * @param parentDescriptor: Bezeichnung des Feldes mit den Verknüpfungsinfos
	 * @param orderAttributes:  Spalten für die Ordnung
	 * @return Enthält eine geordnete Liste aller der diesem dem Objekt zugeordneten
	 *         Objekte des spezifizierten Typs abhängig von seinem Typ. Die Liste
	 *         selbst kann zu einem späteren Zeitpunkt verändert werden, da diese
	 *         intern für weitere Dependencies für andere Objekte verwendet werden
	 *         kann!
	 */
	protected final Dependency getDependancy(Class<? extends PersistentEMPSObject> type, String parentDescriptor,
			List<String> orderAttributes) {
		// The key combines target class, link column and sort order. An otherwise identical
		// request with another order gets its own cache entry.
		final DependencyKey key = DependencyKeyBuilder.forClass(type).attribute(parentDescriptor)
				.sortAttributes(orderAttributes).build();
		return getDependencyImpl(key);
	}

	/**
	 * Liefert die Abhängigkeiten zum übergebenen Schlüssel. Außerhalb einer
	 * Transaktion wird der Abhängigkeitscache verwendet und befüllt.
	 * 
	 * @param key Schlüssel der Abhängigkeit
	 * @return Dependency mit den gefilterten IDs
	 */
	protected final Dependency getDependencyImpl(DependencyKey key) {
		// Inside a transaction the cache is neither read nor filled, because the store may hold
		// uncommitted links. For example, a table "auftrag" with no attribute queries the column
		// "auftrag_id" for this id.
		boolean inTransaction = getObjectStore().isInTransaction();
		Optional<List<Long>> cached = inTransaction ? Optional.empty()
				: getDependencyCacheHandler().getDependants(getId(), key);
		List<Long> dependencies = cached.orElseGet(() -> {
			String dependencyAttribute = key.getDependencyAttribute();
			if (key.getDependencyAttribute() == null) {
				dependencyAttribute = getObjectDataHandler().getTableName() + "_id";
			}
			List<Long> dependencyFromStore = getObjectStore().getDependants(dependencyAttribute,
					getTableForType(key.getTargetClass()), getId(), key.getSortAttributes());
			if (!inTransaction) {
				getDependencyCacheHandler().addDependency(getId(), key, dependencyFromStore);
			}
			return dependencyFromStore;
		});
		// Flags are applied on every call, after the cache lookup. The cache therefore keeps
		// unfiltered lists, and the result always reflects the current flags.
		List<Long> filteredDependencies = getObjectStore().getFlagHandler().filter(dependencies);
		return new Dependency(key, filteredDependencies);
	}

	/**
	 * Diese Methode liefert eine Liste aller der diesem Objekt zugeordneteten
	 * Objekte des spezifizierten Typs zurück. Dabei wird angenommen, dass es in
	 * dieser Tabelle ein Feld gibt, in dem referenziert wird, welche Objekte
	 * welchen Objekten einer anderen Tabelle untergeordnet sind. Ist dies der Fall,
	 * so wird unter diesen das Objekt mit der spezifizierten Position ausgewählt.
	 * Die Ordnung der Objekte muss vor aufrufen in der Kopplungstabelle richtig
	 * gesetzt werden. Dann wird eine geordnete Liste zurückgeliefert.
	 * 
	 * @param index:            Index des gesuchten Objektes, wobei der kleinste
	 *                          Wert 0 beträgt
	 * @param type:             Java-Klasse der suchenden Tabelle
	 * @param parentDescriptor: Bezeichnung des Feldes mit den Verknüpfungsinfos
	 * @return Das Objekt, welches eine solche Verbindung besitzt und den
	 *         entsprechen Index besitzt. Gibt es kein solches Objekt, wird stattdessen
	 *         null zurückgeliefert.
	 */
	protected final PersistentEMPSObject getDependant(int index, Class type, String parentDescriptor) {
		// Returns null when index is not smaller than the list size. A resolved id can still yield
		// null if getObject finds nothing.
		List<Long> list = getDependants(type, parentDescriptor);
		if (list.size() > index) {
			return getObject(list.get(index));
		} else {
			return null;
		}
	}

	/**
	 * Diese Methode ruft für eine angegebene Datenbanktabelle alle Schüsselwörter
	 * ab, welche für die Abholung der Werte der einzelnen Datensätze geeignet ist.
	 * Dies ist vorallem bei der Darstellung von Tabellen wichtig.
	 * 
	 * @param os:   Enthält den ObjectStore, auf dem die Informationen bezogen
	 *              werden sollen
	 * @param type: Enthält die Bezeichnung der Ziel-Tabelle
	 * @return Eine Liste, welche alle relevanten Schlüsselwörter enthält
	 */
	private List<String> getKeysForClass(ObjectStore os, String type) {
		// Cache hit returns the stored list. On a miss the key list is fetched from the given
		// store outside the lock and then stored under the lock, so two threads may both fetch and
		// the later put wins.
		Map<String, List<String>> keys = getKeys();
		List<String> ret = keys.get(type);
		if (ret == null) {
			ret = os.getObjectKeys(type);
			synchronized (keysForClassSync) {
				getKeysForClassMap().put(type, ret);
			}
		}
		return ret;
	}

	/**
	 * Diese Methode ruft für eine angegebene Datenbanktabelle alle Schüsselwörter
	 * ab, welche für die Abholung der Werte der einzelnen Datensätze geeignet ist.
	 * Dies ist vorallem bei der Darstellung von Tabellen wichtig.
	 * 
	 * @param type: Enthält die Bezeichnung der Ziel-Tabelle
	 * @return Eine Liste, welche alle relevanten Schlüsselwörter enthält
	 */
	@Override
	public List<String> getKeysForClass(String type) {

		return getKeysForClass(getObjectStore(), type);
	}

	/**
	 * Enfernt die Werte für eine ObjectStore aus dem globalen Cache. Wird
	 * verwendet um Konflikten, welche bei Änderungen an den Tabellen aufkommen,
	 * abzufangen, ohne dass der gesamte Cache verfallen muß.
	 * 
	 * @param c: Komplette Klasse der Modelinformation
	 */
	protected void resetObjectKeys(Class c) {
		// Removes the cached column list for the class's table and tells the store to reset its
		// own copy. Both happen under keysForClassSync, so they cannot interleave with getKeys
		// creating the map.
		synchronized (keysForClassSync) {
			String table = getTableForType(c);

			if (getKeysForClassMap() != null) {
				getKeysForClassMap().remove(table);
			}

			getObjectStore().resetObjectKeys(table);
		}
	}

	/**
	 * Diese Methode broiert eine Liste von Datensätzen und liefert sie als Objekte
	 * vom Spezialtyp dieser Klasse zurück. Die Verbindung zwischen Partnertyp und
	 * Spezialklasse wird in der Methode typeMap(). angegeben
	 * 
	 * @param ids: Liste der Ids, die mit den Patnern verbunden sind
	 * @return Liste enthält ein PersistentEMPSObject für eine PartnerId
	 */
	public final List<PersistentEMPSObject> getObjects(List<Long> ids) {
		// Without a type, the store fetches rows by id alone, with no extra information about a
		// target type.
		return getObjects(null, ids);
	}

	/**
	 * Diese Methode broiert eine Liste von Datensätzen und liefert sie als Objekte
	 * vom Spezialtyp dieser Klasse zurück. Der übergebene Typ wird zum Holen
	 * zusätzlicher (DFKey) Informationen zum Zieltyp verwendet
	 * 
	 * @param type : Der Ziytyp der Keys darf null sein
	 * @param ids  : Liste der Ids, die mit den Partnern verbunden sind
	 * @return Liste enthält ein PersistentEMPSObject für eine PartnerId
	 */
	public final List<PersistentEMPSObject> getObjects(String type, List<Long> ids) {
		// Result has the same length and order as ids. Cached objects fill their slots at once;
		// misses are fetched together outside the lock and filled in a second locked pass. Slots
		// stay null for deleted ids, rows that were not found, or a local-mode thread.
		List<PersistentEMPSObject> ret = new ArrayList<>();
		List<Long> toGet = new ArrayList<>();
		// Called before the class lock. A thread other than the local-mode thread may block here
		// until local mode ends.
		boolean dontFetch = isLocalModeThread();

		/**
		 * Wenn die Objekte NICHT im Cache sind, erstmal das Laden der Daten
		 * synchronisieren, um mehrere Requests bei Objekten die noch nicht im Cache
		 * sind zu unterdrücken.
		 */
		synchronized (PersistentEMPSObject.class) {
			for (Long l : ids) {
				PersistentEMPSObject obj = getCache().get(l);
				ret.add(obj); // Wird auf null gesetzt
				// Ids whose delete status is not valid are neither fetched nor filled, so their
				// slots stay null.
				if (obj == null && getDeleteStatus(l).isValid()) {
					toGet.add(l);
				}
			}
		}

		if (toGet.size() > 0) { // Liegen noch Daten vor, die geholt werden sollen (Cache-Miss)?
			/*
			 * wir sind async, wir holen nicht und berechnen nicht und aktivieren auch
			 * keinen lock wenn wir uns über eine local block sind
			 */

			ObjectData objectData = null;

			// The local-mode thread gets an all-null ObjectData and no request is made, so all
			// missing slots stay null.
			if (dontFetch) {
				// leere Daten erzeugen
				objectData = new ObjectData(Collections.nCopies(ids.size(), null), Collections.EMPTY_MAP,
						Collections.EMPTY_LIST, Collections.EMPTY_MAP, Collections.EMPTY_MAP);
				// keine daten und keine holen
				// der thrad in dem wir local stehen weiß bescheid

			} else {
				// With a type, the store fetches using that table for additional key information.
				if (type != null) {
					objectData = getObjectStore().getObjectData(type, toGet);
				} else {
					objectData = getObjectStore().getObjectData(toGet);
				}
			}
			synchronized (PersistentEMPSObject.class) {
				int currentIndex = 0;

				if (objectData != null) {
					@SuppressWarnings("rawtypes")
					final List<List> theObjectData = objectData.getObjectData();
					if (theObjectData != null) {
						final List<Map<String, ? extends Object>> inlineAttributes = objectData.getInlineAttributes();
						// toGet is the ordered list of missing ids, and currentIndex walks it in
						// step with the fetched rows. Example: ids [1,2,3], 2 cached, toGet [1,3];
						// i=0 takes row 0, i=1 is skipped, i=2 takes row 1. With duplicate misses
						// such as [7,7], each copy takes its own row.
						for (int i = 0; i < ids.size(); i++) {
							// ret ist mit null initialisiert
							if (ret.get(i) == null && currentIndex < toGet.size()
									&& Objects.equals(ids.get(i), toGet.get(currentIndex))) {
								// If the store returns fewer rows than were requested, the rest of
								// the slots stay null.
								if (currentIndex < theObjectData.size()) {
									@SuppressWarnings("rawtypes")
									List objectValues = theObjectData.get(currentIndex);
									Long key = toGet.get(currentIndex++);

									// A null or empty row means the object was not found, and its
									// slot stays null.
									if (objectValues != null && objectValues.size() > 0) {
										if (key != null) {
											/*
											 * Try to get the Object from Cache
											 */
											PersistentEMPSObject object = getCache().get(key);

											/*
											 * if on Server, we don't want to get an already assigned
											 * ObjectData, so if there IS one, we have to write on
											 * the Handler and create a new Object. *
											 * if on Client it is possible, that there is already a
											 * Value assigned.
											 */
											if (!isServer() && object != null) {
												// A client reuses an instance that entered the cache
												// meanwhile. On the server
												// getAndCacheObjectFromValues still runs and writes
												// the fetched row into the cached instance.
												ret.set(i, object);
											} else {
												ret.set(i, getAndCacheObjectFromValues(key, objectValues, !isServer()));
											}
										}
									}
									// Inline attributes are indexed like rows. currentIndex was
									// already advanced, so currentIndex - 1 is the index of the
									// row just used.
									if (inlineAttributes != null && inlineAttributes.size() > currentIndex - 1
											&& currentIndex > 0)
									{

										PersistentEMPSObject retObj = ret.get(i);

										Map<String, ? extends Object> inline = (Map<String, ? extends Object>) inlineAttributes
												.get(currentIndex - 1);

										if (retObj != null) {
											retObj.assignInlineAttributes(inline);
										}
									}
								}
							}
						}
					}

					// Extra objects sent along with the response are built and cached too, so
					// later lookups of them need no request.
					Map<Long, List> inlineObjectData = objectData.getInlineObjectData();
					if (inlineObjectData != null) {
						for (Map.Entry<Long, List> entry : inlineObjectData.entrySet()) {
							if (entry.getValue() != null && !entry.getValue().isEmpty()) {
								PersistentEMPSObject inlineObject = getAndCacheObjectFromValues(entry.getKey(),
										entry.getValue(), !isServer());
								if (inlineObject != null && objectData.getInlineObjectInlineAttributes() != null) {
									inlineObject.assignInlineAttributes(objectData.getInlineObjectInlineAttributes()
											.get(entry.getKey()));
								}
							}

						}
					}

					// Dependency lists sent with the response seed the dependency cache. getObject
					// here may itself load an id that is not cached yet.
					Map<Long, Collection<Dependency>> dependencies = objectData.getDependencies();
					if (dependencies != null) {
						for (Map.Entry<Long, Collection<Dependency>> list : dependencies.entrySet()) {
							PersistentEMPSObject object = getObject(list.getKey());
							if (object != null) {
								for (Dependency dep : list.getValue()) {
									getDependencyCacheHandler().addDependency(object.getId(), dep.getKey(),
											dep.getDependencies());
								}
							}
						}
					}
				}
			}

		}
		return ret;
	}

	/**
	 * Returns true only for the recorded local-mode thread. Any other thread polls every 100 ms
	 * until local mode ends, then returns false. If interrupted, it sets its interrupt flag again
	 * and keeps polling.
	 */
	private boolean isLocalModeThread() {
		boolean dontFetch = false;
		final Thread localModeThread = (Thread) getObjectStore().getAttribute(KEY_LOCAL_MODE_THREAD);
		if (localModeThread != null) {
			final Thread currentThread = Thread.currentThread();

			if (currentThread.equals(localModeThread)) {
				dontFetch = true;
			} else {
				while (getObjectStore().getAttribute(KEY_LOCAL_MODE_THREAD) != null) {
					try {
						Thread.sleep(100);
					} catch (InterruptedException e) {
						log.error("Caught Exception", e);
						// Status ausbügeln
						currentThread.interrupt();
					}

				}
			}
		}
		return dontFetch;
	}

	/**
	 * akzeptiere inline attribute von dieser klasse und schreibe sie in die
	 * entsprechenden Felder.
	 * 
	 * @param inline
	 */
	public void assignInlineAttributes(Map<String, ? extends Object> inline) {
		// Uses reflection on fields declared directly on the mapped class, not on its
		// superclasses, and does not change their accessibility. Each failing entry is logged and
		// the rest are still applied. A null map does nothing.
		if (inline != null) {
			for (Map.Entry<String, ? extends Object> entry : inline.entrySet()) {
				try {
					Field declaredField = getObjectDataHandler().getClazz().getDeclaredField(entry.getKey());
					declaredField.set(this, entry.getValue());
				} catch (SecurityException e) {
					log.error("Caught Exception", e);
				} catch (NoSuchFieldException e) {
					log.error("Caught Exception", e);
				} catch (IllegalArgumentException e) {
					log.error("Caught Exception", e);
				} catch (IllegalAccessException e) {
					log.error("Caught Exception", e);
				}

			}
		}
	}

	/**
	 * Diese Methode sollte verwendet werden um aus einem gegebenen Schlüsselwert
	 * das dazugehörende Objekt zu erhalten
	 * 
	 * @param id: Schlüsselwert des gesuchten Objektes
	 * @return Objekt, dessen Schlüsselwert übergeben wurde. Wenn nichts gefunden
	 *         wurde null Objekt
	 */
	@Override
	public PersistentEMPSObject getObject(long id) {
		return getObject(id, true);
	}

	public DeleteStatus getDeleteStatus(long id) {
		return getObjectStore().getDeleteStatusHandler().getDeleteStatus(id);
	}

	public void setDeleteStatusInitiated(long id) {
		getObjectStore().getDeleteStatusHandler().deleteInitiated(id);
	}

	/**
	 * Diese Methode sollte verwendet werden um aus einem gegebenen Schlüsselwert
	 * das dazugehörende Objekt zu erhalten
	 * 
	 * @param id:                 Schlüsselwert des gesuchten Objektes
	 * @param reloadIfNotInCache: wenn uneingeschränkt alle Objektdaten erforderlich
	 *                            sind. Die Methode wickelt mehrere Strategien ab.
	 *                            Rückgabe null oder Objekt
	 * @return Objekt, dessen Schlüsselwert übergeben wurde. Wenn nichts gefunden
	 *         wurde oder generell nicht vorhanden null
	 */
	@Override
	public PersistentEMPSObject getObject(long id, boolean reloadIfNotInCache) {
		// Lookup order: the VirtualObjectManager, then the cache, then a store load. The load
		// happens only when reloading is allowed, the delete status is valid, and the caller is
		// not the local-mode thread.
		PersistentEMPSObject ret = null;
		final Long key = Long.valueOf(id);

		// Zugriff auf verwaltete Objekte
		ret = VirtualObjectManager.getInstance().getObjectFor(id);

		if (ret == null) {

			/* Normaler weg auf cache und reload */

			ret = getCache().get(key);

			if (ret == null) {

				if (reloadIfNotInCache && getDeleteStatus(id).isValid()) {
					// im lokalen Modus nicht auf die Datenbank zugreifen
					if (isLocalModeThread()) {
						// The local-mode thread gets null instead of a fetch. Other threads have
						// already waited inside isLocalModeThread and continue with the load.
						return null;
					}

					/*
					 * Paralleles Nachladen desselben Objekts verhindern
					 */

					try {
						// Only one load per id at a time. The cache is checked again after
						// entering, because the thread that held the id may have loaded the object
						// already.
						enterLock(key);

						ret = getCache().get(key);

						if (ret == null) {

							@SuppressWarnings("rawtypes")
							List objectValues = null;

							final ObjectData theObjectData = getObjectStore().getObjectData(id);
							if (theObjectData != null) {
								@SuppressWarnings("rawtypes")
								final List<List> data = theObjectData.getObjectData();
								if (data != null && data.size() > 0) {
									objectValues = data.get(0);
								}

								// Extra objects sent with this response are cached before the main
								// object is built.
								if (theObjectData.getInlineObjectData() != null) {
									int index = 0;
									for (Map.Entry<Long, List> entry : theObjectData.getInlineObjectData().entrySet()) {
										if (entry.getValue() != null && entry.getValue().size() > 0) {

											PersistentEMPSObject inlineObject = getAndCacheObjectFromValues(
													entry.getKey(), entry.getValue(), !isServer());
											if (inlineObject != null
													&& theObjectData.getInlineObjectInlineAttributes() != null)
											{
												inlineObject.assignInlineAttributes(
														theObjectData.getInlineObjectInlineAttributes().get(entry.getKey()));
											}

										}
										index++;
									}
								}
							}
							if (objectValues != null && objectValues.size() > 0) {
								// On the server the object is always built from the row. On a
								// client an instance that reached the cache meanwhile is
								// preferred.
								if (isServer()) {
									ret = getAndCacheObjectFromValues(key, objectValues, !isServer());
								} else {
									ret = getCache().get(key);
									if (ret == null) {
										ret = getAndCacheObjectFromValues(key, objectValues, !isServer());
									}
								}
							}

							// The first inline attribute map belongs to this object. Dependencies
							// for this id are attached to ret directly, instead of doing a second
							// lookup.
							if (theObjectData != null && theObjectData.getInlineAttributes() != null && ret != null) {

								if (!theObjectData.getInlineAttributes().isEmpty()) {
									ret.assignInlineAttributes(theObjectData.getInlineAttributes().get(0));
								}

								if (theObjectData.getDependencies() != null) {

									for (Map.Entry<Long, Collection<Dependency>> entry : theObjectData.getDependencies()
											.entrySet())
									{
										PersistentEMPSObject object;
										if (entry.getKey() == id) {
											object = ret;
										} else {
											object = getObject(entry.getKey());
										}
										if (object != null) {
											for (Dependency d : entry.getValue()) {
												getDependencyCacheHandler().addDependency(object.getId(), d.getKey(),
														d.getDependencies());
											}
										}
									}

								}
							}

						}

					} finally {
						// In finally, so waiting threads are released even when the load throws.
						leaveLock(key);
					}
				}
			}
		}
		return ret;
	}

	/**
	 * Ids currently being loaded through this instance. It is an instance field, so only loads
	 * issued through the same object wait for each other.
	 */
	Set<Long> activeIds = Collections.synchronizedSet(new HashSet<>());

	/**
	 * Waits while another thread holds the id. If interrupted, it sets the interrupt flag again,
	 * stops waiting and takes the id anyway.
	 */
	private void enterLock(Long key) {
		synchronized (activeIds) {
			while (activeIds.contains(key)) {
				try {
					activeIds.wait();
				} catch (InterruptedException e) {
					Thread.currentThread().interrupt();
					break;

				}
			}
			activeIds.add(key);
		}

	}

	/**
	 * Wakes all waiters. Each one checks whether its own id is now free.
	 */
	private void leaveLock(Long key) {
		synchronized (activeIds) {
			activeIds.remove(key);
			activeIds.notifyAll();
		}

	}

	/**
	 * Diese Methode sollte verwendet werden um aus einer Liste der Feldinhalte, die
	 * mit getKeysForClass bezogen werden kann ein neues PersistentEMPSObject zu
	 * erzeugen
	 * 
	 * @param key:          Schlüsselwert des Objektes, es sollte einen Objektverweis
	 *                      im Cache sein.
	 * @param objectValues: Eine Liste enthaltend die Feldinhalte.
	 * @return Das aus objectValues erzeugte Objekt
	 */
	@Override
	public PersistentEMPSObject getAndCacheObjectFromValues(Long key, @SuppressWarnings("rawtypes") List objectValues)
	{
		// Defaults to persisting the row after it is set.
		return getAndCacheObjectFromValues(key, objectValues, true);
	}

	/**
	 * Diese Methode sollte verwendet werden um aus einer Liste der Feldinhalte, die
	 * mit getKeysForClass bezogen werden kann ein neues PersistentEMPSObject zu
	 * erzeugen
	 * 
	 * @param key:          Schlüsselwert des Objektes, es sollte einen Objektverweis
	 *                      im Cache sein.
	 * @param objectValues: Eine Liste enthaltend die Feldinhalte.
	 * @return Das aus objectValues erzeugte Objekt
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public PersistentEMPSObject getAndCacheObjectFromValues(Long key, List objectValues, boolean persistent) {
		// A null key gives null. A client returns a cached instance and only fills its data if it
		// has none. Otherwise an instance is reused from the cache or created by the store's
		// factory for the class mapped to the row's type; then store, class, table, row, optional
		// persist and id are set, and it is put into the cache.
		PersistentEMPSObject ret = null;

		if (key == null) {
			return null;
		}
		if (false == isServer()) {
			ret = getCache().get(key);
		}

		if (ret == null) { // Unter Umständen schon gesetzt?

			if (objectValues == null)

			{
				return null;
			} else {
				try {

					// Liegt das Objekt vl schon im Cache
					ret = getCache().get(key);

					// The row names its own table, so the class comes from the data, not from the
					// caller.
					String type = getObjectDataHandler().getType(objectValues);

					Class<? extends PersistentEMPSObject> clazz = getTypeForTable(type);

					// With no mapped class and nothing cached, the row is only logged and null is
					// returned.
					if (clazz == null && ret == null) {
						log.error("Could not identify Class of Persistent EMPS Object with id <<{}>> and type <<{}>>",
								key, type);
					} else {

						if (ret == null) { 
							// nur wenn wir nicht schon eines haben, neues erzeugen
							ret = getObjectStore().getObjectFactory().createInstance(clazz);
						}

						// Assigned here because instances from the object factory may have no
						// store yet. Everything after this needs the store.
						ret.objectStore = getObjectStore();
						ret.getObjectDataHandler().setClazz(clazz);
						ret.getObjectDataHandler().setTableName(type);
						ret.getObjectDataHandler().setObjectData(objectValues);
						// Callers in this class pass !isServer(), so rows are persisted in the
						// handler only on the client.
						if (persistent) {
							ret.getObjectDataHandler().persist();
						}
						// The id is set after the row, as the last step.
						ret.getObjectDataHandler().setId(key);
					}

				} catch (Exception e) {
					log.error("Caught Exception", e);
				}

				if (ret != null) {
					// Cached even when the instance was already cached, so the cache always holds
					// the instance whose data was just set.
					getCache().put(key, ret);
				}
			}
		} else {
			/*
			 * if the object is already in cache, we probably want to assign the objectData,
			 * if we already have a otherObject, because it has dependencies.
			 */

			if (false == ret.getObjectDataHandler().hasObjectData()) {
				ret.getObjectDataHandler().setObjectData(objectValues);
			}

		}

		return ret;
	}

	/**
	 * Liefert die Daten des Objekts. Sind sie nicht vorhanden, werden sie
	 * nachgeladen.
	 * 
	 * 
	 */
	@Override
	public MappedMap<String> getObjectData() {
		return getObjectData(true);
	}

	/**
	 * Liefert die Daten des Objekts.
	 * 
	 * 
	 * @param reloadIfNotInCache: bei false wird nicht nachgeladen, dann kann null
	 *                            geliefert werden
	 */
	public MappedMap<String> getObjectData(boolean reloadIfNotInCache) {
		// A dirty transaction clears the local data, so the next getObjectData call below loads it
		// again.
		if (getObjectStore() != null && getObjectStore().isDirtyInTransaction(dirtyTransaction)) {
			// If the code is dirty in transaction the whole cache will be reloaded
			getObjectDataHandler().clear();
		}
		if (reloadIfNotInCache) {
			return getObjectDataHandler().getObjectData();
		} else {
			// With reloadIfNotInCache false this may return null when the handler holds no data.
			return getObjectDataHandler().optObjectData().orElse(null);
		}
	}

	@Override
	public long getId() {
		// The id lives in the data handler, so an object without a store reports the handler's
		// default.
		return getObjectDataHandler().getId();
	}

	@Override
	public String getName() {
		// Placeholder text naming the mapped class. toString and getToolTipText both use getName,
		// so subclasses override it.
		return "Die Methode getName() ist noch nicht implementiert! (Klasse: "
				+ getObjectDataHandler().getClazz().getSimpleName() + ")";
	}

	@Override
	public String toString() {
		return getName();
	}

	/**
	 * Der Tooltip des Objekts; ohne eigenen Text der Name.
	 */
	public String getToolTipText() {
		return getName();
	}

	/**
	 * Die Methode liefert, true, wenn es sich um dasselbe Objekt handelt, d.h. wenn
	 * die ID übereinstimmt, ansonsten false.
	 * 
	 * @param obj das andere Objekt
	 * @return true, wenn es sich um dasselbe Objekt handelt, d.h. wenn die ID
	 *         übereinstimmt, ansonsten false.
	 */
	@Override
	public boolean equals(Object obj) {
		// Equality is by id only, for any PersistentEMPSObject subclass. Two instances of
		// different classes with the same id are equal.
		boolean equal = false;
		if (obj instanceof PersistentEMPSObject) {
			equal = (getId() == ((PersistentEMPSObject) obj).getId());
		}
		return equal;
	}

	@Override
	public int hashCode() {
		// The low 32 bits of the id, so objects that are equal always hash alike.
		return (int) getId();
	}

	/**
	 * Löscht das Objekt endgültig.
	 * 
	 * @deprecated Es sollte so früh wie möglich zu deleteObject gewechselt werden
	 * 
	 */
	@Override
	@Deprecated
	public void removeFromSystem() {
		// Legacy name for deleteObject.
		deleteObject();
	}

	/**
	 * Löscht das Objekt endgültig.
	 * 
	 * @deprecated Es sollte so früh wie möglich zu deleteObjectNew gewechselt
	 *             werden
	 * 
	 */
	@Deprecated
	protected void deleteObject() {
		deleteObject(getObjectStore());
	}

	/**
	 * Löscht das Objekt endgültig.
	 * 
	 */
	public void deleteObjectNew() {
		deleteObject(getObjectStore());
	}

	private void deleteObject(ObjectStore objectStore) {
		// Data is persisted before deletion, because fireObjectDelete later clears it after the
		// listeners have run.
		getObjectDataHandler().persist();

		clearGetAllCacheForClass(getObjectDataHandler().getClazz());

		/*
		 * Für dependencies informieren und cache löschen, da es gleich geköscht wird
		 * ist der rest nicht wichtig, es kommt keine verlink abgänge mehr. Es könnte nur mehr eingänge geben
		 * die werden in fireobjectdelete behandelt, da die ja erst nach dem service anruf kommen und hier noch nicht
		 * bekannt sind.
		 * 
		 * 
		 */
		Collection<? extends PersistentEMPSObject> cachedToBeNotifiedOfCreation = getCachedToBeNotifiedOfCreation();
		// Linked objects drop their cached dependants of this class now. Listener notification is
		// not done here; it comes through the store listener's objectDeleted.
		if (cachedToBeNotifiedOfCreation != null) {
			cachedToBeNotifiedOfCreation.stream().filter(Objects::nonNull).forEach(
					o -> getDependencyCacheHandler().clearDependants(o.getId(), getObjectDataHandler().getClazz()));
		}

		objectStore.delete(getId(), getThreadContext());
	}

	/**
	 * Diese Methode liefert, ob das Programm auf der Servereseite ausgeführt wird
	 * oder nicht.
	 * 
	 * @return Gibt an, auf welcher Seite das Programm ausgeführt wird
	 */
	protected boolean isServer() {
		// Requires a store.
		return getObjectStore().isServer();
	}

	/**
	 * Diese Methode liefert, ob das Programm auf dem Masterserver gestartet wird.
	 * 
	 * @return Gibt an, auf welcher Seite das Programm ausgeführt wird
	 */
	protected boolean isMasterServer() {
		return getObjectStore().isMasterServer();
	}

	/**
	 * Führt die aufrufende Methode ohne Parameter auf dem Server aus.
	 *
	 * @return Rückgabewert der auf dem Server ausgeführten Methode
	 */
	protected <T> T executeOnServer() {
		// Sends an empty parameter array, so the call goes to the server method with no
		// parameters.
		return executeOnServer(NO_PARAMS);
	}

	@Deprecated
	@SuppressWarnings("unchecked")
	protected <T> T executeOnServer(Object... params) {
		// The method name comes from the stack: the first frame whose name is not executeOnServer,
		// invoke, invokeSuper or intercept, and contains no '$' (as lambda methods do). For
		// example, getServerDate calling executeOnServer() sends "getServerDate" with this
		// object's id.
		final StackTraceElement[] stack = new Exception("").getStackTrace();
		final String methodName = Arrays.stream(stack).map(StackTraceElement::getMethodName)
				.filter(name -> !"executeOnServer".equalsIgnoreCase(name))

				.filter(name -> !"invoke".equalsIgnoreCase(name)).filter(name -> !"invokeSuper".equalsIgnoreCase(name))
				.filter(name -> !"intercept".equalsIgnoreCase(name)).filter(name -> !name.contains("$")).findFirst()
				.orElseThrow();
		Object ret = null;
		ret = getObjectStore().executeMethod(getId(), methodName, params, null);
		// Only a RuntimeException received as the return value is thrown again. Any other value,
		// including a checked exception, is returned cast to T.
		if (ret instanceof RuntimeException) {
			throw (RuntimeException) ret;
		}
		return (T) ret;
	}

	/**
	 * Liefert den Root-Methodenempfänger über die statische Methode getInstance
	 * der in "dataModel.typeMapFactory" konfigurierten Klasse.
	 * 
	 * @return
	 * @throws ClassNotFoundException
	 * @throws InvalidPropertiesFormatException
	 * @throws IOException
	 * @throws NoSuchMethodException
	 * @throws IllegalAccessException
	 * @throws InvocationTargetException
	 */
	@Override
	public PersistentEMPSObject getRootMethodReceiver()
			throws ClassNotFoundException, InvalidPropertiesFormatException, IOException, NoSuchMethodException,
			IllegalAccessException, InvocationTargetException {

		// Uses the same factory class as typeMap, but calls its static getInstance(ObjectStore).
		// getMethodReceiverImpl uses the result for negative ids that have no registered receiver.
		Class c = Class.forName(getObjectStore().getAdmileoProperty("dataModel.typeMapFactory").toString());
		Method m = c.getMethod("getInstance", ObjectStore.class);
		Object temp = m.invoke(null, getObjectStore());

		return (PersistentEMPSObject) temp;
	}

	/**
	 * Führt die aktuelle Methode als asynchronen Server-Prozess aus. Dieses Objekt
	 * führt dann den Namen der aktuellen Methode und die übergebenen parameter auf
	 * der Instanz auf dem Server aus.
	 *
	 * @param params Parameter der Methode.
	 *
	 * @return Future für die Abfrage des Zwischenergebnisses.
	 */
	protected FutureWithProgress<?> executeOnServerAsync(Object... params) {
		// Unlike executeOnServer, this uses a fixed stack depth: stack[1] is the direct caller, or
		// stack[2] when that frame is an executeOnServer method. It must therefore be called
		// directly from the method that should run on the server.
		final Exception e = new Exception("");
		StackTraceElement[] stack = e.getStackTrace();
		StackTraceElement lastStackElement = stack[1];
		if (lastStackElement.getMethodName().contains("executeOnServer")) {
			lastStackElement = stack[2];
		}
		final String methodName = lastStackElement.getMethodName();

		// createFutureWithProgress throws in this class, so async calls need a subclass that
		// overrides it.
		final FutureWithProgress<?> futureWithProgress = createFutureWithProgress();

		getObjectStore().executeMethod(getId(), methodName, params, futureWithProgress);
		return futureWithProgress;
	}

	/**
	 * Liefert eine Instanz von {@link FutureWithProgress}. Muss von Unterklassen
	 * überschrieben werden.
	 * 
	 * @return Future
	 */
	protected FutureWithProgress<?> createFutureWithProgress() {

		throw new RuntimeException("not implemented");

	}

	/**
	 * Liefert eine instanz des AsyncContexts für dieses future, kann nach belieben
	 * überladen werden.
	 * 
	 * @param future ein future erzeugt von einem server
	 * @return
	 */
	public AsyncServerMethodContext createAsyncFor(FutureWithProgress<?> future) {
		// Default context. It logs progress at info level and never reports a cancel.
		return new AsyncServerMethodContext() {

			@Override
			public void setProgress(Integer d) {
				log.info("Progress: {}", d);

			}

			@Override
			public boolean isCancelled() {
				return false;
			}
		};
	}

	/**
	 * Static and keyed by Thread. setAsyncForCurrentThread only adds or replaces entries, so a
	 * thread keeps its context until a new one is set.
	 */
	private static Map<Thread, AsyncServerMethodContext> asyncContextForThread = Collections
			.synchronizedMap(new HashMap<Thread, AsyncServerMethodContext>());

	protected static final void setAsyncForCurrentThread(AsyncServerMethodContext ctx) {
		asyncContextForThread.put(Thread.currentThread(), ctx);
	}

	protected final AsyncServerMethodContext getAsync() {
		// Never returns null.
		AsyncServerMethodContext ret = asyncContextForThread.get(Thread.currentThread());

		if (ret == null) {
			ret = DUMMY_ASYNC;
		}

		return ret;
	}

	/**
	 * Diese Methode sollte in DataServer angepasst werden.
	 * 
	 * @param sendingUser:  Name des sendenden Benutzers (null, falls es vom Server
	 *                      ausgeht)
	 * @param sendingHost:  Name des sendenden Hosts (null, falls es vom Server
	 *                      ausgeht)
	 * @param message:      Nachrichtentext
	 * @param recipients:   Liste der Empfänger, wobei sich die Angabe auf
	 *                      {@link ClientConnection#getConnectionIdentifier()}
	 *                      Identifier bezieht
	 * @param quitMessages: Quitmelding
	 */
	protected void sendMessageToUsers(String sendingUser, String sendingHost, String message, List<Long> recipients,
			boolean quitMessages) {
		getObjectStore().sendMessageToUsers(sendingUser, sendingHost, message, recipients, quitMessages);
	}

	/**
	 * Diese Methode kann verwendet werden, um auf die einzelnen Verbindungen der
	 * Clients zuzugreifen
	 * 
	 * @return Liste der angemeldeten Benutzer mit Name, letzter Aktion,
	 *         Clientadresse, Kennung und Anmeldedatum
	 */
	@SuppressWarnings("serial")
	public UserList getUserList() {

		// The list is fetched once, so the returned UserList is a snapshot. Each element is a row:
		// 0 user name, 1 last action, 2 client address, 3 identifier as text, 4 logon date.
		@SuppressWarnings("rawtypes")
		final List elements = getObjectStore().getUserList();

		return new UserList() {

			@SuppressWarnings("rawtypes")
			private List getEntry(int position) {
				return (List) elements.get(position);
			}

			@Override
			public int getSize() {
				return elements.size();
			}

			@Override
			public String getUsername(int position) {
				return getEntry(position).get(0).toString();
			}

			@Override
			public Date getLastAction(int position) {
				return (Date) getEntry(position).get(1);
			}

			@Override
			public String getClientAdress(int position) {
				return getEntry(position).get(2).toString();
			}

			@Override
			public Long getIdentifier(int position) {
				// The identifier is parsed from its text form, so a row whose value is not numeric
				// throws NumberFormatException.
				return Long.parseLong(getEntry(position).get(3).toString());
			}

			@Override
			public Date getLogonDate(int position) {
				return (Date) getEntry(position).get(4);
			}

		};
	}

	/**
	 * Diese Methode gibt an, ob die derzeitige Verbindung Offline ist oder nicht
	 * 
	 * @return True, wenn man Online arbeitet (Normalzustand false, wenn man offline
	 *         schaltet false, wenn die Verbindung gar nicht möglich ist
	 */
	public boolean isOnline() {
		// Same as the store's availability; fireEvent checks the same flag before handing work to
		// the Swing thread.
		return getObjectStore().isAvailable();
	}

	protected void initializeAllDependencies(Class<? extends PersistentEMPSObject> source,
			Class<? extends PersistentEMPSObject> dest, List<String> sort) {
		// With no parent key, the store query uses the source table plus "_id".
		initializeAllDependencies(source, dest, null, sort);
	}

	protected void initializeAllDependencies(Class<? extends PersistentEMPSObject> source,
			Class<? extends PersistentEMPSObject> dest, String parentKey, List<String> sort) {

		// Loads all source-to-dest links in one query and stores them as persistent dependency
		// entries for every source object. Objects without links get an empty list, so their later
		// getDependants is also a cache hit.
		String parentKeySubstitute = parentKey;
		if (parentKeySubstitute == null) {
			parentKeySubstitute = getTableForType(source) + "_id";
		}

		Map<Long, List<Long>> allDependencies = getObjectStore().getAllDependencies(getTableForType(source),
				getTableForType(dest), parentKeySubstitute, sort);

		// Loads every object of the source type, since each needs an entry.
		List<? extends PersistentEMPSObject> allObjects = getAll(source);

		DependencyKey key;
		// "%c." is removed from sort names before building the cache key, so "%c.position" becomes
		// "position"; the store query still gets the original strings. The key uses parentKey as
		// given, possibly null, matching the key that getDependancy builds.
		if (sort != null) {

			// remove table name
			List<String> newSort = new ArrayList<>(sort.size());
			for (String old : sort) {
				newSort.add(old.replace("%c.", ""));
			}
			sort = newSort;
			key = DependencyKeyBuilder.forClass(dest).attribute(parentKey).sortAttributes(sort).build();
		} else {
			key = DependencyKeyBuilder.forClass(dest).attribute(parentKey).build();
		}

		int size = allObjects.size();
		for (int i = 0; i < size; i++) {
			PersistentEMPSObject object = allObjects.get(i);
			final List<Long> myDependencies = allDependencies.getOrDefault(object.getId(), Collections.<Long>emptyList())
					;
			getDependencyCacheHandler().addPersistentDependency(object.getId(), key, myDependencies);
		}

	}

	/**
	 * Diese Methode dient dem Präladen aller PersistentEMPSObjects der angegebenen
	 * Typen. Die Objekte werden parallel aufgebaut.
	 * 
	 * @param types: Enthält eine Liste aller anzuwählenden Datentypen
	 */
	public void initializeAllObjects(List<Class> types) {
		// Fetches the rows of every requested table in one call, builds the objects in parallel,
		// then stores each class's ids as its getAll result with no selection and no sort order,
		// so later getAll(type) calls hit the cache.
		List<String> tablesForTypes = new ArrayList<>();
		Map<String, List<Long>> all = new HashMap<>();
		for (Class clazz : types) {
			try {
				// Types missing from the type map are logged and left out of the fetch.
				tablesForTypes.add(getTableForType(clazz));
			} catch (Exception e) {
				// Typ ist nicht in der typeMap
				log.error("Caught Exception", e);
			}
		}
		@SuppressWarnings("rawtypes")
		final List<List> objectsData = getObjectStore().getAllObjectData(tablesForTypes).getObjectData();

		// One worker per available processor. After shutdown, awaitTermination waits for all
		// submitted rows.
		ExecutorService pool = Executors.newFixedThreadPool(Runtime.getRuntime().availableProcessors());
		for (@SuppressWarnings("rawtypes")
		List obj : objectsData) {
			pool.submit(() -> {
				// Der Tabellenname steht am Ende der Datenliste
				String tableForType = obj.get(obj.size()-1).toString();
				List<String> keys = getKeysForClass(getObjectStore(), tableForType);
				Long id = (Long) obj.get(keys.indexOf("id"));
				PersistentEMPSObject newObj = getAndCacheObjectFromValues(id, obj);
				newObj.getId(); // Auflösen!
				// all is a plain HashMap shared by the workers, so updates are done under a common
				// lock. Ids end up in completion order, not row order.
				synchronized (objectsData) {
					List<Long> oldList = all.get(tableForType);
					if (oldList == null) {
						oldList = new ArrayList<>();
						all.put(tableForType, oldList);
					}
					oldList.add(id);
				}
			});

		}

		pool.shutdown();
		try {
			// Practically waits without a time limit.
			pool.awaitTermination(Long.MAX_VALUE, TimeUnit.DAYS);
		} catch (InterruptedException e) {
			log.error("Caught Exception", e);
		}
		for (Class clazz : types) {
			List<Long> dataForType = all.get(getTableForType(clazz));
			if (dataForType != null) {
				// Classes without rows get an empty list cached, so their next getAll also needs
				// no query.
				getAllCache().put(clazz, null, null, getGreedyList(clazz, dataForType));
			} else {
				getAllCache().put(clazz, null, null, new LazyList<PersistentEMPSObject>(Collections.<Long>emptyList(), this));
			}
		}

	}

	/**
	 * Diese Methode liefert alle Objekte vom angegebenen Typ, welche SQL
	 * verwendbare Objekte
	 * 
	 * @return Enthält alle Objekte vom Zieltyp
	 */
	protected <T extends PersistentEMPSObject> List<T> getAll(Class<T> type) {
		// No selection and no sort order, so it shares the cache entry that initializeAllObjects
		// fills.
		return getAll(type, null, null);
	}

	/**
	 * Diese Methode liefert für Subklassen die signalisiert das sie nicht linked
	 * werden sollen
	 * 
	 * @return
	 */
	public boolean isMetaObject() {
		// Default answer is false; subclasses return true to mark objects that should not be
		// linked.
		return false;
	}

	/**
	 * Diese Methode liefert alle Objekte vom angegebenen Typ, welche SQL
	 * verwendbare Objekte
	 * 
	 * @param selectionExpression: Liefert einen SQL-Ausdruck, mit dessen Hilfe
	 *                             man das Ergebnis einschränken kann, kann null
	 *                             sein, dann wird alles zurück geliefert
	 * @param sortCriteria:        Liefert SQL-Ausdrücke wonach das Ergebnis
	 *                             sortiert werden soll, kann null sein, wenn
	 *                             keine Sortierung gewünscht ist
	 * @return Enthält alle Objekte vom Zieltyp
	 */
	public <T extends PersistentEMPSObject> LazyList<T> getAll(Class<T> type, String selectionExpression,
			List<String> sortCriteria) {

		// Always served by the greedy path.
		return getAllGreedy(type, selectionExpression, sortCriteria);
	}

	/**
	 * True only for a non-null string whose every character may be part of a Unicode identifier;
	 * an empty string also gives true. "name" passes, "name desc" and "%c.name" do not.
	 * getAllGreedy uses this to tell a plain column name from an SQL expression.
	 */
	private boolean containsOnlyChars(String string) {
		if (string != null) {
			for (int i = 0; i < string.length(); i++) {
				final char charAt = string.charAt(i);
				if (!Character.isUnicodeIdentifierPart(charAt)) {
					return false;
				}
			}
			return true;
		}
		return false;
	}

	/**
	 * Sorts in memory by one attribute. Null objects go last. An object whose value is null sorts
	 * before one with a comparable value, so [5, null, 3] becomes [null, 3, 5]. The ids are
	 * wrapped without flag filtering.
	 */
	private LazyList<PersistentEMPSObject> sortByAttribute(List<? extends PersistentEMPSObject> list, final String attribute) {
		List<PersistentEMPSObject> ret = new ArrayList<>(list);
		Collections.sort(ret, (o1, o2) -> {
			if (o1 == null && o2 == null) {
				return 0;
			}
			if (o1 == null) {
				return 1;
			}
			if (o2 == null) {
				return -1;
			}
			Object attr1 = o1.getDataElement(attribute);
			Object attr2 = o2.getDataElement(attribute);
			if (attr1 instanceof Comparable) {
				if (attr2 == null) {
					return 1;
				}
				return ((Comparable) attr1).compareTo(attr2);
			} else if (attr2 instanceof Comparable) {
				if (attr1 == null) {
					return -1;
				}
				return ((Comparable) attr2).compareTo(attr1);
			} else {
				return 0;
			}
		});
		List<Long> ids = new ArrayList<>();
		for (PersistentEMPSObject obj : ret) {
			ids.add(obj.getId());
		}
		return getGreedyList(ids);
	}

	/**
	 * warning Method ist nicht public
	 * 
	 * @param type
	 * @param selectionExpression
	 * @param sortCriteria
	 * @return
	 */
	protected <T extends PersistentEMPSObject> LazyList<T> getAllGreedy(Class<T> type, String selectionExpression,
			List<String> sortCriteria) {
		// Results are cached by type, selection and sort order, but not during a transaction.
		// Cached and fresh results are both returned as an unmodifiable view.
		LazyList<? extends PersistentEMPSObject> ids;

		boolean inTransaction = getObjectStore().isInTransaction();
		ids = inTransaction ? null : getAllCache().get(type, selectionExpression, sortCriteria);
		if (ids == null) {

			// Client shortcut: with no selection and a single plain column to sort by, the
			// unsorted list, cached or loaded once, is sorted locally. Each new sort order then
			// needs no store query.
			if (!isServer() && // nur auf dem Client
					selectionExpression == null && sortCriteria != null && sortCriteria.size() == 1
					&& containsOnlyChars(sortCriteria.get(0))) {
				ids = sortByAttribute(getAllGreedy(type, selectionExpression, null), sortCriteria.get(0));
			}

			if (ids == null) {
				// Otherwise the store runs the query, and the ids are flag-filtered into a greedy
				// list.
				List<Long> all = getObjectStore().getAll(getTableForType(type), selectionExpression, sortCriteria);

				ids = getGreedyList(type, all);
			}

			if (!inTransaction) {
				getAllCache().put(type, selectionExpression, sortCriteria, ids);
			}
		}

		// The double cast only changes the element type of the view.
		return (LazyList<T>) (LazyList) ids.getUnmodifiedList();
	}

	/**
	 * Used only by objects without a store, shared by all of them.
	 */
	private static GetAllCache fallbackGetAllCache = new GetAllCache(false);

	private GetAllCache getAllCache() {
		ObjectStore objectStore = getObjectStore();
		if (objectStore != null) {
			return objectStore.getGetAllCache();
		} else {
			return fallbackGetAllCache;
		}
	}

	private void clearGetAllCacheForClass(Class t, String attr) {
		// The attribute is passed to the cache together with the class, so the clear is scoped by
		// both.
		synchronized (myLockObject) {
			getAllCache().clearForClass(t, attr);

		}
	}

	protected void clearGetAllCacheForClass(Class t) {
		// Lock per instance, as in the attribute variant.
		synchronized (myLockObject) {
			getAllCache().clearForClass(t);

		}
	}

	/**
	 * Diese Methode liefert alle Objekte vom angegebenen Typen, die dem angegebenen
	 * Wert entsprechen können.
	 * 
	 * @param type:                Liste der Java-Klassen, von denen ein Objekt kommen
	 *                             darf
	 * @param selectionExpression: Liefert einen SQL-Ausdruck, mit dessen Hilfe
	 *                             man das Ergebnis einschränken kann, kann null
	 *                             sein, dann wird alles zurückgeliefert
	 * @param sortCriteria:        Liefert SQL-Ausdrücke wonach das Ergebnis
	 *                             sortiert werden soll, kann null sein, wenn
	 *                             keine Sortierung gewünscht ist
	 * @return Enthält alle Objekte jenes Typs, welche den Forderungen entsprechen
	 */

	public <T extends PersistentEMPSObject> List<T> getAll(Class<T> clazz, List<Class> type, String selectionExpression,
			List<String> sortCriteria) {

		// Always served by the greedy path.
		return getAllGreedy(clazz, type, selectionExpression, sortCriteria);
	}

	protected <T extends PersistentEMPSObject> List<T> getAllGreedy(Class<T> clazz, List<Class> type,
			String selectionExpression, List<String> sortCriteria) {

		LazyList<? extends PersistentEMPSObject> ids;

		// Same transaction rule as the single-type variant: no cache reads or writes inside a
		// transaction.
		boolean inTransaction = getObjectStore().isInTransaction();
		ids = inTransaction ? null : getAllCache().get(clazz, type, selectionExpression, sortCriteria);
		
		if (ids == null) {
			List<String> stringType = new ArrayList<>();
			// Class entries become table names and any other entry is passed as its text. The list
			// must not be empty, and its first element must be a mapped Class, because it names
			// the main table.
			for (Iterator iterator = type.iterator(); iterator.hasNext();) {
				Object next = iterator.next();

				if (next instanceof Class) {
					final Class element = (Class) next;
					stringType.add(getTableForType(element));
				} else {
					stringType.add(next.toString());
				}
			}

			ids = getGreedyList(clazz, getObjectStore().getAll(getTableForType(type.get(0)), stringType,
					selectionExpression, sortCriteria));

			if (!inTransaction) {
				getAllCache().put(clazz, type, selectionExpression, sortCriteria, ids);
			}
		}

		return (List<T>) (List) ids.getUnmodifiedList();
	}

	public List<LogImpl> getLogbookEntries() {
		// Log entries point to this object through "object_id" and are sorted by "date".
		return getLazyList(LogImpl.class, getDependants(LogImpl.class, "object_id", Arrays.asList("date")));
	}

	/**
	 * Synchronized on this instance. Clears the whole object cache, this object's dependants and
	 * the static root-object map. On the server the store's cache is cleared as well.
	 */
	protected synchronized void clearCache() {
		getCache().clear();
		getDependencyCacheHandler().clearDependants(getId());
		rootObjects.clear();
		if (isServer()) {
			getObjectStore().clearCache();
		}
		

	}

	/**
	 * Erzeugt eine Liste von PersistentEMPSObjects aus einer vorgabegemäß
	 * umsetzbaren Liste von IDs. Natürlich kann bei Relationen aber nur abgefragt
	 * werden, was aufgrund des Typs des Objekts auch machbar ist.
	 * 
	 * @param <T>  Der Typ der Liste von IDs sollte mit der vom Aufruf erwarteten
	 *             übereinstimmen.
	 * @param T    Java-Klasse, die für die Umwandlung heranzuziehen ist.
	 * @param ids  Liste von IDs, für die daraus Objekte zu erzeugen sind.
	 * @return Liste von PersistantEMPSObjects. Als faule Liste.
	 */
	protected <T extends PersistentEMPSObject> LazyList<T> getLazyList(Class T, List<Long> ids) {
		// Returns the same flag-filtered greedy list as getGreedyList.
		return getGreedyList(T, ids);

	}

	/**
	 * Erzeugt eine Liste von PersistentEMPSObjects aus einer vorgabegemäß
	 * umsetzbaren Liste von IDs. Natürlich kann bei Relationen aber nur abgefragt
	 * werden, was aufgrund des Typs des Objekts auch machbar ist.
	 * 
	 * @param ids  Liste von IDs, für die daraus Objekte zu erzeugen sind.
	 * @return Liste von PersistantEMPSObjects. Als faule Liste.
	 */
	protected LazyList<PersistentEMPSObject> getLazyList(List<Long> ids) {

		// Unfiltered, like getGreedyList(List).
		return getGreedyList(ids);

	}

	protected LazyList<PersistentEMPSObject> getGreedyList(List<Long> ids) {

		// No flag filtering here, unlike the typed variant below.
		return new LazyList<>(ids, this, true);

	}

	protected <T extends PersistentEMPSObject> LazyList<T> getGreedyList(Class T, List<Long> ids) {

		// Flagged ids are removed before the list is built.
		final List<Long> filteredIDs = getObjectStore().getFlagHandler().filter(ids);
		return new LazyList<T>(T, filteredIDs, this, true);

	}

	public boolean isSelfCreated() {
		// False when there is no store.
		return getObjectStore() != null && getObjectStore().isSelfCreated(getId());
	}

	/**
	 * Speichert den ThreadContext für den aktuellen Thread im ObjectStore.
	 * 
	 * @param context
	 */
	public void setThreadContext(ThreadContext context) {
		// Stored as a store attribute keyed by the Thread object itself, so each thread has its
		// own context. Setting null makes getThreadContext return the empty context.
		getObjectStore().setAttribute(Thread.currentThread(), context);
	}

	/**
	 * Shared empty context, returned instead of null.
	 */
	private static final ThreadContext EMPTY_THREAD_CONTEXT = new EmptyThreadContext();

	/**
	 * Liefert den ThreadContext des aktuellen Threads oder einen leeren Kontext,
	 * falls keiner gesetzt ist.
	 */
	public ThreadContext getThreadContext() {
		// Anything that is not a ThreadContext, including a missing entry, yields the empty
		// context, so callers never get null.
		Object attribute = getObjectStore().getAttribute(Thread.currentThread());

		if (attribute instanceof ThreadContext) {
			return (ThreadContext) attribute;
		} else {
			return EMPTY_THREAD_CONTEXT;
		}

	}

	/**
	 * Liefert eine Repräsentation für einen SQL Selektions String, welcher dann
	 * handhabbar wäre.
	 * 
	 * @param attribut - Name der Spalte
	 * @param date     - Datum welches als Vergleich dienen soll (Tag) wenn null,
	 *                 kommt false zurück
	 * @return SQL-Ausdruck für den Vergleich auf den Tag
	 */
	public static String attributEqualsDate(String attribut, Date date) {
		// Calendar months start at 0, hence the +1. There is no zero padding: a date on the fifth
		// of March gives "attr::date = 'Y-3-5'::date" with Y the year. A null date gives the
		// literal "false", which matches no row.
		if (date != null) {

			Calendar ca = Calendar.getInstance();
			ca.setTime(date); // Alle Parameter durch übergebenes Objekt ersetzen
			String jahr = "" + ca.get(Calendar.YEAR);
			String monat = "" + (ca.get(Calendar.MONTH) + 1);
			String tag = "" + ca.get(Calendar.DAY_OF_MONTH);

			return attribut + "::date = '" + jahr + "-" + monat + "-" + tag + "'::date";
		}

		return "false";

	}

	/**
	 * Diese Methode erzeugt einen SQL-Ausdruck, mit dessen Hilfe sich alle Tupel
	 * ermitteln, welche eine Zeitspalte besitzen, die nach dem Jetzt liegt
	 * 
	 * @param attribut: Name der Spalte, in der die Zeit gespeichert wird
	 * @return Ausdruck, welcher true ist, falls attribut nach dem heutigen Tag
	 *         liegt. Die Uhrzeit bleibt unberücksichtigt.
	 */
	protected String attributAfterNow(String attribut) {
		// Uses the server's date, so the day boundary follows the server clock. Strictly after
		// today; the time of day is ignored.
		Calendar ca = Calendar.getInstance();
		ca.setTime(getServerDate()); // Alle Parameter durch übergebenes Objekt ersetzen
		String jahr = "" + ca.get(Calendar.YEAR);
		String monat = "" + (ca.get(Calendar.MONTH) + 1);
		String tag = "" + ca.get(Calendar.DAY_OF_MONTH);

		return attribut + "::date > '" + jahr + "-" + monat + "-" + tag + "'::date";
	}

	/**
	 * Diese Methode erzeugt einen SQL-Ausdruck, mit dessen Hilfe sich alle Tupel
	 * ermitteln, welche eine Zeitspalte besitzen, die vor dem Jetzt liegt
	 * 
	 * @param attribut: Name der Spalte, in der die Zeit gespeichert wird
	 * @return Ausdruck, welcher true ist, falls attribut vor dem heutigen Tag
	 *         liegt. Die Uhrzeit bleibt unberücksichtigt.
	 */
	protected String attributBeforeNow(String attribut) {
		// Mirror of attributAfterNow: strictly before the server's current day.
		Calendar ca = Calendar.getInstance();
		ca.setTime(getServerDate()); // Alle Parameter durch übergebenes Objekt ersetzen
		String jahr = "" + ca.get(Calendar.YEAR);
		String monat = "" + (ca.get(Calendar.MONTH) + 1);
		String tag = "" + ca.get(Calendar.DAY_OF_MONTH);

		return attribut + "::date < '" + jahr + "-" + monat + "-" + tag + "'::date";
	}

	/**
	 * Diese Methode erzeugt einen SQL-Ausdruck, mit dessen Hilfe sich alle Tupel
	 * ermitteln, welche eine Datumsspalte besitzen, die zwischen date1 und date2
	 * liegt. Ist nur ein Datum gesetzt, wird nur gegen dieses verglichen.
	 * 
	 * @param attribut: Name der Spalte, in der die Zeit gespeichert wird
	 * @param date1:    Schlüssel für einen bestimmten Tag
	 * @param date2:    Schlüssel für einen bestimmten Tag
	 * @return "true", wenn beide Daten null sind, sonst der Vergleichsausdruck
	 */
	protected static String attributBetweenDates(String attribut, Date date1, Date date2) {
		// Bounds given in reverse order are swapped, and between includes both ends. With only one
		// date the comparison is one-sided (>= or <=); with none, the literal "true" matches every
		// row.
		if (date1 == null && date2 == null) {
			return "true";
		}

		String selection;

		if (date1 != null && date2 != null) {

			// Reihenfolge der Daten sicherstellen
			if (date1.after(date2)) {
				Date tmp = date1;
				date1 = date2;
				date2 = tmp;
			}

			selection = attribut + " between " + sqlDate(date1) + " and " + sqlDate(date2);
		} else if (date1 != null) {
			selection = attribut + " >= " + sqlDate(date1);
		} else {
			selection = attribut + " <= " + sqlDate(date2);
		}

		return selection;
	}

	/**
	 * Diese Methode erzeugt einen SQL-Ausdruck, mit dessen Hilfe sich alle Tupel
	 * ermitteln, welche eine Zeitspalte besitzen, die zwischen date1 und date2
	 * liegt. Ist nur ein Zeitpunkt gesetzt, wird nur gegen diesen verglichen.
	 * 
	 * @param attribut: Name der Spalte, in der die Zeit gespeichert wird
	 * @param date1:    Schlüssel für einen bestimmten Zeitpunkt
	 * @param date2:    Schlüssel für einen bestimmten Zeitpunkt
	 * @return "true", wenn beide Zeitpunkte null sind, sonst der Vergleichsausdruck
	 */
	protected String attributBetweenTimestamps(String attribut, Date date1, Date date2) {
		// Same as attributBetweenDates, but compares to the second using sqlTimestamp literals.
		if (date1 == null && date2 == null) {
			return "true";
		}

		String selection;

		if (date1 != null && date2 != null) {

			// Reihenfolge der Zeitpunkte sicherstellen
			if (date1.after(date2)) {
				Date tmp = date1;
				date1 = date2;
				date2 = tmp;
			}

			selection = attribut + " between " + sqlTimestamp(date1) + " and " + sqlTimestamp(date2);
		} else if (date1 != null) {
			selection = attribut + " >= " + sqlTimestamp(date1);
		} else {
			selection = attribut + " <= " + sqlTimestamp(date2);
		}

		return selection;
	}

	/**
	 * Diese Methode erzeugt einen SQL-Ausdruck, der prüft, ob datum zwischen den
	 * beiden übergebenen SQL-Ausdrücken liegt.
	 * 
	 * @param datum: zu prüfendes Datum
	 * @param date1: untere Grenze als SQL-Ausdruck
	 * @param date2: obere Grenze als SQL-Ausdruck
	 * @return Ausdruck, der true liefert, falls datum zwischen date1 und date2
	 *         liegt
	 */
	public String attributeBetweenDate(Date datum, String date1, String date2) {
		// datum becomes a date literal. date1 and date2 are inserted into the SQL unchanged.
		String timestamp;

		timestamp = sqlDate(datum);

		return timestamp + " between " + date1 + " and " + date2;
	}

	/**
	 * Diese Methode ermittelt den SQL-spezifischen Ausdruck eines Timestamps
	 * 
	 * @param datum: Schlüssel des spezifischen Timestamps
	 * @return Formatierter Text für SQL-Anfrage des Zeitpunkts
	 */
	public String sqlTimestamp(Date datum) {
		// No zero padding: 14:07:09 gives "14:7:9". A null date gives null.
		if (datum != null) {
			Calendar ca = Calendar.getInstance();
			ca.setTime(datum); // Alle Parameter durch übergebenes Objekt ersetzen

			String jahr = "" + ca.get(Calendar.YEAR);
			String monat = "" + (ca.get(Calendar.MONTH) + 1);
			String tag = "" + ca.get(Calendar.DAY_OF_MONTH);

			String stunden = "" + ca.get(Calendar.HOUR_OF_DAY);
			String minuten = "" + ca.get(Calendar.MINUTE);
			String sekunden = "" + ca.get(Calendar.SECOND);

			String timestamp = "'" + jahr + "-" + monat + "-" + tag + " " + stunden + ":" + minuten + ":" + sekunden
					+ "'::timestamp";

			return timestamp;
		} else {
			return null;
		}

	}

	/**
	 * Diese Methode ermittelt den SQL-spezifischen Ausdruck eines Datums
	 * 
	 * @param datum: Schlüssel des spezifischen Timestamps
	 * @return Formatierter Text für SQL-Anfrage des Zeitpunkts
	 */
	public static String sqlDate(Date datum) {
		// datum must not be null. Same format as attributEqualsDate, for example "'Y-3-5'::date"
		// with Y the year.
		Calendar ca = Calendar.getInstance();
		ca.setTime(datum); // Alle Parameter durch übergebenes Objekt ersetzen

		String jahr = "" + ca.get(Calendar.YEAR);
		String monat = "" + (ca.get(Calendar.MONTH) + 1);
		String tag = "" + ca.get(Calendar.DAY_OF_MONTH);

		return "'" + jahr + "-" + monat + "-" + tag + "'::date";
	}

	/**
	 * This method provides a fast way to get AdmileoConstant references.
	 *
	 * @param <T>          try not to use this method often in large numbers!
	 * @param type         Clazz to cast return value.
	 * @param javaConstant the constant to look for.
	 * @return
	 */
	public <T extends PersistentEMPSObject> T getObjectsByJavaConstant(
            Class<T> type, int javaConstant) {

		// If an unfiltered getAll list is cached, it is scanned for a numeric java_constant equal
		// to the argument. Otherwise an SQL selection is issued through getAll. The first match is
		// returned, or null.
		LazyList<? extends PersistentEMPSObject> cachedList = getAllCache().get(type, null, null);

		if (cachedList != null) {
			for (Iterator iterator = cachedList.iterator(); iterator.hasNext();) {
				T persistentEMPSObject = (T) iterator.next();

				if (persistentEMPSObject.getDataElement("java_constant") instanceof Number) {
					long otherJavaConstant = ((Number) persistentEMPSObject
							.getDataElement("java_constant")).longValue();
					if (javaConstant == otherJavaConstant) {
						return persistentEMPSObject;
					}
				}
			}
			return null;
		} else {
			LazyList<T> all = getAll(type, "java_constant = " + javaConstant, null);
			if (all.isEmpty()) {
				return null;
			} else {
				return all.get(0);
			}
		}
	}

	/**
	 * This method provides a fast way to get AdmileoConstant references.
	 *
	 * @param <T> try not to use this method often in large numbers!
	 * @param e   The enum we want to receive an object for.
	 * @return The fitting persistent EMPS Object for the given Enum
	 */
	public <T extends PersistentEMPSObject> T getObjectsByJavaEnum(Class<T> type, Enum e) {

		// Same lookup by enum name. With a cached list a null enum gives null; on the uncached
		// path the enum must not be null.
		LazyList<? extends PersistentEMPSObject> cachedList = getAllCache().get(type, null, null);

		if (cachedList != null) {
			for (Iterator iterator = cachedList.iterator(); iterator.hasNext();) {
				T persistentEMPSObject = (T) iterator.next();

				if (persistentEMPSObject.getDataElement(JAVA_ENUM) instanceof String) {
					String otherJavaConstant = (String) persistentEMPSObject.getDataElement(JAVA_ENUM);
					if (e != null && e.name().equals(otherJavaConstant)) {
						return persistentEMPSObject;
					}
				}
			}
			return null;
		} else {
			LazyList<T> all = getAll(type, JAVA_ENUM + " = '" + e.name() + "'", null);
			if (all.isEmpty()) {
				return null;
			} else {
				return all.get(0);
			}
		}
	}

	/**
	 * Maskiert die Zeichen ', \, % und _ für die Verwendung in SQL-Texten.
	 * 
	 * @param text
	 * @return
	 */
	protected String escapeSQLText(String text) {
		// Order matters: quotes are doubled first, then backslashes, and only then are % and _
		// prefixed, so the prefix backslashes are not doubled again. "a'b_c" becomes "a''b\_c".
		return text.replaceAll("'", "''").replaceAll("\\\\", "\\\\\\\\").replaceAll("%", "\\\\%").replaceAll("_",
				"\\\\_");
	}

	/**
	 * Schließt den ObjectStore
	 */
	protected void close() {
		// Auf jeden Fall die Änderungen in den ObjectStore schreiben

		getObjectStore().synchronize();

		// Den Eventthread beenden.
		ExecutorService eventHandler = getEventHandler();
		// The attribute is removed before shutdownNow, so a later getEventHandler creates a new
		// executor. Queued notifications are dropped.
		getObjectStore().setAttribute(EVENT_HANDLER, null);
		eventHandler.shutdownNow();

		// Logoff comes after synchronize, so pending changes are written first.
		getObjectStore().logoff();

		// .. und alle Cacheeinträge löschen
		getCache().clear();

		getAllCache().clear();

		getDependencyCacheHandler().clearDependants(getId());
	}

	@Override
	public boolean isAvailableFor(ThreadContext context) {
		// Every context is accepted by default.
		return true;
	}

	/**
	 * Same literal format as sqlDate.
	 */
	protected String makeDateString(Date date) {
		final Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		return "'" + cal.get(Calendar.YEAR) + "-" + (cal.get(Calendar.MONTH) + 1) + "-" + cal.get(Calendar.DAY_OF_MONTH)
				+ "'::date";
	}

	/**
	 * Liefert das Datum des Servers. Eine Anfrage an den Server findet maximal alle
	 * 30 Sekunden statt.
	 * 
	 * @return immer ein Datum
	 */
	public DateUtil getServerDate() {

		// On the client the server time is fetched through executeOnServer at most every 30
		// seconds, and only the offset is kept. Example: client 1,000,000 ms, server 1,000,500 ms
		// gives offset 500; ten seconds later the result is the client time plus 500 with no
		// request. On the first call the fetch time is missing and counts as 0, which forces a
		// fetch.
		if (!isServer()) {
			long now;
			synchronized (serverDateLock) {
				now = new Date().getTime();
				@SuppressWarnings("unchecked")
				final long elapsed = now - ObjectUtils.coalesce((Long) getObjectStore().getAttribute(KEY_SERVER_DATE_FETCH_TIME), 0l);

				if (elapsed >= 30000) {
					final Date serverDate = (Date) executeOnServer();
					getObjectStore().setAttribute(KEY_SERVER_DATE_OFFSET, serverDate.getTime() - now);
					getObjectStore().setAttribute(KEY_SERVER_DATE_FETCH_TIME, now);
				}
			}
			return new DateUtil(now + (Long) getObjectStore().getAttribute(KEY_SERVER_DATE_OFFSET));

		}
		return new DateUtil();
	}

	/**
	 * Static, so date fetches of all stores share one lock.
	 */
	private static Object serverDateLock = new Object();

	protected void setDebugMode(boolean b) {
		getObjectStore().setDebugMode(b);
	}

	@Override
	public int compareTo(Object o) {

		// Ordering by the difference of the ids cast to int: ids 10 and 3 give 7. The argument
		// must be a PersistentEMPSObject.
		return (int) (getId() - ((PersistentEMPSObject) o).getId());
	}

	/**
	 * Returns <code>this</code>, as is. Unecessary to override this in every
	 * concrete drag enabled <code>Component</code>.
	 * 
	 * @throws IOException, UnsupportedFlavorException if the specified data flavor
	 *                      is not supported
	 * @see Transferable#getTransferData(DataFlavor)
	 */
	@Override
	public Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException, IOException {
		// Returns this object itself as the transfer data, only for the flavor built from its own
		// class.
		if (isDataFlavorSupported(flavor)) {
			return this;
		} else {
			throw new UnsupportedFlavorException(flavor);
		}
	}

	/**
	 * Returns a single-dimensional array containing a {@link DataFlavor} generated
	 * from a mime-type key unique to the concrete <code>Class</code> of
	 * <code>aPersistentEMPSObject</code>.
	 */
	public static DataFlavor[] getTransferDataFlavors(Class<? extends PersistentEMPSObject> clazz) {

		// Returns null when DataFlavor cannot load the class named in the mime type.
		String mimeType = getTransferDataMimeType(clazz);

		try {
			DataFlavor flavor = new DataFlavor(mimeType);

			return new DataFlavor[] { flavor };
		} catch (ClassNotFoundException e) {
			log.error("Caught Exception", e);
			return null;
		}

	}

	private static String getTransferDataMimeType(Class<? extends PersistentEMPSObject> clazz) {
		// Built from the JVM-local object mime type plus the canonical class name, for example ";
		// class=a.B".
		return DataFlavor.javaJVMLocalObjectMimeType + "; class=" + clazz.getCanonicalName();
	}

	/**
	 * Returns a single-dimensional array containing a {@link DataFlavor} generated
	 * from a mime-type key unique to the concrete <code>Class</code> of
	 * <code>this</code>.
	 */
	@Override
	public DataFlavor[] getTransferDataFlavors() {
		return getTransferDataFlavors(getObjectDataHandler().getClazz());
	}

	/**
	 * Returns <code>true</code> if <code>dataFlavor</code> is a mime-typed based on
	 * the concrete <code>Class</code> of <code>this</code>.
	 */
	@Override
	public boolean isDataFlavorSupported(DataFlavor flavor) {
		// Compared as a string with the mime type of this object's own class, so the flavor of a
		// subclass or superclass does not match.
		return flavor.getMimeType().equals(getTransferDataMimeType(getObjectDataHandler().getClazz()));
	}

	/**
	 * Liefert die im ObjectStore zwischengespeicherten Tabellenfelder als Map von
	 * Tabellenname auf Liste der Feldnamen. Ist noch keine Map vorhanden, wird sie
	 * angelegt.
	 * 
	 * @return Verzeichnis aller Spaltennamen je Tabelle
	 */
	public Map<String, List<String>> getKeys() {
		// A client fills the map with all table keys in one call. The server starts with an empty
		// map that getKeysForClass fills table by table.
		synchronized (keysForClassSync) {
			if (getKeysForClassMap() == null) {

				ObjectStore os = getObjectStore();
				if (os instanceof ClientObjectStore) {
					setKeysForClassMap(((ClientObjectStore) os).getAllObjectKeys()); // Alle Keys in diesen ObjectStore
					// setzen
				} else {
					setKeysForClassMap(new HashMap<>());
				}
			}

			return getKeysForClassMap();
		}

	}

	@SuppressWarnings("unchecked")
	protected Map<String, ServerTreeModel> getTreeModels() {
		// Created lazily per store.
		Map<String, ServerTreeModel> treeModels = (Map<String, ServerTreeModel>) getObjectStore()
				.getAttribute(KEY_TREE_MODELS);
		if (treeModels == null) {
			treeModels = new HashMap<>();
			getObjectStore().setAttribute(KEY_TREE_MODELS, treeModels);
		}
		return treeModels;
	}

	/**
	 * Registriert ein Servedrseitiges Treemodel für die Verwendung auf dem Client.
	 * Das Treemodel wird in eine cachefähige Variante umgewandelt.
	 * 
	 * @param key
	 * @param treeModel
	 */
	protected void registerTreeModel(String key, ServerTreeModel treeModel) {
		if (!isServer()) {
			throw new RuntimeException("Treemodels nur auf Server registrierbar");
		}
		// Server only. Every model is wrapped in CachedServerTreeModel, so lookups through
		// getTreeModel always use the cache.
		getTreeModels().put(key, new CachedServerTreeModel(treeModel, getObjectStore()));
	}

	/**
	 * Erlaubt nur das Holen von CachedServerTreeModels um den Cache zu nutzen
	 * 
	 * @param key
	 * @return
	 */
	public ServerTreeModel getTreeModel(String key) {
		if (!isServer()) {
			throw new RuntimeException("Treemodels nur auf Server registrierbar");
		}

		return getTreeModels().get(key);
	}

	public void clearServerTreeCache() {

		// A client sends the call to the server, where this method runs again with isServer true.
		// Only cached models are cleared.
		if (!isServer()) {
			executeOnServer();
		} else {
			for (ServerTreeModel stm : getTreeModels().values()) {
				if (stm instanceof CachedServerTreeModel) {
					((CachedServerTreeModel) stm).clear();
				}
			}
		}

	}

	/**
	 * Client only. With a root, the path from the root to itself is requested and its last node
	 * returned, or null if the path is empty. Without a root, a pseudo-root node is built and the
	 * first of its root-level children is returned.
	 */
	protected SimpleTreeNode getTreeModelRoot(IAbstractPersistentEMPSObject root, String key) {

		if (isServer()) {
			throw new RuntimeException("only available on client");
		}

		final ClientObjectStore os = (ClientObjectStore) getObjectStore();

		if (root != null) {
			List<SimpleTreeNode> treePath = os.getTreePath(key, root.getId(), root.getId());

			if (treePath.isEmpty()) {
				return null;
			}
			return treePath.get(treePath.size() - 1);
		} else {
			// empty root (dann wird liste für den rooot geholt, mehrer roots)
			return new SimpleTreeNode() {

				public List<SimpleTreeNode> getTreeNodeChildren() {
					return os.getTreeNodeChildren(key, root == null ? null : root.getId());
				}

				public int getTreeNodeChildCount() {
					return os.getTreeNodeChildren(key, root.getId()).size();
				}

				@Override
				public String getTreeNodeName() {
					return "";
				}

				@Override
				public String getTreeNodeIconKey() {
					return "";
				}

				@Override
				public List<SimpleTreeNode> pathToChild(Object child) {
					// The path is taken from the first child and prefixed with this pseudo node.
					List<SimpleTreeNode> pathToChild = new ArrayList<>(getTreeNodeChildren().get(0).pathToChild(child));
					pathToChild.add(0, this);
					return pathToChild;
				}

				@Override
				public long getId() {
					return -1;
				}

				public void addSimpleTreeNodeListener(SimpleTreeNodeListener listener) {

				}

				public void removeSimpleTreeNodeListener(SimpleTreeNodeListener listener) {

				}

				public List<Integer> getChildCountComponents() {
					return null;
				}

				@Override
				public Object getRealObject() {
					return root;
				}

				public Map<?, ?> getUserData() {
					return null;
				}

				public String getModelKey() {
					return key;
				}

				@Override
				public CharSequence getTooltipText() {
					return null;
				}

			}.getTreeNodeChildren().get(0);
		}
	}

	/**
	 * Registriert den Objekttypen auf ein tableModel, welches dann die tabellen
	 * daten liefern kann.
	 * 
	 * @param key
	 * @param tableModelFactory
	 */
	protected void registerTableModelFactory(String key, ServerTableModelFactory tableModelFactory) {
		if (!isServer()) {
			throw new RuntimeException("Tablemodels nur auf Server registrierbar");
		}

		// Static map shared by all stores; a factory registered again under the same key replaces
		// the old one.
		tableModelFactories.put(key, tableModelFactory);
	}

	private static Map<String, ServerTableModelFactory> tableModelFactories = new HashMap<String, ServerTableModelFactory>();

	protected ServerTableModelFactory getTableModelFactory(String key) {
		if (!isServer()) {
			throw new RuntimeException("Tablemodels nur auf Server registrierbar");
		}

		return tableModelFactories.get(key);
	}

	/**
	 * Liefert auf dem Client das Tabellenmodell zum übergebenen Schlüssel.
	 * 
	 * @param key
	 * @param context
	 */
	protected TableModel getTableModel(String key, Object context) {
		// Client only; the table data comes from the client store for this key and context.
		if (isServer()) {
			throw new RuntimeException("only available on client");
		} else {

			final ClientObjectStore nos = (ClientObjectStore) getObjectStore();
			return nos.getTableData(key, context);

		}

	}

	/**
	 * Hält die Liste aller Schlüssel zu den einzelnen Feldern
	 * 
	 * @return
	 */
	public List<String> getObjectKeys() {
		// Inverts the column-to-position map into a list indexed by position: {id:0, name:2,
		// typ:1} gives [id, typ, name]. The list is filled with nulls first so set() works;
		// positions that are missing stay null.
		final Map<String, Integer> keyOrder = getObjectStore().getKeyOrderProvider()
				.getKeyOrder(getObjectDataHandler().getTableName());
		List<String> ret = new ArrayList<String>(keyOrder.size());
		Collections.<String>addAll(ret, new String[keyOrder.size()]);

		for (Map.Entry<String, Integer> entry : keyOrder.entrySet()) {
			ret.set(entry.getValue(), entry.getKey());
		}
		return ret;
	}

	public Collection<? extends PersistentEMPSObject> getInlineObjects() {
		// Default is null; subclasses supply the objects sent inline.
		return null;
	}

	public Collection<Dependency> getInlineDependencies() {
		return null;
	}

	public Map<String, ? extends Object> getInlineAttributes() {
		return null;
	}

	/**
	 * Setzt den ObjectStore dieser Instanz.
	 * 
	 * @param store
	 */
	protected void setObjectStore(ObjectStore store) {
		// Replaces the store without clearing the data handler created for the old store.
		objectStore = store;
	}

	/**
	 * Liefert den Anmeldenamen des Benutzers, falls dieser anmeldepflichtig ist und
	 * man ihn kennt.
	 * 
	 * @return
	 */
	public String getLogonName() {
		return null;
	}

	/**
	 * Hier wird die Möglichkeit geschaffen Objekte freizugeben Weil die Objekte an
	 * die datenbankdaten gebunden sind ist ein GC nicht so ohne weiteres möglich
	 * Z.b.: Man braucht es nicht mehr, alle anderen objekten sind schon freigegeben
	 * etc Dann ist es besser das Objekt selber frei zu geben und in weiterer Folge
	 * eine zugriff potential exception zu haben.
	 */
	public void free() {
		// Drops this object's data and its cached dependants; the instance stays in the object
		// cache.
		getObjectDataHandler().clear();
		getDependencyCacheHandler().clearDependants(getId());
	}

	protected Collection<WeakReference<EMPSObjectListener>> getListeners(PersistentEMPSObject notified) {
		return notified.getListeners();
	}

	/**
	 * Static and keyed by the session. Enabling stores the current connection as the key;
	 * disabling looks up the thread context, so the two must be the same object.
	 */
	private static Map<UserSession, TailSourceFile> serverLogging = new HashMap<UserSession, TailSourceFile>();

	/**
	 * Hält den globalen Schlüssel für das aktive Rootobjekt
	 */
	private static HashMap<Class<? extends PersistentEMPSObject>, PersistentEMPSObject> rootObjects;

	static {
		// Static, so one root per class is shared across stores; clearCache empties it.
		rootObjects = new HashMap<Class<? extends PersistentEMPSObject>, PersistentEMPSObject>();
	}

	/**
	 * Liefert das Rootobjekt der gesuchten Tabelle. Voraussetzung ist, dass parent
	 * ein Objekt jenes Typs besitzt.
	 *
	 * @param type         Klasse für die Verarbeitung.
	 * @param parentColumn Spaltenname für die Suche.
	 * @return ein Objekt vom Typ der Klasse. Wenn nicht vorhanden kann als null
	 *         zurückgegeben werden.
	 */
	protected final synchronized PersistentEMPSObject getRootObject(@SuppressWarnings("rawtypes") Class type,
			String parentColumn) {
		// Cached per class after the first lookup. A root id that is not positive gives null and
		// is not cached, so the next call asks the store again. The instance lock does not guard
		// the static map against calls through other instances.
		PersistentEMPSObject ret = rootObjects.get(type);
		if (ret == null) {
			String typeStr = getTableForType(type);
			final long rootId = getObjectStore().getRootID(typeStr, parentColumn);
			if (rootId > 0) {
				ret = getObject(rootId);
				rootObjects.put(type, ret);
			}
		}
		return ret;
	}

	/**
	 * Liefert das Rootobjekt der gesuchten Tabelle. Als Elternspalte wird der
	 * Klassenname in Kleinbuchstaben mit "_id" verwendet.
	 * 
	 * @param <T>  Der Klassen Typ des erwarteten Objekts.
	 * @param type Klasse für die Verarbeitung.
	 * @return ein Objekt vom Typ der Klasse. Wenn nicht vorhanden kann als null
	 *         zurückgegeben werden.
	 */
	protected final synchronized <T extends PersistentEMPSObject> T getRootObject(Class<T> type) {
		// The parent column is the simple class name in lower case plus "_id", so a class Abc
		// gives "abc_id".
		return (T) getRootObject(type, type.getSimpleName().toLowerCase() + "_id");
	}

	/**
	 * Liefert das Root Objekt. Klasse wird aus der aktuellen ermittelt um über
	 * #getTableForType das Rootobjekt anzufordern.
	 * 
	 * @return Root Objekt.
	 */
	public PersistentEMPSObject getRootObject() {
		PersistentEMPSObject root = null;
		root = getRootObject(getObjectDataHandler().getClazz());
		return root;
	}

	/**
	 * Diese Methode muss verwendet werden, um die Verbindung zum richtigen Server
	 * aufzubauen
	 * 
	 * @param serverString
	 * @param port
	 * @param useSSL
	 * @return
	 * @throws UnknownHostException
	 * @throws IOException
	 * @throws UnsupportedClientVersionException 
	 */
	public static ClientObjectStore getConnection(String serverString, int port, boolean useSSL)
			throws UnknownHostException, IOException, UnsupportedClientVersionException {
		// Versuche, eine Verbindung zum gegebenen Server herzustellen
		SocketFactory sf;
		// The default SSL or plain socket factory is chosen, and the value 10 is passed to the
		// store factory unchanged.
		if (useSSL) {
			sf = SSLSocketFactory.getDefault();
		} else {
			sf = SocketFactory.getDefault();
		}
		return NetworkObjectStoreFactory.createNetworkObjectStore(serverString, port, sf, 10);
	}

	public String getServerAddress() {
		// On the server there is no client store, so it returns null, as does getServerPort.
		if (getObjectStore() instanceof ClientObjectStore) {
			return ((ClientObjectStore) getObjectStore()).getHostName();
		}
		return null;
	}
	
	public Integer getServerPort() {
		if (getObjectStore() instanceof ClientObjectStore) {
			return ((ClientObjectStore) getObjectStore()).getHostPort();
		}
		return null;
	}

	public void loggedOn(ClientConnection connection) {
		// Sollte nicht verwendet werden, aber andernfalls passiert es auch nichts
		// schlimmes

	}

	public void loggedOff(ClientConnection connection) {
		// Sollte nicht verwendet werden, aber andernfalls passiert es auch nichts
		// schlimmes

	}

	/**
	 * Sperrt die Benutzer aus
	 * 
	 * @param connectionIdentifiers
	 */
	protected void shutDownUsers(List<Long> connectionIdentifiers) {
		// A client sends the call to the server. There each id is looked up, and unknown
		// connections are skipped.
		if (!isServer()) {
			executeOnServer(connectionIdentifiers);
		} else {
			for (Long connectionIdentifierId : connectionIdentifiers) {
				ClientConnection connectionByID = ClientConnection
						.getConnectionByID(connectionIdentifierId.longValue());
				if (connectionByID != null) {
					connectionByID.forceShutdown();

				}
			}
		}
	}

	/**
	 * Sperrt die Benutzer aus
	 * 
	 * @param list
	 */
	protected void shutDownUsers(UserList list) {
		// Collects the identifiers and passes them to the list variant.
		final List<Long> identifierList = new ArrayList<>(list.getSize());
		for (int i = 0; i < list.getSize(); i++) {
			identifierList.add(list.getIdentifier(i));
		}
		shutDownUsers(identifierList);
	}

	/**
	 * Liefert ein bestimmtes Attribut aus ObjectData. Vorallem für inline relevant.
	 * 
	 * @param objData
	 * @param key
	 * @return Data element
	 */

	public Object get(ObjectData objData, String key) {
		return get(getObjectStore(), objData, key);
	}

	/**
	 * Liefert ein bestimmtes Attribut aus ObjectData. Vorallem für inline relevant.
	 * 
	 * @param objData
	 * @param key
	 * @return Data element
	 */
	public static Object get(ObjectStore os, ObjectData objData, String key) {
		// Reads the first row only. Its last element names the table, which gives the column
		// position. A null row gives null, and a key that is not a column of that table throws.
		List objectData = objData.getObjectData().get(0);
		if (objectData != null) {
			List<String> objectKeys = os.getObjectKeys((String) objectData.get(objectData.size() - 1));
			int index = objectKeys.indexOf(key);
			if (index >= 0) {
				return objectData.get(index);
			} else {
				throw new RuntimeException(key + " not in list");
			}
		} else {
			return null;
		}

	}

	public void setServerLogEnabled(int initLines) {
		if (!isServer()) {
			executeOnServer(initLines);
		} else {

			// The tail source starts with initLines lines. If there is no connection in the thread
			// context, it is never opened or registered.
			TailSourceFile tailSource = new TailSourceFile(LoggingUtils.createServerLogFileObject(), initLines);

			getThreadContext().getConnection().ifPresent(currentConnection -> {
				tailSource.setDocument(currentConnection::serverLogLineSent);
				// When the connection closes, logging is turned off on a new thread whose context
				// is the connection, so setServerLogDisabled finds the entry and the callback
				// thread's own context stays untouched.
				currentConnection.addConnectionListener(new ClientConnectionListener() {

					@Override
					public void statisticsRequested(long id) {

					}

					@Override
					public void connectionClosed(ClientConnection con) {
						new Thread(() -> {
							setThreadContext(con);
							setServerLogDisabled();
							setThreadContext(null);
						}).start();

					}

					@Override
					public void connectionChanged(ClientConnection con) {
					}
				});
				tailSource.open();
				// Registered only after the tail source is open.
				serverLogging.put(currentConnection, tailSource);
			});

		}
	}

	public void setServerLogDisabled() {
		if (!isServer()) {
			executeOnServer();
		} else {
			Object threadContext = getThreadContext();
			// Looked up by the thread context, which works when the context is the connection used
			// as key when enabling.
			TailSourceFile removed = serverLogging.remove(threadContext);
			if (removed != null) {
				removed.close();
			}
		}
	}

	protected long removeAllFromSystem(Class clazz, String selection) {
		// The selection is passed to the store as is, and the store's return value is returned
		// unchanged.
		return getObjectStore().deleteAll(getTableForType(clazz), selection);
	}

	public boolean pathExistsOnServer(String path) {
		if (!isServer()) {
			// A client asks the server. On the server any exception while checking the path counts
			// as "does not exist".
			return (Boolean) executeOnServer(path);
		} else {
			try {
				final File file = new File(path);
				if (file.exists()) {
					return true;
				}
				return false;
			} catch (Exception e) {
				return false;
			}
		}
	}

	/**
	 * Löscht die übergeben ObjektIDs
	 * 
	 * @param ids
	 */
	public void deleteFromSystem(List<Long> ids) {
		// A client sends the call to the server. There each id goes through removeFromSystem, and
		// ids that resolve to nothing are skipped.
		if (!isServer()) {
			executeOnServer(ids);
		} else {
			for (Long id : ids) {
				final PersistentEMPSObject toDelete = getObject(id);
				if (toDelete != null) {
					toDelete.removeFromSystem();
				}
			}
		}
	}

	/**
	 * Methode um einen Objektempfänger auf dem Server zu registrieren, der dann
	 * über dessen ID angesprochen werden kann.
	 * 
	 * @param serverMethodReceiver
	 */
	protected void registerServerMethodReceiver(Object serverMethodReceiver) {
		// Ids count down from -2, so the first receiver gets -3 and the next -4. Negative ids keep
		// receivers apart from persistent objects, which getMethodReceiverImpl looks up for ids
		// from zero up. A registered persistent object's getId returns its new id.
		long nextId = getCurrentMethodReceiverID().decrementAndGet();
		getServerMethodReceivers().put(nextId, serverMethodReceiver);
		if (serverMethodReceiver instanceof PersistentEMPSObject) {
			PersistentEMPSObject empsObject = (PersistentEMPSObject) serverMethodReceiver;
			empsObject.getObjectDataHandler().setId(nextId);
		}
	}

	private AtomicLong getCurrentMethodReceiverID() {
		// Locks on a static key object, so all stores share this lock; the counter itself is
		// created once per store.
		synchronized (KEY_CURRENT_METHOD_RECEIVER_ID) {
			AtomicLong al = (AtomicLong) getObjectStore().getAttribute(KEY_CURRENT_METHOD_RECEIVER_ID);
			if (al == null) {
				al = new AtomicLong(-2);
				getObjectStore().setAttribute(KEY_CURRENT_METHOD_RECEIVER_ID, al);
			}

			return al;
		}
	}

	/**
	 * Liefert einen objekt Empfänger (entweder ein PersistentEMPSObjekt oder ein
	 * anderes serverseitiges objekt.
	 * 
	 * @param objectID
	 * @return Method Receiver
	 */
	@Override
	public Object getMethodReceiver(long objectID) {
		// Null for ids that were never registered.
		return getServerMethodReceivers().get(objectID);
	}

	@SuppressWarnings("unchecked")
	private Map<Long, Object> getServerMethodReceivers() {
		// Same static-key locking as the id counter; the map is created once per store.
		synchronized (KEY_SERVER_METHOD_RECEIVERS) {
			Map<Long, Object> serverMethodReceivers = (Map<Long, Object>) getObjectStore()
					.getAttribute(KEY_SERVER_METHOD_RECEIVERS);
			if (serverMethodReceivers == null) {
				serverMethodReceivers = new HashMap<Long, Object>();
				getObjectStore().setAttribute(KEY_SERVER_METHOD_RECEIVERS, serverMethodReceivers);
			}
			return serverMethodReceivers;
		}
	}

	/**
	 * Liefert einen ID für einen Methodeempfänger.
	 * 
	 * @param methodReceiver
	 * @return
	 */
	protected Long getIdForMethodReceiver(Object methodReceiver) {
		// Linear search by identity. Null without a store or when the receiver is not registered.
		if (getObjectStore() != null) {
			for (Map.Entry<Long, Object> entry : getServerMethodReceivers().entrySet()) {
				if (methodReceiver == entry.getValue()) {
					return entry.getKey();
				}
			}
		}

		return null;
	}

	public boolean isDeleted() {

		// Based on the delete status of this object's own id.
		return getDeleteStatus(getId()).isDeleted();
	}

	/**
	 * Ids from zero up are resolved with getObject, which may load from the store. Negative ids
	 * use the registered receiver, otherwise the root receiver, so -1 and -2, never handed out by
	 * registerServerMethodReceiver, always reach the root. Reflection failures are wrapped in
	 * RuntimeException.
	 */
	public Object getMethodReceiverImpl(Long objectID) {
		Object target = null;
		if (objectID >= 0) {
			target = getObject(objectID);
		} else {
			try {
				target = getMethodReceiver(objectID);
				if (target == null) {
					target = getRootMethodReceiver();
				}
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		}
		return target;
	}

	/**
	 * Ruft die Methode methodName mit einer Liste von Parametern auf dem Objekt
	 * target auf.
	 * 
	 * @param methodName
	 * @param params
	 * @param target
	 * @return
	 */
	public static Object callMethod(String methodName, List<?> params, Object target, Object printOut) {
		// Failures are returned as values, not thrown: the target's exception for
		// InvocationTargetException, a MethodeAufServerNichtGefundenException when nothing
		// matches, and null for other errors. printOut is only logged.
		Object returnValue = null;
		try {
			/*
			 * Für die Standardsituation, dass die Parametertypen im Aufruf genauso
			 * spezifiziert wurden wie in der Methodendefinition wird erst einmal auf die
			 * Methode zugegriffen
			 */

			Class<?>[] paramTypes = new Class<?>[params.size()];

			int i = 0;
			for (Iterator iterator = params.iterator(); iterator.hasNext();) {
				Object next = iterator.next();

				// A null argument has no class; its slot is null, which the exact lookup cannot
				// match and the fallback search accepts for any type.
				if (next == null) {
					paramTypes[i++] = null;
				} else {
					paramTypes[i++] = next.getClass();
				}
			}
			Method methodToCall = null;
			try {
				// Exact lookup by the runtime classes of the arguments. Arguments declared as
				// interfaces or supertypes usually miss here and fall through to the search below.
				methodToCall = target.getClass().getMethod(methodName, paramTypes);
			} catch (NoSuchMethodException e) {
				// Nicht speziel behandeln
			} catch (NullPointerException npe) {
				log.error("Caught Exception", npe);
				if (printOut != null) {
					log.info("Conn: {}", printOut);
				}
			}

			if (methodToCall == null || methodToCall.getParameterTypes().length != params.size()) {
				/*
				 * Falls keine Methode mit identischen Parametertypen gefunden wurde, wird nun
				 * nach Methoden mit dem gleichen Namen und mit einer kompatiblen Parameterliste
				 * gesucht . . .
				 */
				Method[] allMethods = target.getClass().getMethods();

				for (i = 0; i < allMethods.length; i++) {
					// Public methods with the same name, ignoring case, and the same number of
					// parameters. A non-null argument must be assignable; a primitive parameter,
					// such as int with an Integer argument, still matches but is not perfect. The
					// first match is taken, and a later one replaces it only if it matches
					// perfectly.
					if (allMethods[i].getName().equalsIgnoreCase(methodName)) {
						if (allMethods[i].getParameterTypes().length == params.size()) {
							boolean equal = true;
							boolean perfectMatch = true;
							for (int j = 0; j < allMethods[i].getParameterTypes().length; j++) {
								if (paramTypes[j] != null) {
									if (!allMethods[i].getParameterTypes()[j].isAssignableFrom(paramTypes[j])) {
										if (allMethods[i].getParameterTypes()[j].isPrimitive()) {
											perfectMatch = false;
										} else {
											// Nicht der gesuchte typ
											equal = false;
											break;
										}
									}
									// else bleiben beide auf true. dann kommt der gesuchte typ etc
								}
								// else equal bleibt true
							}
							// methodToCall check damit das else if funktioniert
							if (equal && (methodToCall == null || perfectMatch)) {
								methodToCall = allMethods[i];
							}
						}
					}
				}
			}

			if (methodToCall != null) {
				// The arguments are passed in list order; reflection unboxes them for primitive
				// parameters.
				returnValue = methodToCall.invoke(target, params.toArray());
			} else {

				log.warn("In der Klasse: {} konnte die Methode: {} nicht mit den Parametern: {}",
						target.getClass().getSimpleName(), methodName, params.toArray());
				if (printOut != null) {
					log.info("Conn: {}", printOut);
				}

				returnValue = new MethodeAufServerNichtGefundenException("In der Klasse: "
						+ target.getClass().getSimpleName() + " konnte die Methode: " + methodName
						+ " nicht mit den Parametern: " + params.toArray());
			}
		} catch (InvocationTargetException e) {
			// es wurde durch die Methode hindurch eine Exception geworfen
			returnValue = e.getCause();
			log.error("Caught Exception", e.getCause());
			if (printOut != null) {
				log.info("Conn: {}", printOut);
			}
		} catch (Exception e) {
			log.error("Caught Exception", e);
			if (printOut != null) {
				log.info("Conn: {}", printOut);
			}
		}
		return returnValue;
	}

	/**
	 * Führt den Code in einer Transaktion aus. Bei einer Exception wird die
	 * Transaktion zurückgerollt.
	 * 
	 * @param run
	 * @return true - wenn alles geklappt hat, sonst false
	 */

	public boolean executeInTransaction(Runnable run) {

		// Returns only the success flag; the runnable's effects stay committed only on success.
		return callInTransactionImpl(() -> {
			run.run();
			return null;
		}).getValue();
	}

	/**
	 * Führt den Code in einer Transaktion aus. Bei einer Exception wird die
	 * Transaktion zurückgerollt.
	 * 
	 * @param run
	 * @return Ergebnis des Aufrufs oder null, wenn er fehlgeschlagen ist
	 */

	public <T> T callInTransaction(Callable<T> run) {

		// Returns null both when the call fails and when the callable returns null; only
		// executeInTransaction exposes the success flag.
		Pair<T, Boolean> result = callInTransactionImpl(run);
		if (result.getValue()) {
			return result.getKey();
		} else {
			return null;
		}

	}

	/**
	 * Start, call, commit. Any exception, including one from commit, is logged and triggers a
	 * rollback; nothing is rethrown. A rollback failure is only logged.
	 */
	private <T> Pair<T, Boolean> callInTransactionImpl(Callable<T> run) {

		boolean success = false;
		T result = null;
		try {
			getObjectStore().startTransaction();
			result = run.call();
			getObjectStore().commitTransaction();
			success = true;

		} catch (Exception e) {
			log.error("Caught Exception", e);

			// assure rollback
			try {
				getObjectStore().rollbackTransaction();
			} catch (SQLException e1) {
				log.error("Caught Exception", e1);
			}

		}
		return Pair.of(result, success);
	}

	/**
	 * Liefert die im ObjectStore abgelegte Map der Tabellenfelder.
	 * 
	 * @return Map der Tabellenfelder oder null, wenn noch keine gesetzt ist.
	 */
	private Map<String, List<String>> getKeysForClassMap() {
		// Null until getKeys creates the map.
		return (Map<String, List<String>>) getObjectStore().getAttribute(KEY_KEYS_FOR_CLASS);
	}

	/**
	 * Setzt die im ObjectStore abgelegte Map der Tabellenfelder.
	 * 
	 * @param keysForClass neuer Wert.
	 */
	private void setKeysForClassMap(Map<String, List<String>> keysForClass) {
		// Stored as a store attribute, so every object of the store sees the same map.
		getObjectStore().setAttribute(KEY_KEYS_FOR_CLASS, keysForClass);
	}

	
}
