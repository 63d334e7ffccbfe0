/*
 * Runs Flyway migrations against a PostgreSQL database and reports the current schema version.
 * Connection settings come either from ObjectStore properties or from the host, port, database and
 * credentials passed to a constructor. Each call to migrate or getCurrentVersion builds a fresh
 * Flyway instance from these fields through createFlywayConfiguration. SQL migrations come from
 * the classpath, and AdmileoJavaMigration classes are added through a custom resolver only when a
 * DataServer is present.
 */
package de.belnevex.emps.server.dataModel.migration;

import com.google.common.base.Preconditions;
import com.google.common.base.Stopwatch;

import de.belnevex.emps.server.base.ObjectStore;
import de.belnevex.emps.server.dataModel.AdmileoEnvironment;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.migration.resolver.AdmileoJavaMigrationResolver;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.flywaydb.core.Flyway;
import org.flywaydb.core.api.ClassProvider;
import org.flywaydb.core.api.Location;
import org.flywaydb.core.api.resolver.MigrationResolver;
import org.flywaydb.core.internal.scanner.LocationScannerCache;
import org.flywaydb.core.internal.scanner.ResourceNameCache;
import org.flywaydb.core.internal.scanner.Scanner;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DatabaseMigrationHandlerImpl implements DatabaseMigrationHandler {

    private static final Logger LOG = LoggerFactory.getLogger(DatabaseMigrationHandlerImpl.class);

    private final String url;
    private final String user;
    private final String password;
    private final DataServer dataServer;
    private final boolean testSystem;

    /**
     * Reads the URL parts and credentials from the properties DB.server, DB.port, DB.name, DB.user
     * and DB.password; any environment other than PRODUCTION counts as a test system.
     */
    public DatabaseMigrationHandlerImpl(ObjectStore objectStore) {
        Preconditions.checkNotNull(objectStore);
        this.dataServer = DataServer.getInstance(objectStore);
        this.url = determineDbUrl(objectStore);
        this.user = determineDbUser(objectStore);
        this.password = determineDbPassword(objectStore);
        this.testSystem = isTestSystem(objectStore);
    }

    public DatabaseMigrationHandlerImpl(ObjectStore objectStore, String host, String port, String database, String user, String password, boolean testSystem) {
        Preconditions.checkNotNull(objectStore);
        this.dataServer = DataServer.getInstance(objectStore);
        this.url = determineDbUrl(host, port, database);
        this.user = user;
        this.password = password;
        this.testSystem = testSystem;
    }

    /**
     * Without an ObjectStore there is no DataServer, so no resolver is registered and
     * AdmileoJavaMigration classes are not picked up.
     */
    public DatabaseMigrationHandlerImpl(String host, String port, String database, String user, String password, boolean testSystem) {
        this.dataServer = null;
        this.url = determineDbUrl(host, port, database);
        this.user = user;
        this.password = password;
        this.testSystem = testSystem;
    }

    @Override
    public void migrate() {
        LOG.info("migrate database - testsystem <{}>...", testSystem);
        Stopwatch stopwatch = Stopwatch.createStarted();
        Flyway flyway = createFlywayConfiguration();
        // Applies all pending migrations; a Flyway failure propagates to the caller as a runtime
        // exception and skips the finish log.
        flyway.migrate();
        LOG.info("migrate database finished <{}ms>", stopwatch.elapsed(TimeUnit.MILLISECONDS));
    }

    @Override
    public String getCurrentVersion() {
        Flyway flyway = createFlywayConfiguration();

        // Reads the version of the latest applied migration from Flyway's history in the default
        // schema "migration".
        return flyway.info().current().getVersion().getVersion();
    }

    private Flyway createFlywayConfiguration() {
        List<String> locations = new ArrayList<String>();
        locations.add("classpath:db/migration");

        // Migrations under db/testsysteme run only on test systems, in addition to the common
        // db/migration ones.
        if (this.testSystem) {
            locations.add("classpath:db/testsysteme");
        }

        // Setting baselineOnMigrate with version "0" lets a non-empty schema without history be
        // baselined instead of rejected. Setting outOfOrder lets a migration whose version is
        // below the latest applied one still run. initSql runs on each new connection so the
        // migration schema exists before Flyway uses it.
        return Flyway.configure()
                .dataSource(url, user, password)
                .schemas("public", "migration")
                .defaultSchema("migration")
                .baselineOnMigrate(true)
                .baselineVersion("0")
                .outOfOrder(true)
                .initSql("CREATE SCHEMA IF NOT EXISTS migration;")
                .locations(locations.toArray(new String[locations.size()]))
                .resolvers(this.dataServer != null ? new MigrationResolver[] { createResolver() } : new MigrationResolver[0])
                .load();
    }

    private String determineDbUser(ObjectStore objectStore) {
        return objectStore.getAdmileoProperty("DB.user");
    }

    private String determineDbPassword(ObjectStore objectStore) {
        return objectStore.getAdmileoProperty("DB.password");
    }

    private String determineDbUrl(ObjectStore objectStore) {
        String dbHost = objectStore.getAdmileoProperty("DB.server");
        String dbPort = objectStore.getAdmileoProperty("DB.port");
        String dbName = objectStore.getAdmileoProperty("DB.name");
        return determineDbUrl(dbHost, dbPort, dbName);
    }

    private String determineDbUrl(String dbHost, String dbPort, String dbName) {
        return "jdbc:postgresql://" + dbHost + ":" + dbPort + "/" + dbName;
    }

    private boolean isTestSystem(ObjectStore objectStore) {
        return !objectStore.getAdmileoEnvironment().equals(AdmileoEnvironment.PRODUCTION);
    }

    private MigrationResolver createResolver() {
        if (this.dataServer != null) {
            ClassLoader classLoader = Thread.currentThread().getContextClassLoader();
            // Scans db/migration with the thread's context class loader for AdmileoJavaMigration
            // implementations; the resolver also receives the DataServer.
            ClassProvider<AdmileoJavaMigration> classProvider = new Scanner(AdmileoJavaMigration.class,
                    Arrays.asList(new Location("classpath:db/migration")), classLoader, StandardCharsets.UTF_8,
                    false, new ResourceNameCache(), new LocationScannerCache());

            return new AdmileoJavaMigrationResolver(classProvider, classLoader, dataServer);
        }

        // createFlywayConfiguration calls this method only when dataServer is set, so it never
        // receives this null.
        return null;
    }

}
