/*
 * Contract for Java migrations: Flyway-style metadata, undo and transaction flags, plus a migrate
 * step receiving an AdmileoContext.
 */
package de.belnevex.emps.server.dataModel.migration;

import org.flywaydb.core.api.MigrationVersion;

public interface AdmileoJavaMigration {

    MigrationVersion getVersion();

    String getDescription();

    Integer getChecksum();

    boolean isUndo();

    boolean canExecuteInTransaction();

    void migrate(AdmileoContext context) throws Exception;

}
