package de.belnevex.emps.server.dataModel.migration;

/**
 * Runs and inspects database schema migrations.
 */
public interface DatabaseMigrationHandler {

    /**
     * Führt eine Migration mittels Flyway auf der Datenbank aus.
     *
     */
    void migrate();

    /**
     * Liefert die aktuelle Version der Datenbank zurück.
     */
    String getCurrentVersion();

}
