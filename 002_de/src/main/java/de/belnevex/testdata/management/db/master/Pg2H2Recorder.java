/*
 * Copies data from a source ObjectStore into an H2 connection by acting as an object-store
 * recorder. The constructor creates one H2 table per type known to TypeInformation, skipping
 * PostgreSQL full-text tables, mapping attribute Java types to H2 column types and carrying over
 * defaults that are not sequence calls. While objects are read through it, cacheObjectData inserts
 * each row once, keyed by its id. After that, addForeignKeys adds the foreign keys of each type,
 * and close commits and closes the connection. The expected order is: constructor, reads,
 * addForeignKeys, close.
 */
package de.belnevex.testdata.management.db.master;

import de.belnevex.base.ui.PerformanceMeter;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.TimeUtil;
import de.belnevex.emps.server.base.ObjectStore;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.PostgreSQLExpressions;
import de.belnevex.emps.server.base.SQLExpressions;
import de.belnevex.emps.server.base.TypeInformation;
import de.belnevex.emps.server.dataModel.Buchungsart;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Salutation;
import de.belnevex.emps.server.dataModel.beans.AdmileoTypeInformation;
import de.belnevex.testdata.management.db.store.AbstractObjectStoreRecorder;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.Driver;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Properties;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Pg2H2Recorder extends AbstractObjectStoreRecorder {

    private static final String PG_FULLTEXT_SEARCH_PREFIX = "pg_ts_";
    private static final Logger log = LoggerFactory.getLogger(Pg2H2Recorder.class);

    private final TypeInformation typeInfo;
    private final Connection h2Connection;
    /**
     * Column order per table name, fetched once from getObjectKeys and reused for every insert
     * into that table.
     */
    private final Map<String, List<String>> allObjectKeys = new HashMap<>();
    /**
     * Ids already inserted, shared across all tables; a row whose id is already in this set is
     * skipped, whatever its table.
     */
    private final Set<Object> cachedIDs = new HashSet<>();
    private final PostgreSQLExpressions postgreSQLExpressions = new PostgreSQLExpressions();

    public Pg2H2Recorder(ObjectStore source, TypeInformation typeInfo, Connection h2Connection) throws InstantiationException, IllegalAccessException, ClassNotFoundException, SQLException {
        super(source);
        this.typeInfo = typeInfo;
        this.h2Connection = h2Connection;

        // Keys are the attribute classes returned by getAttributeType. Both Date classes map to
        // date, and Object stands for enum attributes, which are stored as text.
        Map<Class<?>, String> typeForClass = new HashMap<>();
        typeForClass.put(Integer.class, "int");
        typeForClass.put(Boolean.class, "boolean");
        typeForClass.put(Byte.class, "tinyint");
        typeForClass.put(Short.class, "smallint");
        typeForClass.put(Long.class, "bigint");
        typeForClass.put(BigDecimal.class, "decimal");
        typeForClass.put(Double.class, "double");
        typeForClass.put(Float.class, "real");
        typeForClass.put(Time.class, "time");
        typeForClass.put(java.sql.Date.class, "date");
        typeForClass.put(java.util.Date.class, "date");
        typeForClass.put(Timestamp.class, "timestamp");
        typeForClass.put(byte[].class, "binary");
        typeForClass.put(String.class, "varchar");
        typeForClass.put(Object.class, "varchar");    //EnumAttributes (== varchar)

        // The stream is sequential and findFirst stops at the first SQLException, so no tables are
        // created for the types after it. That exception is rethrown once the stream ends.
        SQLException exception = typeInfo.getTypes().stream()
                .filter(Pg2H2Recorder::isUserTable)
                .map(type -> {
                    try {
                        StringBuilder queryBuilder = new StringBuilder();

                        boolean first = true;

                        queryBuilder.append("CREATE TABLE ").append(type).append("(\n");

                        for (String attribute : typeInfo.getAttributes(type)) {
                            if (!first) {
                                queryBuilder.append(",\n ");
                            }

                            String h2type = typeForClass.get(typeInfo.getAttributeType(type, attribute));
                            queryBuilder.append(attribute).append(" ").append(h2type);

                            if (typeInfo.isAttributeNotNull(type, attribute)) {
                                queryBuilder.append(" NOT NULL");
                            }

                            String defaultValue = typeInfo.getAttributeDefaultValue(type, attribute);
                            if (defaultValue != null) {
                                // Defaults that call nextval( refer to PostgreSQL sequences and
                                // are dropped. The others lose their trailing casts, so
                                // "0::integer" becomes "0".
                                if (!defaultValue
                                        .toLowerCase()
                                        .startsWith("nextval(")
                                ) {
                                    defaultValue = removeCast(defaultValue);
                                    queryBuilder.append(" default " + defaultValue);
                                }
                            }

                            first = false;
                        }
                        queryBuilder.append(")");
                        Statement statement = h2Connection.createStatement();
                        statement.execute(queryBuilder.toString());
                        statement.close();

                        return null;
                    } catch (SQLException e) {
                        return e;
                    }
                })
                .filter(Objects::nonNull)
                .findFirst()
                .orElse(null);
        if (exception != null) {
            throw exception;
        }


    }

    /**
     * Removes trailing PostgreSQL casts, which strips a cast such as
     * "'abc'::character varying" down to "'abc'".
     */
    static String removeCast(String defaultValue) {
        // The pattern strips one or more trailing ::type segments that contain no quotes, colons
        // or parentheses. So "'x'::text::character varying" becomes "'x'", while
        // "5::numeric(10,2)" stays unchanged.
        return defaultValue.replaceAll("(::[^':()]*)+$", "");
    }


    private static boolean isUserTable(String tableName) {
        // The prefix test ignores case; types starting with pg_ts_ get neither a table nor foreign
        // keys.
        return !tableName.toLowerCase().startsWith(PG_FULLTEXT_SEARCH_PREFIX);
    }

    @Override
    protected void cacheObjectData(List objectData) {
        if (objectData == null || objectData.isEmpty()) {
            return;
        }
        // The last element is the table name; the elements before it are the column values, in the
        // same order as that table's object keys.
        String tableName = (String) objectData.get(objectData.size() - 1);

        List<String> objectKeys = getCachedObjectKeys(tableName);
        int idIndex = objectKeys.indexOf("id");
        // Without an id column the key is null, so only the first such row across all tables is
        // inserted.
        Object id = idIndex >= 0 ? objectData.get(idIndex) : null;
        if (!cachedIDs.contains(id)) {

            // The id is marked before the insert runs, so a failed insert is not tried again for
            // the same id.
            cachedIDs.add(id);

            StringBuilder queryBuilder = new StringBuilder();
            boolean first = true;
            queryBuilder.append("insert into ").append(tableName).append(" (");

            for (String key : objectKeys) {
                if (!first) {
                    queryBuilder.append(", ");
                }
                queryBuilder.append(key);
                first = false;
            }
            queryBuilder.append(") values (");

            first = true;
            for (int i = 0; i < objectKeys.size(); i++) {
                if (!first) {
                    queryBuilder.append(", ");
                }
                queryBuilder.append("?");
                first = false;
            }

            queryBuilder.append(")");

            // Insert errors are logged and swallowed, and the rest of the copy goes on.
            try (PreparedStatement insertStatement = h2Connection.prepareStatement(queryBuilder.toString())) {
                int i = 1;
                for (Object element : objectData.subList(0, objectData.size() - 1)) {
                    // Subclasses of java.util.Date, such as java.sql.Date and Timestamp, also take
                    // this branch and are stored as timestamps. TimeUtil values become SQL times,
                    // and enums are stored in their string form.
                    if (element instanceof java.util.Date) {
                        insertStatement.setTimestamp(i, new Timestamp(((java.util.Date) element).getTime()));
                    } else if (element instanceof TimeUtil) {
                        insertStatement.setTime(i, new Time(((TimeUtil) element).getTime()));
                    } else if (element instanceof Enum) {
                        insertStatement.setString(i, "" + element);
                    } else {
                        insertStatement.setObject(i, element);
                    }
                    i++;
                }

                insertStatement.execute();
            } catch (SQLException e) {
                log.error("Caught Exception", e);
            }
        }
    }

    private List<String> getCachedObjectKeys(String tableName) {
        List<String> cachedObjectKeys = allObjectKeys.get(tableName);
        if (cachedObjectKeys == null) {
            cachedObjectKeys = getObjectKeys(tableName);
            allObjectKeys.put(tableName, cachedObjectKeys);
        }
        return cachedObjectKeys;
    }


    @Override
    public boolean logoff() {
        // A failed commit or close surfaces as a RuntimeException; otherwise the result is true.
        try {
            close();
            return true;
        } catch (SQLException ex) {
            throw new RuntimeException(ex);
        }
    }


    public void close() throws SQLException {
        // Committing before closing keeps the inserted rows when the connection is not in
        // auto-commit mode.
        h2Connection.commit();
        h2Connection.close();
    }

    /**
     * Manual run that records a chosen set of objects, including data reached through one person,
     * from a server into the local H2 file ./localh2file.
     */
    public static void main(String[] args) throws Exception {
        DataServer dataServer = DataServer.getClientInstance("db-host.example", 1666, "sa", "<password>");
        PerformanceMeter pm = new PerformanceMeter("Record stuff");

        Driver driver = (Driver) Class.forName("org.h2.Driver").newInstance();

        String url = "jdbc:h2:file:./localh2file";
        Connection con = driver.connect(url, new Properties());

        Pg2H2Recorder recorder = new Pg2H2Recorder(dataServer.getObjectStore(), AdmileoTypeInformation.getInstance(), con);

        DataServer ds = DataServer.getInstance(recorder);

        Person p = ds.getPersonByPattern("Beispiel, Anna");

        List<PersistentEMPSObject> objectsToReceive = new ArrayList<>();
        objectsToReceive.addAll(ds.getAllEMPSObjects(Buchungsart.class, null));
        objectsToReceive.add(p.getEinsatzCompany());
        objectsToReceive.addAll(p.getEmailAdressen());
        objectsToReceive.addAll(ds.getAllEMPSObjects(Salutation.class, null));

        // This call is made only for the reads it triggers through the recorder; the returned
        // string is not used.
        p.getAzeitAndAufgabenAsXMLString(new DateUtil(2013, 2, 1), new DateUtil(2014, 5, 1), 0, "");

        recorder.close();
        pm.finished(true);
    }

    @Override
    public Collection<String> getLanguages() {
        return Collections.emptyList();
    }

    @Override
    public SQLExpressions getSqlExpressions() {
        return postgreSQLExpressions;
    }


    /**
     * Call this only after the rows are inserted, because H2 checks existing data when a key is
     * added, and any later inserts would have to respect the keys. As in the constructor, the
     * first SQLException ends the loop over types and is rethrown.
     */
    public void addForeignKeys() throws SQLException {
        SQLException exception = typeInfo.getTypes().stream()
                .filter(Pg2H2Recorder::isUserTable)
                .map(type -> {
                    try {
                        List<AdmileoTypeInformation.ForeignKey> foreignKeys = typeInfo.getForeignKeys(type);
                        // A null or empty key list means no ALTER TABLE statement is run for the
                        // type.
                        if (foreignKeys != null && !foreignKeys.isEmpty()) {
                            for (AdmileoTypeInformation.ForeignKey fk : foreignKeys) {
                                String query = "ALTER TABLE " + type +
                                        " ADD FOREIGN KEY (" + fk.getSourceColumn() +
                                        ") REFERENCES " + fk.getTargetTable() + "(" + fk.getTargetColumn() + ")";
                                Statement statement = h2Connection.createStatement();
                                statement.execute(query);
                                statement.close();
                            }
                        }
                        return null;
                    } catch (SQLException e) {
                        return e;
                    }

                })
                .filter(Objects::nonNull)
                .findFirst()
                .orElse(null);
        if (exception != null) {
            throw exception;
        }

    }
}
