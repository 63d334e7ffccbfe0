/*
 * Polls database audit records on a background thread and turns each into change notifications for
 * in-memory listeners. Each pass of run() lets the statement handler update uninitialized entries,
 * then reads new entries, fires them and writes a checkpoint id, then fires entries that other
 * threads queued through addManualAuditCheckEntry, and on a MASTER server deletes obsolete entries
 * about every half hour. Every notification goes first to the audit listener handler and then to
 * the object store listener handler. A static pass counter lets other threads wait in
 * synchronize() until passes begun after their call have finished.
 */
package de.belnevex.emps.server.exec.database.audit;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataServerMode;
import de.belnevex.emps.server.exec.database.JDBCConnectionHandler;

import java.sql.SQLException;
import java.time.Duration;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.OptionalLong;
import java.util.Set;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.atomic.AtomicLong;
import java.util.stream.Collectors;

import javax.inject.Inject;
import javax.inject.Named;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DbAuditCheckRunnable implements Runnable {

    private static final Logger LOG = LoggerFactory.getLogger(DbAuditCheckRunnable.class);

    private final JDBCConnectionHandler connectionHandler;
    private final DbAuditStatementHandler auditStatementHandler;

    private final ObjectStoreListenerHandler storeListenerHandler;
    private final DbAuditListenerHandler auditListenerHandler;
    private final DataServerMode dataServerMode;

    /**
     * Static, so the passes of every instance in the JVM count toward it and toward each
     * synchronize() call.
     */
    private static final AtomicLong syncCounter = new AtomicLong();
    /**
     * Set by run() to the thread executing it. synchronize() uses it to avoid waiting on that
     * thread itself and to stop waiting once it has died.
     */
    private Thread thread;

    /**
     * Checkpoint id saved during a pass that found an active transaction. The next pass with
     * entries and no active transaction writes this value instead of its own maximum, then clears
     * it.
     */
    private Long lastIdWithInactiveTransaction;
    /**
     * Checkpoint id written by the latest pass that found entries; null until such a pass.
     */
    private Long previousLastID;

    /**
     * Cleared by interrupt(). run() checks it only at the top of each pass, so a pass already
     * running finishes first.
     */
    private boolean hasToRun = true;

    /**
     * Unbounded queue that any thread fills and the audit thread empties once per pass.
     */
    private final LinkedBlockingQueue<DbAuditEntry> manualEntries;

    @Inject
    public DbAuditCheckRunnable(JDBCConnectionHandler connectionHandler, DbAuditStatementHandler auditStatementHandler,
            ObjectStoreListenerHandler storeListenerHandler, DbAuditListenerHandler auditListenerHandler,
            @Named("admileo.server.id") String admileoServerId,
            @Named("admileo.audit.newapi") boolean newAuditApi,
            @Named("admileo.execution.mode") DataServerMode dataServerMode) {
        this.connectionHandler = connectionHandler;
        this.auditStatementHandler = auditStatementHandler;
        this.storeListenerHandler = storeListenerHandler;
        this.auditListenerHandler = auditListenerHandler;
        this.dataServerMode = dataServerMode;

        manualEntries = new LinkedBlockingQueue<>();
    }

    public void interrupt() {
        this.hasToRun = false;
    }

    public void addManualAuditCheckEntry(DbAuditEntry entry) {
        manualEntries.add(entry);
    }

    @Override
    public void run() {
        LOG.info("Inside Audit Thread");

        thread = Thread.currentThread();
        // Starts 31 minutes in the past, so the first MASTER pass already exceeds the 30-minute
        // limit and deletes at once.
        Instant localDeleteTimestamp = Instant.now().minus(Duration.ofMinutes(31));

        while (!Thread.currentThread().isInterrupted() && hasToRun) {
            try {
                // Pauses 50 ms between passes, so at most about 20 passes run per second.
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }

            try {

                try {
                    // A SQLException in the update, read or cleanup step ends the whole JVM with
                    // status 1. An interrupt ends only this loop, and run() returns without
                    // counting the pass.
                    updateUninitializedAuditEntries();
                } catch (SQLException e) {
                    LOG.error("error getting new audit entries", e);
                    System.exit(1);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    return;
                }

                try {
                    checkNewAuditEntries();
                } catch (SQLException e) {
                    LOG.error("error getting new audit entries", e);
                    System.exit(1);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    return;
                }

                try {
                    checkManualAuditEntries();
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    return;
                }

                try {
                    // Non-MASTER servers get null back. Later calls return before they read the
                    // value, because the mode is final.
                    localDeleteTimestamp = removeObsoleteAuditEntries(localDeleteTimestamp);
                } catch (InterruptedException e) {
                    LOG.error("error removing obsolete audit entries", e);
                    Thread.currentThread().interrupt();
                    return;
                } catch (SQLException e) {
                    LOG.error("error removing obsolete audit entries", e);
                    System.exit(1);
                }

            } catch (Exception e) {
                // Other exceptions are logged and the loop goes on; the failed pass still counts.
                LOG.error("FATAL ERROR", e);
            }

            // Counted after every pass; synchronize() waits for this to advance.
            syncCounter.incrementAndGet();
        }

        LOG.info("Outside Audit Thread");
    }

    private boolean updateUninitializedAuditEntries() throws SQLException, InterruptedException {
        checkInterruption();
        return auditStatementHandler.updateUninitializedAuditEntries();
    }

    private void checkManualAuditEntries() throws InterruptedException {
        checkInterruption();
        List<DbAuditEntry> manualAuditEntries = new ArrayList<>();

        // drainTo moves every entry queued at this moment in one call; entries added afterwards
        // wait for the next pass.
        manualEntries.drainTo(manualAuditEntries);
        fireInformationForAuditEntries(manualAuditEntries);
    }

    /**
     * Fires the entries the statement handler reports as new, in list order, then writes their
     * highest id as the checkpoint unless the transaction rule below replaces it. Returns true
     * only when it writes a checkpoint.
     */
    private boolean checkNewAuditEntries() throws InterruptedException, SQLException {
        boolean changed = false;

        checkInterruption();
        List<DbAuditEntry> auditEntries = auditStatementHandler.readAuditList();

        checkInterruption();
        fireInformationForAuditEntries(auditEntries);

        checkInterruption();
        if (!auditEntries.isEmpty()) {
            checkInterruption();
            OptionalLong lastID = auditEntries.stream().mapToLong(DbAuditEntry::getId).max();

            if (lastID.isPresent()) {
                // Example: checkpoint 100, and this pass sees ids up to 110 while a transaction is
                // active. 100 is saved and 110 is written. The next pass with entries and no
                // active transaction writes 100 again instead of its own maximum, then clears the
                // saved id.
                if (connectionHandler.isTransactionActive()) {
                    lastIdWithInactiveTransaction = previousLastID;
                } else {
                    if (lastIdWithInactiveTransaction != null) {
                        lastID = OptionalLong.of(lastIdWithInactiveTransaction);
                        lastIdWithInactiveTransaction = null;
                    }
                }

                previousLastID = lastID.getAsLong();
                auditStatementHandler.updateLastCheckSql(previousLastID);
                changed = true;
            }
        }
        return changed;
    }

    /**
     * An interrupt stops the list midway. Other failures are swallowed per entry by
     * fireInformationForAuditEntry, so one bad entry does not stop the rest.
     */
    private void fireInformationForAuditEntries(List<DbAuditEntry> entries) throws InterruptedException {
        for (DbAuditEntry audit : entries) {
            checkInterruption();
            fireInformationForAuditEntry(audit);
        }
    }

    /**
     * Returns the timestamp to pass in next time. It stays unchanged until more than 30 whole
     * minutes have elapsed; then the entries are deleted and the current time is returned.
     * toMinutes truncates, so 30 min 59 s gives 30 and deletes nothing, while 31 minutes deletes.
     */
    private Instant removeObsoleteAuditEntries(Instant localDeleteTimestamp)
            throws InterruptedException, SQLException {
        checkInterruption();
        if (!dataServerMode.equals(DataServerMode.MASTER)) {
            return null;
        }

        checkInterruption();
        final var newLocalDeleteTimestamp = Instant.now();
        checkInterruption();
        if (Duration.between(localDeleteTimestamp, newLocalDeleteTimestamp).toMinutes() > 30) {
            checkInterruption();
            auditStatementHandler.removeObsoleteAuditEntries();
            return newLocalDeleteTimestamp;
        }

        checkInterruption();
        return localDeleteTimestamp;
    }

    /**
     * Exceptions from lookups or listeners are logged together with the entry and swallowed, so
     * the caller goes on with the next entry.
     */
    private void fireInformationForAuditEntry(DbAuditEntry auditEntry) {
        try {
            switch (auditEntry.getOperation()) {
                case CREATED:
                    fireObjectCreated(auditEntry);
                    break;
                case CHANGED:
                    fireAttributeChanged(auditEntry);
                    break;
                case DELETED:
                    fireAttributeDeleted(auditEntry);
                    break;

                default:
                    break;
            }
        } catch (Exception e) {
            LOG.error("Error while firing Audit Entry <<" + auditEntry + ">>", e);
        }
    }

    private void fireObjectCreated(DbAuditEntry auditEntry) {
        // Stores the lowercased table name as the type of the new id before any listener is
        // notified.
        connectionHandler.putTypeForID(auditEntry.getObjectId(), auditEntry.getTableName().toLowerCase());
        auditListenerHandler.fireProcessAuditEntry(auditEntry);
        storeListenerHandler.sendObjectCreated(auditEntry.getObjectId(), "", true);
    }

    private void fireAttributeChanged(DbAuditEntry auditEntry) {
        // When the connection handler no longer knows the object, neither listener handler hears
        // of this change.
        PersistentEMPSObject object = connectionHandler.getObject(auditEntry.getObjectId());
        if (object == null) {
            // Objekt schon gelöscht
            return;
        }

        object.free();
        Object newValue;
        // Every lookup uses the lowercased name, while the name sent to the store listener keeps
        // the case the audit entry has.
        final var attribute = auditEntry.getUpdatedAttribute().toLowerCase();

        final var tableName = object.getTableForType(object.getClass());
        // The new value comes from one of three sources. Invisible attributes are read back from
        // the database by id. Otherwise the entry's change data is used when present, and failing
        // that the object's own data element.
        if (connectionHandler.isInvisibleAttribute(tableName, attribute)) {
            // Example: id 42 gives the filter id=42::bigint. The attribute is taken from the first
            // returned row, or null if no row matches.
            final var eval = object.getObjectStore()
                    .evaluate(Collections.singletonList(attribute), Collections.singletonList(tableName),
                            "id=" + object.getId() + "::bigint");

            if (!eval.isEmpty()) {
                newValue = eval.iterator().next().get(attribute);
            } else {
                newValue = null;
            }
        } else {
            var changeData = auditEntry.getChangeData();
            if (changeData != null) {
                // verwende Änderungsdaten
                var persistentObject = changeData.getPersistentObject();
                if (persistentObject.isPresent()) {
                    // A referenced persistent object is resolved through the connection handler.
                    // Otherwise the serializable value is used, or null if there is none.
                    newValue = connectionHandler.getObject(persistentObject.get());
                } else {
                    newValue = changeData.getSerializable().orElse(null);
                }
            } else {
                // Kompatibilität
                newValue = object.getDataElement(auditEntry.getUpdatedAttribute().toLowerCase());
            }
        }

        auditListenerHandler.fireProcessAuditEntry(auditEntry);
        storeListenerHandler.sendAttributeChanged(auditEntry.getObjectId(), auditEntry.getUpdatedAttribute(),
                newValue, true);
    }

    private void fireAttributeDeleted(DbAuditEntry auditEntry) {
        // Stays empty when the parameter is null or empty.
        Set<Long> idsToInformOfDelete = new HashSet<>();

        if (auditEntry.getParameter() != null && !auditEntry.getParameter().isEmpty()) {
            // The parameter is a comma list of ids, so "12,34" gives {12, 34}. A part that
            // Long.valueOf cannot parse, such as " 34" with a space, throws; the caller then logs
            // the entry and skips it.
            idsToInformOfDelete = Arrays.stream(auditEntry.getParameter().split(",")).map(Long::valueOf)
                    .collect(Collectors.toSet());
        }

        auditListenerHandler.fireProcessAuditEntry(auditEntry);
        storeListenerHandler.sendObjectDeleted(auditEntry.getObjectId(), idsToInformOfDelete, true);
    }

    /**
     * Turns a pending interrupt into an InterruptedException. isInterrupted leaves the flag set,
     * so run() still sees it.
     */
    private void checkInterruption() throws InterruptedException {
        if (Thread.currentThread().isInterrupted()) {
            throw new InterruptedException();
        }
    }

    /**
     * Synchronize with the {@link DbAuditCheckRunnable} thread.
     */
    public void synchronize() {
        // Waits until the counter has grown by at least 3 from this value. The pass running at
        // call time may supply one of these, so at least two whole passes begin after the call. No
        // wait happens on the audit thread itself, or when the caller is inside a transaction.
        final var startValue = syncCounter.get();
        try {
            if (thread != null && !Thread.currentThread().equals(thread)) {
                if (thread.isAlive() && !connectionHandler.isCurrentThreadInTransaction()) {
                    // Polls every 10 ms and stops early if the audit thread dies.
                    while (thread.isAlive() && syncCounter.get() - startValue <= 2) {
                        Thread.sleep(10);
                    }
                }
            }
        } catch (InterruptedException e) {
            // An interrupt ends the wait early, and the flag is restored for the caller.
            LOG.error("Error while synchronizing", e);
            Thread.currentThread().interrupt();
        }
    }
}
