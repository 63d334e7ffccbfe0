/*
 * Builds a throwaway database setup for integration tests. A master H2 file, named after the
 * current schema version reported by the configured master database server, is created once and
 * kept in a temp directory. Each build then copies that file under a unique name, opens a
 * connection to the copy and starts a DataServer on it. The builder also tags the logging MDC with
 * the calling test class and method, and it prunes old files from the temp directory. The
 * environment hands out the connection, the DataServer and the orga helper until close shuts the
 * DataServer, deletes the copy and clears the MDC.
 */
package de.belnevex.testdata.management.db;

import static com.google.common.base.Preconditions.checkNotNull;

import com.google.common.base.Stopwatch;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.properties.DefaultPropertiesHandler;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.DataServerInitConfig;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.migration.DatabaseMigrationHandler;
import de.belnevex.emps.server.dataModel.migration.DatabaseMigrationHandlerImpl;
import de.belnevex.emps.server.exec.database.PGObjectStore;
import de.belnevex.emps.server.exec.database.PGObjectStoreJDBC3;
import de.belnevex.testdata.management.db.helper.IntegrationTestOrgaHelper;
import de.belnevex.testdata.management.db.master.MasterDBHandler;
import de.belnevex.testdata.management.db.properties.MasterDBProperties;
import de.belnevex.testdata.management.db.properties.TestDBProperties;
import de.belnevex.testdata.management.db.store.H2ObjectStore;
import de.belnevex.testdata.management.db.utils.H2DatabaseUtils;

import java.io.File;
import java.io.IOException;
import java.nio.file.CopyOption;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.sql.Connection;
import java.sql.SQLException;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MDC;

/**
 * Diese Klasse repräsentiert ein Test-Environment für ITCs:
 * <ul>
 * <li>Eine lokale H2-Datenbank auf der Basis einer H2-Master-Datenbank</li>
 * <li>Der DataServer auf Basis der lokalen H2-Datenbank</li>
 * </ul>
 *
 */
public class IntegrationTestEnvironment {

    private static final Logger LOG = LoggerFactory.getLogger(IntegrationTestEnvironment.class);
    private static final String LOG_SPACER = "##########################################################################################################";

    private final Path dbPath;
    private final String dbUrl;
    private final Connection dbConnection;
    private final DataServer dataServer;
    /**
     * Started when the environment is constructed at the end of build, so the time logged by close
     * covers the test run and not the setup.
     */
    private final Stopwatch stopWatch;
    private final IntegrationTestOrgaHelper orgaHelper;
    /**
     * Set only at the very end of close; once true, the connection, DataServer and helper getters
     * throw, and so does a second close.
     */
    private boolean closed;

    private IntegrationTestEnvironment(Path dbPath, String dbUrl, Connection dbConnection, DataServer dataServer) {
        this.dbPath = checkNotNull(dbPath);
        this.dbUrl = checkNotNull(dbUrl);
        this.dbConnection = checkNotNull(dbConnection);
        this.dataServer = checkNotNull(dataServer);
        this.stopWatch = Stopwatch.createStarted();
        this.closed = false;
        this.orgaHelper = new IntegrationTestOrgaHelper(dataServer);
    }

    /**
     * Path and URL stay readable after close, unlike the getters below that check closed.
     */
    public Path getConnectionPath() {
        return dbPath;
    }
    public String getConnectionUrl() {
        return dbUrl;
    }

    public Connection getConnection() {
        if (closed) {
            throw new TestEnvironmentException("Das Environment wurde bereits geschlossen.");
        }
        return dbConnection;
    }

    public DataServer getDataServer() {
        if (closed) {
            throw new TestEnvironmentException("Das Environment wurde bereits geschlossen.");
        }
        return dataServer;
    }

    public IntegrationTestOrgaHelper getOrgaHelper() {
        if (closed) {
            throw new TestEnvironmentException("Das Environment wurde bereits geschlossen.");
        }
        return orgaHelper;
    }

    public boolean isClosed() {
        return closed;
    }

    /**
     * The DataServer is closed before its database file is deleted. closed becomes true only after
     * both steps, and MDC.clear removes the testClass and testCase entries that build put in for
     * this thread.
     */
    public void close() {
        if (closed) {
            throw new TestEnvironmentException("Das Environment wurde bereits geschlossen.");
        }
        LOG.info("Test abgeschlossen <{}s>", stopWatch.elapsed().toSeconds());
        LOG.info(LOG_SPACER);
        LOG.info("Schließe Test-Environment...");
        LOG.info("Schließe DataServer...");
        dataServer.close();
        LOG.info("Lösche Test-H2-Datenbank <{}>...", dbPath.getFileName().toString());
        dbPath.toFile().delete();
        LOG.info("Test-Environment wurde geschlossen.");
        LOG.info(LOG_SPACER);
        closed = true;

        MDC.clear();
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Collects the master database settings and DataServer options. build may be called more than
     * once on the same builder and reuses the master path found by its first call.
     */
    public static class Builder {
        private static final String LOGGED_ON_USER = "sa";
        private static final String MASTER_DB_NAME_PREFIX = "H2-Master-";
        private static final String DB_FILE_EXTENSION = ".mv.db";
        /**
         * Millisecond resolution in this timestamp keeps apart the test file names from repeated
         * builds in the same test method.
         */
        private static final DateTimeFormatter DATE_TIME_FORMATTER = DateTimeFormatter.ofPattern("yyyy-MM-dd_HH-mm-ss_SSS").withZone(ZoneId.systemDefault());
        /**
         * Files in the temp directory whose last modification is older than this many days are
         * deleted by prepareTempDir, including master files of older versions.
         */
        private static final int FILE_RETENTION_DAYS = 14;

        private final MasterDBProperties masterDbProperties;
        private final TestDBProperties testDbProperties;
        private boolean initDataServer;
        private DataServerInitConfig initDataServerConfiguration;
        private final Path tempDir;
        /**
         * Filled by the first build and then reused, so later changes to the master settings or
         * copyOfInit on this builder no longer change which master file is copied.
         */
        private Path masterDatabasePath;
        private boolean copyOfInit = false;

        private Builder() {
            this.masterDbProperties = new MasterDBProperties();
            this.testDbProperties = new TestDBProperties();
            this.initDataServer = false;
            // These defaults turn off rbm import, demo data and the search facade; the config is
            // only used when initDataServer is true.
            this.initDataServerConfiguration = DataServerInitConfig.builder()
                    .withRbmImport(false)
                    .createDemoData(false)
                    .initSearchFacade(false)
                    .build();
            this.tempDir = Path.of(System.getProperty("java.io.tmpdir")).resolve("admileo_test_db");
            this.masterDatabasePath = null;
        }

        public Builder masterDbServer(String masterDbServer) {
            masterDbProperties.setProperty("DB.server", checkNotNull(masterDbServer));
            return this;
        }

        public Builder masterDbName(String masterDbName) {
            masterDbProperties.setProperty("DB.name", checkNotNull(masterDbName));
            return this;
        }

        public Builder masterDbPort(int masterDbPort) {
            masterDbProperties.setProperty("DB.port", String.valueOf(checkNotNull(masterDbPort)));
            return this;
        }

        public Builder masterDbUser(String masterDbUser) {
            masterDbProperties.setProperty("DB.user", checkNotNull(masterDbUser));
            return this;
        }

        public Builder masterDbPassword(String masterDbPassword) {
            masterDbProperties.setProperty("DB.password", checkNotNull(masterDbPassword));
            return this;
        }

        public Builder initDataServer(boolean initDataServer) {
            this.initDataServer = initDataServer;
            return this;
        }

        public Builder initDataServerConfiguration(DataServerInitConfig initConfiguration) {
            this.initDataServerConfiguration = initConfiguration;
            return this;
        }

        /**
         * Switches to a separate master file whose name contains copyOfInit- and passes the flag
         * on to MasterDBHandler.createH2MasterDB.
         */
        public Builder copyOfInit(){
            this.copyOfInit = true;
            return this;
        }

        public IntegrationTestEnvironment build() {
            // Stack index 3 is the caller of build: [0] is Thread.getStackTrace, [1]
            // getCallerClassName or getCallerMethodName, [2] build itself.
            MDC.put("testClass",  String.format("Cls<%s>", getCallerClassName(3)));
            MDC.put("testCase",  String.format("Case<%s>", getCallerMethodName(3)));

            LOG.info(LOG_SPACER);
            LOG.info("Erzeuge Test-Environment...");

            Stopwatch stopWatch = Stopwatch.createStarted();

            prepareTempDir();

            // The master database server is only queried when no master path is cached yet.
            if (masterDatabasePath == null) {
                masterDatabasePath = prepareH2MasterDatabase();
            }

            // Index 4 here because createDistinctTestDatabaseName adds one frame: [2] is that
            // method, [3] build, [4] the test that called build.
            String testDatabaseName = createDistinctTestDatabaseName(4);
            Path testDatabasePath = prepareH2TestDatabase(testDatabaseName);
            String testDatabaseUrl = H2DatabaseUtils.createH2DatabaseUrl(testDatabasePath, false);
            Connection testDatabaseConnection = H2DatabaseUtils.createH2Connection(testDatabasePath);

            DataServer dataserver = createDataserver(testDatabaseConnection);

            LOG.info("Test-Environment wurde erzeugt <{}s>.", stopWatch.elapsed().toSeconds());
            LOG.info(LOG_SPACER);

            return new IntegrationTestEnvironment(testDatabasePath, testDatabaseUrl, testDatabaseConnection, dataserver);
        }

        private void prepareTempDir() {
            LOG.info("Verzeichnis für lokale H2-Datenbanken: {}", tempDir.toAbsolutePath().toString());
            tempDir.toFile().mkdirs();

            // Cutoff is midnight, system zone, of the day FILE_RETENTION_DAYS before today; with
            // 14, a file last changed 15 days ago is removed, one changed 13 days ago stays.
            long milli = LocalDate.now().minusDays(FILE_RETENTION_DAYS).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();

            try {
                LOG.info("Lösche Dateien die älter sind als {} Tage", FILE_RETENTION_DAYS);
                // Files.walk also descends into subdirectories; directories themselves are
                // filtered out and kept.
                Files.walk(tempDir)
                        .map(Path::toFile)
                        .filter(File::isFile)
                        .filter(f -> f.lastModified() < milli)
                        .peek(f -> LOG.info("Lösche Datei '{}'", f.getName()))
                        .forEach(File::delete);
            } catch (IOException e) {
                // A failure while pruning is only printed and does not stop build.
                e.printStackTrace();
            }
        }

        private String createDistinctTestDatabaseName(int treadIndex) {
            // For a test class a.b.FooIT calling build from testSave, the result is
            // FooIT__testSave__ followed by the formatted timestamp and .mv.db.
            return getCallerClassName(treadIndex) + "__" + getCallerMethodName(treadIndex) + "__" + DATE_TIME_FORMATTER.format(Instant.now()) + DB_FILE_EXTENSION;
        }
        private String getCallerClassName(int treadIndex) {
            StackTraceElement caller = Thread.currentThread().getStackTrace()[treadIndex];
            // Keeps only the simple name after the last dot; without a dot lastIndexOf gives -1
            // and substring(0) returns the whole name.
            int index = caller.getClassName().lastIndexOf('.');
            return caller.getClassName().substring(index + 1);
        }

        private String getCallerMethodName(int treadIndex) {
            StackTraceElement caller = Thread.currentThread().getStackTrace()[treadIndex];
            // Strips every character that is not a letter or digit, so lambda$testSave$0 becomes
            // lambdatestSave0 and can be used in a file name.
            return caller.getMethodName().replaceAll("[^a-zA-Z0-9]", "");
        }

        private Path prepareH2TestDatabase(String name) {
            Path testDbPath = tempDir.resolve(name);
            LOG.info("Erzeuge Test-H2-Datenbank '{}'", name);

            File testDbFile = testDbPath.toFile();
            // A file with the same name, left from a build in the same millisecond, is removed
            // before the copy.
            if (testDbFile.exists()) {
                testDbFile.delete();
            }

            CopyOption[] options = new CopyOption[]{
                    StandardCopyOption.REPLACE_EXISTING,
                    StandardCopyOption.COPY_ATTRIBUTES};
            int copyAttempts = 0;
            boolean copied = false;
            // At most 10 copy attempts, with a 15-second sleep after each failure, so a master
            // file that stays unreadable holds build for about 150 seconds before the exception
            // below.
            while (!copied && copyAttempts++ < 10) {
                try {
                    Files.copy(masterDatabasePath, testDbPath, options);
                    copied = true;
                } catch (IOException e) {
                    try {
                        LOG.info("Kopieren der Master-Datenbank fehlgeschlagen: Sleep 15 Sekunden. Versuch #{}", copyAttempts);
                        Thread.sleep(15000);
                    } catch (InterruptedException e1) {
                        //schon Okay
                    }
                }
            }
            if (copied) {
                LOG.info("Test-H2-Datenbank '{}' wurde erzeugt.", name);
            } else {
                throw new TestEnvironmentException("Fehler beim Kopieren der H2-Master-Datenbank '" + masterDatabasePath+ "'");
            }

            return testDbPath;
        }

        private Path prepareH2MasterDatabase() {
            String dbHost = masterDbProperties.getProperty("DB.server");
            String dbName = masterDbProperties.getProperty("DB.name");
            String dbUser = masterDbProperties.getProperty("DB.user");
            String dbPass = masterDbProperties.getProperty("DB.password");
            String dbPort = masterDbProperties.getProperty("DB.port");

            LOG.info("Ermittle atuelle Datenbank Version...");
            DatabaseMigrationHandler migrationHandler = new DatabaseMigrationHandlerImpl(dbHost, dbPort, dbName, dbUser, dbPass, true);
            String currentVersion = migrationHandler.getCurrentVersion();
            LOG.info("Aktuelle Datenbank Version '{}'", currentVersion);

            // Example: version 5.3 gives H2-Master-5.3.mv.db, or H2-Master-copyOfInit-5.3.mv.db
            // with copyOfInit.
            String masterDbName = MASTER_DB_NAME_PREFIX;
            if(copyOfInit){
                masterDbName = masterDbName + "copyOfInit-";
            }
            masterDbName = masterDbName+ currentVersion + DB_FILE_EXTENSION;
            Path masterDbPath = tempDir.resolve(masterDbName);
            // An existing file for this version is reused as is; only a changed schema version
            // leads to a new master file.
            if (masterDbPath.toFile().exists()) {
                LOG.info("Überspringe Erzeugung der Master-H2-Datenbank '{}' (existiert bereits)", masterDbName);
            } else {
                LOG.info("Erzeuge Master-H2-Datenbank '{}'...", masterDbName);

                try {
                    DefaultPropertiesHandler properties = new DefaultPropertiesHandler(masterDbProperties);
                    PGObjectStore objectStore = new PGObjectStoreJDBC3(dbHost, dbName, dbUser, dbPass, Integer.valueOf(dbPort), false, properties);
                    objectStore.setLowMemoryMode(true);

                    MasterDBHandler masterDBHandler = new MasterDBHandler();
                    masterDBHandler.createH2MasterDB(objectStore, masterDbPath, copyOfInit);
                    LOG.info("Master-H2-Datenbank '{}' wurde erzeugt.", masterDbName);
                } catch (Exception e) {
                    // Any failure in connecting to the master database server or creating the H2
                    // master is wrapped as the unchecked TestEnvironmentException.
                    throw new TestEnvironmentException("Fehler beim Erzeugen des ObjectStore", e);
                }
            }
            return masterDbPath;
        }

        private DataServer createDataserver(Connection dbConnection) {
            DataServer dataServer;

            // With initDataServer, the store is created with its isServer flag set and
            // DataServer.initialize runs with the configured options. Otherwise
            // DataServer.getInstance is used, and the person looked up as LOGGED_ON_USER is stored
            // on the object store under KEY_RECHTE_PERSON.
            if (initDataServer) {
                LOG.info("Erzeuge initialisierten DataServer...");
                H2ObjectStore objectStore = createTestObjectStore(dbConnection, true);
                try {
                    dataServer = DataServer.initialize(objectStore, initDataServerConfiguration);
                    LOG.info("DataServer wurde erzeugt");
                } catch (SQLException e) {
                    throw new TestEnvironmentException("Fehler beim der DataServer-Initialisierung", e);
                }
            } else {
                LOG.info("Erzeuge nicht initialisierten DataServer...");
                H2ObjectStore objectStore = createTestObjectStore(dbConnection, false);
                dataServer = DataServer.getInstance(objectStore);
                Person loggedOnUser = dataServer.getPerson(LOGGED_ON_USER);
                objectStore.setAttribute(PersistentEMPSObject.KEY_RECHTE_PERSON, loggedOnUser);
                LOG.info("DataServer wurde erzeugt");
            }

            return dataServer;
        }

        private H2ObjectStore createTestObjectStore(Connection dbConnection, boolean isServer) {
            // Sets a JVM-wide system property on every store creation, so it stays set for all
            // later code in the same JVM.
            System.setProperty("admileo.test.instance", "true");

            DefaultPropertiesHandler properties = new DefaultPropertiesHandler(testDbProperties);
            H2ObjectStore objectStore = new H2ObjectStore(dbConnection, "sa", isServer, properties);
            objectStore.setLowMemoryMode(true);
            return objectStore;
        }
    }
}
