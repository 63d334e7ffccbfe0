/*
 * Collects audit entries per content object and hands each batch to the check function later,
 * instead of running a check for every entry. onAuditEntry appends the entry to a shared map and
 * submits an empty task to a NotificationDispatcher. The dispatcher's onEndExecution hook runs
 * update, which takes the whole map in one locked step and calls the function once per content
 * object with that object's entries. Entries that arrive while checks are running start a new
 * batch.
 */
package de.belnevex.emps.server.admileoweb.navigation.update.delay;

import com.google.common.base.Preconditions;
import com.google.inject.assistedinject.Assisted;
import com.google.inject.assistedinject.AssistedInject;

import de.belnevex.base.util.concurrent.NotificationDispatcher;
import de.belnevex.context.shared.contentobject.ContentObjectKey;
import de.belnevex.emps.server.exec.database.audit.DbAuditEntry;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Default implementation of {@link NavigationTreeUpdateDelayHandler}.
 *
 */
public class NavigationTreeUpdateDelayHandlerImpl implements NavigationTreeUpdateDelayHandler {

    private static final Logger LOG = LoggerFactory.getLogger(NavigationTreeUpdateDelayHandlerImpl.class);
    private final Map<ContentObjectKey, List<DbAuditEntry>> auditEntries;
    private final NavigationTreeUpdateCheckFunction function;
    private final NotificationDispatcher notificationDispatcher;

    @Inject
    @AssistedInject
    public NavigationTreeUpdateDelayHandlerImpl(@Assisted("function") NavigationTreeUpdateCheckFunction function) {
        this.function = function;
        // Shared by callers of onAuditEntry and the dispatcher callback in update; both also wrap
        // their access in a synchronized block on this map.
        this.auditEntries = Collections.synchronizedMap(new HashMap<>());

        // The submitted tasks do nothing themselves; the dispatcher is used only for its
        // onEndExecution callback, which triggers the batch check.
        this.notificationDispatcher = new NotificationDispatcher(false, 1_500, Integer.MAX_VALUE){
            @Override
            protected void onEndExecution() {
                NavigationTreeUpdateDelayHandlerImpl.this.update();
            }
        };
    }

    @Override
    public void onAuditEntry(ContentObjectKey contentObjectKey, DbAuditEntry auditEntry) {
        Preconditions.checkNotNull(contentObjectKey, "invalid content object key");
        Preconditions.checkNotNull(auditEntry, "invalid audit entry");
        
        LOG.debug("queue update-check for content object <{}> <{}>. waiting for further audit entries...", contentObjectKey, auditEntry.getOperation());

        // add audit entry to pending queue
        synchronized (auditEntries) {
            // computeIfAbsent and add run under the same lock as the copy and clear in update, so
            // an entry lands either in the batch being drained or in a new list for the next
            // batch, never in a list already handed off.
            List<DbAuditEntry> list = auditEntries
                .computeIfAbsent(contentObjectKey, key -> new ArrayList<>());
            list.add(auditEntry);
        }

        notificationDispatcher.submit(() -> {});
    }

    @Override
    public void shutdown() {
        if(notificationDispatcher != null){
            notificationDispatcher.shutdown();
        }
    }

    private void update() {
        // work on a copy of the audit entries so that new entries can be queued
        // while "checkForUpdates" is still running
        Map<ContentObjectKey, List<DbAuditEntry>> auditEntriesCopy = new HashMap<>();
        synchronized (auditEntries) {
            auditEntriesCopy.putAll(auditEntries);
            auditEntries.clear();
        }

        auditEntriesCopy.entrySet().stream().forEach(entry -> {
            LOG.debug("run update-check for content object <{}>.", entry.getKey());
            // Runs outside the lock, so a slow check does not block onAuditEntry; the function
            // receives the same list objects that were removed from the map.
            function.checkForUpdates(entry.getKey(), entry.getValue());
        });
    }
}
