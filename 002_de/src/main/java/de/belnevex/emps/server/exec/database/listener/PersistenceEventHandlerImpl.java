/*
 * Turns audit entries from a JDBC object store into persistence events for registered listeners.
 * Starting processing registers a method reference with the store, and each entry becomes a
 * created, changed or deleted event whose class is looked up by table name. Created and deleted
 * events go out at once. Changed events collect in a shared list that the dispatcher's
 * end-of-execution hook drains, groups per object and delivers in timestamp order.
 */
package de.belnevex.emps.server.exec.database.listener;

import static com.google.common.base.Preconditions.checkArgument;
import static com.google.common.base.Preconditions.checkNotNull;
import static java.util.stream.Collectors.groupingBy;
import static java.util.stream.Collectors.joining;

import de.belnevex.base.util.concurrent.NotificationDispatcher;
import de.belnevex.emps.server.base.ObjectStore;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.exec.database.JDBCObjectStore;
import de.belnevex.emps.server.exec.database.audit.DbAuditEntry;
import de.belnevex.emps.server.exec.database.audit.DbAuditListener;
import de.belnevex.emps.server.exec.database.listener.events.ObjectChangedEvent;
import de.belnevex.emps.server.exec.database.listener.events.ObjectCreatedEvent;
import de.belnevex.emps.server.exec.database.listener.events.ObjectDeletedEvent;
import de.belnevex.emps.server.exec.database.listener.events.PersistenceEvent;
import de.belnevex.emps.server.exec.database.listener.events.impl.DefaultObjectChangedEvent;
import de.belnevex.emps.server.exec.database.listener.events.impl.DefaultObjectCreatedEvent;
import de.belnevex.emps.server.exec.database.listener.events.impl.DefaultObjectDeletedEvent;

import java.time.Instant;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PersistenceEventHandlerImpl implements PersistenceEventHandler {

	private static final Logger LOG = LoggerFactory.getLogger(PersistenceEventHandlerImpl.class);

	private final JDBCObjectStore objectStore;
	private final DbAuditListener dbAuditListener;
	private final List<PersistenceEventListener> persistenceEventListeners;
	private final List<ObjectChangedEvent> objectChangedEvents;

	private NotificationDispatcher notificationDispatcher;

	private boolean dbAuditProcessing;

	private final Map<String, Class<?>> typeMap;

	public PersistenceEventHandlerImpl(ObjectStore objectStore) {
		checkNotNull(objectStore);
		// Only a JDBCObjectStore is accepted: null fails with NullPointerException, and any other
		// store fails with IllegalArgumentException.
		checkArgument(objectStore instanceof JDBCObjectStore);
		this.objectStore = (JDBCObjectStore) objectStore;

		this.dbAuditListener = this::processDbAuditEntry;
		// Copy-on-write lets listeners be added or removed while an event is being fired; each
		// dispatch iterates the snapshot taken when it began.
		this.persistenceEventListeners = new CopyOnWriteArrayList<>();
		this.objectChangedEvents = Collections.synchronizedList(new ArrayList<>());
		// Keys are lowercased so table names match case-insensitively; if two type names differ
		// only in case, toMap throws IllegalStateException and construction fails.
		this.typeMap = DataServer.getTypeMap().entrySet().stream().collect(Collectors.toMap(e -> e.getKey().toLowerCase(), Entry::getValue));
	}

	@Override
	public boolean isProcessingAudits() {
		return dbAuditProcessing;
	}

	@Override
	public void startProcessingAudits() {
		if (!dbAuditProcessing) {
			objectStore.addAuditListener(dbAuditListener);
			// Each time the dispatcher finishes executing, its hook delivers whatever changed
			// events have been buffered since the last flush.
			notificationDispatcher = new NotificationDispatcher(false, 1500, Integer.MAX_VALUE) {

				@Override
				protected void onEndExecution() {
					flushObjectChangedEvents();
				}

			};
			dbAuditProcessing = true;
		}
	}

	@Override
	public void stopProcessingAudits() {
		if (dbAuditProcessing) {
			objectStore.removeAuditListener(dbAuditListener);
			notificationDispatcher.shutdown();
			notificationDispatcher = null;
			dbAuditProcessing = false;
		}
	}

	@Override
	public void addPersistenceEventListener(PersistenceEventListener listener) {
		// Registering a listener switches audit processing on if it is off; removing one never
		// switches it off.
		startProcessingAudits();
		persistenceEventListeners.add(checkNotNull(listener));
	}

	@Override
	public void removePersistenceEventListener(PersistenceEventListener listener) {
		persistenceEventListeners.remove(checkNotNull(listener));
	}

	/**
	 * Runs for each audit entry the store reports. Created and deleted entries are fired to
	 * listeners on the calling thread, and changed entries are only buffered. Other operations
	 * produce no event but still submit the flush task.
	 */
	private void processDbAuditEntry(DbAuditEntry dbAuditEntry) {
		try {
			switch (dbAuditEntry.getOperation()) {
			case CREATED:
				processObjectCreated(dbAuditEntry);
				break;

			case CHANGED:
				processObjectChanged(dbAuditEntry);
				break;

			case DELETED:
				processObjectDeleted(dbAuditEntry);
				break;

			default:
				break;
			}

			// empty task so that the dispatcher triggers the delayed flush of changed events
			notificationDispatcher.submit(() -> {
			});
		} catch (Exception e) {
			// Any exception, including one thrown by a listener, is logged and swallowed and does
			// not reach the object store; a listener that throws stops the remaining listeners
			// from receiving that event.
			LOG.error("failed to process audit entry", e);
		}
	}

	private ObjectKey createObjectKey(DbAuditEntry dbAuditEntry) {
		// A table name absent from typeMap yields a null class in the key.
		Class<?> objectCls = typeMap.get(dbAuditEntry.getTableName().toLowerCase());
		long objectId = dbAuditEntry.getObjectId();
		return new ObjectKey(objectCls, objectId);
	}

	private ObjectCreatedEvent createObjectCreatedEvent(DbAuditEntry dbAuditEntry) {
		Instant timestamp = dbAuditEntry.getAuditTimestamp();
		ObjectKey objectKey = createObjectKey(dbAuditEntry);
		return new DefaultObjectCreatedEvent(timestamp, objectKey);
	}

	private ObjectChangedEvent createObjectChangedEvent(DbAuditEntry dbAuditEntry) {
		Instant timestamp = dbAuditEntry.getAuditTimestamp();
		ObjectKey objectKey = createObjectKey(dbAuditEntry);
		String attributeKey = dbAuditEntry.getUpdatedAttribute();
		return new DefaultObjectChangedEvent(timestamp, objectKey, attributeKey);
	}

	private ObjectDeletedEvent createObjectDeletedEvent(DbAuditEntry dbAuditEntry) {
		Instant timestamp = dbAuditEntry.getAuditTimestamp();
		ObjectKey objectKey = createObjectKey(dbAuditEntry);
		return new DefaultObjectDeletedEvent(timestamp, objectKey);
	}

	private void processObjectCreated(DbAuditEntry dbAuditEntry) {
		ObjectCreatedEvent evt = createObjectCreatedEvent(dbAuditEntry);
		fireObjectCreatedEvent(evt);
	}

	private void processObjectChanged(DbAuditEntry dbAuditEntry) {
		ObjectChangedEvent evt = createObjectChangedEvent(dbAuditEntry);
		// Locking the synchronized list uses the same monitor that flush uses, so an add cannot
		// interleave with the copy-and-clear.
		synchronized (objectChangedEvents) {
			objectChangedEvents.add(evt);
		}
	}

	private void processObjectDeleted(DbAuditEntry dbAuditEntry) {
		ObjectDeletedEvent evt = createObjectDeletedEvent(dbAuditEntry);
		fireObjectDeletedEvent(evt);
	}

	private void flushObjectChangedEvents() {
		final List<ObjectChangedEvent> workingCopy = new ArrayList<>();
		// Copying and clearing under one lock takes a complete batch; events buffered while
		// listeners run go into the next flush. An empty buffer fires nothing.
		synchronized (objectChangedEvents) {
			workingCopy.addAll(objectChangedEvents);
			objectChangedEvents.clear();
		}

		// Events are grouped by equal object keys; groupingBy yields a map with no defined order,
		// so the order in which objects are delivered is unspecified.
		Map<ObjectKey, List<ObjectChangedEvent>> groupedEvents = workingCopy.stream().collect(groupingBy(PersistenceEvent::getObjectKey));
		groupedEvents.entrySet().stream().forEach(entry -> {
			// The sort is ascending and stable, so equal timestamps keep arrival order. For
			// example, key K has events at t=3 on attribute a and t=1 on b, and key L has one
			// event at t=2 on c. Listeners then get K with [b, a] and L with [c].
			List<ObjectChangedEvent> sortedEvents = entry.getValue().stream().sorted((a, b) -> a.getTimestamp().compareTo(b.getTimestamp())).toList();
			fireObjectChangedEvents(entry.getKey(), sortedEvents);
		});
	}

	private void fireObjectCreatedEvent(ObjectCreatedEvent evt) {
		LOG.debug("fire event <{}>", evt);
		persistenceEventListeners.stream().forEach(l -> l.onObjectCreated(evt));
	}

	private void fireObjectChangedEvents(ObjectKey objectKey, List<ObjectChangedEvent> changedEvents) {
		String attributeKeys = changedEvents.stream().map(ObjectChangedEvent::getAttributeKey).collect(joining(", "));
		LOG.debug("fire {} delayed changed events for <{}> <{}>", changedEvents.size(), objectKey, attributeKeys);
		// Every listener receives the same unmodifiable sorted list.
		persistenceEventListeners.stream().forEach(l -> l.onObjectChanged(objectKey, changedEvents));
	}

	private void fireObjectDeletedEvent(ObjectDeletedEvent evt) {
		LOG.debug("fire event <{}>", evt);
		persistenceEventListeners.stream().forEach(l -> l.onObjectDeleted(evt));
	}

}
