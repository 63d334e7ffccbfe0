/*
 * Registry of DbAuditListeners that passes each fired audit entry to all of them.
 */
package de.belnevex.emps.server.exec.database.audit;

public interface DbAuditListenerHandler {

	void addListener(DbAuditListener listener);

	void removeListener(DbAuditListener listener);

	void clearListeners();

	void fireProcessAuditEntry(DbAuditEntry entry);

}
