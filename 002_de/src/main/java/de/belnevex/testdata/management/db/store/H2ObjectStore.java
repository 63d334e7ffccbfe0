/*
 * Runs the PostgreSQL-based object store on an already opened H2 JDBC connection inside one
 * process. The constructor gives the parent a fixed host and database name and keeps the H2
 * connection, which every statement then uses. Schema metadata comes from H2's information_schema,
 * and select filters have date_part calls rewritten to H2's year and month functions. PGobject
 * values are unwrapped before create, and a synthetic in-process ClientConnection answers
 * per-thread lookups. setCacheHandler must run before root method calls, and before id-list reads
 * in client mode, because those paths use the cache adapter without a null check.
 */
package de.belnevex.testdata.management.db.store;

import com.google.common.base.Stopwatch;

import de.belnevex.base.util.concurrent.FutureWithProgress;
import de.belnevex.emps.server.base.EMPSMessage;
import de.belnevex.emps.server.base.ObjectData;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObjectCache;
import de.belnevex.emps.server.base.SQLExpressions;
import de.belnevex.emps.server.base.properties.AdmileoPropertiesHandler;
import de.belnevex.emps.server.base.properties.AdmileoPropertiesHandlerImpl;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.exceptions.MeisException;
import de.belnevex.emps.server.exec.communication.ClientConnection;
import de.belnevex.emps.server.exec.database.PGObjectStore;
import de.belnevex.testdata.management.db.triggers.H2AuditTriggerHandler;

import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.sql.Connection;
import java.sql.Driver;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import org.postgresql.util.PGobject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class H2ObjectStore extends PGObjectStore {
	private final static Logger LOG = LoggerFactory.getLogger(H2ObjectStore.class);

	private final Connection connection;
	/**
	 * Column names per table type, filled lazily by getObjectKeys and never invalidated; after a
	 * failed query, the partial or empty list is cached as well.
	 */
	private final Map<String, List<String>> objectKeys = new HashMap<>();
	private final String userName;
	/**
	 * Adapter installed by setCacheHandler; null until then.
	 */
	private PersistentEMPSObjectCache cache;
	/**
	 * Forced to true while executeMethod runs and then reset from isServerBase, which keeps the
	 * constructor value.
	 */
	private boolean isServer;
	private final boolean isServerBase;
	private final H2SqlExpressions h2SqlExpressions = new H2SqlExpressions();
	/**
	 * Created on the first Thread-keyed lookup and then shared by every thread.
	 */
	private ClientConnection clientConnection;

	public H2ObjectStore(Connection h2, String userName, boolean isServer) {
	    this(h2, userName, isServer, new AdmileoPropertiesHandlerImpl(AdmileoPropertiesHandler.AdmileoPropertiesMode.SERVER));
	}

	public H2ObjectStore(Connection h2, String userName, boolean isServer, AdmileoPropertiesHandler admileoPropertiesHandler) {
		// The parent receives the H2 audit trigger handler; actual statements run on the
		// connection stored below through getConnection.
		super("localhost", "db1", "", "", false, new H2AuditTriggerHandler(), admileoPropertiesHandler);
        this.userName = userName;
        this.isServer = isServer;
        this.isServerBase = isServer;
		this.connection = h2;

        // IF NOT EXISTS leaves an existing sequence in a reopened file database unchanged; the
        // start value applies only on first creation. A failure aborts construction with
        // IllegalStateException.
        try (PreparedStatement statement = this.connection.prepareStatement("CREATE SEQUENCE IF NOT EXISTS seq START WITH ?")) {
            statement.setLong(1, 1152921500311879680L);
            statement.execute();
        } catch (SQLException e) {
            throw new IllegalStateException("error initialize sequence", e);
        }
    }


    @Override
	public boolean logoff() {
		// The parent's logoff runs first, then the H2 connection is closed. A close failure is
		// only logged, and the parent's result is returned either way.
		boolean logoff = super.logoff();
		try {
			connection.close();
		} catch (SQLException e) {
			LOG.error("error while closing H2 ObjectStore <<{}>>", getDatabaseName(), e);
		}
		return logoff;
	}


	@Override
	public Object getAttribute(Object key) {
		// Any Thread key yields the same connection object, whose logon name is the user passed to
		// the constructor; all other keys go to the parent.
		if (key instanceof Thread) {
			if (clientConnection == null) {
				// In-process connection: there is no output stream, messages are dropped, tasks
				// run synchronously on the calling thread, and there are no logging targets.
				clientConnection = new ClientConnection(this, "", 4000, 4000) {
					@Override
					public String getLogonName() {
						return H2ObjectStore.this.userName;
					}

					@Override
					protected void transferOutputStreamFrom(ClientConnection conn) {
					}

					@Override
					protected OutputStream getOutputStream() {
						return null;
					}

					@Override
					public void writeObject(EMPSMessage obj) throws IOException {
					}

					@Override
					protected void execute(Runnable runnable) {
						runnable.run();
					}

					@Override
					public boolean canHandleMoreEventData() {
						return true;
					}

					@Override
					public List<? extends PersistentEMPSObject> getLoggingTargets() {
						return Arrays.asList();
					}
				};
				clientConnection.setLogonDate(new Date());
			}
			return clientConnection;
		}
		return super.getAttribute(key);
	}

	@Override
	protected String getTableNameQuery() {
		// Limits the table list to base tables in the 'public' schema.
		return "select table_name tablename from information_schema.tables where table_schema='public' and table_type='TABLE'";
	}

	@Override
	protected List<String> getUsernameFields() {
		// Candidate user-name expressions; the last one takes the person's default e-mail address
		// with the lowest row id.
		return Arrays.asList("personelnumber", "login", "(select email from email where object_id=person.id and default_email order by id limit 1)");
	}

	@Override
	protected String getPasswordField() {
		return "password";
	}

	@Override
	protected String getLoginTableName() {
		return "person";
	}

	@Override
	public List<String> getObjectKeys(String type) {
		List<String> keys = objectKeys.get(type);
		if (keys == null) {
			keys = new ArrayList<String>();

			// The table name is lower-cased but the parameter is not, so a type containing
			// capitals matches nothing and caches an empty list. Column names are lower-cased so
			// lookups such as indexOf("id") match.
			try (PreparedStatement statement = connection.prepareStatement("select COLUMN_NAME from information_schema.columns where lower(table_name)=?")) {
				statement.setString(1, type);

				ResultSet rs = statement.executeQuery();

				while (rs.next()) {
					keys.add(rs.getString("COLUMN_NAME").toLowerCase());
				}
				rs.close();
			} catch (SQLException e) {
				LOG.error("Caught Exception", e);
			}
			objectKeys.put(type, keys);
		}
		return keys;
	}

	@Override
	public List<Long> getAll(String type, List<String> sourceTable, String selectExpression, List<String> sort) {
		return super.getAll(type, sourceTable, transformSelectExpression(selectExpression), sort);
	}

	/**
	 * Example: "date_part('year', created) > 2000" becomes "year( created) > 2000"; the 'month'
	 * form becomes "month(" the same way, other date_part fields stay unchanged, and null passes
	 * through.
	 */
	private String transformSelectExpression(String selectExpression) {
		if (selectExpression == null) {
			return null;
		}
		return selectExpression.replaceAll("date_part\\('year',", "year\\(").replaceAll("date_part\\('month',", "month\\(");
	}

	/**
	 * Only the two getAll overloads that take a select expression rewrite it before calling the
	 * parent.
	 */
	@Override
	public List<Long> getAll(String type, String selectExpression, List<String> sortCriteria) {
		return super.getAll(type, transformSelectExpression(selectExpression), sortCriteria);
	}

	@Override
	public void setDebugMode(boolean b) {
		// nicht notwendig
	}

	@Override
	protected Connection getConnection() throws SQLException {
		return connection;
	}

	@Override
	protected void releaseConnection(Connection con) {
		// nicht notwendig
	}

	@Override
	public boolean checkTypes(Set<String> types) throws SQLException {
		return true;
	}

	@Override
	protected void setForwardFetchdirection(ResultSet rs) throws SQLException {
	}

	@Override
	protected String checkUser(String user, byte[] pass) throws MeisException {
		// Ignores the credentials and accepts every login under a fixed name.
		return "Local User";
	}

	@Override
	public int getDatabasePort() {
		return 0;
	}

	@Override
	public boolean isServer() {
		return isServer;
	}

	@Override
	public void setCacheHandler(PersistentEMPSObject object) {
		// Runs the parent's setup first, then replaces any earlier adapter with one that forwards
		// each cache operation to the given object.
		super.setCacheHandler(object);
		cache = new PersistentEMPSObjectCache() {
			@Override
			public PersistentEMPSObject getAndCacheObjectFromValues(Long id, List objectValues) {
				return object.getAndCacheObjectFromValues(id, objectValues);
			}

			@Override
			public Map<Long, PersistentEMPSObject> getCache() {
				return object.getCache();
			}

			@Override
			public List<String> getKeysForClass(String type) {
				return object.getKeysForClass(type);
			}

			@Override
			public PersistentEMPSObject getObject(long id, boolean reloadIfNotInCache) {
				return object.getObject(id, reloadIfNotInCache);
			}

			@Override
			public Object getMethodReceiver(long objectID) {
				return object.getMethodReceiver(objectID);
			}

			@Override
			public PersistentEMPSObject getRootMethodReceiver() throws ClassNotFoundException, IOException, NoSuchMethodException, IllegalAccessException, InvocationTargetException {
				return object.getRootMethodReceiver();
			}
		};
	}

    @Override
	public Object executeMethod(long objectID, String methodName, Object[] params, FutureWithProgress<?> futureWithProgress) {
		Object object;
		// Id -1 selects the root method receiver. On a reflection or I/O error this is logged, and
		// callMethod receives a null receiver.
		if (objectID == -1) {
			try {
				object = cache.getRootMethodReceiver();
			} catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException | InvocationTargetException | IOException e) {
				LOG.error("Error while executing Method", e);
				object = null;
			}
		} else {
			// First tries the method receiver, then the object itself with reloading; without an
			// adapter the receiver is null.
			object = cache != null ? cache.getMethodReceiver(objectID) : null;
			if (object == null) {
				object = cache != null ? cache.getObject(objectID, true) : null;
			}
		}

		try {
			// Server mode is forced for the duration of the call and restored in finally, so reads
			// made by the method skip the client-side caching in cacheObjectData.
			isServer = true;
			return PersistentEMPSObject.callMethod(methodName, Arrays.asList(params), object, null);
		} finally {
			isServer = isServerBase;
		}
	}

    @Override
    public ObjectData getObjectData(List<Long> ids) {
        // Only the id-list reads are recorded into the cache here; the single-id variants are
        // inherited unchanged.
        ObjectData objectData = super.getObjectData(ids);
        cacheObjectData(objectData);
        return objectData;
    }

    @Override
    public ObjectData getObjectData(String type, List<Long> ids) {
        ObjectData objectData = super.getObjectData(type, ids);
        cacheObjectData(objectData);
        return objectData;
    }

    /**
     * Only in client mode. The last element of each non-null value list is its type name; it is
     * read before caching and added to the list's end afterwards, so each list must be mutable.
     */
    private void cacheObjectData(ObjectData objectData) {
        if (!isServer()) {
            for (List object : objectData.getObjectData()) {
                if (object != null) {
                    Long id = getObjectId(object);
                    String type = (String) object.get(object.size() - 1);
                    cache.getAndCacheObjectFromValues(id, object);
                    object.add(type);
                }
            }
        }
    }

    private Long getObjectId(List objectData) {
        // Finds the id column's position in the type's column list. Example: keys [name, id,
        // parent] give index 1, so element 1 is the id. Without an 'id' column, indexOf returns -1
        // and get throws IndexOutOfBoundsException.
        String type = objectData.get(objectData.size() - 1).toString();
        List<String> keys = getObjectKeys(type);
        return (Long) objectData.get(keys.indexOf("id"));
    }

    @Override
	public SQLExpressions getSqlExpressions() {
		return h2SqlExpressions;
	}

	@Override
	public long createObject(String type, Map<String, Object> elementData, Object creator) {
		// Copies the caller's map, then replaces each PGobject value with its string value in the
		// copy; the input map and all other values are left unchanged.
		HashMap<String, Object> newElementData = new HashMap<>(elementData);
		Iterator<Map.Entry<String, Object>> iterator = newElementData.entrySet().iterator();
		while (iterator.hasNext()) {
			Map.Entry<String, Object> next = iterator.next();
			if (next.getValue() instanceof PGobject) {
				PGobject pGobject = (PGobject) next.getValue();
				next.setValue(pGobject.getValue());
			}
		}
		return super.createObject(type, newElementData, creator);
	}

	/**
	 * Opens a file-based H2 database in PostgreSQL compatibility mode and starts the data server
	 * on it. Logs the project element of every entry from getAllArbeitspakete and the elapsed
	 * seconds, then ends the JVM.
	 */
	public static void  main(String[] args) throws Exception {

		Stopwatch s = Stopwatch.createStarted();
		Driver driver = (Driver) Class.forName("org.h2.Driver").newInstance();

		String filename = "./localh2dbfile";
		System.setProperty("admileo.serverId", "admileo-1");
		// Built in client mode (isServer false), so id-list reads take the caching path in
		// cacheObjectData.
		H2ObjectStore os = new H2ObjectStore(driver.connect("jdbc:h2:file:" + filename + ";MODE=PostgreSQL", new Properties()), "sa", false);
        os.setLowMemoryMode(true);
		DataServer ds = DataServer.getInstance(os);

        LOG.info(ds.getPM().getAllArbeitspakete().stream().map(a -> String.valueOf(a.getProjektElement())).collect(Collectors.joining(", ")));

        ds.close();

		LOG.info(String.valueOf(s.elapsed(TimeUnit.SECONDS)));

		System.exit(0);
	}
}
