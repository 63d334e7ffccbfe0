/*
 * Records objects read through a wrapped object store into an H2 database, either a file or an
 * in-memory one. The constructor opens the connection and creates one table per type from the type
 * information, skipping types whose name starts with pg_ts_ in any case. Each object's data then
 * arrives in cacheObjectData as column values followed by the table name. It is inserted at most
 * once per id, with column names looked up once per table and kept in allObjectKeys. close commits
 * and ends the connection, so it has to be the last call.
 */
package de.belnevex.testdata.management.db.store;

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

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.Date;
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
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Properties;
import java.util.Set;

import org.postgresql.util.PGobject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class H2ObjectStoreRecorder extends AbstractObjectStoreRecorder {
    /**
     * Type names starting with this prefix, compared in lower case, get no table.
     */
    private static final String PG_FULLTEXT_SEARCH_PREFIX = "pg_ts_";
    private final static Logger log = LoggerFactory.getLogger(H2ObjectStoreRecorder.class);
    private final Connection connection;
    /**
     * Column names per table name, filled on first use by getCachedObjectKeys so getObjectKeys
     * runs only once per table.
     */
    private final Map<String, List<String>> allObjectKeys = new HashMap<>();
    /**
     * Ids already inserted, held in one set for all tables, so a row whose id was seen before, in
     * the same or another table, is not inserted again; a null id is stored and checked like any
     * other.
     */
    private final Set<Object> cachedIDs = new HashSet<>();
    private final PostgreSQLExpressions postgreSQLExpressions = new PostgreSQLExpressions();

    public H2ObjectStoreRecorder(ObjectStore target, TypeInformation typeInfo,String fileName) throws InstantiationException, IllegalAccessException, ClassNotFoundException, SQLException {
        super(target);
        // Maps attribute classes to H2 column types; java.sql.Date and java.util.Date both become
        // date, and String and Object both become varchar.
        Map<Class, String> typeForClass = new HashMap<>();
        typeForClass.put(Integer.class, "int");
        typeForClass.put(Boolean.class, "boolean");
        typeForClass.put(Byte.class, "tinyint");
        typeForClass.put(Short.class, "smallint");
        typeForClass.put(Long.class, "bigint");
        typeForClass.put(BigDecimal.class, "decimal");
        typeForClass.put(Double.class, "double");
        typeForClass.put(Float.class, "real");
        typeForClass.put(Time.class, "time");
        typeForClass.put(Date.class, "date");
        typeForClass.put(java.util.Date.class, "date");
        typeForClass.put(Timestamp.class, "timestamp");
        typeForClass.put(byte[].class, "binary");
        typeForClass.put(String.class, "varchar");
        typeForClass.put(Object.class, "varchar");


        Driver driver = (Driver) Class.forName("org.h2.Driver").newInstance();
        String url;
        if(fileName != null) {
            url = "jdbc:h2:file:" + fileName;
        } else {
            url = "jdbc:h2:mem:db1";
        }
        // The mem URL names one in-memory database; with a file name the data goes to that H2 file
        // instead.
        connection = driver.connect(url, new Properties());
        // Builds and runs one CREATE TABLE per type, e.g. a type person with a not-null Long id
        // and a String name gives CREATE TABLE person(id bigint NOT NULL, name varchar default X),
        // where X is the default text from the type information. The stream is lazy and findFirst
        // stops at the first non-null result, so the first failing statement ends table creation
        // and its exception is rethrown below.
        SQLException exception = typeInfo.getTypes().stream().filter(H2ObjectStoreRecorder::isUserTable).map(type -> {
            try {
                StringBuilder queryBuilder = new StringBuilder();
                boolean first = true;
                queryBuilder.append("CREATE TABLE ").append(type).append("(");
                for (String attribute : typeInfo.getAttributes(type)) {
                    if (!first) {
                        queryBuilder.append(", ");
                    }
                    String h2type = typeForClass.get(typeInfo.getAttributeType(type, attribute));
                    queryBuilder.append(attribute).append(" ").append(h2type);
                    if(typeInfo.isAttributeNotNull(type, attribute)) {
                        queryBuilder.append(" NOT NULL");
                    }
                    // The id column gets no default clause; every other column takes whatever
                    // default text the type information returns.
                    if(!"id".equals(attribute)) {
                        String defaultValue = typeInfo.getAttributeDefaultValue(type, attribute);
                        queryBuilder.append(" default " + defaultValue);
                    }
                    first = false;
                }
                queryBuilder.append(")");
                Statement statement = connection.createStatement();
                statement.execute(queryBuilder.toString());
                statement.close();
                return null;
            } catch (SQLException e) {
                return e;
            }
        }).filter(Objects::nonNull).findFirst().orElse(null);
        if (exception != null) {
            throw exception;
        }
    }

    private static boolean isUserTable(String tableName) {
        return !tableName.toLowerCase().startsWith(PG_FULLTEXT_SEARCH_PREFIX);
    }

    @Override
    protected void cacheObjectData(List objectData) {
        // The last list element holds the table name; the elements before it are the values, in
        // the same order as the table's column keys.
        String tableName = (String) objectData.get(objectData.size() - 1);
        int idIndex;
        List<String> objectKeys = getCachedObjectKeys(tableName);

        idIndex = objectKeys.indexOf("id");
        // Without an id column the id is null, and only the first row with a null id, from any
        // table, is inserted.
        Object id = idIndex >= 0 ? objectData.get(idIndex) : null;
        // We record the first existing object state
        if (!cachedIDs.contains(id)) {
            // The id is marked before the insert runs, so a failed insert is not retried for later
            // states of the same object.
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
            try (PreparedStatement insertStatement = connection.prepareStatement(queryBuilder.toString())) {
                int i = 1;
                // Values are bound by position starting at 1, so the value list must line up with
                // objectKeys.
                for (Object element : objectData.subList(0, objectData.size() - 1)) {
                    // java.sql.Date, Time and Timestamp all extend java.util.Date, so they also
                    // land here and are bound as timestamps.
                    if(element instanceof java.util.Date) {
                        insertStatement.setTimestamp(i, new Timestamp(((java.util.Date)element).getTime()));
                    } else if(element instanceof TimeUtil) {
                        insertStatement.setTime(i, new Time(((TimeUtil)element).getTime()));
                    } else if(element instanceof Enum) {
                        // Enums are stored as their toString text.
                        insertStatement.setString(i, "" + element);
                    } else {
                        insertStatement.setObject(i, element);
                    }
                    i++;
                }
                insertStatement.execute();
            } catch (SQLException e) {
                // Insert errors are only logged; recording goes on with the next object.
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

    /**
     * Commits before closing so the recorded rows are kept; with a file URL they stay in that
     * file.
     */
    public void close() throws SQLException {
        connection.commit();
        connection.close();
    }


    /**
     * Example run: wraps a remote data server's object store in a recorder writing to the H2 file
     * adm and builds a DataServer on top of the recorder. Through it, it loads a person, several
     * object lists and time data for a date range. Finally it closes the recorder to commit what
     * was read and reports the elapsed time.
     */
    public static void main(String[] args) throws Exception {
        final DataServer dataServer = DataServer.getClientInstance("db-host.example", 1666, "sa", "<password>");
        PerformanceMeter pm = new PerformanceMeter("Record stuff");
        H2ObjectStoreRecorder recorder = new H2ObjectStoreRecorder(dataServer.getObjectStore(), AdmileoTypeInformation.getInstance(), "adm");
        DataServer ds = DataServer.getInstance(recorder);
        Person p = ds.getPersonByPattern("Mustermann, Max");
        List<PersistentEMPSObject> objectsToReceive = new ArrayList<>();
        objectsToReceive.addAll(ds.getAllEMPSObjects(Buchungsart.class, null));
        objectsToReceive.add(p.getEinsatzCompany());
        objectsToReceive.addAll(p.getEmailAdressen());
        objectsToReceive.addAll(ds.getAllEMPSObjects(Salutation.class, null));
        p.getAzeitAndAufgabenAsXMLString(new DateUtil(2013, 2, 1), new DateUtil(2014, 5, 1), 0, "");
        recorder.close();
        pm.finished(true);
    }

    @Override
    public Collection<String> getLanguages() {
        // No languages are offered; the returned list is empty and immutable.
        return Collections.emptyList();
    }

    @Override
    public SQLExpressions getSqlExpressions() {
        // The single PostgreSQLExpressions instance created with the recorder serves every call.
        return postgreSQLExpressions;
    }

    @Override
    public long createObject(String type, Map<String, Object> elementData, Object creator) {
        // Copies the map so the caller's map keeps its PGobject values; in the copy each PGobject
        // is replaced by its string value before the superclass creates the object.
        HashMap<String, Object> newElementData = new HashMap<>(elementData);
        Iterator<Map.Entry<String, Object>> iterator = newElementData.entrySet().iterator();
        while(iterator.hasNext()) {
            Map.Entry<String, Object> next = iterator.next();
            if(next.getValue() instanceof PGobject) {
                PGobject pGobject = (PGobject)next.getValue();
                next.setValue(pGobject.getValue());
            }
        }
        return super.createObject(type, newElementData, creator);
    }
}
