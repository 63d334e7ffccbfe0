/*
 * Defines a logging blacklist keyed by table name. A whole table or single attributes of it can be
 * listed, looked up and removed. Logging can be switched off globally, and persistent objects can
 * be checked one by one for exclusion.
 */
package de.belnevex.emps.server.admileoweb.log;

import de.belnevex.emps.server.base.PersistentEMPSObject;

import java.util.List;
import java.util.Optional;

public interface LoggingBlacklistHandler {

    void enableLogging();
    void disableLogging();
    boolean isLoggingEnabled();

    boolean isTableOnBlacklist(String tableName);
    boolean isAttributeOnBlacklist(String tableName, String attributeName);
    Optional<List<String>> getAttributesOnBlacklist(String tableName);

    void addTableToBlacklist(String tableName);
    void addAttributeToBlacklist(String tableName, String attributeName);

    void removeTableFromBlacklist(String tableName);
    boolean removeAttributeFromBlacklist(String tableName, String attributeName);

    boolean isObjectOnBlacklist(PersistentEMPSObject persistentEMPSObject);
}
