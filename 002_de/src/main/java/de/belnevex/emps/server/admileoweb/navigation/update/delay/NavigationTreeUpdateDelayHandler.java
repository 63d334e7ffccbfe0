package de.belnevex.emps.server.admileoweb.navigation.update.delay;

import de.belnevex.context.shared.contentobject.ContentObjectKey;
import de.belnevex.emps.server.exec.database.audit.DbAuditEntry;

/**
 * Gibt an ob ein Update auf einem Baum erfolgen soll. Der Check wird nicht sofort ausgeführt.
 * Erst nach einer bestimmten Verzögerungszeit, die Audit-Einträge werden dabei je
 * Content-Object gesammelt.
 *
 */
public interface NavigationTreeUpdateDelayHandler {

    /**
     * Queues the audit entry for the given content object key for the next delayed check.
     */
    void onAuditEntry(ContentObjectKey contentObjectKey, DbAuditEntry auditEntry);

    /**
     * Stops the dispatcher
     */
    void shutdown();
}
