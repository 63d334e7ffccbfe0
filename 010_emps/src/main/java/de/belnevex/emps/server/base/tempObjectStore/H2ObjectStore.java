/*
 * A PGObjectStore backed by one embedded H2 file database, opened in PostgreSQL compatibility
 * mode, in place of a database server. Column lists come from H2's information_schema and are
 * memoized per type, and year/month date_part filters are rewritten to H2 functions before they
 * reach the inherited queries. getObjectData for id lists pushes each loaded row into the attached
 * PersistentEMPSObjectCache unless isServer is set, which happens only while executeMethod runs a
 * method. User checks always succeed, and attribute lookups keyed by a Thread get a stub
 * ClientConnection carrying the configured user name.
 */
package de.belnevex.emps.server.base.tempObjectStore;

import de.belnevex.base.util.concurrent.FutureWithProgress;
import de.belnevex.emps.server.base.EMPSMessage;
import de.belnevex.emps.server.base.ObjectData;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObjectCache;
import de.belnevex.emps.server.exceptions.MeisException;
import de.belnevex.emps.server.exec.communication.ClientConnection;
import de.belnevex.emps.server.exec.database.PGAuditTriggerHandler;
import de.belnevex.emps.server.exec.database.PGObjectStore;
import de.belnevex.emps.server.exec.database.Transaction;

import java.io.IOException;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.sql.Connection;
import java.sql.Driver;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class H2ObjectStore extends PGObjectStore {
	private static final Logger log = LoggerFactory.getLogger(H2ObjectStore.class);
	
	/**
	 * The single connection returned by every getConnection call; releaseConnection does nothing,
	 * so it is never closed here.
	 */
	private final Connection connection;
	/**
	 * Filled lazily by getObjectKeys; an entry is stored even when the lookup failed.
	 */
	private final Map<String, List<String>> objectKeys = new HashMap<String, List<String>>();
	private final String userName;
	/**
	 * Must be set through setCache before getObjectData runs while isServer is false, otherwise
	 * cacheObjectData dereferences null.
	 */
	private PersistentEMPSObjectCache cache;
	/**
	 * True only during executeMethod; the finally block there resets it.
	 */
	private boolean isServer;

	public H2ObjectStore(final String dbFile, final String userName) throws Exception {
		super("localhost", "db1", "", "", false, new PGAuditTriggerHandler());
		this.userName = userName;
		final Driver driver = (Driver)Class.forName("org.h2.Driver").newInstance();
		// The dbFile argument is inserted into the H2 file URL as given, with PostgreSQL mode
		// appended.
		connection = driver.connect("jdbc:h2:file:" + dbFile + ";MODE=PostgreSQL", new Properties());
		// Creates the id sequence SEQ only if it is missing, so reopening an existing file keeps
		// its current counter.
		final PreparedStatement statement = connection.prepareStatement("create sequence if not exists SEQ START WITH 1152921500311879680");
		statement.execute();
		statement.close();

	}

	@Override
	public Object getAttribute(final Object key) {
		// A new stub connection is built on every call; it reports userName as logon name,
		// discards written messages and runs submitted work inline.
		if (key instanceof Thread){
			return new ClientConnection(this, "", 4000, 4000){
				
				@Override
				public String getLogonName() {
					return H2ObjectStore.this.userName;
				}
				
				@Override
				protected void transferOutputStreamFrom(final ClientConnection conn) {
					//TODO noch nicht implementiert
				}

				@Override
				protected OutputStream getOutputStream() {
					return null;
				}

				@Override
				public void writeObject(final EMPSMessage obj) throws IOException {
				}
				
				@Override
				protected void execute(final Runnable runnable) {
					// Runs on the calling thread, so the work is finished before execute returns.
					runnable.run();
					
				}
				
				@Override
				public boolean canHandleMoreEventData() {
					return true;
				}

				@Override
				public List<? extends PersistentEMPSObject> getLoggingTargets() {
					return Collections.emptyList();
				}
			};

		}
		return super.getAttribute(key);
	}
	
	
	@Override
	protected String getTableNameQuery() {
		return "select table_name tablename from information_schema.tables where table_type='TABLE'";
	}

	@Override
	protected List<String> getUsernameFields() {
		return Arrays.asList(new String[]{"personelnumber", "login" , "(select email from email where object_id=person.id and default_email order by id limit 1)"});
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
	public List<String> getObjectKeys(final String type) {
		// Example: getObjectKeys("person") queries H2 for columns of the table whose lower-cased
		// name is "person", so the type must already be lower case to match.
		List<String> keys = objectKeys.get(type);

		if (keys == null) {
			keys = new ArrayList<String>();
			try {

				final PreparedStatement statement = connection.prepareStatement("select COLUMN_NAME from information_schema.columns where lower(table_name)=?");
				statement.setString(1,type);
				final ResultSet rs = statement.executeQuery();
				while(rs.next()){
					// Column names are lower-cased, so getObjectId can find the key "id".
					keys.add(rs.getString("COLUMN_NAME").toLowerCase());
				}
				rs.close();
				statement.close();


			} catch (final SQLException e) {
				log.error("Caught Exception", e);
			}

			// Also stored after an SQLException, so a failed type keeps an empty list and is not
			// queried again.
			objectKeys.put(type, keys);
		}
		return keys;
	}

	
	@Override
	public List<Long> getAll(final String type, final List<String> parentCollections, final String nonHierarchyFilter, final List<String> sortedAttributes) {
		return super.getAll(type, parentCollections, transformSelectExpression(nonHierarchyFilter), sortedAttributes);
	}

	/**
	 * Only the opening part is rewritten and the closing parenthesis of the argument is kept.
	 * Example: "date_part('month', d) > 6" becomes "month( d) > 6"; a null filter stays null.
	 */
	private String transformSelectExpression(final String nonHierarchyFilter) {
		if (nonHierarchyFilter == null){
			return null;
		}
		return nonHierarchyFilter.replaceAll("date_part\\('year',", "year\\(").replaceAll("date_part\\('month',", "month\\(");
	}

	@Override
	public List<Long> getAll(final String type, final String filter, final List<String> sort) {
		return super.getAll(type, transformSelectExpression(filter), sort);
	}

	@Override
	public void setDebugMode(final boolean debugMode) {
		//do not set Debug Mode for H2
	}

	@Override
	protected Connection getConnection() throws SQLException {
		return connection;
	}

	@Override
	protected void releaseConnection(final Connection con) {
	}

	public void disconnect() {
	}

	public void connect() {

	}

	public Transaction createTransaction() {
		return new TransactionImplH2(this);
	}

	public List<WeakReference<Transaction>> getTransactions() {
		return Collections.emptyList();
	}

	@Override
	public boolean checkTypes(final Set<String> distinct) throws SQLException {
		return true; // passt schon
	}

	@Override
	protected void setForwardFetchdirection(final ResultSet rs) throws SQLException {
	}

	/**
	 * Any user name and password hash are accepted and mapped to the same fixed user.
	 */
	@Override
	protected String checkUser(final String user, final byte[] pwHash) throws MeisException {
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
	
	public void setCache(final PersistentEMPSObjectCache cache) {
		this.cache = cache;
	}
	
	@Override
	public Object executeMethod(final long objectID,
			final String methodName, final Object[] params, final FutureWithProgress<?> progressChangedListener) {
		// The receiver is looked up through getMethodReceiver first, then by loading the object;
		// with no cache set, the method is called with a null receiver.
		Object object = cache != null ? cache.getMethodReceiver(objectID) : null;
		if (object == null) {
			object = cache != null ? cache.getObject(objectID, true) : null;			
		}
		
		
		try {
			// While the method runs, getObjectData calls it makes skip cacheObjectData; the
			// finally block clears the flag even when the method throws.
			isServer = true;
			return PersistentEMPSObject.callMethod(methodName, Arrays.asList(params), object, null);	
		}
		finally {
			isServer = false;
		}
		
	}

	@Override
	public ObjectData getObjectData(final List<Long> keys) {
		final ObjectData objectData = super.getObjectData(keys);
		cacheObjectData(objectData);
		return objectData;	
	}	
	@Override
	public ObjectData getObjectData(final String type, final List<Long> keys) {
		
		final ObjectData objectData = super.getObjectData(type, keys);
		cacheObjectData(objectData);
		return objectData;
	}


	/**
	 * Null rows are skipped; each remaining row is cached under the id found by getObjectId.
	 */
	private void cacheObjectData(final ObjectData objectData) {
		if (!isServer()) {
			for (final List object : objectData.getObjectData()) {
				if (object != null) {
					final Long id = getObjectId(object);
					cache.getAndCacheObjectFromValues(id, object);
				}
			}
		}
	}
	/**
	 * The last element of a row is taken as its type name, and the id is read at the position of
	 * "id" in that type's column keys. Example: keys [id, name] and row [42, "x", "person"] give
	 * 42; if "id" is missing, indexOf returns -1 and get throws.
	 */
	private Long getObjectId(final List objectData) {
		final String type = objectData.get(objectData.size()-1).toString();
		
		final List<String> keys = getObjectKeys(type);
		return (Long)objectData.get(keys.indexOf("id"));
	}	
}
