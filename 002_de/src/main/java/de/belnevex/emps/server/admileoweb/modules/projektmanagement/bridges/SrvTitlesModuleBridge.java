/*
 * Looks up a column's translated title by table and field name.
 */
package de.belnevex.emps.server.admileoweb.modules.projektmanagement.bridges;

import java.util.Optional;

public interface SrvTitlesModuleBridge {
    Optional<String> getColumnTranslation(String tableName, String fieldName);
}
