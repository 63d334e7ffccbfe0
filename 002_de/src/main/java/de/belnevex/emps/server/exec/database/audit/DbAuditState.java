/*
 * Result of the startup audit check: either an initial database with an empty entry list, or the
 * entries found since the stored checkpoint.
 */
package de.belnevex.emps.server.exec.database.audit;

import java.util.ArrayList;
import java.util.List;

public class DbAuditState {

	private final boolean initialDb;
	private final List<DbAuditEntry> auditEntries;

	/**
	 * DbAuditHandler passes true when no checkpoint exists or it is older than one day.
	 */
	public DbAuditState(boolean initialDb) {
		this.initialDb = initialDb;
		this.auditEntries = new ArrayList<>();
	}

	/**
	 * Keeps the given list itself rather than a copy.
	 */
	public DbAuditState(List<DbAuditEntry> auditEntries) {
		this.initialDb = false;
		this.auditEntries = auditEntries;
	}

	public boolean isInitialDb() {
		return initialDb;
	}

	public List<DbAuditEntry> getAuditEntries() {
		return auditEntries;
	}

}
