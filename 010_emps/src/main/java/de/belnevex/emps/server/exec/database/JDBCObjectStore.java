/*
 * Implements the server-side object store on JDBC: each object type has its own table, every
 * object carries a global id taken from a database sequence, and rows come back as value lists in
 * column order with the type name appended. Create, change and delete each run on a connection
 * from getConnection, commit it, and then queue listener notifications onto one worker thread; a
 * thread can hold its notifications back with lockUpdates until unlockUpdates, or drop them on
 * rollback. Types listed for logging also get logbook rows, written either about the object itself
 * or redirected to a target object chosen through targetLoggingConfiguration. A daemon thread
 * samples CPU and memory every second, broadcasts averages to listeners and stores
 * statistics_server rows. Subclasses supply connection pooling, transactions and the id-to-type
 * map that every lookup here goes through.
 */
package de.belnevex.emps.server.exec.database;

import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.SystemInformation;
import de.belnevex.base.util.TimeUtil;
import de.belnevex.base.util.cache.Cache;
import de.belnevex.base.util.cache.CacheStatistics;
import de.belnevex.base.util.concurrent.FutureWithProgress;
import de.belnevex.base.util.concurrent.NotificationDispatcher;
import de.belnevex.emps.server.base.EMPSObject;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.LoginCheck;
import de.belnevex.emps.server.base.ObjectData;
import de.belnevex.emps.server.base.ObjectStore;
import de.belnevex.emps.server.base.ObjectStoreListener;
import de.belnevex.emps.server.base.PasswordCheck;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.exceptions.DoubleLoginException;
import de.belnevex.emps.server.exceptions.LoginGesperrtException;
import de.belnevex.emps.server.exceptions.MeisException;
import de.belnevex.emps.server.exceptions.NewPasswordException;
import de.belnevex.emps.server.exceptions.PasswordExpiredException;
import de.belnevex.emps.server.exceptions.TooManyUsersException;
import de.belnevex.emps.server.exceptions.UnsupportedClientVersionException;
import de.belnevex.emps.server.exceptions.WrongUserOrPasswordException;
import de.belnevex.emps.server.exec.communication.ClientConnection;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.SocketException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Time;
import java.sql.Timestamp;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.InvalidPropertiesFormatException;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.Semaphore;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class JDBCObjectStore extends EMPSObject implements ObjectStore {
    private static final Logger log = LoggerFactory.getLogger(JDBCObjectStore.class);
    private final String hostname;
    private final String databaseName;
    private final String user;
    private final String pw;
    /**
     * Load samples keyed by sample time, each holding physical memory use and CPU use capped at
     * 100. Because a TreeMap sorts its keys, its first entry is always the oldest, which is the
     * entry the statistics thread evicts once the map grows past 200 samples. Two samples taken in
     * the same millisecond share a key, so the later one replaces the earlier.
     */
    private final Map<Date, double[]> statisticsHistory = new TreeMap<>();
    /**
     * Registered listeners. Every access synchronizes on the list itself. Notification code copies
     * the list while holding that lock and then calls the listeners outside it, so a listener may
     * add or remove listeners during a callback without breaking the iteration.
     */
    List<ObjectStoreListener> changeListeners = new ArrayList<>();
    /**
     * Maps a type (table name) to the column names whose values are hidden. Every row reader puts
     * null in a hidden column's slot rather than dropping the slot, so positions still line up
     * with getObjectKeys.
     */
    private final Map<String, Collection<String>> invisibleElementsForClass = new HashMap<>();
    protected Collection<PasswordCheck> passwordChecks = new ArrayList<>();
    /**
     * Null until isLogDBOn first reads the property; after that the cached answer is returned
     * without reading the properties again.
     */
    private Boolean isLogDBOn;

    /**
     * Every method in this class pairs getConnection with releaseConnection, normally after
     * committing through commit or commitAndCatch. The Connection object also serves as the key in
     * idsToDeleteFromTypeMap, so type-map removals stay attached to the connection that scheduled
     * them.
     */
    protected abstract Connection getConnection() throws SQLException;

    protected abstract void releaseConnection(Connection conn);

    public abstract void startTransaction() throws SQLException;

    public abstract void commitTransaction() throws SQLException;

    public abstract void rollbackTransaction() throws SQLException;

    @Override
    public abstract boolean isInTransaction();

    public abstract void disconnect();

    public abstract void connect();

    @Deprecated
    public abstract Transaction createTransaction();

    @Deprecated
    public abstract List<WeakReference<Transaction>> getTransactions();

    public abstract boolean checkTypes(Set<String> types) throws SQLException;

    /**
     * Reads the debug.database property once. Property read failures are logged and treated as a
     * missing value, which gives false.
     */
    protected boolean isLogDBOn()
    {
        if (isLogDBOn == null)
        {
            Object object = null;
            try
            {
                object = getEMPSProperties().get("debug.database");
            }
            catch (InvalidPropertiesFormatException e)
            {
                log.error("Caught Exception" , e);
            }
            catch (IOException e)
            {
                log.error("Caught Exception" , e);
            }
            // Concatenating with "" turns a missing property into the text "null", so only a value
            // equal to true, ignoring case, switches the flag on; anything else, including
            // absence, gives false.
            isLogDBOn = ("" + object).equalsIgnoreCase("true");
        }
        return isLogDBOn;
    }

    @Override
    public void resetObjectKeys(String type)
    {
        // Drops the cached column list for the type, so the next getObjectKeys call reads
        // information_schema again. Call this after a table's columns change, or row positions
        // will no longer match the key list.
        keysForType.remove(type);
    }

    /**
     * Builds a store for the same database and shares the source's logging configuration and
     * object provider by reference, so later changes to those collections affect both stores.
     * Unlike the public constructor, it starts neither the listener worker nor the statistics
     * thread, and it begins with empty listener, cache and queue state.
     */
    protected JDBCObjectStore(JDBCObjectStore source) {
        this.hostname = source.getHostname();
        this.databaseName = source.getDatabaseName();
        this.user = source.getUsername();
        this.pw = source.getPassword();

        this.typesToBeLoggedOnCreation = source.typesToBeLoggedOnCreation;
        this.targetLoggingConfiguration = source.targetLoggingConfiguration;
        this.objectProvider = source.objectProvider;
    }

    /**
     * Stores the connection settings and then starts two threads: the listener worker that runs
     * queued notifications, and the daemon statistics sampler. No connection is opened here;
     * subclasses decide when to connect.
     */
    public JDBCObjectStore(String hostname, String databaseName, String user, String pw) {
        this.hostname = hostname;
        this.databaseName = databaseName;
        this.user = user;
        this.pw = pw;

        initListenerThread();

        // Sampler loop. It sleeps about one second, samples system and JVM load, and feeds two
        // independent accumulators. One is broadcast to listeners; the other is written to the
        // statistics_server table. Each runs only while its interval field is above zero.
        Thread statistikThread = new Thread(new Runnable() {
            private double memLoadSum = 0;

            private double cpuLoadSum = 0;

            private double memLoadSumDb = 0;

            private double cpuLoadSumDb = 0;

            private int sendToClient = 0;

            private int logInDatabase = 0;

            private int benutzerAnzahl = 0;

            // Captured when the sampler is created, that is, during construction, so server_uptime
            // measures milliseconds since the store was built.
            private final Date serverStartDate = new Date();

            // Upper bound on statisticsHistory entries. Once it is exceeded, the oldest entry is
            // removed on every tick.
            private static final int NUM_STATISTICS_HISTORY = 200;

            public void run() {
                // Peak CPU load since the last database log. It is reset only in the logging
                // branch, so while logging is disabled it keeps growing to the peak since start.
                double cpuLoadMax = 0;

                while(true) {
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e1) {
                        log.error("Caught Exception" , e1);
                    }

                    double memLoad = SystemInformation.getPhysicalMemoryUsage();
                    double cpuLoad = SystemInformation.getCPUUsage();

                    double free = Runtime.getRuntime().freeMemory();
                    double total = Runtime.getRuntime().totalMemory();
                    double max = Runtime.getRuntime().maxMemory();
                    double javaVmLoadByte = total - free;
                    // JVM heap in use as a percentage of the maximum heap. For example, 256 MB
                    // used of a 1024 MB maximum gives 25.
                    double javaVmLoad = javaVmLoadByte / max * 100;

                    cpuLoadMax = Math.max(cpuLoadMax, cpuLoad);

                    // The interval fields are read on every tick, so setting an interval to zero
                    // at runtime stops that branch from the next second on without stopping the
                    // thread.
                    if (SUSServerMessageBroadcastInterval > 0) {
                        memLoadSum += memLoad;
                        cpuLoadSum += cpuLoad;

                        // Only once the tick counter exceeds the interval are the sums divided by
                        // the counter and sent. Key 0 carries average CPU, key 1 average memory
                        // and key 2 the user count.
                        if (sendToClient > SUSServerMessageBroadcastInterval) {

                            Map<Integer, Object> statMap = new HashMap<Integer, Object>();

                            statMap.put(0, cpuLoadSum / sendToClient);
                            statMap.put(1, memLoadSum / sendToClient);
                            // The map takes the user count gathered at the previous broadcast. The
                            // count is then reset and recomputed from this round's listener
                            // answers, and that new count is used at the next broadcast and in the
                            // database log.
                            statMap.put(2, new Double(benutzerAnzahl));

                            benutzerAnzahl = 0;

                            synchronized (changeListeners) {
                                // A listener counts as a user when statisticsReceived returns
                                // true. The lock on changeListeners is held while the listeners
                                // are called, so they must not block for long.
                                for (ObjectStoreListener osl : changeListeners)
                                    if (osl.statisticsReceived(statMap))
                                        benutzerAnzahl++;
                            }

                            cpuLoadSum = 0;
                            memLoadSum = 0;
                            sendToClient = 0;
                        }

                        // A history sample is kept only while broadcasting is enabled. Its CPU
                        // value is capped at 100, matching the database log.
                        statisticsHistory.put(
                                                Calendar.getInstance().getTime(),
                                                new double[] {memLoad, Math.min(100, cpuLoad)}
                        );

                        // At most one entry is removed per tick. Because entries are added one per
                        // tick too, the size stays at NUM_STATISTICS_HISTORY + 1 at most.
                        if(statisticsHistory.size() > NUM_STATISTICS_HISTORY) {
                            final Iterator<Map.Entry<Date, double[]>> iterator = statisticsHistory.entrySet().iterator();

                            if(iterator.hasNext()) {
                                iterator.next();
                                iterator.remove();
                            }
                        }

                        sendToClient++;
                    }

                    // Database logging keeps separate sums and its own counter, so the broadcast
                    // and log intervals do not affect each other.
                    if (SUSServerLogInterval > 0) {
                        memLoadSumDb += memLoad;
                        cpuLoadSumDb += cpuLoad;

                        if (logInDatabase > SUSServerLogInterval) {
                            // The decimal separator is fixed to '.' because the formatted text is
                            // parsed back with Double.parseDouble, which would reject a comma
                            // produced under a locale that uses one.
                            DecimalFormatSymbols dfs = new DecimalFormatSymbols();
                            dfs.setDecimalSeparator('.');
                            NumberFormat nf = new DecimalFormat("0.00", dfs);

                            HashMap<String, Object> statisticsServerMap = new HashMap<String, Object>();

                            statisticsServerMap.put("date", new Date());
                            statisticsServerMap.put(
                                                    "server_cpu",
                                                    Math.min(100, cpuLoadSumDb / logInDatabase));
                            statisticsServerMap.put("server_cpu_max", cpuLoadMax);
                            statisticsServerMap.put("server_ram", memLoadSumDb / logInDatabase);

                            if (cache != null) {
                                CacheStatistics cacheStatistics = cache.getStatistics();
                                // Cache efficiency is (hits - misses) / objects in the cache. For
                                // example, 900 hits, 100 misses and 400 cached objects give 2.0;
                                // formatting with two decimals turns 1.23456 into 1.23.
                                double cacheEffizienz = ((double) cacheStatistics.getTotalCacheHits()
                                                            - cacheStatistics.getTotalCacheMisses())
                                                        / cacheStatistics.getObjectsInCache();

                                // With an empty cache the division gives infinity or NaN, so the
                                // value is left out of the row rather than stored.
                                if (Double.isFinite(cacheEffizienz)) {
                                    statisticsServerMap.put("cache_effizienz",
                                            Double.parseDouble(nf.format(cacheEffizienz)));
                                }
                            }

                            statisticsServerMap.put(
                                                    "server_uptime",
                                                    new Date().getTime() - serverStartDate.getTime());
                            statisticsServerMap.put("benutzer_anzahl", benutzerAnzahl);
                            statisticsServerMap.put("java_vm_belegt", javaVmLoad);
                            statisticsServerMap.put("java_vm_belegt_byte", javaVmLoadByte);

                            try {
                                // The row is written through the normal createObject path, so it
                                // gets a sequence id, is entered in the type map and produces an
                                // objectCreated notification like any other object. A failed
                                // insert is logged, and the sums are reset anyway.
                                createObject("statistics_server",
                                        statisticsServerMap,
                                        this);
                            } catch (RuntimeException e) {
                                log.error("Caught Exception" , e);
                            }

                            cpuLoadSumDb = 0;
                            memLoadSumDb = 0;
                            logInDatabase = 0;
                            cpuLoadMax = 0;
                        }

                        logInDatabase++;
                    }
                }
            }
        });

        statistikThread.setDaemon(true);
        statistikThread.setName("SUS-Broadcast");
        statistikThread.start();
    }

    /**
     * Holds whatever list the caller passes in, by reference; this class only stores it and hands
     * it back.
     */
    private List<String> runningTaks = Collections.emptyList();
    public void setRunningTaks(List<String> runningTasks) {
        runningTaks = runningTasks;
    }
    public List<String> getRunningTasks() {
        return runningTaks;
    }

    /**
     * Single consumer of listenerTasks. Because exactly one thread takes from the queue,
     * notifications run one at a time in the order they were queued. The thread is not marked
     * daemon, unlike the statistics thread. Its priority is set again on every loop.
     */
    private void initListenerThread() {
        Thread t = new Thread(() -> {
            Thread.currentThread().setName(JDBCObjectStore.class.getSimpleName() + ".initListenerThread");
            while(true)
            {
                try
                {
                    Thread.currentThread().setPriority(4);
                    QueuedTask task = listenerTasks.take();
                    // The inner catch logs a failing task and the loop goes on, so one listener
                    // throwing never stops later notifications.
                    try
                    {
                        task.run();
                    } catch (Exception e)
                    {
                        log.error("Caught Exception" , e);
                    }
                }
                catch (Exception e)
                {
                    log.error("Caught Exception" , e);
                }
            }
        });
        t.start();

    }

    /**
     * Queues a prepared task directly and skips any per-thread buffer. synchronize depends on this
     * so its probe task reaches the queue even while the calling thread has updates locked.
     */
    protected void invokeLater(QueuedTask task)
    {
        listenerTasks.offer(task);
    }
    /**
     * Wraps the runnable with the caller's thread context so the task can run under that context
     * on the worker. If the calling thread has an open buffer from lockUpdates, the task waits
     * there until unlockUpdates; otherwise it is queued for the worker at once.
     */
    public void invokeLater(Runnable runnable)
    {
        Object threadContext = getThreadContext();
        Thread currentThread = Thread.currentThread();
        QueuedTask qt = new QueuedTask(runnable, threadContext, this);
        List<QueuedTask> queuedTasks = queuedListenerTasks.get(currentThread);
        if (queuedTasks != null)
        {
            queuedTasks.add(qt);
        }
        else
        {
            listenerTasks.offer(qt);
        }
    }

    /**
     * Opens a notification buffer for the current thread. Tasks already buffered are carried into
     * the new list, so calling this twice keeps them. There is no nesting count, though: a single
     * unlockUpdates flushes everything.
     */
    public void lockUpdates()
    {
        synchronized (queuedListenerTasks)
        {
            List<QueuedTask> existingTasks = queuedListenerTasks.get(Thread.currentThread());
            // The buffer is a synchronized list because the owning thread appends to it while
            // synchronize's probe, running on the worker, reads its size.
            List<QueuedTask> newTasks = Collections.synchronizedList(new ArrayList<QueuedTask>());
            if (existingTasks != null)
            {
                newTasks.addAll(existingTasks);
            }
            queuedListenerTasks.put(Thread.currentThread(), newTasks);
        }
    }

    /**
     * Removes the current thread's buffer. Without rollback, the buffered tasks are appended to
     * the worker queue in their original order. Returns true only when a buffer existed and was
     * flushed; a rollback always returns false.
     */
    private boolean doUnlockUpdates(boolean rollback)
    {
        boolean unlocked = false;
        synchronized (queuedListenerTasks)
        {
            List<QueuedTask> queuedTasks = queuedListenerTasks.remove(Thread.currentThread());
            if (!rollback)
            {
                if (queuedTasks != null)
                {
                    listenerTasks.addAll(queuedTasks);
                    unlocked = true;
                }
            }
        }
        return unlocked;
    }
    public boolean unlockUpdates()
    {
        return doUnlockUpdates(false);
    }
    public boolean unlockAndRollbackUpdates()
    {
        return doUnlockUpdates(true);
    }


    /**
     * FIFO queue of notification tasks, consumed by the single worker thread.
     */
    protected LinkedBlockingQueue<QueuedTask> listenerTasks = new LinkedBlockingQueue<QueuedTask>();
    /**
     * Per-thread buffers created by lockUpdates. A thread with an entry here has its invokeLater
     * tasks held back. Compound updates synchronize on this map.
     */
    protected Map<Thread, List<QueuedTask>> queuedListenerTasks = Collections.synchronizedMap(new HashMap<Thread, List<QueuedTask>>());

    /**
     * Ids whose type-map entries should go once the given connection next commits. A rollback on
     * that connection discards them.
     */
    private final Map<Connection, Collection<Long>> idsToDeleteFromTypeMap = Collections.synchronizedMap(new HashMap<Connection, Collection<Long>>());
    /**
     * With remove=true, detaches and returns the set for the connection, or a fresh empty set that
     * is not stored. With remove=false, returns the stored set, creating and registering one if
     * there is none.
     */
    private Collection<Long> getIDsToDeleteFromTypeMap(Connection con, boolean remove)
    {
        Collection<Long> toDelete;
        if (remove)
        {
            toDelete = idsToDeleteFromTypeMap.remove(con);
        }
        else
        {
            toDelete = idsToDeleteFromTypeMap.get(con);
        }

        if (toDelete == null)
        {
            toDelete = new HashSet<Long>();
            if (!remove)
            {
                idsToDeleteFromTypeMap.put(con, toDelete);
            }
        }
        return toDelete;
    }

    /**
     * Discards pending type-map removals for this connection and empties the current thread's
     * notification buffer before the JDBC rollback. The buffer itself stays open, so the thread
     * still has updates locked afterwards.
     */
    protected void rollback(Connection con) throws SQLException
    {
        getIDsToDeleteFromTypeMap(con, true).clear();
        Thread currentThread = Thread.currentThread();
        List<QueuedTask> queuedTasks = queuedListenerTasks.get(currentThread);
        if (queuedTasks != null)
        {
            queuedTasks.clear();
        }
        con.rollback();
    }

    /**
     * Removes the type-map entries scheduled for this connection, then commits through
     * commitAndDebug. The removals happen first, so even if the commit throws they are already
     * gone.
     */
    protected void commit(Connection con) throws SQLException
    {
        Collection<Long> toDelete = getIDsToDeleteFromTypeMap(con, true);
        for (Long id : toDelete)
        {
            removeTypeForID(id);
        }
        toDelete.clear();
        commitAndDebug(con);
    }

    /**
     * Used by read paths to end the connection's implicit transaction before releasing it. A
     * failing commit is only logged.
     */
    private void commitAndCatch(Connection con)
    {
        try
        {
            commit(con);
        }
        catch (SQLException e)
        {
            log.error("Caught Exception" , e);
        }
    }

    /**
     * Returns the id of the first row whose parent column is null, or -1 when there is none or the
     * query fails.
     */
    @Override
    public long getRootID(String tableName, String parentDescriptor) {
        long rootID = -1;

        Connection con = null;
        Statement stmt = null;
        try {
            con = getConnection();
            stmt = con.createStatement();

            String query = "select id from " + tableName + " where " + parentDescriptor
                    + " is null;";

            ResultSet rs = stmt.executeQuery(query);

            if (rs.next()) {
                rootID = rs.getLong(1);
            }

            rs.close();
            stmt.close();
        }

        catch (Exception e) {
            log.error("Caught Exception" , e);
        }

        if (con != null) {
            commitAndCatch(con);
            releaseConnection(con);
        }

        return rootID;
    }

    /**
     * logon treats a non-null result as a successful login and returns it to the caller.
     */
    protected abstract String checkUser(String login, byte[] password) throws MeisException;

    /**
     * Returns null for an id the store does not know; callers use that as the no-such-object case
     * and skip the database.
     */
    protected abstract String getTypeForID(long id);

    /**
     * Prepares the single-row lookup used by getObjectData(List). getObjectData always releases it
     * through closeGetObjectStatement, so overriding one of the pair can be matched by overriding
     * the other.
     */
    protected PreparedStatement getGetObjectStatement(Connection con, String type)throws SQLException
    {
        return con.prepareStatement( "select * from " + type + " where id=?");
    }

    @Override
    public ObjectData getObjectData(long id) {
        return getObjectData(Arrays.asList(id));
    }

    @Override
    public ObjectData getObjectData(String type, long id) {
        return getObjectData(type, Arrays.asList(id));
    }

    /**
     * Maps each parent id to the child ids pointing at it through parentDescriptor. Children are
     * listed in the order the query returns them. Returns null if the query fails.
     */
    @Override
    public Map<Long, List<Long>> getAllDependencies(String sourceTable, String destinationTable, String parentDescriptor, List<String> sort) {
        Map<Long, List<Long>> ret = null;

        Connection con = null;
        try {
            con = getConnection();
            Statement stmt = con.createStatement();
            String request =  "select parent.id as p,child.id as c"
                        + " from " + sourceTable + " as parent, " + destinationTable + " as child"
                        + " where child." + parentDescriptor + "=parent.id";
                // In each sort entry, %c is replaced by the child alias. For example,
                // ["%c.position", "%c.id"] becomes " order by child.position, child.id".
                if (sort != null) {
                    for (int i = 0; i < sort.size(); i++) {
                        if (i == 0) {
                            request += " order by ";
                        }

                        String string = sort.get(i);
                        string = string.replace("%c", "child");
                        request += string;
                        if (i < sort.size() -1) {
                            request += ", ";
                        }
                    }
                }

            ResultSet rs = stmt.executeQuery(request);
            setForwardFetchdirection(rs);
            ret = new HashMap<Long, List<Long>>();
            while (rs.next()) {
                long parent = rs.getLong("p");
                long child = rs.getLong("c");

                List<Long> old = ret.get(parent);
                if (old == null) {
                    old = new ArrayList<Long>();

                    ret.put(parent, old);
                }

                old.add(child);
            }

            rs.close();
            stmt.close();
        }

        catch (Exception e) {
            log.error("Caught Exception" , e);
        }

        if (con != null) {
            commitAndCatch(con);
            releaseConnection(con);
        }

        return ret;
     }

    /**
     * Hook called on every result set read forward here; a subclass can override it to do nothing
     * when its driver rejects the call.
     */
    protected void setForwardFetchdirection(ResultSet rs) throws SQLException {
        rs.setFetchDirection(ResultSet.FETCH_FORWARD);

    }

    /**
     * Reads every row of one table as a list of column values, with hidden columns set to null and
     * the type name appended. A count query runs first so the result list can be sized in advance.
     * Returns null on any failure.
     */
    private List getAllObjectData(String type) {
        List ret = null;
        Connection con = null;
        try {
            con = getConnection();
            Collection<String> invisibleData = invisibleElementsForClass.get(type);

            if (type != null) {
                Statement stmt = con.createStatement();
                String elementString = "";

                ResultSet rs = stmt.executeQuery("select count(*) from " + type);
                // Starting value used only if the count query returns no row.
                int count = 10;
                while (rs.next()) {
                    // Reads the count(*) result by the column label count, which is how PostgreSQL
                    // names an unaliased count.
                    count = rs.getInt("count");
                }

                rs.close();

                rs = stmt.executeQuery("select * from " + type);
                setForwardFetchdirection(rs);
                ret = new ArrayList<Object>(count + 10);
                while (rs.next()) {
                    ResultSetMetaData rsmd = rs.getMetaData();
                    int columnCount = rsmd.getColumnCount();
                    List current = new ArrayList<Object>(columnCount + 1);


                    if (invisibleData == null) {
                        invisibleData = Collections.EMPTY_SET;
                    }

                    // Columns are read in result order, which matches getObjectKeys because both
                    // follow the table's column order; index i of a row therefore lines up with
                    // the key at i-1.
                    for (int i = 1; i <= columnCount; i++) {
                        if (!(invisibleData.contains(rsmd
                                .getColumnName(i)))) {
                            Object objekt = rs.getObject(i);
                            // Time is tested before Date because java.sql.Time is a subclass of
                            // java.util.Date; with the order reversed, times would be wrapped as
                            // DateUtil. Timestamps and SQL dates fall into the Date branch.
                            if (objekt instanceof Time) {
                                objekt = new TimeUtil((Time) objekt);
                            } else if (objekt instanceof Date) {
                                objekt = new DateUtil((Date) objekt);
                            }
                            current.add(objekt);
                        } else {
                            current.add(null);
                        }
                    }

                    // The type is appended as given, unlike getObjectData, which lower-cases it.
                    current.add(type);
                    ret.add(current);
                }

                rs.close();
                stmt.close();
            }
        }

        catch (Exception e) {
            log.error("Caught Exception" , e);
        }

        if (con != null) {
            commitAndCatch(con);
            releaseConnection(con);
        }

        return ret;
    }
    /**
     * Fetches each id's row with its own query, using the type from getTypeForID. An id with
     * unknown type adds a null entry. An id with a known type but no row adds nothing. On an
     * exception the loop stops and the entries gathered so far are returned.
     */
    @Override
    public ObjectData getObjectData(List<Long> ids) {
        List<List> objectData = new ArrayList<List>();
        ObjectData objData = new ObjectData(objectData, null, null, null, null);

        Connection con = null;
        try {
            for (Long id : ids) {
                List ret = null;

                String type = getTypeForID(id);

                if (type != null) {
                    // The connection is opened only when the first known type appears, so a list
                    // of unknown ids never touches the database.
                    if (con == null) {
                        con = getConnection();
                    }
                    PreparedStatement stmt = getGetObjectStatement(con, type);
                    Collection<String> invisibleData = invisibleElementsForClass
                            .get(type);

                    String elementString = "";
                    stmt.setLong(1, id);
                    ResultSet rs = stmt.executeQuery();
                    rs.setFetchSize(1);
                    setForwardFetchdirection(rs);
                    if (rs.next()) {
                        ret = new ArrayList<Object>();

                        ResultSetMetaData rsmd = rs.getMetaData();
                        int columnCount = rsmd.getColumnCount();

                        if (invisibleData == null) {
                            invisibleData = Collections.EMPTY_SET;
                        }

                        for (int i = 1; i <= columnCount; i++) {

                            if (!(invisibleData.contains(rsmd
                                    .getColumnName(i)))) {
                                Object objekt = rs.getObject(i);

                                if (objekt instanceof Time) {
                                    objekt = new TimeUtil((Time) objekt);
                                } else if (objekt instanceof Date) {
                                    objekt = new DateUtil((Date) objekt);
                                }

                                ret.add(objekt);
                            } else {
                                ret.add(null);
                            }

                        }

                        // Rows end with the lower-cased type name, so callers can tell the type
                        // without another lookup.
                        ret.add(type.toLowerCase());

                        objectData.add(ret);
                    }

                    rs.close();
                    closeGetObjectStatement(stmt);
                }
                else
                    objectData.add(null);
            }
        }

        catch (Exception e) {
            log.error("Caught Exception" , e);
        }

        if (con != null) {
            commitAndCatch(con);
            releaseConnection(con);
        }


        return objData;
    }

    /**
     * Loads all ids of one type with a single IN query and returns the rows in the order of the
     * ids list, with null for ids that have no row. A null type falls back to the per-id variant.
     */
    @Override
    public ObjectData getObjectData(String type, List<Long> ids)
    {
        Connection con = null;
        if (type != null) {
            List<List> objectData = new ArrayList<List>();
            ObjectData objData = new ObjectData(objectData, null, null, null, null);

            Statement stmt = null;
            try {
                Map <Long, List> objectDataByID = new HashMap<Long, List>();
                List ret = null;

                con = getConnection();
                stmt = con.createStatement();

                StringBuilder queryBuilder = new StringBuilder(ids.size() * 10);
                queryBuilder.append( "select * from ");
                queryBuilder.append(type);
                queryBuilder.append(" where id in (");
                queryBuilder.append(makeCommaSeparated(ids));
                queryBuilder.append(")" );

                Collection<String> invisibleData = invisibleElementsForClass.get(type);

                String elementString = "";

                ResultSet rs = stmt.executeQuery(queryBuilder.toString());
                // The fetch size is set to the number of requested ids, since at most that many
                // rows can match.
                rs.setFetchSize(ids.size());
                setForwardFetchdirection(rs);

                // Locates the id column by name in the cached column list, so the row can be filed
                // under its own id.
                List<String> objectKeys = getObjectKeys(type);
                while (rs.next())
                {
                    ret = new ArrayList<Object>();

                    ResultSetMetaData rsmd = rs.getMetaData();
                    int columnCount = rsmd.getColumnCount();

                    if (invisibleData == null) {
                        invisibleData = Collections.EMPTY_SET;
                    }

                    for (int i = 1; i <= columnCount; i++)
                    {

                        if (!(invisibleData.contains(rsmd.getColumnName(i))))
                        {
                            Object objekt = rs.getObject(i);

                            if (objekt instanceof Time)
                            {
                                objekt = new TimeUtil((Time) objekt);
                            }
                            else if (objekt instanceof Date)
                            {
                                objekt = new DateUtil((Date) objekt);
                            }

                            ret.add(objekt);
                        }
                        else
                        {
                            ret.add(null);
                        }

                    }

                    ret.add(type.toLowerCase());

                    objectDataByID.put((Long) ret.get(objectKeys.indexOf("id")), ret);
                }

                // Rows come back in database order; this pass restores the caller's order. For
                // example, ids [7, 3, 9] with no row for 9 give [row7, row3, null].
                for (Long l : ids)
                {
                    objectData.add(objectDataByID.get(l));
                }

                rs.close();
            }

            catch (Exception e) {
                log.error("Caught Exception" , e);
                if (stmt != null) {
                    try {
                        stmt.close();
                    }
                    catch (SQLException e1) {
                        log.error("Caught Exception" , e1);
                    }
                }
            }

            if (con != null) {
                commitAndCatch(con);
                releaseConnection(con);
            }

            return objData;
        }

        return getObjectData(ids);
    }

    /**
     * Joins the values' string forms with commas and no spaces; for example, [3, 7, 9] gives
     * "3,7,9" and an empty list gives "".
     */
    protected String makeCommaSeparated(List<? extends Object> objects)
    {
        StringBuffer queryBuilder = new StringBuffer(1000);
        for (int i = 0; i < objects.size(); i++)
        {
            Object id = objects.get(i);
            if (i != 0)
            {
                queryBuilder.append(",");
            }
            queryBuilder.append(id);
        }
        return queryBuilder.toString();
    }

    /**
     * Column names per type in ordinal order, filled lazily by getObjectKeys and cleared by
     * resetObjectKeys.
     */
    private final Map<String, List<String>> keysForType = Collections.synchronizedMap(new HashMap<String, List<String>>());
    /**
     * Returns the table's column names in ordinal order, from the cache when present. On a miss it
     * reads information_schema once and caches the result. Because rows are read with select *,
     * these positions are the index map for every row list in this class.
     */
    @Override
    public List<String> getObjectKeys(String type) {
        List<String> ret = null;

        Connection con = null;
        try {
            ret = keysForType.get(type);
            if(ret == null)
            {
            con = getConnection();
            Statement stmt = con.createStatement();

            if (type != null) {
                ResultSet rs = stmt
                        .executeQuery("select column_name from information_schema.columns where table_name='"
                                + type + "' order by ordinal_position");

                ret = new ArrayList<String>();

                while (rs.next()) {
                    ret.add(rs.getString("column_name"));
                }

                stmt.close();
            }

                keysForType.put(type, ret);
            }
        }

        catch (Exception e) {
            log.error("Caught Exception" , e);
        }

        if (con != null) {
            commitAndCatch(con);
            releaseConnection(con);
        }

        return ret;
    }

    protected void closeGetObjectStatement(PreparedStatement stmt) throws SQLException {
        stmt.close();
    }
    /**
     * Shared default sort list. getDependants copies a caller's list before appending to it, and
     * getAll only uses this list when it already contains id, so its content stays ["id"].
     */
    private final List<String> orderByID = new ArrayList<String>(Arrays.asList(new String[] {"id"}));

    /**
     * Returns the ids of rows in targetType whose spalte column equals sourceID. Each full row is
     * also pushed into the object provider's cache, so that provider must already have been set.
     * On failure the statement is logged and the ids collected so far are returned.
     */
    @Override
    public List<Long> getDependants(String spalte, String targetType, long sourceID, List<String> orderAttributes) {
        List<Long> ret = new ArrayList<Long>();

        Connection con = null;
        String statement = null;
        try {
            con = getConnection();
            Statement stmt = con.createStatement();

            statement = "select * from " + targetType + " where " + spalte + "=" + sourceID;

            // A null or empty sort list means sort by id only.
            if (orderAttributes == null) {
                orderAttributes = orderByID;
            }
            else if (orderAttributes.size() == 0) {
                orderAttributes = orderByID;
            }

            if (orderAttributes != null && orderAttributes.size() > 0) {
                // id is always added as the last sort key, so rows that tie on the given keys
                // still come back in a fixed order. The list is copied first so the caller's list
                // is not changed. For example, ["name"] becomes ORDER BY name, id.
                if (!(orderAttributes.contains("id"))) {
                    orderAttributes = new ArrayList<String>(orderAttributes);
                    orderAttributes.addAll(orderByID);
                }

                statement += " ORDER BY ";


                for (int i = 0; i < orderAttributes.size(); i++) {
                    if (i > 0) {
                        statement += ", ";
                    }

                    statement += orderAttributes.get(i);
                }

            }

            ResultSet rs = stmt.executeQuery(statement);

            Collection<String> invisibleData = invisibleElementsForClass
                    .get(targetType);
            while (rs.next()) {

                Long id = new Long(rs.getLong("id"));
                ret.add(id);
                List<Object> objData = new ArrayList<Object>();

                ResultSetMetaData rsmd = rs.getMetaData();
                int columnCount = rsmd.getColumnCount();

                if (invisibleData == null) {
                    invisibleData = Collections.emptySet();
                }

                for (int i = 1; i <= columnCount; i++) {
                    if (!(invisibleData.contains(rsmd.getColumnName(i)))) {
                        Object objekt = rs.getObject(i);

                        if (objekt instanceof Time) {
                            objekt = new TimeUtil((Time) objekt);
                        } else if (objekt instanceof Date) {
                            objekt = new DateUtil((Date) objekt);
                        }

                        objData.add(objekt);
                    } else {
                        objData.add(null);
                    }
                }

                objData.add(targetType);

                // Caches the object from the row just read, which saves a separate lookup when the
                // caller next asks for one of these ids.
                objectProvider.getAndCacheObjectFromValues(id, objData, false);

            }

            rs.close();
            stmt.close();
        }

        catch (Exception e) {

            log.error("Caught Exception" , e);
            log.info(statement);
        }

        if (con != null) {
            commitAndCatch(con);
            releaseConnection(con);
        }

        return ret;
    }

    @Override
    public List<Long> getDependants(String spalte, String targetTable, long sourceID) {
        return getDependants(spalte, targetTable, sourceID, null);
    }

    /**
     * Broadcast and database-log intervals in sampler ticks of about one second; zero or less
     * disables that branch. cache is only used for the efficiency statistic.
     */
    private int SUSServerMessageBroadcastInterval;
    private int SUSServerLogInterval;
    private Cache cache;

    public String getDatabaseName() {
        return databaseName;
    }

    public String getHostname() {
        return hostname;
    }

    /**
     * Always false for this store.
     */
    public boolean getIsSSL() {
        return false;
    }

    public String getPassword() {
        return pw;
    }

    public String getUsername() {
        return user;
    }

    private Collection<String> typesToBeLoggedOnCreation;
    private Map<String, List<String>> targetLoggingConfiguration;
    private PersistentEMPSObject objectProvider;
    private Collection<String> columnsToBeLogged;

    @Override
    public void setTypesToBeLoggedOnCreation(Collection<String> types)
    {
        typesToBeLoggedOnCreation = types;
    }

    /**
     * Also sets the object provider that target logging, getDependants and the strong-reference
     * conversion use to look up and cache objects.
     */
    @Override
    public void setTargetLoggingConfiguration(Map<String, List<String>> config, PersistentEMPSObject objectProvider)
    {
        targetLoggingConfiguration = config;
        this.objectProvider = objectProvider;
    }

    /**
     * A null set means every changed column is logged; otherwise only entries of the form
     * type.column are.
     */
    @Override
    public void setColumnsToBeLogged(Set<String> columnsToBeLogged)
    {
        this.columnsToBeLogged = columnsToBeLogged;
    }

    /**
     * Takes the next value of the sequence named seq on a separate connection and commits it at
     * once, so the id is used up even if the caller's insert later fails. The finally block
     * releases the connection only when the normal path did not already do so.
     */
    private long getNextID() throws SQLException
    {
        long objectID = -1;
        Connection con = null;
        try
        {
            con = getConnection();
            Statement stmt = con.createStatement();
            ResultSet rs = stmt.executeQuery("select nextval('seq')");

            rs.next();
            objectID = rs.getLong(1);
            rs.close();
            commit(con);
            releaseConnection(con);
            con = null;
        }
        finally
        {
            if (con != null)
            {
                releaseConnection(con);
            }
        }
        return objectID;
    }

    /**
     * Hook around the JDBC commit that a subclass can override to add debugging.
     */
    protected void commitAndDebug(Connection con) throws SQLException
    {
        con.commit();
    }

    /**
     * Inserts one row and returns its id. The insert is committed before the optional creation log
     * row, which is committed in a second step. A failure in the log step therefore leaves the
     * object in place, rolls back only the log work and is rethrown as a RuntimeException carrying
     * only the message.
     */
    @Override
    public long createObject(String type, Map<String, Object> elementData, final Object creator)
    {
        // An empty map is treated like null, and both become a fresh map, so a row with only the
        // id column is inserted.
        if (elementData != null && elementData.isEmpty())
        {
            elementData = null;
        }

        Connection conn = null;
        long ret = -1;
        final long objectID;
        StringBuilder statement = new StringBuilder("");

        if (elementData == null) {
            elementData = new HashMap<String, Object>();
        }
        else {
            // The caller's map is copied, so adding id or computer below never changes it.
            elementData = new HashMap<String, Object>(elementData);
        }

            try {

                // A caller-supplied id, any Number, is used as given; otherwise a new sequence
                // value is drawn.
                objectID = (elementData.get("id") != null ? ((Number) elementData.get("id")).longValue() : getNextID());
                elementData.put("id", objectID);

                    statement.append("insert into ").append(type).append(" (");
                boolean first = true;
                // Logbook rows written through this method get a computer value from the current
                // thread's ClientConnection, formatted as client address followed by the IP in
                // parentheses, unless the caller set one.
                if (type.equals("logbook") && !elementData.containsKey("computer"))
                {
                    Object context = getThreadContext();
                    if (context instanceof ClientConnection)
                    {
                        ClientConnection clientConnection = (ClientConnection) context;
                        elementData.put("computer", clientConnection.getClientAdress() + " (" + clientConnection.getIp() + ")");
                    }
                }
                for (String key : elementData.keySet())
                {
                    if (!first)
                    {
                        statement.append(", ");
                    }
                    first = false;
                    statement.append(key);
                }
                    statement.append(") values (");

                // One placeholder per column, in the same count as the column list above.
                for (int i = 0; i < elementData.keySet().size(); i++)
                {
                    if (i > 0)
                    {
                        statement.append(", ");
                    }

                        statement.append("?");
                }
                statement.append(")");

                    conn = getConnection();
                    PreparedStatement stmt = conn.prepareStatement( statement.toString());
                    int i = 1;

                    // values() walks the unchanged HashMap in the same order as keySet() did
                    // above, so each value binds to the placeholder of its own column.
                    for (Object element : elementData.values()) {
                        if (element instanceof Date) {
                            stmt.setTimestamp(i, new Timestamp(((Date) element).getTime()));
                        } else if (element instanceof TimeUtil) {
                            stmt.setTime(i, new Time(((TimeUtil) element).getTime()));
                        } else if (element instanceof Enum) {
                          // Enums are stored as their toString text, which is the constant name
                          // unless the enum overrides it.
                          stmt.setString(i, element + "");
                        } else {
                            stmt.setObject(i, element);
                        }
                        i++;
                    }

                    stmt.executeUpdate();
                    stmt.close();

                    commit(conn);

                    // The type map entry is added only after the insert has committed, so
                    // getTypeForID never reports an uncommitted row.
                    putTypeForID(objectID, type);
                    ret = objectID;
                    if (creator instanceof ClientConnection) {
                        ((ClientConnection) creator).addCreatedObject(ret);
                    }

                    // Creation logging for configured types. The log row gets its own sequence id
                    // and is entered in the type map as logbook.
                    if(typesToBeLoggedOnCreation != null && typesToBeLoggedOnCreation.contains(type))
                    {
                            long logObjectID = getNextID();

							// Target mode applies only when the type has a configuration whose
							// fourth entry is not true; otherwise a plain creation row about the
							// object itself is written.
							if (targetLoggingConfiguration != null && targetLoggingConfiguration.get(type) != null && !targetLoggingConfiguration.get(type).get(3).equalsIgnoreCase("true")) {
								List<String> targetLogging = targetLoggingConfiguration.get(type);

								// The target id is spliced into the SQL as text: either a literal
								// id or a subselect. If it comes back null, the text null is
								// inserted and object_id is stored as NULL.
								String targetObjectID = getTargetLoggingIDRepresentation(ret, type, targetLogging);

								// Because object_id is written inline, this statement has eight
								// placeholders instead of nine: changingtyp_id, id and computer
								// shift to positions 6, 7 and 8.
								stmt = conn.prepareStatement(
										  "insert into logbook (before, future, attribute, person, date, object_id, changingtyp_id, id, computer) values (?,?,?,?,?," + targetObjectID + ",?,?,?)");
									stmt.setObject(1,null);
									stmt.setObject(2,generateTargetLogValueRepresantation(targetLogging.get(2), type, objectID));
									stmt.setString(3,"@TARGET@" + targetLogging.get(1));
									// A creator text such as user@ws1 is split into person user
									// and computer ws1; without an @, the whole text becomes the
									// person and computer is NULL.
									if (creator != null && creator.toString().contains("@")) {
								    	String[] split = creator.toString().split("@");
								    	stmt.setString(4,split[0]);
								    	stmt.setString(8,split[1]);
								    }
								    else {
								    	stmt.setObject(4, (creator == null?null:creator.toString()));
								    	stmt.setNull(8, 0);
								    }
									stmt.setTimestamp(5, new Timestamp(Calendar.getInstance().getTimeInMillis()));
									stmt.setInt(6,10115);
									stmt.setLong(7,logObjectID);
									stmt.executeUpdate();
									stmt.close();
									putTypeForID(logObjectID, "logbook");
							} else {
							    stmt = conn.prepareStatement(
										  "insert into logbook (before, future, attribute, person, date, object_id, changingtyp_id, id, computer) values (?,?,?,?,?,?,?,?,?)");
										stmt.setObject(1,null);
										stmt.setObject(2,null);
										stmt.setString(3,null);
										if (creator != null && creator.toString().contains("@")) {
									    	String[] split = creator.toString().split("@");
									    	stmt.setString(4,split[0]);
									    	stmt.setString(9,split[1]);
									    }
									    else {
									    	stmt.setObject(4, (creator == null?null:creator.toString()));
									    	stmt.setNull(9, 0);
									    }
										stmt.setTimestamp(5,new Timestamp(Calendar.getInstance().getTimeInMillis()));
										stmt.setLong(6,objectID);
										stmt.setInt(7,10115);
										stmt.setLong(8, logObjectID);
										stmt.executeUpdate();
										stmt.close();
		                                putTypeForID(logObjectID, "logbook");
							}
                    }
                    // Second commit, covering the log row. The connection is set to null after
                    // release so the trailing release check does not run again.
                    commit(conn);
                    releaseConnection(conn);
                    conn = null;

                    // Listeners hear about the object only after both commits, on the worker
                    // thread, or later if the calling thread has updates locked.
                    invokeLater(() -> {

                    	List copiedListeners;

                    	synchronized (changeListeners) {
    						copiedListeners = new ArrayList(changeListeners);
    					}

                    	Iterator iter = copiedListeners.iterator();

                    	while (iter.hasNext()) {
                    		ObjectStoreListener listener = (ObjectStoreListener) iter.next();
                    		listener.objectCreated(objectID, creator);
                    	}
                    });
            } catch (Exception e) {
				// The rollback removes only uncommitted work, which is at most the log row, and
				// clears this thread's buffered notifications; the object insert itself has
				// already committed.
				if (conn != null) {
					try {
					    rollback(conn);
					    releaseConnection(conn);
					} catch (Exception e1) {
					    log.error("Caught Exception" , e1);
					}
				}

                log.info("typ: {} elementData: {}", type , elementData);
				log.error("Caught Exception" , e);

				throw new RuntimeException(e.getMessage());
            }

        if (conn != null) {
            releaseConnection(conn);
        }

        return ret;
    }

    /**
     * The thread context is whatever setAttribute stored under the current Thread; for client
     * requests the code expects a ClientConnection there.
     */
    protected Object getThreadContext()
    {
        return getAttribute(Thread.currentThread());
    }

    /**
     * Builds the display text for target logging. With no pattern, the object's toString is used,
     * or an empty string if the object is not found. Otherwise pattern pieces between % signs
     * alternate between literal text and attribute or getter names.
     */
    private String generateTargetLogValueRepresantation(final String pattern, final String type, final long objectId)
    {
    	if (pattern == null || pattern.isEmpty())
    	{
    		PersistentEMPSObject object = objectProvider.getObject(objectId);
    		if(object == null)
    		{
    			return "";
    		}
    		return String.valueOf(object);
    	}

    	// Pattern parts alternate between literal text and attribute/method names separated by '%'
    	final String[] split = pattern.split("%");
    	// split drops trailing empty pieces. The flag is toggled before each piece, so even
    	// positions are literal text and odd positions are lookups. For example, "Nr %nr% of
    	// %name%" splits into ["Nr ", "nr", " of ", "name"].
    	StringBuffer ret = new StringBuffer();
    	boolean isOnKey = false;
    	for (String string : split) {
			isOnKey = !isOnKey;
    		// An empty piece in lookup position comes from %% and produces a literal %; for
    		// example, "a%%b" gives "a%b". An empty piece in literal position, as at the start of
    		// "%name%", adds nothing.
    		if (string.isEmpty()) {
				if (!isOnKey) {
					ret.append("%");
				}
				continue;
			}

    		if (isOnKey) {
				ret.append(string);
			} else {
				// Without an object provider, lookup pieces are dropped and only the literal text
				// remains.
				if (objectProvider != null) {

					PersistentEMPSObject object = objectProvider.getObject(objectId);

					Object dataElement = null;
					if (object != null) {
						if (object.getObjectKeys().contains(string)) {
							dataElement = object.getDataElement(string);

							// A Long stored in a column ending in _id is replaced by the
							// referenced object, so its string form appears in the text instead of
							// the bare id.
							if (dataElement instanceof Long && string.endsWith("_id")) {
								dataElement = objectProvider.getObject(((Long) dataElement).longValue());
							}
						}
						else
						{
							// A name that is not a column is tried as a public no-argument method;
							// any failure leaves the value null.
							try {
								if (object.getClass().getMethod(string) != null) {
									dataElement = object.getClass().getMethod(string).invoke(object);
								}
							} catch (Exception e) {
							}
						}
					}

					// Values that are missing or null are written as the marker text __%EMPTY%__,
					// so the gap stays visible in the log text.
					if (dataElement == null) {
	    				dataElement = "__%EMPTY%__";
	    			}

					ret.append(dataElement.toString());
				}
			}
		}
    	return ret.toString();
    }

    /**
     * Updates one column of an object, then notifies listeners after the commit. An unknown id
     * does nothing. Errors are rolled back and logged but not rethrown, unlike
     * changeAttributeAndLog.
     */
    @Override
    public void changeAttribute(final long objectID, final String attrIdentifier, final Object value) {
        Connection conn = null;
        String statement = null;
        try {
                String type = getTypeForID(objectID);
                if (type != null) {
                    statement = "update " + type + " set " + attrIdentifier
                            + "=? where id=?";

                    conn = getConnection();
                    PreparedStatement stmt = conn.prepareStatement( statement);

                    // Conversions for binding: Date becomes Timestamp, TimeUtil becomes Time,
                    // enums become their text and everything else goes to setObject.
                    if(value instanceof java.util.Date)
                        stmt.setTimestamp(1, new Timestamp((((java.util.Date)value).getTime())));
                    else if(value instanceof TimeUtil)
                    	stmt.setTime(1, new Time(((TimeUtil)value).getTime()));
                    else if (value instanceof Enum) {
                    	  stmt.setString(1, value + "");
                    	}
                    else
                        stmt.setObject(1, value);

                    stmt.setLong(2, objectID);
                    stmt.executeUpdate();
                    stmt.close();

                    commit(conn);
                    releaseConnection(conn);
                    conn = null;

                    invokeLater(() -> {

                    	List copiedListeners;

                    	synchronized (changeListeners) {
    						copiedListeners = new ArrayList(changeListeners);
    					}

                    	Object theValue = value;

                    	// Short values are passed to listeners as Integer, while the database gets
                    	// the original value.
                    	if(theValue instanceof Short)
                    		theValue = Integer.valueOf(((Short)theValue).intValue());

                    	Iterator iter = copiedListeners.iterator();

                    	while (iter.hasNext()) {
                    		ObjectStoreListener listener = (ObjectStoreListener) iter.next();
                    		listener.attributeChanged(objectID, attrIdentifier, theValue);

                    	}
                    });
                }
        } catch (Exception e) {
            // The connection is not released here; the release check after the try handles it
            // because conn is still set.
            if (conn != null) {
                try {
                    rollback(conn);
                } catch (Exception e1) {
                    log.error("Caught Exception" , e1);
                }
            }

            log.info(statement);
            log.info("Aufgetreten bei objectID {}", objectID);
            log.info("Aufgetreten bei value {}", value);
            log.error("Caught Exception" , e);
        }

        if (conn != null) {
            releaseConnection(conn);
        }

    }

    /**
     * Notifies listeners of a change without touching the database, queued like real changes so it
     * keeps its place in the notification order.
     */
    @Override
    public void fireVirtualObjectChange(final long id, final String attrID, final Object obj) {


                invokeLater(() -> {

                    List copiedListeners;

                    synchronized (changeListeners) {
                        copiedListeners = new ArrayList<>(changeListeners);
                    }

                    for (Object copiedListener : copiedListeners) {
                        ObjectStoreListener listener = (ObjectStoreListener) copiedListener;
                        listener.attributeChanged(id, attrID, obj);
                    }
                });

    }

    /**
     * Updates one column and, when the column is selected for logging, writes a logbook row in the
     * same transaction before one commit. In target mode the before text is built before the
     * update and the future text after it. Failures are rolled back and rethrown as
     * RuntimeException.
     */
    @Override
    public void changeAttributeAndLog(final long objectID,
                                        final String type,
                                        final String attrIdentifier,
                                        final Object value,
                                        final String oldValue,
                                        final String newValue,
                                        final String person,
                                        final boolean isLink) {
        Connection conn = null;
        String statement = null;
        // For example, with columnsToBeLogged containing task.status, changing status on type task
        // is logged and changing name is not.
        boolean doLog = columnsToBeLogged == null  || columnsToBeLogged.contains(String.format("%s.%s", type, attrIdentifier));
            try {
                    List<String> targetLogging = targetLoggingConfiguration == null? null : targetLoggingConfiguration.get(type);
                    String before = null;
                    // The before text must be captured before the update statement runs; computed
                    // afterwards, it would show the new state.
                    if (doLog && targetLogging != null && !targetLogging.get(3).equalsIgnoreCase("true")) {
                        before = generateTargetLogValueRepresantation(targetLogging.get(2), type, objectID);
                    }

                    statement = "update " + type + " set " + attrIdentifier + "=? where id=?";
                    conn = getConnection();
                    PreparedStatement stmt = conn.prepareStatement(statement);

                    if(value instanceof java.util.Date)
                        stmt.setTimestamp(1, new Timestamp((((java.util.Date)value).getTime())));
                    else if(value instanceof TimeUtil)
                    	stmt.setTime(1, new java.sql.Time(((TimeUtil)value).getTime()));
                    else if (value instanceof Enum) {
                    	  stmt.setString(1, value + "");
                    	}
                    else
                        stmt.setObject(1, value);

                    stmt.setLong(2, objectID);
                    stmt.executeUpdate();
                    stmt.close();

                    // These are set only in target mode. They trigger a later rewrite of the log
                    // row's future text once the change notification has been queued.
                    Long logEntryToChange = null;
                    Long logEntryToChangeObjectId = null;

                    if (doLog)
                    {
	                    long logObjectID = getNextID();
	
	                    // Target-mode row: object_id is inline, so there are eight placeholders
	                    // and computer is at position 8.
	                    if (targetLogging != null && !targetLogging.get(3).equalsIgnoreCase("true")) {
	                        String targetObjectID = getTargetLoggingIDRepresentation(objectID, type, targetLogging);
	
	                        stmt = conn.prepareStatement(
	                                                      "insert into logbook (before, future, attribute, person, date, object_id, changingtyp_id, id, computer) values (?,?,?,?,?,"
	                                                                                    + targetObjectID + ",?,?,?)");
	                        stmt.setObject(1, before);
	                        stmt.setObject(2,
	                                         generateTargetLogValueRepresantation(
	                                                                              targetLogging.get(2),
	                                                                              type,
	                                                                              objectID
	                                                                             )
	                                                                            );
	                        stmt.setString(3, "@TARGET@" + targetLogging.get(1));
	                        if (person != null && person.contains("@")) {
	                            String[] split = person.split("@");
	                            stmt.setString(4, split[0]);
	                            stmt.setString(8, split[1]);
	                        }
	                        else {
	                            stmt.setObject(4, person);
	                            stmt.setNull(8, 0);
	                        }
	                        stmt.setTimestamp(5,
	                                            new Timestamp(Calendar.getInstance().getTimeInMillis())
	                                         );
	                        stmt.setInt(6, 10117);
	                        stmt.setLong(7, logObjectID);
	                        stmt.executeUpdate();
	                        stmt.close();
	                        putTypeForID(logObjectID, "logbook");
	                        logEntryToChange = logObjectID;
	                        logEntryToChangeObjectId = objectID;
	
	                    } else {
	                        // Plain row about the object itself, carrying the caller's old and new
	                        // value texts. A link change gets a different changingtyp_id from a
	                        // plain value change.
	                        stmt = conn.prepareStatement(
	                                                      "insert into logbook (before, future, attribute, person, date, object_id, changingtyp_id, id, computer) values (?,?,?,?,?,?,?,?,?)"
	                                                    );
	                        stmt.setObject(1, oldValue);
	                        if(newValue == null)
	                            stmt.setNull(2, 0);
	                        else
	                            stmt.setObject(2, newValue);
	                        stmt.setString(3, attrIdentifier);
	                        if (person != null && person.contains("@")) {
	                            String[] split = person.split("@");
	                            stmt.setString(4, split[0]);
	                            stmt.setString(9, split[1]);
	                        }
	                        else {
	                            stmt.setObject(4, person);
	                            stmt.setNull(9, 0);
	                        }
	                        stmt.setObject(5, new Timestamp(Calendar.getInstance().getTimeInMillis()));
	                        stmt.setLong(6, objectID);
	                        stmt.setInt(7, isLink ? 10118 : 10117);
	                        stmt.setLong(8, logObjectID);
	                        stmt.executeUpdate();
	                        stmt.close();
	                        putTypeForID(logObjectID, "logbook");
	                    }
                    }

                    // One commit covers both the update and the log row, so either both persist
                    // or, on failure, the rollback below removes both.
                    commit(conn);
                    releaseConnection(conn);
                    conn = null;

                    invokeLater(() -> {

                        List copiedListeners;

                        synchronized (changeListeners)
                        {
                            copiedListeners = new ArrayList(changeListeners);
                        }

                        Object theValue = value;

                        if (theValue instanceof Short)
                        {
                            theValue = Integer.valueOf(((Short) theValue).intValue());
                        }

                        Iterator iter = copiedListeners.iterator();
                        while (iter.hasNext())
                        {
                            ObjectStoreListener listener = (ObjectStoreListener) iter.next();
                            listener.attributeChanged(objectID, attrIdentifier,
                                    theValue);

                        }
                    });

                    // Queued after the change notification, so the single worker runs it
                    // afterwards and the future text is rebuilt after the listeners have handled
                    // the change. It goes through changeAttribute, which runs on its own
                    // connection and notifies again for the log row.
                    if (logEntryToChange != null && logEntryToChangeObjectId != null) {
                        final Long logId = logEntryToChange;
                        invokeLater(() -> changeAttribute(logId, "future", generateTargetLogValueRepresantation(targetLogging.get(2), type, objectID)));
                    }
            } catch (Exception e) {
                // Releasing here and then throwing means the trailing release check is never
                // reached on this path.
                if (conn != null) {
                    try {
                        rollback(conn);
                        releaseConnection(conn);
                    } catch (Exception e1) {
                        log.error("Caught Exception" , e1);
                    }
                }
                log.info(statement);
                log.info("Aufgetreten bei objectID {}", objectID);
                log.info("Aufgetreten bei value {}", value);
                log.error("Caught Exception" , e);

                throw new RuntimeException(e.getMessage());
            }



            if (conn != null) {
                releaseConnection(conn);
            }

    }

    protected abstract void putTypeForID(long id, String type);

    /**
     * Adding a listener that is already registered has no effect.
     */
    @Override
    public void addObjectStoreListener(ObjectStoreListener listener) {
        synchronized (changeListeners) {
            if (!changeListeners.contains(listener)) {
                changeListeners.add(listener);
            }
        }
    }

    @Override
    public void removeObjectStoreListener(ObjectStoreListener listener) {
        synchronized (changeListeners) {
            changeListeners.remove(listener);
        }
    }


    /**
     * Deletes an object and the logbook rows whose object_id is its id, optionally writing a
     * target log row first. Type-map entries are removed later, at the next commit on the same
     * connection. An SQLException is rethrown as RuntimeException; other failures are only logged.
     */
    @Override
    public void delete(final long id, final Object actor) {

        Connection con = null;
        String statement = null;
        try {
                String type = getTypeForID(id);
                // An unknown id returns before any connection is opened.
                if (type == null) {
                    return;
                }

                con = getConnection();
                // The object's current data is pinned in its cached object before the row
                // disappears, so holders of that object still have its values afterwards.
                convertObjectDataToStrongReference(Collections.singletonList(id));
                if (actor instanceof ClientConnection) {
                    ((ClientConnection) actor).addDeletedObject(id);
                }
                // Deletion logging happens only in target mode. The fourth configuration entry is
                // not checked here, and a null target id writes no row.
                if (typesToBeLoggedOnCreation != null && typesToBeLoggedOnCreation.contains(type)) {

                    if (targetLoggingConfiguration != null && targetLoggingConfiguration.containsKey(type)) {
                        List<String> targetLogging = targetLoggingConfiguration.get(type);

                        String targetObjectID = getTargetLoggingIDRepresentation(id, type, targetLogging);
                        if (targetObjectID != null) {
                            long logObjectID = getNextID();

	                        PreparedStatement stmt = con.prepareStatement(
	                                                                      "insert into logbook (before, future, attribute, person, date, object_id, changingtyp_id, id, computer) values (?,?,?,?,?,"
	                                                                                    + targetObjectID + ",?,?,?)");
	                        stmt.setObject(1, generateTargetLogValueRepresantation(targetLogging.get(2), type, id));
	                        stmt.setObject(2, null);
	                        stmt.setString(3,"@TARGET@" + targetLogging.get(1));
	                        if(actor != null && actor.toString().contains("@"))
	                        {
	                            String[] split = actor.toString().split("@");
	                            stmt.setString(4, split[0]);
	                            stmt.setString(8, split[1]);
	                        }
	                        else
	                        {
	                            stmt.setObject(4, (actor == null?null:actor.toString()));
	                            stmt.setNull(8, 0);
	                        }
	                        stmt.setTimestamp(5, new Timestamp(Calendar.getInstance().getTimeInMillis()));
	                        stmt.setInt(6,10116);
	                        stmt.setLong(7, logObjectID);
	                        stmt.executeUpdate();
	                        stmt.close();
	                        putTypeForID(logObjectID, "logbook");
                        }
                    }
                }


                statement = "delete from " + type + " where ID = " + id;

                Statement stmt = con.createStatement();
                stmt.executeUpdate(statement);
                stmt.close();
                stmt = con.createStatement();
                List<Long> logbookIDs = new ArrayList<Long>();
                // The logbook ids are gathered before deletion so they can also be dropped from
                // the type map. A target-mode row written above points at the target's id, so it
                // is not removed here.
                ResultSet rsLog = stmt.executeQuery("select id from logbook where object_id=" + id);
                while (rsLog.next())
                {
                    logbookIDs.add(rsLog.getLong("id"));
                }
                stmt.executeUpdate("delete from logbook where object_id=" + id);
                stmt.close();
                commit(con);
                releaseConnection(con);
                // These ids are queued under the connection just released; they leave the type map
                // when that connection object is next committed through commit.
                getIDsToDeleteFromTypeMap(con, false).add(id);
                getIDsToDeleteFromTypeMap(con, false).addAll(logbookIDs);
                con = null;

                invokeLater(() -> {
                    List copiedListeners;
                    synchronized (changeListeners) {
                        copiedListeners = new ArrayList(changeListeners);
                    }
                    Iterator iter = copiedListeners.iterator();
                    while (iter.hasNext()) {
                        ObjectStoreListener listener = (ObjectStoreListener) iter.next();
                        listener.objectDeleted(id);
                    }
                });
            }
				catch (SQLException e) {
					// On an SQLException the open connection is committed, not rolled back, before
					// rethrowing, so statements that already succeeded are kept.
					log.info(statement);
					log.error("Caught Exception" , e);


					if (con != null) {
						commitAndCatch(con);
						releaseConnection(con);
						con = null;
					}


					throw new RuntimeException(e.getMessage());
				}
				catch (Exception e) {
					log.info(statement);
					log.error("Caught Exception" , e);
				}

        if (con != null) {
            commitAndCatch(con);
            releaseConnection(con);
        }
    }

    /**
     * Works out the logbook object_id text for target logging. If the object and the getter named
     * by index 0 are found, a Long result or the id of a returned object is used; any other result
     * gives null. If either is missing, an SQL subselect reads the column from the row instead.
     */
    private String getTargetLoggingIDRepresentation(long id, String type, List<String> targetLogging)
                    throws IllegalArgumentException,
                                    IllegalAccessException,
                                    InvocationTargetException
    {
	    	String targetObjectID = null;
	    	PersistentEMPSObject deletedObject = objectProvider.getObject(id);
	    	Method method = null;
	    	if (deletedObject != null)
	    	{
		    	try {
		    		method = deletedObject.getClass().getMethod(targetLogging.get(0));
		        } catch (NoSuchMethodException e) {
		        }
	    	}
	    	if (deletedObject != null && method != null)
	    	{
	    			Object ret = method.invoke(deletedObject);
	    	        if (ret instanceof Long) {
	    	            targetObjectID = String.valueOf(ret);
	    	        } else if (ret instanceof IAbstractPersistentEMPSObject) {
	    	            targetObjectID = String.valueOf(((IAbstractPersistentEMPSObject) ret).getId());
	    	        }
	    	}
	    	else
	    	{
	                // For example, column project_id, type task and id 42 give "(select project_id
	                // from task where id=42)"; the row must still exist when the statement runs.
	                targetObjectID = String.format("(select %s from %s where id=%d)", targetLogging.get(0), type, id);
	        }
	        return targetObjectID;
    }

    protected abstract void removeTypeForID(long id);

    /**
     * This store executes no object methods and always returns null.
     */
    @Override
    public Object executeMethod(long objectID, String methodName, Object[] params, FutureWithProgress<?> futureWithProgress) {
        return null;
    }

    @Override
    public boolean isServer() {
        return true;
    }

    @Override
    public boolean logoff() {
        return true;
    }

    @Override
    public List getUserList() {
        return new ArrayList();
    }

    /**
     * Calls messageBroadcasted on every listener synchronously on the calling thread, not through
     * the worker queue. The sender's connection id comes from the thread context, or -1 when the
     * context is not a ClientConnection.
     */
    @Override
    public void sendMessageToUsers(final String user,
                                    final String host,
                                    final String message,
                                    final List<Long> identifiers,
                                    final boolean quitMessage) {
        try {
            List copiedListeners;
            synchronized (changeListeners) {
                copiedListeners = new ArrayList(changeListeners);
            }

            long connectionID = -1;
            Object threadContext = getThreadContext();
            if (threadContext instanceof ClientConnection) {
                connectionID = ((ClientConnection) threadContext).getId();
            }

            Iterator iter = copiedListeners.iterator();
            while (iter.hasNext()) {
                ObjectStoreListener listener = (ObjectStoreListener) iter.next();
                listener.messageBroadcasted(connectionID, user, host, message, identifiers, quitMessage);
            }
       }
        catch (Exception e) {
            log.error("Caught Exception" , e);
        }

    }

    @Override
    public boolean isAvailable() {
        return true;
    }

    @Override
    public List<Long> getAll(String type) {
        return getAll(type, (String) null, null);
    }

    /**
     * Extra admission checks run on every successful logon; adding the same check twice has no
     * effect.
     */
    private final Set<LoginCheck> loginChecks = new HashSet<LoginCheck>();
    @Override
    public void addLoginCheck(LoginCheck check)
    {
        loginChecks.add(check);
    }

    /**
     * Checks credentials with checkUser. On success every login check must agree and then
     * listeners are told of the login. The listed exceptions reach the caller unchanged; any other
     * MeisException is logged and the method returns null or the value from checkUser.
     */
    @Override
    public String logon(final String user, final byte[] password, final String clientVersion, final String computerName, final boolean disconnectOtherConnectionsForUser)
            throws PasswordExpiredException, NewPasswordException, WrongUserOrPasswordException, TooManyUsersException, UnsupportedClientVersionException, LoginGesperrtException, DoubleLoginException {
        String ret = null;


        ret = null;

        try {
            ret = checkUser(user, password);

            if (ret != null) {
                for (LoginCheck loginCheck : loginChecks) {
                    // A check that refuses always surfaces as TooManyUsersException, whatever its
                    // reason.
                    if (!loginCheck.mayLogin(user, clientVersion, computerName)) {
                        throw new TooManyUsersException();
                    }
                }

                for (ObjectStoreListener listener : changeListeners) {
                    // Listeners receive the thread context cast to ClientConnection, so logon is
                    // expected to run on a thread whose context is one.
                    listener.userLoggedIn((ClientConnection) getThreadContext());
                }
            }
        }

        catch (PasswordExpiredException e) {
            throw e;
        }

        catch (NewPasswordException e) {
            throw e;
        }

        catch (WrongUserOrPasswordException e) {
            throw e;
        }

        catch (TooManyUsersException e) {
            throw e;
        }

        catch (UnsupportedClientVersionException e) {
            throw e;
        }

        catch (LoginGesperrtException e) {
            throw e;
        }

        catch (DoubleLoginException e) {
            throw e;
        }

        catch (MeisException e) {
            log.error("Caught Exception" , e);
        }

        return ret;
   }

    /**
     * Returns ids of type matching an optional WHERE expression, optionally over several tables
     * for joins, sorted by the given keys with id as the final key. For example, type task, tables
     * [task, project], expression task.project_id=project.id and sort [project.name] produce
     * select task.id from  task, project WHERE task.project_id=project.id ORDER BY project.name,
     * id.
     */
    @Override
    public List<Long> getAll(String type,
                                List<String> sourceTable,
                                String selectExpression, List<String> sort) {
        List ret = new ArrayList();

        Connection con = null;
        String query = null;
        List<String> sortCriteria = new ArrayList<>();
        // Null and empty sort entries are dropped first, so a list of only blanks falls back to
        // sorting by id.
        if (sort != null){
            for (String string : sort) {
                if (string != null && string.length() > 0){
                    sortCriteria.add(string);
                }
            }
        }
        try {
            con = getConnection();
            Statement stmt = con.createStatement();

            query = "select " + type + ".id from ";

            if (sourceTable != null && sourceTable.size() > 0) {
                for (int i = 0; i < sourceTable.size(); i++) {

                    if (i != 0) {
                        query += ", ";
                    } else {
                        query += " ";
                    }

                    query += sourceTable.get(i);
                }
            } else {
                query += type;
            }

            if (selectExpression != null && selectExpression.length() > 0) {
                query += " WHERE " + selectExpression;
            }

            if (sortCriteria == null) {
                sortCriteria = orderByID;
            }
            else if (sortCriteria.size() == 0) {
                sortCriteria = orderByID;
            }

            if (sortCriteria != null && sortCriteria.size() > 0) {
                if (!(sortCriteria.contains("id"))) {
                    sortCriteria.addAll(orderByID);
                }

                query += " ORDER BY";

                for (int i = 0; i < sortCriteria.size(); i++) {
                    if (i != 0) {
                        query += ", ";
                    } else {
                        query += " ";
                    }

                    query += sortCriteria.get(i);
                }

            }

            ResultSet rs = stmt.executeQuery(query);

            while (rs.next()) {
                ret.add(new Long(rs.getLong("id")));
            }

            rs.close();
            stmt.close();
        }

        catch (Exception e) {
            log.info(query);
            log.error("Caught Exception" , e);
            // When a socket error caused the failure, the connection is closed directly and not
            // returned to the pool.
            if (e.getCause() instanceof SocketException) {
                try {
                    con.close();
                } catch (SQLException e1) {
                    log.error("Caught Exception" , e1);
                }

                con = null;
            }
        }

        if (con != null) {
            commitAndCatch(con);
            releaseConnection(con);
        }

        return ret;
    }

    @Override
    public List<Long> getAll(String type, String selectExpression, List<String> sortCriteria) {
        return getAll(type, null, selectExpression, sortCriteria);
    }

    /**
     * Deletes every row of type matching the expression, along with their logbook rows, and
     * returns how many ids the preceding getAll found. The ids are read first, on their own
     * connection, so the data can be pinned and listeners notified per id after the commit.
     */
    @Override
    public long deleteAll(String type, String selectExpression){
        List<Long> all = getAll(type, (List<String>)null, selectExpression, null);
        convertObjectDataToStrongReference(all);
        long deleted = 0;
        String statement = null;
        Connection con = null;
        try {
            con = getConnection();
            Statement stmt = con.createStatement();
            List<Long> logIDs = new ArrayList<Long>();
            // The logbook rows go first, through the same selection used as a subquery, while the
            // target rows still exist for it to match.
            ResultSet rsLog = stmt.executeQuery("select id from logbook where object_id in (select id from " + type + (selectExpression != null ? (" where " + selectExpression) : "") + ")");
            while (rsLog.next())
            {
                logIDs.add(rsLog.getLong("id"));
            }
            stmt.executeUpdate("delete from logbook where object_id in (select id from " + type + (selectExpression != null ? (" where " + selectExpression) : "") + ")");
            stmt.close();
            statement = "delete from " + type;

            if(selectExpression != null)
                statement += " where " + selectExpression;

            stmt = con.createStatement();
            stmt.executeUpdate(statement);
            stmt.close();

            commit(con);
            releaseConnection(con);
            con = null;
            getIDsToDeleteFromTypeMap(con, false).addAll(all);
            getIDsToDeleteFromTypeMap(con, false).addAll(logIDs);

            for (final Long id : all)
            {
                invokeLater(()-> {
                    List copiedListeners;

                    synchronized (changeListeners) {
                        copiedListeners = new ArrayList(changeListeners);
                    }

                    Iterator iter = copiedListeners.iterator();

                    while (iter.hasNext()) {
                        ObjectStoreListener listener = (ObjectStoreListener) iter.next();
                        listener.objectDeleted(id);
                    }
                });
            }

            deleted = all.size();

        } catch (SQLException e) {
            log.info(statement);
            log.error("Caught Exception" , e);

            if (con != null) {
                commitAndCatch(con);
                releaseConnection(con);
                con = null;
            }


            throw new RuntimeException(e.getMessage());
        } catch (Exception e) {
            log.info(statement);
            log.error("Caught Exception" , e);
        }

        if (con != null) {
            commitAndCatch(con);
            releaseConnection(con);
        }

        return deleted;

    }

    /**
     * Pins the current database values into each object's cache entry, creating and caching the
     * object when it is not cached yet. Does nothing when no object provider is set.
     */
    private void convertObjectDataToStrongReference(List<Long> all)
	{
		if (objectProvider != null)
		{
			ObjectData objectData = getObjectData(all);
			for (int i = 0; i < objectData.getObjectData().size(); i++)
			{
				// Rows are paired with ids by position, so this relies on getObjectData returning
				// one entry per id in request order.
				long id = all.get(i);
				PersistentEMPSObject object = (PersistentEMPSObject) objectProvider.getCache().get(id);
				if (object != null)
				{
					object.convertObjectDataToStrongReference((List) objectData.getObjectData().get(i));
				}
				else
				{
					object = objectProvider.getAndCacheObjectFromValues(Long.valueOf(id), (List) objectData.getObjectData().get(i));
					object.convertObjectDataToStrongReference((List) objectData.getObjectData().get(i));
				}
			}
		}
	}

    /**
     * Intentionally empty here; no cache is cleared by this store.
     */
    @Override
    public void clearCache() {

    }

    /**
     * Runs a SELECT built from column expressions, tables and an optional WHERE text, and returns
     * one map per row from column name to value. For example, [id, name], [task] and done=false
     * give SELECT id, name FROM task WHERE done=false. Returns null on failure.
     */
    @Override
    public List<Map> evaluate(List<String> attributes, List<String> tables, String selection) {
        Connection con = null;
        List<Map> ret = null;
        String statement = null;
        try {
            con = getConnection();
            Statement stmt = con.createStatement();

            statement = "SELECT ";

            for (int i = 0; i < attributes.size(); i++) {
                if (i != 0) {
                    statement += ", ";
                }

                statement += attributes.get(i);
            }

            if (tables != null) {
                statement += " FROM ";
                for (int i = 0; i < tables.size(); i++) {
                    if (i != 0) {
                        statement += ", ";
                    }

                    statement += tables.get(i);
                }
            }

            if (selection != null) {
                statement += " WHERE ";
                statement += selection;
            }

            ResultSet rs = stmt.executeQuery(statement);
            ret = new ArrayList<Map>();
            while (rs.next()) {
                Map toAdd = new HashMap();
                // Values are wrapped the same way as in the row readers, with TimeUtil before
                // DateUtil. Duplicate column names keep the last value.
                for (int i = 0; i < rs.getMetaData().getColumnCount(); i++) {
                    Object objekt = rs.getObject(i + 1);
                    if (objekt instanceof Time) {
                        objekt = new TimeUtil((Time) objekt);
                    } else if (objekt instanceof Date) {
                        objekt = new DateUtil((Date) objekt);
                    }

                    toAdd.put(rs.getMetaData().getColumnName(i + 1), objekt);
                }

                ret.add(toAdd);
            }

            stmt.close();

            commit(con);

            releaseConnection(con);
            con = null;
        }

        catch (Exception e) {
            log.info(statement);
            log.error("Caught Exception" , e);

            if (e.getCause() instanceof SocketException) {
                try {
                    con.close();
                } catch (SQLException e1) {
                    log.error("Caught Exception" , e1);
                }

                con = null;
            }

            // After a non-socket failure the work is rolled back; the trailing block then still
            // commits, which ends the transaction, and releases the connection.
            if (con != null){
                try {
                    rollback(con);

                } catch (SQLException e1) {
                    log.error("Caught Exception" , e1);
                }
            }
        }

        if (con != null) {
            commitAndCatch(con);
            releaseConnection(con);
        }

        return ret;
    }

    /**
     * Same result shape and error handling as evaluate, but runs the given statement unchanged.
     */
    @Override
    public List<Map> evaluateFreely(String statement){
        Connection con = null;
        List<Map> ret = null;
        try {
            con = getConnection();
            Statement stmt = con.createStatement();

            ResultSet rs = stmt.executeQuery(statement);
            ret = new ArrayList<Map>();
            while (rs.next()) {
                Map toAdd = new HashMap();
                for (int i = 0; i < rs.getMetaData().getColumnCount(); i++) {
                    Object objekt = rs.getObject(i + 1);
                    if (objekt instanceof Time) {
                        objekt = new TimeUtil((Time) objekt);
                    } else if (objekt instanceof Date) {
                        objekt = new DateUtil((Date) objekt);
                    }

                    toAdd.put(rs.getMetaData().getColumnName(i + 1), objekt);
                }

                ret.add(toAdd);
            }

            stmt.close();

            commit(con);

            releaseConnection(con);
            con = null;
        }

        catch (Exception e) {
            log.info(statement);
            log.error("Caught Exception" , e);

            if (e.getCause() instanceof SocketException) {
                try {
                    con.close();
                } catch (SQLException e1) {
                    log.error("Caught Exception" , e1);
                }

                con = null;
            }

            if (con != null){
                try {
                    rollback(con);

                } catch (SQLException e1) {
                    log.error("Caught Exception" , e1);
                }
            }
        }

        if (con != null) {
            commitAndCatch(con);
            releaseConnection(con);
        }

        return ret;
    }

    /**
     * Adds a text column named after the language to the texte table and commits it. Failures are
     * rolled back and rethrown.
     */
    @Override
    public void createLanguage(String language) {
        Connection conn = null;
        try {
                String statement = "ALTER TABLE texte ADD COLUMN " + language
                        + " text";

                conn = getConnection();
                PreparedStatement stmt = conn.prepareStatement( statement);

                stmt.executeUpdate();

                stmt.close();

                commit(conn);
                releaseConnection(conn);

                conn = null;
            }


            catch (Exception e) {
                if (conn != null) {
                    try {
                        rollback(conn);
                        releaseConnection(conn);
                    } catch (Exception e1) {
                        log.error("Caught Exception" , e1);
                    }
                }

                log.error("Caught Exception" , e);

                throw new RuntimeException(e.getMessage());
            }



        if (conn != null) {
            releaseConnection(conn);
        }
    }

    /**
     * Drops the language's column from texte; failures are rolled back and rethrown.
     */
    @Override
    public void deleteLanguage(String language) {
        Connection conn = null;
        try {
                String statement = "ALTER TABLE texte DROP COLUMN " + language;

                conn = getConnection();
                PreparedStatement stmt = conn.prepareStatement( statement);

                stmt.executeUpdate();

                stmt.close();

                commit(conn);
                releaseConnection(conn);

                conn = null;
            }


            catch (Exception e) {
                if (conn != null) {
                    try {
                        rollback(conn);
                        releaseConnection(conn);
                    } catch (Exception e1) {
                        log.error("Caught Exception" , e1);
                    }
                }

                log.error("Caught Exception" , e);

                throw new RuntimeException(e.getMessage());
            }

        if (conn != null) {
            releaseConnection(conn);
        }
    }

    public boolean isInvisibleElement(String type, String column) {
        Collection<String> invisible = invisibleElementsForClass.get(type);
        boolean isInvisible = false;

        if (invisible != null) {
            isInvisible = invisible.contains(column);
        }

        return isInvisible;
    }

    /**
     * Synchronized so that two callers adding the first column for a type do not create two
     * separate sets.
     */
    public synchronized void addInvisibleElement(String type, String column) {
        Collection<String> invisibleElements = invisibleElementsForClass.get(type);

        if (invisibleElements == null) {
            invisibleElements = new HashSet<String>();
            invisibleElementsForClass.put(type, invisibleElements);
        }

        invisibleElements.add(column);
    }

    @Override
    public void addPasswordSecurityCheck(PasswordCheck check) {
        passwordChecks.add(check);
    }

    public void setSUSServerMessageBroadcastInterval(int interval) {
        SUSServerMessageBroadcastInterval = interval;
    }

    public void setSUSServerLogInterval(int interval) {
        SUSServerLogInterval = interval;
    }

    /**
     * Only a Cache instance is kept, since the sampler needs its statistics; any other map is
     * ignored and the previous value stays.
     */
    public void setCache(Map<Long, PersistentEMPSObject> cache) {
        if (cache instanceof Cache)
            this.cache = (Cache) cache;
    }

    /**
     * Loads several tables in parallel, one thread per type. Each thread writes its own slot, so
     * the result follows the order of the type list, not the order in which threads finish. An
     * empty list returns at once with no data.
     */
    @Override
    public ObjectData getAllObjectData(List<String> type) {
        List<List> ret = new ArrayList<List>();
        Semaphore s = new Semaphore(0);
        for (final String string : type) {
            ret.add(null);
            final int position = ret.size() - 1;
            Thread t = new Thread(() -> {
                Thread.currentThread().setName(JDBCObjectStore.class.getSimpleName() + ".getAllObjectData " + string);
                List allObjectData = getAllObjectData(string);
                // Writes to the shared list are made under the store's monitor, so concurrent set
                // calls never overlap.
                synchronized (JDBCObjectStore.this) {
                    ret.set(position, allObjectData);
                }
                s.release();
            });
            t.start();
        }
        // Waits for one permit per type, that is, until every loader thread has filled its slot.
        s.acquireUninterruptibly(type.size());
        List<List> data = new ArrayList<List>();
        // The per-type lists are flattened into one list of rows; each row still ends with its
        // type name, so rows can be told apart afterwards.
        for (List list : ret) {
            for (Object object : list) {
                data.add((List) object);
            }
        }
        return new ObjectData(data, Collections.emptyMap(), Collections.emptyList(), Collections.emptyMap(), Collections.emptyMap());
    }

    /**
     * Drops a foreign key constraint, quoting the name so mixed case is preserved. RESTRICT
     * refuses the drop when other objects depend on the constraint. Returns true only after the
     * commit succeeds.
     */
    public boolean dropForeignKey(String tableName, String fkName)
    {
        Connection c = null;
        boolean ret = false;
        try
        {
            c = getConnection();
            Statement stmt = c.createStatement();
            stmt.execute(String.format("ALTER TABLE %s DROP CONSTRAINT \"%s\" RESTRICT", tableName, fkName));
            stmt.close();
            commit(c);
            releaseConnection(c);
            ret = true;
        }
        catch (SQLException e)
        {
            if (c != null) {
                try {
                    rollback(c);
                } catch (SQLException e1) {
                    log.error("Caught Exception" , e1);
                }
                releaseConnection(c);
            }
            log.error("Caught Exception" , e);
        }
        return ret;
    }

    /**
     * Adds a foreign key constraint. Returns false after rolling back and logging when the
     * database rejects it.
     */
    public boolean createForeignKey(String foreignKey, String localTable, String remoteTable, String localColumn, String remoteColumn)
    {
        Connection c = null;
        boolean ret = false;
        try
        {
            c = getConnection();
            Statement stmt = c.createStatement();
            stmt.execute(String.format("ALTER TABLE %s ADD CONSTRAINT %s FOREIGN KEY (%s) REFERENCES %s(%s)",
                    localTable, foreignKey, localColumn, remoteTable, remoteColumn));
            stmt.close();
            commit(c);
            releaseConnection(c);
            ret = true;
        }
        catch (SQLException e)
        {
            if (c != null) {
                try {
                    rollback(c);
                } catch (SQLException e1) {
                    log.error("Caught Exception" , e1);
                }
                releaseConnection(c);
            }
            log.error("Caught Exception" , e);
        }
        return ret;
    }

    /**
     * Removes the rows for a project from the multiprojektcontrolling table in the schema of the
     * same name. The finally block releases the connection on every path.
     */
    public boolean deleteProjektFromMultiProjectControlling(long id)
    {
        Connection c = null;
        boolean ret = false;

        try
        {
            c = getConnection();
            Statement stmt = c.createStatement();
            stmt.execute("delete from multiprojektcontrolling.multiprojektcontrolling  where projekt_id = " + id);
            stmt.close();
            commit(c);

            ret = true;

        } catch (SQLException e) {
            log.error("Caught Exception" , e);

            if(c != null){
                try {
                    rollback(c);
                } catch (SQLException e1) {
                    log.error("Caught Exception" , e1);
                }
            }


        } finally {
            if(c != null){
                releaseConnection(c);
            }
        }
        return ret;
    }


    /**
     * Lets only one synchronize call run at a time.
     */
    private final Semaphore synchronizeSemaphore = new Semaphore(1);
    /**
     * Blocks until the worker queue is empty and no thread holds buffered notifications. The
     * caller's own buffer is flushed first so its tasks are counted, a probe task is queued, and
     * the caller waits for the probe to signal. If the caller's updates were locked, they are
     * locked again afterwards. It must not be called on the worker thread, which has to run the
     * probe.
     */
    @Override
    public void synchronize()
    {
        synchronizeSemaphore.acquireUninterruptibly();
        final Semaphore sema = new Semaphore(0);
        log.info("Synchronize start (Queue Size={})" , listenerTasks.size());
        QueuedTask releaseTask = new QueuedTask(new Runnable(){
            @Override
            public void run()
            {
                // The probe sees an empty queue only when every earlier task has run, because it
                // always sits at the tail.
                if (listenerTasks.size() == 0)
                {
                    int queuedTasks = 0;
                    synchronized (queuedListenerTasks)
                    {
                        for (Map.Entry<Thread, List<QueuedTask>> entry : queuedListenerTasks.entrySet())
                        {
                            if (entry.getValue() != null)
                            {
                                queuedTasks += entry.getValue().size();
                            }
                        }
                    }
                    // If other threads still hold buffers, the worker sleeps for a second and
                    // checks again, so nothing else runs on the worker in the meantime.
                    if (queuedTasks > 0)
                    {
                        log.info("Synchronize queued {}", queuedTasks);
                        try
                        {
                            Thread.sleep(1000);
                        }
                        catch (InterruptedException e)
                        {
                            log.error("Caught Exception" , e);
                        }
                        run();
                    }
                    else
                    {
                        log.info("Synchronize release {}", listenerTasks.size());
                        sema.release();
                    }
                }
                else
                {
                    log.info("Synchronize wait");
                    // Tasks are still waiting, so the probe queues itself again at the tail and
                    // looks once more after they have run.
                    invokeLater(new QueuedTask(this, getThreadContext(), JDBCObjectStore.this));
                }
            }
        }, getThreadContext(), this);
        boolean unlocked = unlockUpdates();
        log.info("Synchronize unlocked {}", unlocked);
        invokeLater(releaseTask);
        sema.acquireUninterruptibly();
        // Only a buffer that actually existed is reopened; a caller without one stays unlocked.
        if (unlocked)
        {
            lockUpdates();
        }
        log.info("Synchronize end (Queue Size={})" , listenerTasks.size());
        synchronizeSemaphore.release();
    }

    public abstract int getDatabasePort();

    public abstract List<Long> getObjectIDsForLogin(String login);

    public abstract String getLoginForObjectID(long id);

    /**
     * General attributes keyed by any object. Entries keyed by a Thread hold that thread's context
     * for getThreadContext.
     */
    private final Map<Object, Object> attributes = new ConcurrentHashMap<Object, Object>();
    @Override
    public void setAttribute(Object key, Object value)
    {
        if (value == null)
        {
            attributes.remove(key);
        }
        else
        {
            attributes.put(key, value);
            // Each put also removes entries whose key is a thread that has finished, so per-thread
            // contexts do not pile up.
            attributes.keySet().removeIf(k -> k instanceof Thread && !((Thread) k).isAlive());
        }
    }

    @Override
    public Object getAttribute(Object key)
    {
        return attributes.get(key);
    }

    private NotificationDispatcher notificationDispatcher;
    /**
     * Created on first request; later calls return the same dispatcher.
     */
    @Override
    public NotificationDispatcher getNotificationDispatcher()
    {
        if(notificationDispatcher == null)
            notificationDispatcher = new NotificationDispatcher(false, 160, 10000, 500);

        return notificationDispatcher;
    }
}
