/*
 * Sets up database auditing and owns the background thread that runs DbAuditCheckRunnable. The
 * constructor only prepares the thread. initialize() installs the triggers and reads the stored
 * checkpoint to build a DbAuditState, and only then starts the thread, so the startup check and
 * the polling loop never touch the checkpoint at the same time. stop() and synchronize() forward
 * to the runnable and its thread.
 */
package de.belnevex.emps.server.exec.database.audit;

import com.google.inject.Provider;

import java.sql.SQLException;
import java.util.Set;

import javax.inject.Inject;
import javax.inject.Named;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DbAuditHandler {

	private static final Logger LOG = LoggerFactory.getLogger(DbAuditHandler.class);

	private final DbAuditStatementHandler auditStatementHandler;
	private final Thread checkAuditThread;

	private final DbAuditTriggerHandler auditTriggerHandler;
	private final DbAuditCheckRunnable auditCheckRunnable;

	@Inject
	public DbAuditHandler(DbAuditTriggerHandler auditTriggerHandler, DbAuditStatementHandler auditStatementHandler,
			Provider<DbAuditCheckRunnable> checkAuditRunnableProvider,
			@Named("admileo.server.id") String admileoServerId) {
		this.auditTriggerHandler = auditTriggerHandler;

		this.auditStatementHandler = auditStatementHandler;

		this.auditCheckRunnable = checkAuditRunnableProvider.get();
		// Daemon, so it does not keep the JVM alive. It runs at the lowest priority and is named
		// after the server id.
		this.checkAuditThread = new Thread(auditCheckRunnable);
		this.checkAuditThread.setDaemon(true);
		this.checkAuditThread.setName("DB-Audit <" + admileoServerId + ">");
		this.checkAuditThread.setPriority(Thread.MIN_PRIORITY);
	}

	/**
	 * A Thread can be started only once, so a second call redoes the triggers and the state check
	 * and then throws IllegalThreadStateException.
	 */
	public DbAuditState initialize(Set<String> tablesToAudit) {
		auditTriggerHandler.addUpdateAuditTriggers(tablesToAudit);
		final var auditState = checkDatabaseAuditState();

		LOG.info("Starting DB Audit Thread");
		checkAuditThread.start();

		return auditState;
	}

	public void addManualAuditCheckEntry(DbAuditEntry entry) {
		auditCheckRunnable.addManualAuditCheckEntry(entry);
	}

	/**
	 * Clears the runnable's flag and interrupts the thread, then polls every 10 ms until it has
	 * ended. Returns at once if the thread was never started or has already finished.
	 */
	public void stop() {
		LOG.info("Stopping DB Audit Thread");
		if (checkAuditThread == null || !checkAuditThread.isAlive()) {
			return;
		}

		auditCheckRunnable.interrupt();
		checkAuditThread.interrupt();

		while (checkAuditThread.isAlive()) {
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
	}

	private DbAuditState checkDatabaseAuditState() {
		try {
			final var lastCheckId = auditStatementHandler.getLastCheckSql();
			// -1 means no checkpoint is stored yet. One is inserted, and the database is reported
			// as initial with no entries.
			if (lastCheckId == -1) {
				auditStatementHandler.insertLastCheckSql();
				return new DbAuditState(true);
			}

			final DbAuditState auditState;

			// With a recent checkpoint, the pending entries are returned and the checkpoint moves
			// past them. With one older than a day, the entries are not read and the database
			// counts as initial.
			if (!auditStatementHandler.determineLastCheckOlderOneDay(lastCheckId)) {
				final var auditEntryList = auditStatementHandler.readAuditList();
				auditState = new DbAuditState(auditEntryList);
				if (!auditEntryList.isEmpty()) {
					// The list is ordered by time, not by id, so the newest id is the highest one
					// (as in DbAuditCheckRunnable).
					final var newLastCheckId = auditEntryList.stream().mapToLong(DbAuditEntry::getId).max().getAsLong();
					auditStatementHandler.updateLastCheckSql(newLastCheckId);
				}
			} else {
				auditState = new DbAuditState(true);
			}

			return auditState;
		} catch (InterruptedException | SQLException e) {
			// Both failures become an unchecked exception, so initialize() fails before the thread
			// starts.
			throw new IllegalStateException("database not available for audit state checking", e);
		}
	}

	/**
	 * Synchronize with the DbAuditCheckThread.
	 */
	public void synchronize() {
		if (checkAuditThread.isAlive()) {
			auditCheckRunnable.synchronize();
		}
	}

}
