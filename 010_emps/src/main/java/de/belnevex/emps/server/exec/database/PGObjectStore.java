/*
 * Gives a PostgreSQL-backed object store three jobs: a registry of which table holds each object
 * ID, login and password checks against a configurable login table, and per-thread nested
 * transactions. The registry is built lazily by one scan of every public table, with one worker
 * per table on a fixed thread pool. It lands in one of two structures: an ID-to-type-index map, or
 * in low-memory mode a type-index-to-ID-set map. Type names and their short indices live in two
 * static maps that every instance shares. Transactions attach one reference-counted connection to
 * the calling thread, and the overridden commit skips that connection until the outermost
 * transaction ends.
 */
package de.belnevex.emps.server.exec.database;

import de.belnevex.base.ui.PerformanceMeter;
import de.belnevex.base.util.ObjectUtils;
import de.belnevex.emps.server.base.ObjectStoreListener;
import de.belnevex.emps.server.base.PasswordCheck;
import de.belnevex.emps.server.base.trovesync.SynchronizedTLongShortHashMap;
import de.belnevex.emps.server.exceptions.MeisException;
import de.belnevex.emps.server.exceptions.NewPasswordException;
import de.belnevex.emps.server.exceptions.PasswordInsecureException;
import de.belnevex.emps.server.exceptions.TooManyUsersException;
import de.belnevex.emps.server.exceptions.WrongUserOrPasswordException;
import de.belnevex.emps.server.exec.communication.ClientConnection;

import gnu.trove.impl.sync.TSynchronizedShortObjectMap;
import gnu.trove.map.hash.TLongShortHashMap;
import gnu.trove.map.hash.TShortObjectHashMap;
import gnu.trove.set.TLongSet;
import gnu.trove.set.hash.TLongHashSet;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class PGObjectStore extends JDBCObjectStore {
    private static final Logger log = LoggerFactory.getLogger(PGObjectStore.class);
    protected boolean useSSL = false;

    /**
     * Holds one entry per thread with an open transaction; nested startTransaction calls on the
     * same thread share the entry and raise its reference count.
     */
    private final Map<Thread, ConnectionWithRefCount> transactionConnections = Collections.synchronizedMap(new HashMap<Thread, ConnectionWithRefCount>());
    /**
     * Highest ID seen by any table scan, together with the table it came from in maxIDType. Worker
     * threads update both under this object's lock, and they are only logged.
     */
    private long maxID = -1;
    private String maxIDType = "???";

    private boolean lowMemoryMode; // use IDForTypeMap instead of TypeForIDMap

    /**
     * Static and created on first use, so every instance shares one ID-to-type-index map once any
     * of them builds it.
     */
    private static SynchronizedTLongShortHashMap typeForID = null;
    /**
     * Together with indexForTypes, forms a two-way mapping between lower-cased table names and the
     * short indices handed out during a scan, starting at 100.
     */
    private static Map<Short, String> typeForIndices = Collections.synchronizedMap(new HashMap<Short, String>());
    private static Map<String, Short> indexForTypes = Collections.synchronizedMap(new HashMap<String, Short>());

    /**
     * Per-instance map used only in low-memory mode: it maps each type index to the set of IDs in
     * that table.
     */
    private TSynchronizedShortObjectMap<TLongSet> idForTypeMap;

    public PGObjectStore(final JDBCObjectStore source, final boolean useSSL) {
        super(source);
        this.useSSL = useSSL;
    }

    public PGObjectStore(final String hostname, final String databaseName, final String user, final String pw,
            final boolean useSSL) {
        super(hostname, databaseName, user, pw);
        this.useSSL = useSSL;
    }

    /**
     * Worker task for the ID-to-type scan: reads every ID of one table into a local map, then
     * merges it into the shared map under this object's lock. If the merged map grows by less than
     * the local map's size, some ID already belonged to another table. Every error, including that
     * duplicate check, is caught and logged here, so the other tables' scans go on.
     */
    private void doCheckType(final TLongShortHashMap theMap, final String tablename) throws RuntimeException {
        Connection con = null;
        try {
            con = getConnection();

            // The table must already be registered by the caller before this task runs; otherwise
            // unboxing the missing index fails and the scan of this table is only logged.
            final short index = indexForTypes.get(tablename);

            long myMaxID = -1;
            final Statement stmt = con.createStatement();
            stmt.setFetchSize(100);
            final ResultSet idSet = stmt.executeQuery("select ID from " + tablename);
            final TLongShortHashMap newMap = new TLongShortHashMap();
            // due to possible duplicates of IDs, a temporary map is needed to check for duplicates
            while (idSet.next()) {
                final Long id = (Long) idSet.getObject("ID");
                if (id != null && id > myMaxID) {
                    myMaxID = id;
                }
                newMap.put(id, index);
            }

            // Example of the duplicate check: shared map has 1000 entries, this table adds 50, so
            // the result must be 1050; if it is 1049, one ID was already present.
            synchronized (this) {
                final int previousSize = theMap.size();
                theMap.putAll(newMap);
                if (previousSize + newMap.size() != theMap.size()) {
                    throw new RuntimeException("Duplicate IDs found while scanning table " + tablename);
                }
            }
            idSet.close();
            stmt.close();

            // Raises the shared highest ID only when this table's maximum is larger; the lock
            // keeps maxID and maxIDType consistent with each other across workers.
            synchronized (this) {
                if (myMaxID > maxID) {
                    maxID = myMaxID;
                    maxIDType = tablename;
                }
            }
        } catch (final Throwable e) {
            log.error("Error: Tablename = {}", tablename, e);
        } finally {
            // The connection is committed and released even after a failure, so the pool gets it
            // back whatever happened in the scan.
            if (con != null) {
                try {
                    commit(con);
                } catch (final SQLException e) {
                    log.error("Caught Exception", e);
                }
                releaseConnection(con);
            }
        }
    }

    /**
     * Returns null in low-memory mode, which callers use to switch to the per-type ID sets.
     * Otherwise the full scan runs once, the first time this is called.
     */
    public SynchronizedTLongShortHashMap getTypeForIDMap() {
        if (isLowMemoryMode()) {
            return null;
        }
        if (typeForID == null) {
            typeForID = generateTypeForIDMap();
        }
        return typeForID;
    }

    public void setLowMemoryMode(final boolean lowMemoryMode) {
        this.lowMemoryMode = lowMemoryMode;
    }

    public boolean isLowMemoryMode() {
        return lowMemoryMode;
    }

    /**
     * Low-memory counterpart of doCheckType: collects the table's IDs into one set stored under
     * the table's index, rather than one map entry per ID. Errors are logged, and a failing table
     * then has no set.
     */
    private void doCheckTypeReverse(final TShortObjectHashMap<TLongSet> theMap, final String tablename) {
        Connection con = null;
        try {
            con = getConnection();

            final short index = indexForTypes.get(tablename);

            long myMaxID = -1;
            final Statement stmt = con.createStatement();
            stmt.setFetchSize(100);

            // row count, used to size the ID set
            int size = 0;
            // Counting first lets the set be sized once; the extra 10 slots leave some room for
            // IDs added later through putTypeForID.
            final ResultSet sizeSet = stmt.executeQuery("select count(*) from " + tablename);
            while (sizeSet.next()) {
                size = sizeSet.getInt(1);
            }
            sizeSet.close();

            final ResultSet idSet = stmt.executeQuery("select ID from " + tablename);

            final TLongHashSet set = new TLongHashSet(size + 10);
            while (idSet.next()) {
                final Long id = (Long) idSet.getObject("ID");
                if (id != null && id > myMaxID) {
                    myMaxID = id;
                }
                set.add(id);
            }

            // The target map is a plain Trove map written by several workers at once, so each put
            // is done under this object's lock.
            synchronized (this) {
                theMap.put(index, set);
            }

            idSet.close();
            stmt.close();

            synchronized (this) {
                if (myMaxID > maxID) {
                    maxID = myMaxID;
                    maxIDType = tablename;
                }
            }
        } catch (final Throwable e) {
            log.error("Error: Tablename = {}", tablename, e);
        } finally {
            if (con != null) {
                try {
                    commit(con);
                } catch (final SQLException e) {
                    log.error("Caught Exception", e);
                }
                releaseConnection(con);
            }
        }
    }

    /**
     * Builds the low-memory structure: one pass over the table-name query registers each table
     * under the next index and hands it to doCheckTypeReverse on a pool with one thread per
     * processor. The pool is then drained before the result is copied into a map sized to its
     * final entry count and wrapped for synchronized access.
     */
    private TSynchronizedShortObjectMap<TLongSet> generateIDForTypeMap() {
        final TShortObjectHashMap<TLongSet> ret = new TShortObjectHashMap<TLongSet>();

        Connection con = null;
        // Indices start at 100 and go up in the order the table-name query returns its rows, so
        // one table may get a different index on another run.
        short index = 100;
        try {

            final PerformanceMeter pm = new PerformanceMeter("Fetch IDs");
            final String select = getTableNameQuery();
            con = getConnection();
            final Statement stmt = con.createStatement();
            final ResultSet rs = stmt.executeQuery(select);

            // Each worker opens its own connection, while this one stays held only until the table
            // names have been read.
            final ExecutorService pool = Executors.newFixedThreadPool(Runtime.getRuntime().availableProcessors());
            final AtomicInteger tableCount = new AtomicInteger();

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
            // Waiting with an effectively unlimited timeout makes the copy below see every table's
            // set; if that copy ran early it would miss tables.
            pool.awaitTermination(Long.MAX_VALUE, TimeUnit.DAYS);
            pm.finished(true);

        } catch (final SQLException ex) {
            log.error("Caught Exception", ex);
        } catch (final Exception e) {
            log.error("Caught Exception", e);
        }

        if (con != null) {
            releaseConnection(con);
        }


        log.info("Highest ID in System is {} (table {})", maxID, maxIDType);

        // Sizing for 10% more than the entry count with a 0.95 load factor keeps the copy compact;
        // with 20 tables the copy is created for 22 entries.
        final TShortObjectHashMap<TLongSet> typeForIDTmp = new TShortObjectHashMap<TLongSet>((int) (ret.size() * 1.1),
                0.95f);
        ret.forEachEntry((key, value) -> {
            typeForIDTmp.put(key, value);
            return true;
        });

        return new TSynchronizedShortObjectMap<TLongSet>(typeForIDTmp);
    }

    /**
     * Scans the entire database for unique IDs
     */
    private SynchronizedTLongShortHashMap generateTypeForIDMap() {
        // The working map starts with room for 4,000,000 entries at a 0.5 load factor, so the
        // parallel merges rarely trigger a rehash while the shared lock is held.
        final TLongShortHashMap ret = new TLongShortHashMap(4000000, 0.5f);
        Connection con = null;
        short index = 100;
        try {
            final String select = getTableNameQuery();
            con = getConnection();
            final Statement stmt = con.createStatement();
            final ResultSet rs = stmt.executeQuery(select);

            final ExecutorService pool = Executors.newFixedThreadPool(Runtime.getRuntime().availableProcessors());
            final AtomicInteger tableCount = new AtomicInteger();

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
        } catch (final SQLException ex) {
            log.error("Caught Exception", ex);
        } catch (final Exception e) {
            log.error("Caught Exception", e);
        }

        if (con != null) {
            releaseConnection(con);
        }

        log.info("Highest ID in System is {} (table {})", maxID, maxIDType);

        // Copies into a map sized for the final entry count at a high load factor, so only this
        // compact copy outlives the call, not the large working map.
        final TLongShortHashMap typeForIDTmp = new TLongShortHashMap((int) (ret.size() * 1.1), 0.95f);
        ret.forEachEntry((key, value) -> {
            typeForIDTmp.put(key, value);
            return true;
        });

        // Asks the JVM to collect now that the large working map is no longer referenced.
        System.gc();

        return new SynchronizedTLongShortHashMap(typeForIDTmp);
    }

    protected String getTableNameQuery() {
        // Lists tables in the public schema whose names do not start with pg_ or sql_. It is
        // protected, so a subclass can narrow or widen the set of scanned tables.
        return "select tablename from pg_tables where schemaname='public' and tablename not like 'pg_%' and tablename not like 'sql_%'";
    }

    /**
     * Checks whether the typemap and the database contain the same tables
     */
    @Override
    public boolean checkTypes(final Set<String> theTypes) throws SQLException {
        // Works on a copy so the caller's set is left unchanged. Each database table is ticked off
        // the copy; an unknown table fails at once, and any name left over means the type map has
        // a type with no table.
        final Set<String> types = new HashSet<String>(theTypes);

        final String select = "select relname from pg_class where relkind = 'r' and relname not like 'pg_%' and relname not like 'sql_%'";
        final Connection con = getConnection();
        final Statement stmt = con.createStatement();
        final ResultSet rs = stmt.executeQuery("select relname from pg_class where relkind = 'r' and relname not like 'pg_%' and relname not like 'sql_%'");
        while (rs.next()) {
            final String tablename = rs.getString("relname");
            if (!types.contains(tablename)) {
                throw new RuntimeException("Table " + tablename + " not in type Map");
            } else {
                types.remove(tablename);
            }
        }
        if (types.size() > 0) {
            throw new RuntimeException("The following types are not in the database: " + types);
        }

        return true;
    }

    /**
     * Login settings read lazily from the EMPS properties. A property that is missing stays null
     * and is read again on the next call.
     */
    private String loginTableName = null;
    private List<String> usernameFields = null;
    private String passwordField = null;
    private String noMasterPWExpression = null;
    private String adminExpression = null;
    private String defaultPasswordField = null;
    private String displayNameField = null;

    protected String getLoginTableName() {
        if (loginTableName == null) {
            try {
                loginTableName = getEMPSProperties().getProperty("emps.login.tableName");
            } catch (final Exception e) {
                log.error("Caught Exception", e);
            }
        }
        return loginTableName;
    }

    /**
     * The property holds a comma-separated list, so "login,email" gives two fields that callers
     * try in order. If the property is absent, the failure is logged and null is returned.
     */
    protected List<String> getUsernameFields() {
        if (usernameFields == null) {
            try {
                final String usernameField = getEMPSProperties().getProperty("emps.login.usernameField");
                final String[] fields = usernameField.split("\\,");
                usernameFields = new ArrayList<String>();
                for (final String string : fields) {
                    usernameFields.add(string);
                }

            } catch (final Exception e) {
                log.error("Caught Exception", e);
            }
        }
        return usernameFields;
    }

    protected String getPasswordField() {
        if (passwordField == null) {
            try {
                passwordField = getEMPSProperties().getProperty("emps.login.passwordField");
            } catch (final Exception e) {
                log.error("Caught Exception", e);
            }
        }
        return passwordField;
    }

    /**
     * Falls back to the expression is_asc_admin when the property is absent. The expression is
     * spliced into the login query as the no_master_pw column.
     */
    private String getNoMasterPWExpression() {
        if (noMasterPWExpression == null) {
            try {
                noMasterPWExpression = getEMPSProperties().getProperty("emps.login.noMasterPWExpression");
            } catch (final Exception e) {
                log.error("Caught Exception", e);
            }
            if (noMasterPWExpression == null) {
                noMasterPWExpression = "is_asc_admin";
            }
        }
        return noMasterPWExpression;
    }

    /**
     * Falls back to is_admin when the property is absent. isMasterPassword uses this SQL condition
     * to pick the rows whose passwords act as master passwords.
     */
    private String getAdminExpression() {
        if (adminExpression == null) {
            try {
                adminExpression = getEMPSProperties().getProperty("emps.login.adminExpression");
            } catch (final Exception e) {
                log.error("Caught Exception", e);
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
                defaultPasswordField = getEMPSProperties().getProperty("emps.login.defaultPwdField");
            } catch (final Exception e) {
                log.error("Caught Exception", e);
            }
        }
        return defaultPasswordField;
    }

    private String getDisplayNameField() {
        if (displayNameField == null) {
            try {
                displayNameField = getEMPSProperties().getProperty("emps.login.displayName");
            } catch (final Exception e) {
                log.error("Caught Exception", e);
            }
        }
        return displayNameField;
    }

    /**
     * Collects the IDs of every login-table row whose value matches the login in any configured
     * username field. A row matching in two fields appears twice, and the list is empty on
     * failure.
     */
    @Override
    public List<Long> getObjectIDsForLogin(final String login) {
        final List<Long> ret = new ArrayList<Long>();
        Connection con = null;
        try {
            con = getConnection();
            for (final String usernameField : getUsernameFields()) {
                String query = "select id from " + getLoginTableName() + " where " + usernameField;

                // Case-insensitive mode uses PostgreSQL ILIKE instead of equality.
                if (isUserNameCaseSensitive()) {
                    query += " = ?";
                } else {
                    query += " ilike ?";
                }

                final PreparedStatement stmt = con.prepareStatement(query);
                stmt.setString(1, login);
                final ResultSet rs = stmt.executeQuery();
                while (rs.next()) {
                    ret.add(rs.getLong("id"));
                }
                rs.close();
                stmt.close();
            }

        } catch (final SQLException e) {
            log.error("Caught Exception", e);
        } finally {
            if (con != null) {
                try {
                    commitAndDebug(con);
                    releaseConnection(con);
                } catch (final SQLException e) {
                    log.error("Caught Exception", e);
                }
            }
        }

        return ret;

    }

    /**
     * Returns the value of the first username field that yields a row for the ID, cast to text;
     * once ret is set, later fields are skipped. Null means no field matched or the query failed.
     */
    @Override
    public String getLoginForObjectID(final long objectID) {
        String ret = null;
        Connection con = null;
        try {
            con = getConnection();
            for (final String usernameField : getUsernameFields()) {
                if (ret == null) {
                    final Statement stmt = con.createStatement();
                    final String query = "select (" + usernameField + ")::text as user from " + getLoginTableName()
                            + " where id=" + objectID;
                    final ResultSet rs = stmt.executeQuery(query);
                    while (rs.next()) {
                        ret = rs.getString("user");
                    }
                    rs.close();
                    stmt.close();
                }
            }

        } catch (final SQLException e) {
            log.error("Caught Exception", e);
        } finally {
            if (con != null) {
                try {
                    commitAndDebug(con);
                    releaseConnection(con);
                } catch (final SQLException e) {
                    log.error("Caught Exception", e);
                }
            }
        }

        return ret;

    }

    /**
     * Only the outermost call on a thread takes a connection and calls lockUpdates. Every call
     * raises the reference count, so each must be paired with one commitTransaction or
     * rollbackTransaction.
     */
    @Override
    public void startTransaction() throws SQLException {
        ConnectionWithRefCount connection = transactionConnections.get(Thread.currentThread());
        if (connection == null) {
            connection = new ConnectionWithRefCount(getConnection());
            transactionConnections.put(Thread.currentThread(), connection);
            lockUpdates();
        }
        connection.increment();
    }

    @Override
    public boolean isInTransaction() {
        return transactionConnections.get(Thread.currentThread()) != null;
    }

    /**
     * Commits only when the count drops to zero. The entry is removed before commit(...) is
     * called, because the overridden commit skips the current thread's transaction connection;
     * with the entry still present the work would never be committed.
     */
    @Override
    public void commitTransaction() throws SQLException {
        final ConnectionWithRefCount connection = transactionConnections.get(Thread.currentThread());
        if (connection == null) {
            throw new IllegalStateException("No transaction in progress");
        }
        connection.decrement();
        if (connection.getRefCount() == 0) {
            transactionConnections.remove(Thread.currentThread());
            commit(connection.getConnection());
            releaseConnection(connection.getConnection());
            unlockUpdates();
        }
    }

    /**
     * Unlike commitTransaction, does nothing when no transaction is open. Each call only lowers
     * the count by one, so an inner rollback does not roll back until the outermost level is
     * reached.
     */
    @Override
    public void rollbackTransaction() throws SQLException {
        final ConnectionWithRefCount connection = transactionConnections.get(Thread.currentThread());
        if (connection != null) {
            connection.decrement();
            if (connection.getRefCount() == 0) {
                transactionConnections.remove(Thread.currentThread());
                rollback(connection.getConnection());
                releaseConnection(connection.getConnection());
                unlockAndRollbackUpdates();
            }
        }
    }

    /**
     * Overridden so we don't commit the connection if it belongs to a transaction in progress...
     */
    @Override
    protected void commit(final Connection con) throws SQLException {
        // A connection belonging to the current thread's open transaction is left uncommitted, so
        // helper methods that commit after each statement do not end the transaction early.
        if (getTransactionConnectionForCurrentThread() != con) {
            super.commit(con);
        }
    }

    /**
     * Get the connection currently belonging to the transaction running in this thread, or null if there is no  transaction.
     */
    protected synchronized Connection getTransactionConnectionForCurrentThread() {
        final ConnectionWithRefCount connectionWithRefCount = transactionConnections.get(Thread.currentThread());
        if (connectionWithRefCount != null) {
            return connectionWithRefCount.getConnection();
        } else {
            return null;
        }
    }

    /**
     * Read on every call. A missing property, or one that cannot be read, counts as
     * case-sensitive; any value other than "true" in any letter case turns case sensitivity off.
     */
    private boolean isUserNameCaseSensitive() {
        boolean userNameCaseSensitive = true;

        try {
            final String property = getEMPSProperties().getProperty("emps.login.userNameCaseSensitive");
            userNameCaseSensitive = property == null || property.equalsIgnoreCase("true");
        } catch (final Exception ex) {

        }

        return userNameCaseSensitive;
    }

    /**
     * Checks a login and returns the display name, or throws WrongUserOrPasswordException.
     * oldPassword is compared byte for byte with the stored column and with the MD5 of the default
     * password, so it must already be in that digest form. Rows whose foreign person field holds a
     * nonzero ID are not checked themselves; the loop runs a second pass that checks the
     * referenced rows by ID. A row with no password but a matching default password throws
     * NewPasswordException.
     */
    @Override
    protected String checkUser(String user, final byte[] oldPassword) throws MeisException {
        String ret = null;
        Connection con = null;
        try {
            // With no password field configured there is nothing to check, so the given user name
            // is returned as is.
            if (getPasswordField() == null) {
                return user;
            }
            con = getConnection();
            String foreignLoginPersonField = null;

            boolean triedForeignLogin = false;
            final List<Long> foreignPersonIDs = new ArrayList<Long>();
            try {
                foreignLoginPersonField = getEMPSProperties().getProperty("emps.login.foreignLoginPersonField");
            } catch (final Exception e) {
            }

            // Lower-casing the input here and wrapping each field in LOWER(...) below makes the
            // match case-insensitive.
            if (!isUserNameCaseSensitive()) {
                user = user.toLowerCase();
            }

            // Runs at most twice: the first pass matches by user name; the second runs only if
            // nothing matched and a foreign person field is configured, and it uses the IDs
            // collected in the first pass.
            do {
                for (String usernameField : getUsernameFields()) {
                    if (ret == null) {
                        final Statement stmt = con.createStatement();
                        ResultSet rs = null;
                        if (!triedForeignLogin) {
                            if (!isUserNameCaseSensitive()) {
                                usernameField = String.format("LOWER(%s)", usernameField);
                            }

                            final PreparedStatement loginStmt = con.prepareStatement("select " + getPasswordField()
                                    + ", " + getDefaultPasswordField()
                                    + ", " + (foreignLoginPersonField != null ? foreignLoginPersonField + ", " : "")
                                    + getDisplayNameField() + " as display_name, (" + getNoMasterPWExpression()
                                    + ") as no_master_pw from " + getLoginTableName() + " where " + usernameField
                                    + "=?");
                            loginStmt.setString(1, user);
                            rs = loginStmt.executeQuery();
                        } else if (foreignPersonIDs != null && !foreignPersonIDs.isEmpty()) {

                            // Clearing the field for the second pass stops the referenced rows
                            // from being redirected again, and ends the do-while after this pass.
                            foreignLoginPersonField = null;
                            rs = stmt.executeQuery("select " + getPasswordField() + ", " + getDefaultPasswordField()
                                    + ", " + getDisplayNameField() + " as display_name, (" + getNoMasterPWExpression()
                                    + ") as no_master_pw from " + getLoginTableName() + " where id in ("
                                    + makeCommaSeparated(foreignPersonIDs) + ")");
                        }
                        // rs is null on the second pass when no foreign IDs were collected, so the
                        // loop body is skipped.
                        while (rs != null && rs.next()) {
                            // ID aus der Verknüpften Person finden und bei LoginTabelle nochmals nachfragen

                            Long foreignLoginPersonID = null;
                            if (foreignLoginPersonField != null) {
                                foreignLoginPersonID = rs.getLong(foreignLoginPersonField);
                            }
                            // getLong returns 0 for SQL NULL, so both null and 0 mean the row has
                            // no linked person and is checked directly.
                            if (foreignLoginPersonID != null && foreignLoginPersonID != 0) {
                                foreignPersonIDs.add(foreignLoginPersonID);
                                continue;
                            }

                            final byte[] pw = rs.getBytes(getPasswordField());

                            final String defaultPWString = rs.getString(getDefaultPasswordField());

                            byte[] defaultpassword = null;

                            try {
                                if (defaultPWString != null) {
                                    final MessageDigest md = MessageDigest.getInstance("md5");
                                    defaultpassword = md.digest(defaultPWString.getBytes("UTF-8"));
                                }
                            } catch (final Exception e2) {
                                log.error("Caught Exception", e2);
                            }

                            final String displayName = rs.getString("display_name");

                            // A row without a stored password accepts only its default password,
                            // and answers it with NewPasswordException. The exception carries the
                            // first password check's configuration, serialized, or null if
                            // serializing fails.
                            if (pw == null) {
                                if (Arrays.equals(defaultpassword, oldPassword)) {
                                    Object config = null;
                                    if (passwordChecks.size() > 0) {
                                        config = passwordChecks.iterator().next().getPasswordSecurityConfiguration();
                                    }
                                    try {
                                        throw new NewPasswordException(ObjectUtils.generateSerializedString(config));
                                    } catch (final IOException ex) {
                                        throw new NewPasswordException(null);
                                    }
                                } else {
                                    throw new WrongUserOrPasswordException();
                                }
                            }

                            // The master password is tried only when the row's no_master_pw
                            // expression is false. A master-password match sets ret without
                            // breaking, so later rows in the result are still read.
                            if (!rs.getBoolean("no_master_pw") && isMasterPassword(oldPassword)) {
                                ret = displayName;
                            } else {
                                try {
                                    // A mismatch is thrown and caught just below, which logs it
                                    // with the client IP when known; the next row or username
                                    // field is then tried instead of failing at once.
                                    if (Arrays.equals(oldPassword, pw)) {
                                        ret = displayName;
                                        break;
                                    } else {
                                        throw new WrongUserOrPasswordException();
                                    }
                                } catch (final Exception e) {
                                    String message = e.getClass().getName() + ": ";

                                    final Object threadContext = getThreadContext();
                                    if (threadContext instanceof ClientConnection) {
                                        final ClientConnection clientConnection = ((ClientConnection) threadContext);
                                        message += "   (" + clientConnection.getIp() + ")";
                                    }

                                    log.info(message);
                                }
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

                // The first completed pass only switches to the foreign-ID mode; a completed
                // second pass clears the field, so the loop condition becomes false.
                if (!triedForeignLogin) {
                    triedForeignLogin = true;
                } else {
                    foreignLoginPersonField = null;
                }
            } while (ret == null && foreignLoginPersonField != null);

            // Reached with ret still null when no row and no field matched. An SQLException
            // instead skips this check, is logged, and lets null be returned.
            if (ret == null) {
                throw new WrongUserOrPasswordException();
            }
        } catch (final SQLException e) {
            log.error("Caught Exception", e);
        } finally {
            if (con != null) {
                try {
                    commitAndDebug(con);
                    releaseConnection(con);
                } catch (final SQLException e) {
                    log.error("Caught Exception", e);
                }
            }
        }
        return ret;
    }

    /**
     * True when at least one row matching the admin expression stores exactly these password
     * bytes. Any failure is logged and counts as false.
     */
    private boolean isMasterPassword(final byte[] oldPassword) {
        boolean isMasterPassword = false;

        try {
            Connection con = getConnection();
            final Statement statement = con.createStatement();
            final ResultSet rs = statement.executeQuery("select count(*) from " + getLoginTableName() + " where ("
                    + getAdminExpression() + ") and " + getPasswordField() + "=" + makeOctet(oldPassword));
            while (rs.next()) {
                // "count" is the default column name PostgreSQL gives to count(*).
                final int count = rs.getInt("count");
                if (count > 0) {
                    isMasterPassword = true;
                }

            }

            rs.close();
            statement.close();

            commit(con);
            releaseConnection(con);
            con = null;
        } catch (final Exception e) {
            log.error("Caught Exception", e);
        }

        return isMasterPassword;
    }

    /**
     * Turns one hex digit into its value: 'F' is lower-cased to 'f' and gives 15, while '7' gives
     * 7.
     */
    private int getHex(char ch) {
        ch = Character.toLowerCase(ch);
        if (ch >= 'a') {
            return ch - 'a' + 10;
        }
        return (int) (ch - '0');
    }

    /**
     * Runs every password-security check on the new password before authenticating anything, so an
     * insecure password fails even with wrong credentials. It then authenticates through
     * checkUser, stores the MD5 of the new password on the resolved row, and notifies listeners.
     * Every path that does not store the password ends in WrongUserOrPasswordException, or in
     * silence for other MeisExceptions.
     */
    @Override
    public void changePasswordAndLogon(String user, final byte[] oldPassword, final String newPassword,
            final String clientVersion, final String computerName)
                    throws TooManyUsersException, WrongUserOrPasswordException, PasswordInsecureException {
        boolean success = false;

        for (final PasswordCheck check : passwordChecks) {
            check.checkPasswordSecurity(user, newPassword);
        }

        try {
            // With no password field configured, nothing is stored and no exception is thrown.
            if (getPasswordField() == null) {
                return;
            }
            String userName = null;

            try {
                userName = checkUser(user, oldPassword);
                success = userName != null;
            } catch (final NewPasswordException ex) {
                // A NewPasswordException means the user logged in with a default password, which
                // is exactly the case where setting a new one is allowed.
                success = true;
            }

            if (success) {
                Connection con = null;
                try {

                    Long id = null;
                    String foreignLoginPersonField = null;

                    final MessageDigest md = MessageDigest.getInstance("md5");
                    final byte[] newPasswordDigest = md.digest(newPassword.getBytes("UTF-8"));

                    con = getConnection();
                    try {

                        foreignLoginPersonField = getEMPSProperties().getProperty("emps.login.foreignLoginPersonField");
                    } catch (final Exception e) {
                    }

                    if (!isUserNameCaseSensitive()) {
                        user = user.toLowerCase();
                    }

                    // The first username field that resolves an ID wins; the check at the top of
                    // the loop skips the remaining fields.
                    for (String usernameField : getUsernameFields()) {
                        if (!isUserNameCaseSensitive()) {
                            usernameField = String.format("LOWER(%s)", usernameField);
                        }
                        if (id != null) {
                            break;
                        }

                        final PreparedStatement stmt = con.prepareStatement("select id "
                                + (foreignLoginPersonField != null ? ", " + foreignLoginPersonField : "") + " from "
                                + getLoginTableName() + " where " + usernameField + "=?");
                        stmt.setString(1, user);
                        final ResultSet rs = stmt.executeQuery();

                        // A nonzero foreign person value is kept as the target ID, so the password
                        // goes to the linked row. A value of 0, which is also what getLong returns
                        // for NULL, is replaced by the row's own ID.
                        while (rs.next()) {
                            if (foreignLoginPersonField != null) {
                                id = rs.getLong(foreignLoginPersonField);
                            }
                            if (id != null && id != 0) {
                                continue;
                            }
                            id = rs.getLong("id");
                        }
                        rs.close();
                        stmt.close();
                    }

                    if (id != null) {
                        String oldValue = null;
                        final Statement stmt = con.createStatement();
                        final ResultSet rs = stmt.executeQuery("select " + getPasswordField() + " from "
                                + getLoginTableName() + " where id=" + id);
                        while (rs.next()) {
                            oldValue = rs.getString(1);
                        }
                        rs.close();
                        stmt.close();

                        // When the thread context is a client connection, the audit context
                        // becomes "user@clientAddress <(ip)"; otherwise the raw context is logged
                        // as its string form.
                        Object context = getThreadContext();
                        if (context instanceof ClientConnection) {
                            context = userName + "@" + ((ClientConnection) context).getClientAdress() + " <("
                                    + ((ClientConnection) context).getIp() + ")";
                        }

                        changeAttributeAndLog(id, getLoginTableName(), getPasswordField(), newPasswordDigest, oldValue,
                                String.valueOf(newPasswordDigest), context == null ? null : String.valueOf(context),
                                false);
                    }

                    // Committed and released before notifying, so listeners run after the change
                    // is stored.
                    commitAndDebug(con);
                    releaseConnection(con);

                    final Long theID = id;

                    // Runs later with a snapshot of the listeners taken under the changeListeners
                    // lock, so listeners may be added or removed while the notifications are
                    // delivered.
                    invokeLater(() -> {
                        final List<ObjectStoreListener> copiedListeners;
                        synchronized (changeListeners) {
                            copiedListeners = new ArrayList<ObjectStoreListener>(changeListeners);
                        }
                        final Object theValue = newPasswordDigest;

                        final Iterator<ObjectStoreListener> iter = copiedListeners.iterator();
                        while (iter.hasNext()) {
                            final ObjectStoreListener l = iter.next();
                            l.attributeChanged(theID, getPasswordField(), theValue);
                        }
                    });


                    return;
                } catch (final SQLException e) {
                    log.error("Caught Exception", e);
                } catch (final NoSuchAlgorithmException e) {
                    log.error("Caught Exception", e);
                } catch (final UnsupportedEncodingException e) {
                    log.error("Caught Exception", e);
                }
                // Reached only after one of the exceptions above; the connection is committed and
                // released before falling through to the WrongUserOrPasswordException below.
                if (con != null) {
                    try {
                        commitAndDebug(con);
                    } catch (final SQLException e) {
                        log.error("Caught Exception", e);
                    }
                    releaseConnection(con);

                }
            }
            throw new WrongUserOrPasswordException();
        } catch (final MeisException e) {
            // WrongUserOrPasswordException goes back to the caller; other MeisExceptions are only
            // logged, so the method then returns normally.
            if (e instanceof WrongUserOrPasswordException) {
                throw (WrongUserOrPasswordException) e;
            }
            log.error("Caught Exception", e);
        }
    }

    /**
     * Writes each byte as a backslash followed by three octal digits inside a PostgreSQL E''
     * literal cast to bytea. For example byte -1 becomes 255, so 3, 7, 7, which gives \\377 in the
     * SQL text and \377 after string unescaping.
     */
    private String makeOctet(final byte[] newPasswordDigest) {
        String ret = "";

        for (final byte b : newPasswordDigest) {
            int i = b;
            if (i < 0) {
                i += 256;
            }
            String octet = "\\\\";
            octet += i / 64;
            octet += (i % 64) / 8;
            octet += i % 8;
            ret += octet;
        }

        return String.format("E'%s'::bytea", ret);
    }

    /**
     * Every ID is reported as self-created.
     */
    @Override
    public boolean isSelfCreated(final long id) {
        return true;
    }

    /**
     * Debug mode has no effect on this store.
     */
    @Override
    public void setDebugMode(final boolean b) {
    }

    /**
     * In normal mode this is one map lookup. In low-memory mode it scans each type's ID set and
     * stops at the first set holding the ID. -1 is never handed out as an index, so an ID found in
     * no set gives null.
     */
    @Override
    protected String getTypeForID(final long id) {
        final SynchronizedTLongShortHashMap typeForIDMap = getTypeForIDMap();
        if (typeForIDMap != null) {
            return typeForIndices.get(typeForIDMap.get(id));
        } else {
            final AtomicInteger returnValue = new AtomicInteger(-1);
            getIDForTypeMap().forEachEntry((key, value) -> {
                if (value.contains(id)) {
                    returnValue.set(key);
                    return false;
                }
                return true;
            });

            return typeForIndices.get(new Short((short) returnValue.get()));
        }
    }

    /**
     * Built lazily on first use in low-memory mode; later calls reuse the same map.
     */
    private TSynchronizedShortObjectMap<TLongSet> getIDForTypeMap() {
        if (idForTypeMap == null) {
            idForTypeMap = generateIDForTypeMap();
        }
        return idForTypeMap;
    }

    /**
     * The type name must be a lower-cased table name registered by a scan; an unknown name has no
     * index, and unboxing it fails.
     */
    @Override
    protected void putTypeForID(final long logObjectID, final String string) {
        final SynchronizedTLongShortHashMap typeForIDMap = getTypeForIDMap();
        if (typeForIDMap != null) {
            typeForIDMap.put(logObjectID, indexForTypes.get(string).shortValue());
        } else {
            // In low-memory mode the ID joins the existing set of its type, which the scan created
            // with spare room.
            getIDForTypeMap().get(indexForTypes.get(string).shortValue()).add(logObjectID);
        }
    }

    /**
     * In low-memory mode the owning type is unknown without a search, so the ID is removed from
     * every type's set.
     */
    @Override
    protected void removeTypeForID(final long id) {
        final SynchronizedTLongShortHashMap typeForIDMap = getTypeForIDMap();
        if (typeForIDMap != null) {
            typeForIDMap.remove(id);
        } else {
            getIDForTypeMap().forEachValue(value -> {
                value.remove(id);
                return true;
            });
        }

    }
}
