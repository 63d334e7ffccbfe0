/*
 * Builds a fresh H2 database file from a source ObjectStore. createH2MasterDB deletes any existing
 * file at the path, opens a connection and runs a fixed sequence: two classpath SQL scripts, the
 * workflowmanagement schema, a jump of the public.seq sequence, and then the data copy through a
 * Pg2H2Recorder. Objects are read through a DataServer built on that recorder, and the rows reach
 * H2 through the recorder during those reads. Every SQLException is rethrown as
 * TestDbFactoryException.
 */
package de.belnevex.testdata.management.db.master;

import de.belnevex.emps.server.base.ObjectStore;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.Changingtyp;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Sprachen;
import de.belnevex.emps.server.dataModel.beans.AdmileoTypeInformation;
import de.belnevex.testdata.management.db.utils.H2DatabaseUtils;
import de.belnevex.testdata.management.exception.TestDbFactoryException;

import java.io.InputStreamReader;
import java.io.StringReader;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.h2.tools.RunScript;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MasterDBHandler {
    private static final Logger LOG = LoggerFactory.getLogger(MasterDBHandler.class);

    public void createH2MasterDB(ObjectStore sourceObjectStore, Path dbPath, boolean copyOfInit) {
        Objects.requireNonNull(sourceObjectStore);
        Objects.requireNonNull(dbPath);

        if (dbPath.toFile().exists()) {
            LOG.info("H2 Master-Datenbank existiert bereits und wird überschrieben");
            dbPath.toFile().delete();
        }

        Connection dbConnection = H2DatabaseUtils.createH2Connection(dbPath);

        migrateDatabase(dbConnection, sourceObjectStore, copyOfInit);

        H2DatabaseUtils.closeH2Connection(dbConnection);
    }

    /**
     * Order matters: the scripts and the sequence restart run before the recorder creates and
     * fills the tables. The sequence public.seq must already exist when updateNextIDValue runs, or
     * that step fails.
     */
    private void migrateDatabase(Connection dbConnection, ObjectStore objectStore, boolean copyOfInit) {
        enableUpdateAudit(dbConnection);
        enableAuslastungsService(dbConnection);
        enableWorkflowManagement(dbConnection);
        updateNextIDValue(dbConnection);
        migrateData(dbConnection, objectStore, copyOfInit);
    }

    private void enableUpdateAudit(Connection dbConnection) {
        try {
            // The script is read from the classpath root; if the resource is absent,
            // getResourceAsStream returns null and the reader constructor throws
            // NullPointerException rather than the wrapped exception.
            RunScript.execute(dbConnection, new InputStreamReader(getClass().getResourceAsStream("/add_updateaudit.sql")));
        } catch (SQLException e) {
            throw new TestDbFactoryException("Fehler beim Einrichten des Update-Mechanismus", e);
        }
    }

    private void enableAuslastungsService(Connection dbConnection) {
        try {
            RunScript.execute(dbConnection, new InputStreamReader(getClass().getResourceAsStream("/add_auslastungsservice.sql")));
        } catch (SQLException e) {
            throw new TestDbFactoryException("Fehler beim Einrichten des Auslastungs-Service", e);
        }
    }

    private void enableWorkflowManagement(Connection dbConnection) {
        try {
            // IF NOT EXISTS keeps this step from failing when the schema is already present.
            RunScript.execute(dbConnection, new StringReader("CREATE SCHEMA IF NOT EXISTS workflowmanagement"));
        } catch (SQLException e) {
            throw new TestDbFactoryException("Fehler beim Einrichten des Workflow-Managements", e);
        }
    }

    private void updateNextIDValue(Connection dbConnection) {
        try {
            // RunScript.execute returns the result of the script's last statement. Drawing one
            // value also advances the sequence, and the loop keeps the last row's value.
            ResultSet resultSet = RunScript.execute(dbConnection, new StringReader("select (NEXT VALUE FOR public.seq)"));
            Long id = null;
            while (resultSet.next()) {
                id = resultSet.getLong(1);
            }
            resultSet.close();
            if (id != null) {
                // Restart the sequence above the current value, offset by the masked current time
                Long idValue = (System.currentTimeMillis() & 268435455) + id;
                RunScript.execute(dbConnection, new StringReader("alter SEQUENCE public.seq restart with " + idValue));
            }

        } catch (SQLException e) {
            throw new TestDbFactoryException("Fehler beim Einrichten der nächsten ID", e);
        }
    }

    /**
     * Constructing the recorder creates the H2 tables before any object is read. With copyOfInit,
     * every class in the type map is read on a parallel stream, so the target list has to be
     * synchronized; otherwise only Changingtyp and Sprachen objects are read.
     */
    private void migrateData(Connection dbConnection, ObjectStore objectStore, boolean copyOfInit) {
        try {
            LOG.info("Migriere Daten nach H2 (Starte Recorder...)");
            Pg2H2Recorder recorder = new Pg2H2Recorder(objectStore, AdmileoTypeInformation.getInstance(), dbConnection);
            DataServer dataServer = DataServer.getInstance(recorder);
            List<PersistentEMPSObject> objects = Collections.synchronizedList(new ArrayList<>());
            if (copyOfInit) {
                LOG.info("Migriere Daten nach H2 (Zeichne Daten auf...)");
                Map<String, Class<?>> typeMap = DataServer.getTypeMap();
                typeMap.values().parallelStream().forEach(c -> objects.addAll(dataServer.getAllEMPSObjects((Class<PersistentEMPSObject>) c, null)));
            } else {
                objects.addAll(dataServer.getAllEMPSObjects(Changingtyp.class, null, null));
                objects.addAll(dataServer.getAllEMPSObjects(Sprachen.class, null, null));
            }
            LOG.info("Migriere Daten nach H2 (Füge Fremdschlüssel hinzu...)");
            // Keys are added only after all rows are in, so the inserts do not depend on the order
            // in which referenced rows arrive.
            recorder.addForeignKeys();
            LOG.info("Migriere Daten nach H2 (Abschluss)");
            dataServer.close();
        } catch (InstantiationException | IllegalAccessException | ClassNotFoundException | SQLException e) {
            throw new TestDbFactoryException("Fehler beim Migrieren der Daten", e);
        }
    }
}
