/*
 * Records the object data passing through an object store into H2 tables. The constructor opens an
 * H2 file or in-memory database and creates one table per type, deriving each column's SQL type
 * from the Java class of the attribute. cacheObjectData receives one row as a list whose last
 * element is the table name, looks up that table's column keys once through getCachedObjectKeys,
 * and inserts the row unless its id was already recorded. The set of recorded ids is shared by all
 * tables. close releases the connection, and main shows a sample recording run.
 */
package de.belnevex.emps.server.base.tempObjectStore;

import de.belnevex.base.ui.PerformanceMeter;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.TimeUtil;
import de.belnevex.emps.server.base.ObjectStore;
import de.belnevex.emps.server.base.PersistentEMPSObject;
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
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Records the object data passing through an object store into an H2 database.
 */
public class H2ObjectStoreRecorder extends AbstractObjectStoreRecorder {

	private static final Logger log = LoggerFactory
			.getLogger(H2ObjectStoreRecorder.class);
	/**
	 * Opened in the constructor and used by every insert until close is called.
	 */
	private final Connection connection;
	/**
	 * Column key lists per table name, filled lazily by getCachedObjectKeys so getObjectKeys runs
	 * once per table.
	 */
	private final Map<String, List<String>> allObjectKeys = new HashMap<String, List<String>>();
	/**
	 * Ids already inserted, across all tables together: a row is skipped if any table already has
	 * a row with an equal id. Rows of tables without an "id" column share the key null, so only
	 * the first such row is inserted.
	 */
	private final Set<Object> cachedIDs = new HashSet<Object>();

	public H2ObjectStoreRecorder(ObjectStore target, TypeInformation typeInfo,
			String fileName) throws InstantiationException,
			IllegalAccessException, ClassNotFoundException, SQLException {
		super(target);

		// Lookup is by exact class, so a subclass of a listed class finds no entry.
		Map<Class<?>, String> typeForClass = new HashMap<Class<?>, String>();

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
		// Timestamps get a timestamp column, matching the setTimestamp binding of inserts, so the
		// time of day is kept.
		typeForClass.put(java.sql.Timestamp.class, "timestamp");
		typeForClass.put(byte[].class, "binary");
		typeForClass.put(String.class, "varchar");

		// The driver is instantiated reflectively and connected directly, without going through
		// DriverManager.
		Driver driver = (Driver) Class.forName("org.h2.Driver").newInstance();

		String url;
		// A file name gives a file-based database at that path, and null gives the named in-memory
		// database.
		if (fileName != null) {
			url = "jdbc:h2:file:" + fileName;
		} else {
			url = "jdbc:h2:mem:db1";
		}

		connection = driver.connect(url, new Properties());

		// Builds one CREATE TABLE per type, with columns in getAttributes order. For example,
		// attributes id (Long) and name (String) give "CREATE TABLE T(id bigint, name varchar)".
		// There is no IF NOT EXISTS, so a file that already contains such a table makes the
		// constructor throw SQLException.
		for (String type : typeInfo.getTypes()) {

			StringBuilder queryBuilder = new StringBuilder();
			boolean first = true;
			queryBuilder.append("CREATE TABLE ").append(type).append("(");
			for (String attribute : typeInfo.getAttributes(type)) {
				if (!first) {
					queryBuilder.append(", ");
				}

				String h2type = typeForClass.get(typeInfo.getAttributeType(
						type, attribute));
				queryBuilder.append(attribute).append(" ").append(h2type);
				first = false;
			}
			queryBuilder.append(")");

			Statement statement = connection.createStatement();
			statement.execute(queryBuilder.toString());
			statement.close();
		}
	}

	@Override
	protected void cacheObjectData(List objectData) {
		// objectData holds the column values in the order of getObjectKeys(tableName), followed by
		// the table name as its last element.
		String tableName = (String) objectData.get(objectData.size() - 1);

		List<String> objectKeys = getCachedObjectKeys(tableName);

		// Without an "id" key the row's id is null, which then counts as a single shared id in
		// cachedIDs.
		int idIndex = objectKeys.indexOf("id");
		Object id = idIndex >= 0 ? objectData.get(idIndex) : null;
		if (!cachedIDs.contains(id)) {
			// The id is marked before the insert runs, so a row whose insert fails is not
			// attempted again.
			cachedIDs.add(id);
			StringBuilder queryBuilder = new StringBuilder();
			boolean first = true;
			// For keys [id, name] this builds "insert into T (id, name) values (?, ?)".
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

			try {
				PreparedStatement insertStatement = connection
						.prepareStatement(queryBuilder.toString());
				// JDBC parameters are 1-based. The trailing table name is excluded, so value k
				// binds to parameter k+1.
				int i = 1;
				for (Object element : objectData.subList(0,
						objectData.size() - 1)) {
					// Every java.util.Date, including java.sql subclasses, is bound as a Timestamp
					// so the time of day is kept. A TimeUtil is bound as a SQL time from its
					// millisecond value, an enum is bound as its toString text, and any other
					// value goes through setObject.
					if (element instanceof java.util.Date) {
						insertStatement.setTimestamp(i, new Timestamp(
								((java.util.Date) element).getTime()));
					} else if (element instanceof TimeUtil) {
						insertStatement.setTime(i, new Time(
								((TimeUtil) element).getTime().longValue()));
					} else if (element instanceof Enum) {
						insertStatement.setString(i, element + "");
					} else {
						insertStatement.setObject(i, element);
					}
					i++;
				}
				insertStatement.execute();
				insertStatement.close();
			} catch (SQLException e) {
				// SQL failures are only logged, and recording goes on with the next row.
				log.error("Caught Exception", e);
			}
		}
	}

	private List<String> getCachedObjectKeys(String tableName) {
		// Caches on the first request per table. Later calls return the same list instance.
		List<String> cachedObjectKeys = allObjectKeys.get(tableName);
		if (cachedObjectKeys == null) {
			cachedObjectKeys = getObjectKeys(tableName);
			allObjectKeys.put(tableName, cachedObjectKeys);
		}
		return cachedObjectKeys;
	}

	public void close() throws SQLException {
		// Closing an in-memory database's only connection discards its data with it.
		connection.close();
	}

	/**
	 * Wraps a remote data server's object store in a recorder writing to the file "adm", builds a
	 * DataServer on top of the recorder, and runs several lookups through it before closing.
	 */
	public static void main(String[] args) throws Exception {
		DataServer dataServer = DataServer.getClientInstance("db-host.example", 1666,
				"sa", "<password>");

		PerformanceMeter pm = new PerformanceMeter("Record stuff");

		H2ObjectStoreRecorder recorder = new H2ObjectStoreRecorder(
				dataServer.getObjectStore(),
				AdmileoTypeInformation.getInstance(), "adm");

		DataServer ds = DataServer.getInstance(recorder);

		Person p = ds.getPersonByPattern("Muster, Max");
		List<PersistentEMPSObject> objectsToReceive = new ArrayList<PersistentEMPSObject>();
		objectsToReceive.addAll(ds.getAllEMPSObjects(Buchungsart.class, null));
		objectsToReceive.add((p.getEinsatzCompany()));
		objectsToReceive.addAll(p.getEmailAdressen());
		objectsToReceive.addAll(ds.getAllEMPSObjects(Salutation.class, null));

		p.getAzeitAndAufgabenAsXMLString(new DateUtil(2013, 2, 1),
				new DateUtil(2014, 5, 1), 0, "");

		recorder.close();

		pm.finished(true);
	}
}
