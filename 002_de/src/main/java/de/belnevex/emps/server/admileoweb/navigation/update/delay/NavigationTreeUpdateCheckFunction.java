package de.belnevex.emps.server.admileoweb.navigation.update.delay;

import de.belnevex.context.shared.contentobject.ContentObjectKey;
import de.belnevex.emps.server.exec.database.audit.DbAuditEntry;

import java.util.List;

/**
 * Function to perform an update check for a {@link ContentObjectKey} and all its 
 * corresponding change set {@link DbAuditEntry}
 */
public interface NavigationTreeUpdateCheckFunction {
    /**
     * Called once per key with every audit entry collected for it since the previous check.
     */
    void checkForUpdates(ContentObjectKey contentObjectKey, List<DbAuditEntry> auditEntryGroup);
}
