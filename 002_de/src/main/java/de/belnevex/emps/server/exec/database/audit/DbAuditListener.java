/*
 * Receives each fired audit entry on the audit thread.
 */
package de.belnevex.emps.server.exec.database.audit;

public interface DbAuditListener {
	void onAuditEntry(DbAuditEntry entry);

}
