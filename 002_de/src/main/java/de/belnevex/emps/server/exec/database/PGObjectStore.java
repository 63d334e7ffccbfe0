/*
 * Implements a PostgreSQL object store on top of JDBCObjectStoreImpl that maps object IDs to the
 * table they live in, runs per-thread nested transactions and checks user logins and password
 * changes against a configurable login table. The ID-to-type lookup is built lazily by scanning
 * every public table in parallel, either as one large ID-to-index map or, in low-memory mode, as
 * one ID set per table index. Transactions bind one reference-counted connection to the calling
 * thread; nested starts share it, and only the outermost commit or rollback ends it. Login checks
 * read column names and SQL expressions from properties, cache them in fields, and compare the
 * given password digest with stored, default and master passwords.
 */
package de.belnevex.emps.server.exec.database;

import de.belnevex.base.ui.PerformanceMeter;
import de.belnevex.base.util.ObjectUtils;
import de.belnevex.emps.server.base.LoginCheck;
import de.belnevex.emps.server.base.ObjectStoreLanguagesHandler;
import de.belnevex.emps.server.base.PasswordCheck;
import de.belnevex.emps.server.base.PostgreSQLExpressions;
import de.belnevex.emps.server.base.SQLExpressions;
import de.belnevex.emps.server.base.ThreadContext;
import de.belnevex.emps.server.base.deletehandler.DefaultDeleteStatusHandlerImpl;
import de.belnevex.emps.server.base.deletehandler.DeleteStatusHandler;
import de.belnevex.emps.server.base.properties.AdmileoPropertiesHandler;
import de.belnevex.emps.server.base.trovesync.SynchronizedTLongShortHashMap;
import de.belnevex.emps.server.exceptions.LoginGesperrtException;
import de.belnevex.emps.server.exceptions.MeisException;
import de.belnevex.emps.server.exceptions.NewPasswordException;
import de.belnevex.emps.server.exceptions.PasswordInsecureException;
import de.belnevex.emps.server.exceptions.TooManyUsersException;
import de.belnevex.emps.server.exceptions.WrongUserOrPasswordException;
import de.belnevex.emps.server.exec.database.audit.DbAuditTriggerHandler;

import gnu.trove.impl.sync.TSynchronizedShortObjectMap;
import gnu.trove.map.hash.TLongShortHashMap;
import gnu.trove.map.hash.TShortObjectHashMap;
import gnu.trove.set.TLongSet;
import gnu.trove.set.hash.TLongHashSet;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class PGObjectStore extends JDBCObjectStoreImpl {

	private static final String CAUGHT_EXCEPTION = "Caught Exception";
	private static final Logger log = LoggerFactory.getLogger(PGObjectStore.class);
	/**
	 * Private lock for building idForTypeMap; created with new String so it is a distinct object
	 * and cannot be shared with any interned literal used as a lock elsewhere.
	 */
	private final Object ID_FOR_TYPE_MAP_SYNC = new String("ID_FOR_TYPE_MAP_SYNC");

	protected boolean useSSL = false;

	/**
	 * Maps each thread to the connection of its open transaction; captureTransaction can move an
	 * entry to another thread.
	 */
	private final Map<Thread, ConnectionWithRefCount> transactionConnectionThreads = new ConcurrentHashMap<>();

	/**
	 * Highest ID seen while scanning tables and the table it came from; worker threads update both
	 * under the lock on this, and they are only logged.
	 */
	private long maxID = -1L;
	private String maxIDType = "???";

	private boolean lowMemoryMode;

	private final ObjectStoreLanguagesHandler languagesHandler = new ObjectStoreLanguagesHandler();

	/**
	 * Built lazily by getTypeForIDMap and never built in low-memory mode; values are short indices
	 * that typeForIndices turns back into table names.
	 */
	private SynchronizedTLongShortHashMap typeForID = null;

	/**
	 * Two-way mapping between lower-case table names and the short indices handed out from 100
	 * upward while the ID maps are built.
	 */
	private final Map<Short, String> typeForIndices = Collections.synchronizedMap(new HashMap<Short, String>());
	private final Map<String, Short> indexForTypes = Collections.synchronizedMap(new HashMap<String, Short>());

	/**
	 * Lazily cached login configuration read from properties; a field stays null while its
	 * property cannot be read, so the next call tries again.
	 */
	private String loginTableName = null;
	private List<String> usernameFields = null;
	private String passwordField = null;
	private String noMasterPWExpression = null;
	private String adminExpression = null;
	private String defaultPasswordField = null;
	private String displayNameField = null;

	/**
	 * The users who logged on with the master password.
	 */
	private final Set<String> masterPasswordLogins = ConcurrentHashMap.newKeySet();

	/**
	 * Low-memory alternative to typeForID: one ID set per table index, built under
	 * ID_FOR_TYPE_MAP_SYNC.
	 */
	private TSynchronizedShortObjectMap<TLongSet> idForTypeMap;

	private final PostgreSQLExpressions postgreSQLExpressions = new PostgreSQLExpressions();
	/**
	 * Connections detached from their thread by releaseTransaction, keyed by transaction ID, until
	 * captureTransaction picks them up.
	 */
	private final Map<Long, ConnectionWithRefCount> staleConnections = new HashMap<>();

	public PGObjectStore(JDBCObjectStoreImpl source, boolean useSSL, DbAuditTriggerHandler auditTriggerHandler) {
		super(source, auditTriggerHandler);
		this.useSSL = useSSL;
	}

	public PGObjectStore(String hostname, String databaseName, String user, String pw, boolean useSSL, DbAuditTriggerHandler auditTriggerHandler) {
		super(hostname, databaseName, user, pw, auditTriggerHandler);
		this.useSSL = useSSL;
	}

	public PGObjectStore(String hostname, String databaseName, String user, String pw, boolean useSSL, DbAuditTriggerHandler auditTriggerHandler, AdmileoPropertiesHandler admileoPropertiesHandler) {
		super(hostname, databaseName, user, pw, auditTriggerHandler, admileoPropertiesHandler);
		this.useSSL = useSSL;
	}

	/**
	 * Worker task: reads every ID of one table into a private map, then merges it into the shared
	 * map under the lock on this, so the lock is held once per table rather than once per row.
	 * Errors are only logged, so one failing table leaves its IDs out without stopping the other
	 * tables.
	 */
	private void doCheckType(TLongShortHashMap theMap, String tablename) throws RuntimeException {
		Connection con = null;
		try {
			con = getConnection();
			short index = indexForTypes.get(tablename).shortValue();
			long myMaxID = -1L;
			Statement stmt = con.createStatement();
			stmt.setFetchSize(100);
			ResultSet rs = stmt.executeQuery("select ID from " + tablename);
			TLongShortHashMap newMap = new TLongShortHashMap();

			while (rs.next()) {
				Long id = (Long) rs.getObject("ID");
				if (id != null && id > myMaxID) {
					myMaxID = id;
				}
				newMap.put(id, index);
			}

		   // hier alles sammeln und dann einmal syncen.
		    synchronized(this){
                // Duplicate check: putAll overwrites existing keys, so when an ID already belonged
                // to another table the size grows by less than newMap.size(). With 10 entries
                // present and 5 new ones, a final size of 14 means one ID clashed. The exception
                // is caught by this method's own catch and logged.
                int previousSize = theMap.size();
                theMap.putAll(newMap);
                if (previousSize + newMap.size() != theMap.size()) {
                    throw new RuntimeException("Duplicate IDs found while scanning table " + tablename);
                }
            }

			rs.close();
			stmt.close();

			synchronized (this) {
				if (myMaxID > maxID) {
					maxID = myMaxID;
					maxIDType = tablename;
				}
			}
		}
		catch (Throwable ex){
			log.error("Error: Tablename = {}", tablename, ex);
		}
		finally {
			if (con != null) {
				try {
					// Commits and returns the connection even on failure, so the pool gets it back
					// after every table.
					commit(con);
				} catch (SQLException e) {
					log.error(CAUGHT_EXCEPTION, e);
				}
				releaseConnection(con);
			}

		}
	}

	/**
	 * Builds the map on first use, without locking; in low-memory mode it returns null, and
	 * callers then fall back to getIDForTypeMap.
	 */
	public SynchronizedTLongShortHashMap getTypeForIDMap() {
		if (isLowMemoryMode() ){
			return null;
		}
		if (typeForID == null){
			typeForID = generateTypeForIDMap();
		}
		return typeForID;
	}

	public void setLowMemoryMode(boolean lowMemoryMode) {
		this.lowMemoryMode = lowMemoryMode;
	}

	public boolean isLowMemoryMode() {
		return lowMemoryMode;
	}

	/**
	 * Low-memory variant of doCheckType: collects one table's IDs into a set and stores it under
	 * the table's index. It counts the rows first so the set can be sized once, e.g. 1000 rows
	 * give a capacity of 1010.
	 */
	private void doCheckTypeReverse(TShortObjectHashMap<TLongSet> theMap, String tablename) {
		Connection con = null;
		try {
			con = getConnection();
			short index = indexForTypes.get(tablename).shortValue();
			long myMaxID = -1L;
			Statement stmt = con.createStatement();
			stmt.setFetchSize(100);
            int size = 0;
            ResultSet countRs = stmt.executeQuery("select count(*) from " + tablename);
            while (countRs.next()){
                size = countRs.getInt(1);
            }
            countRs.close();
			ResultSet rs = stmt.executeQuery("select ID from " + tablename);
            TLongHashSet set = new TLongHashSet(size + 10);

			while (rs.next()) {
				Long id = (Long) rs.getObject("ID");
				if (id != null && id > myMaxID) {
					myMaxID = id;
				}
				set.add(id);
			}

			synchronized(this){
			    theMap.put(index, set);
            }

			rs.close();
			stmt.close();

			synchronized (this) {
				if (myMaxID > maxID) {
					maxID = myMaxID;
					maxIDType = tablename;
				}
			}
		}
		catch (Throwable ex){
			log.error("Error: Tablename = {}", tablename, ex);
		}
		finally {
			if (con != null) {
				try {
					commit(con);
				} catch (SQLException e) {
					log.error(CAUGHT_EXCEPTION, e);
				}
				releaseConnection(con);
			}

		}
	}

	/**
	 * Lists the tables, gives each the next index from 100 upward and scans each table on a pool
	 * with one thread per processor. The indices are stored before the task is submitted, because
	 * doCheckTypeReverse looks its table's index up in indexForTypes.
	 */
	private TSynchronizedShortObjectMap<TLongSet> generateIDForTypeMap() {
		TShortObjectHashMap<TLongSet> ret = new TShortObjectHashMap<>();
		Connection con = null;
		short index = 100;
		try {

            PerformanceMeter pm = new PerformanceMeter("Fetch IDs");
			String select = getTableNameQuery();
			con = getConnection();
			Statement stmt = con.createStatement();
			ResultSet rs = stmt.executeQuery(select);
			ExecutorService pool = Executors.newFixedThreadPool(Runtime.getRuntime().availableProcessors());
			AtomicInteger tableCount = new AtomicInteger();
			while (rs.next()) {
				final String tablename = rs.getString("tablename").toLowerCase();
				indexForTypes.put(tablename, index);
				typeForIndices.put(index++, tablename);
				pool.submit(() -> {
					Thread.currentThread().setName("doCheckType " + tablename);
					doCheckTypeReverse(ret, tablename);
				});
				tableCount.incrementAndGet();
			}

			rs.close();
			stmt.close();
			commit(con);

			pool.shutdown();
			// Waits with no practical time limit until every table scan has finished, so the map
			// is complete before it is copied.
			pool.awaitTermination(Long.MAX_VALUE, TimeUnit.DAYS);
            pm.finished(true);
		} catch (SQLException ex) {
			log.error(CAUGHT_EXCEPTION, ex);
		} catch (Exception e){
			log.error(CAUGHT_EXCEPTION, e);
		}
		if (con != null) {
			releaseConnection(con);
		}
        log.info("Highest ID in System is {} (table {})", maxID, maxIDType);

		// Copies into a tightly packed map: with 50 tables the capacity is 55 and the load factor
		// 0.95.
		TShortObjectHashMap<TLongSet> typeForIDTmp = new TShortObjectHashMap<>( (int) (ret.size() * 1.1), 0.95f);

		ret.forEachEntry((typeIndex, idSet) -> {
			typeForIDTmp.put(typeIndex, idSet);
			return true;}
		);

		// Only the returned copy is synchronized; the scan map ret is left for garbage collection.
		return new TSynchronizedShortObjectMap<>(typeForIDTmp);

	}

	/**
	 * Same parallel scan as generateIDForTypeMap, but fills one ID-to-index map. The large start
	 * capacity with load factor 0.5 keeps rehashing low while all workers fill it.
	 */
	private SynchronizedTLongShortHashMap generateTypeForIDMap() {
		TLongShortHashMap ret = new TLongShortHashMap(4000000, 0.5f);
		Connection con = null;
		short index = 100;
		try {
			String select = getTableNameQuery();
			con = getConnection();
			Statement stmt = con.createStatement();
			ResultSet rs = stmt.executeQuery(select);
			ExecutorService pool = Executors.newFixedThreadPool(Runtime.getRuntime().availableProcessors());
			AtomicInteger tableCount = new AtomicInteger();
			while (rs.next()) {
				final String tablename = rs.getString("tablename").toLowerCase();
				indexForTypes.put(tablename, index);
				typeForIndices.put(index++, tablename);
				pool.submit(() -> {
					Thread.currentThread().setName("doCheckType " + tablename);
					doCheckType(ret, tablename);
				});
				tableCount.incrementAndGet();
			}

			rs.close();
			stmt.close();
			commit(con);

			pool.shutdown();
			pool.awaitTermination(Long.MAX_VALUE, TimeUnit.DAYS);
		} catch (SQLException ex) {
			log.error(CAUGHT_EXCEPTION, ex);
		} catch (Exception e){
			log.error(CAUGHT_EXCEPTION, e);
		}
		if (con != null) {
			releaseConnection(con);
		}
        	log.info("Highest ID in System is {} (table {})", maxID, maxIDType);

		// Re-packs the scan result into a map sized 1.1 times the entry count at load factor 0.95,
		// e.g. 1,000,000 IDs give a capacity of 1,100,000, then asks for a garbage collection so
		// the much larger scan map can be reclaimed.
		TLongShortHashMap typeForIDTmp = new TLongShortHashMap( (int) (ret.size() * 1.1), 0.95f);

		ret.forEachEntry((id, typeIndex) -> {
			typeForIDTmp.put(id, typeIndex);
			return true;}
		);

		System.gc();
		return new SynchronizedTLongShortHashMap(typeForIDTmp);
	}

	/**
	 * Names every table in the public schema except those starting with pg_ or sql_; subclasses
	 * can override it to change which tables are scanned.
	 */
	protected String getTableNameQuery() {
		return "select tablename from pg_tables where " +
				"schemaname='public' and " +
				"tablename not like 'pg_%' and " +
				"tablename not like 'sql_%'";
	}

	@Override
	public boolean checkTypes(Set<String> theTypes) throws SQLException {

		Set<String> types = new HashSet<String>(theTypes);

		String select = "select relname from pg_class where " +
				"relkind = 'r' and " +
				"relname not like 'pg_%' and " +
				"relname not like 'sql_%'";
		Connection con = getConnection();
		try (Statement stmt = con.createStatement();
				ResultSet rs = stmt.executeQuery(select)) {
			while (rs.next()) {
				String tablename = rs.getString("relname");
				if (!types.contains(tablename)) {
					throw new RuntimeException("Table " + tablename + " not in type Map");
				} else {
					types.remove(tablename);
				}
			}
			if (!types.isEmpty()) {
				throw new RuntimeException("The following types are not in the database: " + types);
			}
			return true;
		} finally {
			try {
				commit(con);
			} catch (SQLException e) {
				log.error(CAUGHT_EXCEPTION, e);
			}
			releaseConnection(con);
		}
	}

	protected String getLoginTableName() {
		if (loginTableName == null) {
			try {
				loginTableName = getAdmileoProperty("emps.login.tableName");
			} catch (Exception ex) {
				log.error(CAUGHT_EXCEPTION, ex);
			}
		}

		return loginTableName;
	}

	/**
	 * The property holds a comma-separated list kept in its order, e.g. "login,email" gives
	 * [login, email]; entries are not trimmed. The order is the order in which the login methods
	 * try the fields.
	 */
	protected List<String> getUsernameFields() {
		if (usernameFields == null) {
			try {
				String usernameField = getAdmileoProperty("emps.login.usernameField");
				String[] fields = usernameField.split("\\,");
				usernameFields = new ArrayList<>();
				for (String string : fields) {
					usernameFields.add(string);
				}

			} catch (Exception ex) {
				log.error(CAUGHT_EXCEPTION, ex);
			}
		}

		return usernameFields;
	}

	protected String getPasswordField() {
		if (passwordField == null) {
			try {
				passwordField = getAdmileoProperty("emps.login.passwordField");
			} catch (Exception ex) {
				log.error(CAUGHT_EXCEPTION, ex);
			}
		}

		return passwordField;
	}

	/**
	 * When the property is missing this falls back to a built-in default expression; the
	 * expression is placed in the select list and read as the boolean column no_master_pw.
	 */
	private String getNoMasterPWExpression() {
		if (noMasterPWExpression == null) {
			try {
				noMasterPWExpression = getAdmileoProperty("emps.login.noMasterPWExpression");
			} catch (Exception ex) {
				log.error(CAUGHT_EXCEPTION, ex);
			}
			if (noMasterPWExpression == null) {
				noMasterPWExpression = "is_asc_admin";
			}
		}

		return noMasterPWExpression;
	}

	/**
	 * When the property is missing this falls back to a built-in default expression;
	 * isMasterPassword uses it as a where condition to pick admin rows.
	 */
	private String getAdminExpression() {
		if (adminExpression == null) {
			try {
				adminExpression = getAdmileoProperty("emps.login.adminExpression");
			} catch (Exception ex) {
				log.error(CAUGHT_EXCEPTION, ex);
			}
			if (adminExpression == null) {
				adminExpression = "is_admin";
			}
		}

		return adminExpression;
	}

	private String getDefaultPasswordField() {
		if (defaultPasswordField == null) {
			try {
				defaultPasswordField = getAdmileoProperty("emps.login.defaultPwdField");
			} catch (Exception ex) {
				log.error(CAUGHT_EXCEPTION, ex);
			}
		}

		return defaultPasswordField;
	}

	private String getDisplayNameField() {
		if (displayNameField == null) {
			try {
				displayNameField = getAdmileoProperty("emps.login.displayName");
			} catch (Exception ex) {
				log.error(CAUGHT_EXCEPTION, ex);
			}
		}

		return displayNameField;
	}

	@Override
	public List<Long> getObjectIDsForLogin(String login) {
		List<Long> ret = new ArrayList<>();
		Connection con = null;
		try {
			con = getConnection();

			for (String usernameField : getUsernameFields()) {
				String query = "select id from " + getLoginTableName() + " where " + usernameField;
				if (isUserNameCaseSensitive()) {
					query += " = ?";
				} else {
					query += " ilike ?";
				}
				PreparedStatement stmt = con.prepareStatement(query);
				stmt.setString(1, login);
				ResultSet rs = stmt.executeQuery();

				while (rs.next()) {
					ret.add(rs.getLong("id"));
				}
				rs.close();
				stmt.close();
			}

		} catch (SQLException ex) {
			log.error(CAUGHT_EXCEPTION, ex);
		} finally {
			if (con != null) {
				try {
					commitAndDebug(con);
					releaseConnection(con);
				} catch (SQLException e) {
					log.error(CAUGHT_EXCEPTION, e);
				}
			}
		}
		return ret;
	}

	@Override
	public String getLoginForObjectID(long objectID) {
		String ret = null;
		Connection con = null;
		try {
			con = getConnection();

			for (String usernameField : getUsernameFields()) {
				if (ret == null) {
					Statement stmt = con.createStatement();
					String query = "select (" + usernameField + ")::text as user from " + getLoginTableName() + " where id=" + objectID;

					ResultSet rs = stmt.executeQuery(query);

					while (rs.next()) {
						ret = rs.getString("user");
					}
					rs.close();
					stmt.close();
				}
			}

		} catch (SQLException ex) {
			log.error(CAUGHT_EXCEPTION, ex);
		} finally {
			if (con != null) {
				try {
					commitAndDebug(con);
					releaseConnection(con);
				} catch (SQLException e) {
					log.error(CAUGHT_EXCEPTION, e);
				}
			}
		}
		return ret;
	}

	/**
	 * Held weakly so transactions that are no longer in use can be garbage-collected.
	 */
	private final List<WeakReference<Transaction>> transactions = Collections.synchronizedList(new ArrayList<>());

	@Override
	public List<WeakReference<Transaction>> getTransactions() {
		return transactions;
	}

	@Override
	public Transaction createTransaction() {
		final Transaction ret = super.createTransaction();
		// Drops references whose transactions have already been collected, so the list does not
		// grow with every transaction created.
		transactions.removeIf(reference -> reference.get() == null);
		transactions.add(new WeakReference<>(ret));
		return ret;
	}

	/**
	 * Starts a transaction in the current thread.
	 * If the thread already has a transaction, its reference count is increased instead.
	 *
	 * @return the ID of the transaction.
	 * @throws SQLException
	 */
	@Override
	public long startTransaction() throws SQLException {

		// A first call on a thread takes a connection, binds it to the thread and locks updates;
		// any further call only raises the count. After two starts the count is 2, and the first
		// commit does not yet reach the database.
		ConnectionWithRefCount connection = transactionConnectionThreads.get(Thread.currentThread());

		if (connection == null) {
			connection = new ConnectionWithRefCount(getConnection());
			log.debug("Start transaction <<" + connection.getID() + ">>");
			transactionConnectionThreads.put(Thread.currentThread(), connection);
			lockUpdates();
		}

		connection.increment();

		return connection.getID();
	}

	/**
	 * Releases the current transaction on the controller.
	 */
	@Override
	public void releaseTransaction() {
		// Detaches the transaction from this thread without committing it or changing its count;
		// it waits in staleConnections until captureTransaction adopts it on some thread.
		ConnectionWithRefCount transaction = transactionConnectionThreads.remove(Thread.currentThread());
		if (transaction == null) {
			throw new IllegalStateException("No transaction in progress");
		}
		staleConnections.put(transaction.getID(), transaction);
	}

	@Override
	public void captureTransaction(long transactionID) throws SQLException {
		// First looks for a thread that still holds the transaction and moves it to the current
		// thread; otherwise it takes it from staleConnections. An unknown ID changes nothing.
		Map.Entry<Thread, ConnectionWithRefCount> connection = transactionConnectionThreads.entrySet()
				.stream()
				.filter(c -> c.getValue().getID() == transactionID)
				.findAny()
				.orElse(null);
		if (connection != null) {
			transactionConnectionThreads.remove(connection.getKey());
			transactionConnectionThreads.put(Thread.currentThread(), connection.getValue());
		}
		else {
			final ConnectionWithRefCount oldConnection = staleConnections.remove(transactionID);
			if (oldConnection != null) {
				transactionConnectionThreads.put(Thread.currentThread(), oldConnection);
			}
		}
	}

	@Override
	public boolean isInTransaction() {
		return transactionConnectionThreads.containsKey(Thread.currentThread());
	}

	/**
	 * Determines if an active transaction currently exists on the ObjectStore
	 * 
	 * @return <code>true</code> if a transaction exists, <code>false</code> otherwise
	 */
	@Override
	public boolean isTransactionActive() {
		// True when any thread holds a transaction, unlike isInTransaction, which only asks about
		// the current thread.
		return !transactionConnectionThreads.isEmpty();
	}

	/**
	 * Commits the current transaction.
	 *
	 * @throws SQLException
	 */
	@Override
	public void commitTransaction() throws SQLException {

		ConnectionWithRefCount connection = transactionConnectionThreads.get(Thread.currentThread());
		if (connection == null) {
			throw new IllegalStateException("No transaction in progress");
		}
		// Only the outermost commit ends the transaction. The mapping is removed before commit is
		// called, because the overridden commit skips any connection that is still the thread's
		// transaction connection.
		connection.decrement();

		if (connection.getRefCount() == 0) {
			log.debug("Commit transaction <<" + connection.getID() + ">>");
			transactionConnectionThreads.remove(Thread.currentThread());
			commit(connection.getConnection());
			releaseConnection(connection.getConnection());
			unlockUpdates();
		}
	}

	/**
	 * Rolls back the current transaction.
	 *
	 * @throws SQLException
	 */
	@Override
	public void rollbackTransaction() throws SQLException {
		ConnectionWithRefCount connection = transactionConnectionThreads.get(Thread.currentThread());
		if (connection == null) {
			throw new IllegalStateException("No transaction in progress");
		}
		// As with commit, the database rollback and unlockAndRollbackUpdates happen only when the
		// count reaches zero.
		connection.decrement();

		if (connection.getRefCount() == 0) {
			log.info("Rollback transaction <<" + Thread.currentThread().getId() + ">>");
			transactionConnectionThreads.remove(Thread.currentThread());
			rollback(connection.getConnection());
			releaseConnection(connection.getConnection());
			unlockAndRollbackUpdates();
		}

	}

	@Override
	public void rollbackAllPendingTransactions() {
		// Removes the thread's transaction whatever its nesting depth and rolls it back once when
		// its count is above zero; with a count of zero only the mapping is dropped.
		final ConnectionWithRefCount connection = transactionConnectionThreads.remove(Thread.currentThread());
		if (connection != null && connection.getRefCount() > 0) {
			try {
				rollback(connection.getConnection());
				releaseConnection(connection.getConnection());
				unlockAndRollbackUpdates();
			}
			catch (SQLException ex) {
				log.error("Error while rolling back all Transactions", ex);
			}
		}
	}

	/**
	 * Commits the given connection unless it is the transaction connection of the current thread.
	 *
	 * @param con {@link Connection}
	 * @throws SQLException
	 */
	@Override
	protected void commit(Connection con) throws SQLException {
		// Code that commits a connection after its own statements would otherwise commit an open
		// transaction halfway through; skipping it here leaves the real commit to
		// commitTransaction.
		if (getTransactionConnectionForCurrentThread() != con) {
			super.commit(con);
		}
	}

	/**
	 * Returns true if the given modifying transaction is the transaction of the current thread.
	 *
	 * @param modifyingTransaction - the ID of the transaction that modified the object
	 * @return true if the object was modified in the current transaction.
	 */
	@Override
	public boolean isDirtyInTransaction(long modifyingTransaction) {
		// getTransactionID gives -1 outside a transaction, so nothing counts as dirty then. Inside
		// transaction 7 an object modified by transaction 7 is dirty, and one modified by 5 is
		// not.
		long transActionID = getTransactionID();
		boolean dirty = false;

		if (transActionID >= 0) {
			dirty = (transActionID == modifyingTransaction);
		}
		return dirty;
	}

	@Override
	public long getTransactionID() {
		ConnectionWithRefCount connectionWithRefCount = transactionConnectionThreads.get(Thread.currentThread());
		if (connectionWithRefCount != null) {
			return connectionWithRefCount.getID();
		} else {
			return -1L;
		}
	}

	/**
	 * Synchronized on this, the same lock that the table scans use for their merges.
	 */
	protected synchronized Connection getTransactionConnectionForCurrentThread() {
		ConnectionWithRefCount connectionWithRefCount = transactionConnectionThreads.get(Thread.currentThread());
		if (connectionWithRefCount == null) {
			return null;
		} else {
			return connectionWithRefCount.getConnection();
		}
	}

	/**
	 * Reads the property on every call: null or any casing of "true" means case-sensitive, any
	 * other value means not, and a failed read also means case-sensitive.
	 */
	private boolean isUserNameCaseSensitive() {
		boolean userNameCaseSensitive = true;
		try {
			String property = getAdmileoProperty("emps.login.userNameCaseSensitive");
			userNameCaseSensitive = property == null || "true".equalsIgnoreCase(property);
		} catch (Exception ex) {

		}
		return userNameCaseSensitive;
	}

	@Override
	protected String checkUser(String user, byte[] oldPassword) throws MeisException {
		String ret = null;
		Connection con = null;
		try {
			if (getPasswordField() == null) {
				return user;
			} else {
				con = getConnection();

				String foreignLoginPersonField = null;
				boolean triedForeignLogin = false;
				List<Long> foreignPersonIDs = new ArrayList<>();

				try {
					String str = "emps.login.foreignLoginPersonField";
					foreignLoginPersonField = getAdmileoProperty(str);
				} catch (Exception ex) {
				}

				// For case-insensitive logins both sides are lower-cased: the user here and the
				// column through LOWER(...) in the query.
				if (!isUserNameCaseSensitive()) {
					user = user.toLowerCase();
				}

				// At most two passes: the first looks the user up through the username fields;
				// rows that point to a foreign person are not checked but their person IDs are
				// collected, and the second pass checks the rows with those IDs.
				while (true) { // Try the foreign person ID if user is not found
					for (String usernameField : getUsernameFields()) {

						if (ret == null) {
							Statement stmt = con.createStatement();
							ResultSet rs = null;
							if (!triedForeignLogin) {
								if (!isUserNameCaseSensitive()) {
									usernameField = String.format("LOWER(%s)", usernameField);
								}
								PreparedStatement userStmt = con.prepareStatement("select " + getPasswordField() + ", " + getDefaultPasswordField() + ", " + (foreignLoginPersonField != null ? foreignLoginPersonField + ", " : "") + getDisplayNameField() + " as display_name, (" + getNoMasterPWExpression() + ") as no_master_pw from " + getLoginTableName() + " where " + usernameField + "=?");
								userStmt.setString(1, user);
								rs = userStmt.executeQuery();
							} else {
								if (foreignPersonIDs != null && !foreignPersonIDs.isEmpty()) {
									foreignLoginPersonField = null;//wir wollen niemals in den if (foreignLoginPersonField != null) Ast bei dieser Abfrage kommen
									rs = stmt.executeQuery("select " + getPasswordField() + ", " + getDefaultPasswordField() + ", " + getDisplayNameField() + " as display_name, (" + getNoMasterPWExpression() + ") as no_master_pw from " + getLoginTableName() + " where id in (" + makeCommaSeparated(foreignPersonIDs) + ")");
								}
							}

							while (rs != null && rs.next()) {

								// getLong returns 0 for SQL NULL, so 0 is treated like a missing
								// foreign person; in the second pass the field is null, and every
								// row is checked directly.
								Long foreignLoginPersonID = foreignLoginPersonField != null ? rs.getLong(foreignLoginPersonField) : null;
								if (foreignLoginPersonID == null || foreignLoginPersonID == 0L) {
									byte[] pw = rs.getBytes(getPasswordField());


									final String defaultPWString = rs.getString(getDefaultPasswordField());

									byte[] defaultpassword = null;

									try {

										if (defaultPWString != null) {
											// The default password is stored in plain text and
											// digested here with MD5, so it matches only if
											// oldPassword is the MD5 digest of the entered text.
											defaultpassword = MessageDigest.getInstance("md5").digest(
													defaultPWString.getBytes("UTF-8"));
										}
									} catch (Exception e) {
										log.error("Caught Exception", e);
									}

									String displayName = rs.getString("display_name");

									// Any suspension reported by a login check stops the login
									// before any password comparison; a check that fails with an
									// exception counts as not suspended.
									for (LoginCheck check : getLoginChecks()) {

										Date suspensionDate = null;

										try {
											suspensionDate = check.isAccountSuspendedDueToMaxFailedLogins(user);
										} catch (Exception e) {
											log.warn("Error while checking for suspension", e);
										}

										if (suspensionDate != null) {
											throw new LoginGesperrtException(suspensionDate);
										}

									}

									// A row without a stored password accepts only its default
									// password, and then demands a new one: NewPasswordException
									// carries the serialized security configuration of the first
									// password check, or null when serializing fails.
									if (pw == null) {
										if (Arrays.equals(defaultpassword,
												oldPassword)) {
											Object config = null;
											if (!passwordChecks.isEmpty()) {
												config = passwordChecks.iterator().next().getPasswordSecurityConfiguration();
											}
											try {
												throw new NewPasswordException(ObjectUtils.generateSerializedString(config));
											} catch (IOException e) {
												throw new NewPasswordException(null);
											}
										} else {
											// wrongPassword always throws, so a wrong password
											// ends checkUser with WrongUserOrPasswordException;
											// only SQLException is caught below, and finally still
											// commits and releases the connection.
											wrongPassword(user);
											continue;
										}
									} else if (!rs.getBoolean("no_master_pw") && isMasterPassword(oldPassword)) {
										ret = displayName;
										masterPasswordLogins.add(user);
										handleCorrectLogin(user);
									} else {
										try {
											if (Arrays.equals(oldPassword, pw)) {
												ret = displayName;
												// A normal login clears any earlier master-password
												// flag for this user, and the break skips the
												// remaining rows.
												masterPasswordLogins.remove(user);
												handleCorrectLogin(user);
												break;
											} else {
												wrongPassword(user);
											}
										} catch (Exception e) {
											String message = e.getClass().getName() + ": ";

											ThreadContext threadContext = getThreadContext();

											if (threadContext != null) {
												message += threadContext.getConnection().map(clientConnection -> "   (" + clientConnection.getIp() + ")").orElse("");
											}

											log.warn(message);
										}
									}
								} else {
									foreignPersonIDs.add(foreignLoginPersonID);
								}
							}
							if (rs != null) {
								final Statement rsStmt = rs.getStatement();
								rs.close();
								rsStmt.close();
							}
							stmt.close();
						}

					}
					// After the first pass only a configured foreign field allows a second pass;
					// after the second pass the field is cleared, so the loop always ends. With no
					// match in either pass ret stays null.
					if (!triedForeignLogin) {
						triedForeignLogin = true;
					} else {
						foreignLoginPersonField = null;
					}
					if (ret != null || foreignLoginPersonField == null) {
						break;
					}
				}

				if (ret == null) {
					throw new WrongUserOrPasswordException();
				}


			}
		} catch (SQLException ex) {
			log.error(CAUGHT_EXCEPTION, ex);
		} finally {
			if (con != null) {
				try {
					commitAndDebug(con);
					releaseConnection(con);

				} catch (SQLException e) {
					log.error(CAUGHT_EXCEPTION, e);
				}
			}
		}
		return ret;
	}

	/**
	 * Whether the user logged on last with the master password.
	 */
	public boolean isLoggedOnWithMasterPassword(String user) {
		// Reflects the user's latest successful checkUser: set by a master-password login, cleared
		// by a normal one.
		return user != null && masterPasswordLogins.contains(user);
	}

	public void handleCorrectLogin(String user) {
		for (LoginCheck check : getLoginChecks()) {
			check.handleCorrectLogin(user);
		}
	}

	/**
	 * Reports the failure to every login check, e.g. to count failed attempts, and then always
	 * throws.
	 */
	private void wrongPassword(String user) throws WrongUserOrPasswordException {
		for (LoginCheck check : getLoginChecks()) {
			check.handleFalseLogin(user);
		}

		throw new WrongUserOrPasswordException();
	}

	/**
	 * True when at least one row matching the admin expression stores exactly these password
	 * bytes, written into the query as a bytea literal by makeOctet. Any error is logged and gives
	 * false.
	 */
	private boolean isMasterPassword(byte[] oldPassword) {
		boolean isMasterPassword = false;
		try {
			Connection con = getConnection();
			Statement statement = con.createStatement();
			ResultSet rs = statement.executeQuery("select count(*) from " + getLoginTableName() + " where (" + getAdminExpression() + ") and " + getPasswordField() + "=" + makeOctet(oldPassword));
			while (rs.next()) {
				Integer i = rs.getInt("count");
				if (i > 0) {
					isMasterPassword = true;
				}
			}
			rs.close();
			statement.close();
			commit(con);
			releaseConnection(con);
			con = null;
		} catch (Exception e) {
			log.error("Caught Exception", e);
		}
		return isMasterPassword;
	}

	@Override
	public void changePasswordAndLogon(String user, byte[] oldPassword, String newPassword, String clientVersion, String computerName) throws TooManyUsersException, WrongUserOrPasswordException, PasswordInsecureException {

		boolean success = false;

		for (PasswordCheck check : passwordChecks) {
			check.checkPasswordSecurity(user, newPassword);
		}

		try {


			if (getPasswordField() == null) {
				return;
			} else {
				Optional<String> userName = Optional.empty();

				try {
					// The old password counts as verified when checkUser returns a name or demands
					// a new password through NewPasswordException; any other exception from
					// checkUser leaves this block.
					userName = Optional.ofNullable(checkUser(user, oldPassword));
					success = userName.isPresent();
				}
				catch (NewPasswordException ex) {
					success = true;
				}

				if (success) {
					Connection con = null;
					try {
						Long id = null;
						String foreignLoginPersonField = null;
						MessageDigest md = MessageDigest.getInstance("md5");
						byte[] newPasswordDigest = md.digest(newPassword.getBytes("UTF-8"));
						con = getConnection();

						try {
							String str = "emps.login.foreignLoginPersonField";
							foreignLoginPersonField = getAdmileoProperty(str);
						} catch (Exception ex) {
						}

						if (!isUserNameCaseSensitive()) {
							user = user.toLowerCase();
						}

						// Finds the row to update: a nonzero foreign person ID is preferred over
						// the row's own id, the first username field with a match wins, and within
						// it the last matching row wins.
						for (String usernameField : getUsernameFields()) {

							if (!isUserNameCaseSensitive()) {
								usernameField = String.format("LOWER(%s)", usernameField);
							}

							if (id == null) {
								PreparedStatement stmt = con.prepareStatement("select id " + (foreignLoginPersonField != null ? ", " + foreignLoginPersonField : "") + " from " + getLoginTableName() + " where " + usernameField + "=?");
								stmt.setString(1, user);

								ResultSet rs = stmt.executeQuery();
								while (rs.next()) {
									if (foreignLoginPersonField != null) {
										id = rs.getLong(foreignLoginPersonField); // This returns zero if the value was null in the database
									}
									if (id == null || id == 0) {
										id = rs.getLong("id");
									}
								}
								rs.close();
								stmt.close();
							}
						}

						if (id != null) {

							String oldValue = null;
							Statement stmt = con.createStatement();

							ResultSet rs = stmt.executeQuery("select " + getPasswordField() + " from " + getLoginTableName() + " where id=" + id);
							while (rs.next()) {
								oldValue = rs.getString(1);
							}
							rs.close();
							stmt.close();

							ThreadContext threadContext = getThreadContext();
							final String userAsString = userName.orElse("");
							Object context = null;

							if (threadContext != null) {
								// Logging context: "user@ip <(ip)" when the thread has a client
								// connection, otherwise the thread context itself, or null without
								// one.
								context = threadContext.getConnection().map(c -> userAsString + "@" + c.getIp() + " <(" + c.getIp() + ")").map(Object.class::cast).orElse(threadContext);
							}

							changeAttributeAndLog(id, getLoginTableName(), getPasswordField(), newPasswordDigest, oldValue, String.valueOf(newPasswordDigest), context == null ? null : String.valueOf(context), false);
						}

						commitAndDebug(con);
						releaseConnection((con));
						final Long theID = id;
						// Listeners are told about the change through invokeLater, after the
						// change has been committed and the connection released.
						invokeLater(() -> getStoreListenerHandler().sendAttributeChanged(theID, getPasswordField(), newPasswordDigest, false));
						return;
					} catch (SQLException | NoSuchAlgorithmException | UnsupportedEncodingException ex) {
						// SQL and digest errors are logged, the connection is committed and
						// released, and control falls through to WrongUserOrPasswordException.
						log.error("Caught Exception", ex);
						if (con != null) {
							try {
								commitAndDebug(con);
							} catch (SQLException e) {
								log.error("Caught Exception", e);
							}
							releaseConnection(con);
						}
					}
				}

				throw new WrongUserOrPasswordException();

			}
		} catch (MeisException e) {
			// Only WrongUserOrPasswordException propagates; any other MeisException raised on the
			// way is logged and the method returns normally.
			if (e instanceof WrongUserOrPasswordException) {
				throw (WrongUserOrPasswordException) e;
			}
			else {
				log.error("Caught Exception", e);
			}
		}
	}

	/**
	 * Writes each byte as a three-digit octal escape so the digest can be embedded in SQL. A byte
	 * of -1 becomes 255, and 255/64=3, (255%64)/8=7 and 255%8=7 give the digits 377.
	 */
	private String makeOctet(byte[] newPasswordDigest) {
		String ret = "";
		for (byte b : newPasswordDigest) {
			int i = b;
			if (i < 0) {
				i += 256;
			}

			// The Java literal holds two backslashes, which the E'' string turns into the single
			// backslash that starts each escape.
			String octet = "\\\\";
			octet += (i / 64);
			octet += ((i % 64) / 8);
			octet += (i % 8);
			ret += octet;
		}
		return String.format("E'%s'::bytea", ret);
	}

	@Override
	public boolean isSelfCreated(long id) {
		return true;
	}

	@Override
	public void setDebugMode(boolean b) {
	}
	
	@Override
	protected String getTypeForID(long id) {
		// In normal mode this is one map lookup. In low-memory mode it searches the ID sets until
		// one contains the ID, e.g. a hit in the set with index 103 returns that table's name.
		// With no hit the index stays -1, which no table has since indices start at 100, so null
		// is returned.
		SynchronizedTLongShortHashMap typeForIDMap = getTypeForIDMap();
		if (typeForIDMap != null){
			return typeForIndices.get(typeForIDMap.get(id));
		}
		else {
			AtomicInteger returnValue = new AtomicInteger(-1);
			getIDForTypeMap().forEachEntry(
					(typeIndex, idSet) -> {
						if (idSet.contains(id)) {
							returnValue.set(typeIndex);
							return false;
						}
						return true;
					}
			);
			return typeForIndices.get(new Short((short) returnValue.get()));
		}
	}

	/**
	 * Building the map scans every table, so the lock makes concurrent first callers wait for one
	 * build instead of starting several.
	 */
	private TSynchronizedShortObjectMap<TLongSet> getIDForTypeMap() {
		synchronized(ID_FOR_TYPE_MAP_SYNC){
			if (idForTypeMap == null){
				idForTypeMap = generateIDForTypeMap();
			}
			return idForTypeMap;
		}
	}

	@Override
	protected void putTypeForID(long logObjectID, String string) {
		SynchronizedTLongShortHashMap typeForIDMap = getTypeForIDMap();
		if (typeForIDMap != null){
			typeForIDMap.put(logObjectID, indexForTypes.get(string));
		}
		else {
			getIDForTypeMap().get(indexForTypes.get(string)).add(logObjectID);
		}
		
	}

	@Override
	protected void removeTypeForID(long id) {
        SynchronizedTLongShortHashMap typeForIDMap = getTypeForIDMap();
        if (typeForIDMap != null){
            typeForIDMap.remove(id);
        }
        else {
            getIDForTypeMap().forEachValue(idSet -> {
                idSet.remove(id); return true;
            });
        }
    }

	@Override
	public Collection<String> getLanguages() {
		return languagesHandler.getLanguages(this);
	}

	@Override
	public SQLExpressions getSqlExpressions() {
		return postgreSQLExpressions;
	}

	@Override
	public DeleteStatusHandler getDeleteStatusHandler() {
		return DefaultDeleteStatusHandlerImpl.getInstance();
	}
}
