/*
 * Stores generic objects as rows in database tables over JDBC. Every object has a numeric id drawn
 * from one shared sequence, and its type is the name of its table, looked up through an id-to-type
 * map that the subclass keeps. Reads turn each row into a positional list of values ending with
 * the type name. Writes run as short transactions that also add logbook rows, and deleted ids
 * leave the type map only at commit. Change notifications are never sent inline: they are queued
 * for one background listener thread, or held per thread between lockUpdates and unlockUpdates,
 * while a second background thread samples CPU and memory load for broadcasts and for rows in the
 * statistics table.
 */
package de.belnevex.emps.server.exec.database;

import com.google.inject.Guice;
import com.google.inject.Injector;

import de.belnevex.adm_base.bean.IAbstractPersistentEMPSObject2;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.SystemInformationWrapper;
import de.belnevex.base.util.TimeUtil;
import de.belnevex.base.util.concurrent.FutureWithProgress;
import de.belnevex.base.util.concurrent.NotificationDispatcher;
import de.belnevex.emps.server.admileoweb.log.LoggingBlacklistHandler;
import de.belnevex.emps.server.admileoweb.modules.log.entities.LogChangeType;
import de.belnevex.emps.server.base.EMPSObject;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.LoginCheck;
import de.belnevex.emps.server.base.ObjectData;
import de.belnevex.emps.server.base.ObjectStoreListener;
import de.belnevex.emps.server.base.PasswordCheck;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.ThreadContext;
import de.belnevex.emps.server.base.ValuePerObjectManager;
import de.belnevex.emps.server.base.dependencies.DependencyCacheHandler;
import de.belnevex.emps.server.base.dependencies.DependencyCacheHandlerServerImpl;
import de.belnevex.emps.server.base.factory.PersistentEMPSObjectFactory;
import de.belnevex.emps.server.base.factory.PersistentEMPSObjectFactoryDefaultImpl;
import de.belnevex.emps.server.base.flag.FlagHandler;
import de.belnevex.emps.server.base.flag.impl.FlagHandlerDefaultImpl;
import de.belnevex.emps.server.base.flag.model.FlagConfigurationFactory;
import de.belnevex.emps.server.base.getall.GetAllCache;
import de.belnevex.emps.server.base.objectchangedata.ObjectChangeData;
import de.belnevex.emps.server.base.objectdata.KeyOrderProvider;
import de.belnevex.emps.server.base.objectdata.KeyOrderProviderLazyImpl;
import de.belnevex.emps.server.base.objectdata.ObjectDataHandler;
import de.belnevex.emps.server.base.objectdata.VolatileObjectDataHandler;
import de.belnevex.emps.server.base.properties.AdmileoPropertiesHandler;
import de.belnevex.emps.server.base.properties.AdmileoPropertiesHandlerImpl;
import de.belnevex.emps.server.dataModel.AdmileoEnvironment;
import de.belnevex.emps.server.dataModel.DataServerMode;
import de.belnevex.emps.server.exceptions.DoubleLoginException;
import de.belnevex.emps.server.exceptions.LoginGesperrtException;
import de.belnevex.emps.server.exceptions.MeisException;
import de.belnevex.emps.server.exceptions.NewPasswordException;
import de.belnevex.emps.server.exceptions.TooManyUsersException;
import de.belnevex.emps.server.exceptions.UnsupportedClientVersionException;
import de.belnevex.emps.server.exceptions.WrongUserOrPasswordException;
import de.belnevex.emps.server.exec.communication.ClientConnection;
import de.belnevex.emps.server.exec.database.audit.DbAuditEntry;
import de.belnevex.emps.server.exec.database.audit.DbAuditEntryOperation;
import de.belnevex.emps.server.exec.database.audit.DbAuditHandler;
import de.belnevex.emps.server.exec.database.audit.DbAuditListener;
import de.belnevex.emps.server.exec.database.audit.DbAuditListenerHandler;
import de.belnevex.emps.server.exec.database.audit.DbAuditState;
import de.belnevex.emps.server.exec.database.audit.DbAuditStatementHandler;
import de.belnevex.emps.server.exec.database.audit.DbAuditTriggerHandler;
import de.belnevex.emps.server.exec.database.audit.ObjectStoreListenerHandler;
import de.belnevex.emps.server.exec.database.listener.PersistenceEventHandler;
import de.belnevex.emps.server.exec.database.listener.PersistenceEventHandlerImpl;
import de.belnevex.emps.server.exec.database.listener.PersistenceEventListener;

import gnu.trove.decorator.TLongObjectMapDecorator;
import gnu.trove.map.hash.TLongObjectHashMap;

import java.lang.ref.WeakReference;
import java.net.SocketException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Time;
import java.sql.Timestamp;
import java.sql.Types;
import java.text.DecimalFormatSymbols;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Subclasses supply connections, user checks and the id-to-type map. Every public database method
 * here gets its own connection, works, commits or rolls back, then releases it, so no transaction
 * spans two public calls.
 */
public abstract class JDBCObjectStoreImpl extends EMPSObject implements JDBCObjectStore {

    private static final String CAUGHT_EXCEPTION = "Caught Exception";
    private final static String LOGBOOK = "logbook"; //$NON-NLS-1$
    private static final Logger log = LoggerFactory.getLogger(JDBCObjectStore.class);
    private final String hostname;
    private final String databaseName;
    private final String user;
    private final String pw;
    /**
     * Sorted by sample time, so the first entry is always the oldest and trimming can drop it.
     * Each value holds the physical memory load and the CPU load capped at 100. It is filled only
     * while the broadcast interval is positive.
     */
    private final Map<java.util.Date, double[]> statisticsHistory = new TreeMap<>();
    /**
     * A Trove primitive-long map wrapped as a Map of Long keys and then synchronized, with initial
     * capacity 11 and load factor 0.8. Within this class it is only handed out by getCache.
     */
    private final Map<Long, PersistentEMPSObject> cache = Collections.synchronizedMap(new TLongObjectMapDecorator<PersistentEMPSObject>(new TLongObjectHashMap<PersistentEMPSObject>(11, 0.8F)));
    private final AdmileoPropertiesHandler admileoPropertiesHandler;
    protected JDBCConnectionHandler jdbcConnectionHandler;
    private final ObjectStoreListenerHandler storeListenerHandler;

    private final DbAuditHandler dbAuditHandler;

    /**
     * Maps a type to the column names whose values are replaced by null in every row read here.
     * Each hidden column still takes its place in the row, so the positions of the other columns
     * do not move.
     */
    private final Map<String, Collection<String>> invisibleElementsForClass = new HashMap<>();
    protected Collection<PasswordCheck> passwordChecks = new ArrayList<>();
    /**
     * Null until the first call to isLogDBOn, then cached, so a later change of the property is
     * not seen.
     */
    private Boolean isLogDBOn;
    private final Map<Object, Object> attributes = new ConcurrentHashMap<>();
    /**
     * Both background loops test this flag; logoff clears it, and the threads then finish their
     * current pass and stop.
     */
    private boolean hasToRun = true;
    /**
     * Holds the ids deleted inside the open transaction of each connection. commit takes them out
     * of the type map, and rollback throws them away, so the map never loses an id whose row
     * deletion was undone.
     */
    private final Map<Connection, Collection<Long>> idsToDeleteFromTypeMap = Collections.synchronizedMap(new HashMap<Connection, Collection<Long>>());
    /**
     * Caches the column list of each table, in ordinal order, so information_schema is queried at
     * most once per type until resetObjectKeys evicts the entry.
     */
    private final Map<String, List<String>> keysForType = Collections.synchronizedMap(new HashMap<String, List<String>>());
    /**
     * Serves as the default sort and as the last tie-breaker. It is shared, so code that extends a
     * sort list copies it first or only appends to a list it built itself.
     */
    private final List<String> orderByID = new ArrayList<>(Arrays.asList("id"));
    /**
     * A positive value enables the client broadcast block of the statistics thread. The counter is
     * compared against it once per one-second tick. Zero or a negative value disables broadcasting
     * and the history.
     */
    private int susServerMessageBroadcastInterval;
    /**
     * A positive value enables writing statistics rows, with the same tick counting as the
     * broadcast interval; zero or a negative value disables it.
     */
    private int susServerLogInterval;
    private NotificationDispatcher notificationDispatcher;
    /**
     * Tasks here run one at a time, in FIFO order, on the listener thread.
     */
    protected LinkedBlockingQueue<QueuedTask> listenerTasks = new LinkedBlockingQueue<>();
    /**
     * Only threads that called lockUpdates have an entry. Their notifications wait in the list
     * until unlockUpdates moves them to listenerTasks, or until a rollback discards them.
     */
    protected Map<Thread, List<QueuedTask>> queuedListenerTasks = Collections.synchronizedMap(new HashMap<Thread, List<QueuedTask>>());
    private final Set<LoginCheck> loginChecks = new HashSet<>();
    /**
     * Set through setCacheHandler. getDependants and createLogLinks dereference it without a
     * check, so it must be set before they run, while convertObjectDataToStrongReference and
     * synchronize skip it when it is null.
     */
    private PersistentEMPSObject cacheHandler;
    private final DbAuditStatementHandler statementHandler;
    private DbAuditListenerHandler auditListenerHandler;
    private DependencyCacheHandler<Long> dependencyCacheHandler;
    private KeyOrderProvider keyOrderProvider;
    private PersistentEMPSObjectFactoryDefaultImpl objectFactory;
    private GetAllCache allCache;
    private ValuePerObjectManager<WeakReference<EMPSObjectListener>> listenerManager;
    private FlagHandler flagHandler;
    private final LoggingBlacklistHandler loggingBlacklistHandler;
    private final PersistenceEventHandler persistenceEventHandler;

    /**
     * Uses a CLIENT-mode properties handler, and starts both the listener thread and the
     * statistics thread.
     */
    public JDBCObjectStoreImpl(final String hostname, final String databaseName, final String user, final String pw, final DbAuditTriggerHandler auditTriggerHandler) {
        this.hostname = hostname;
        this.databaseName = databaseName;
        this.user = user;
        this.pw = pw;

        // The properties handler must be assigned before createObjectStoreInjector runs, because
        // that method reads the server id and the execution mode from it.
        this.admileoPropertiesHandler = new AdmileoPropertiesHandlerImpl(AdmileoPropertiesHandler.AdmileoPropertiesMode.CLIENT);

        this.jdbcConnectionHandler = new JDBCConnectionHandler(this);

        final Injector injector = createObjectStoreInjector(auditTriggerHandler);

        this.storeListenerHandler = injector.getInstance(ObjectStoreListenerHandler.class);
        this.dbAuditHandler = injector.getInstance(DbAuditHandler.class);
        this.statementHandler = injector.getInstance(DbAuditStatementHandler.class);
        this.auditListenerHandler = injector.getInstance(DbAuditListenerHandler.class);
        this.loggingBlacklistHandler = injector.getInstance(LoggingBlacklistHandler.class);

        this.persistenceEventHandler = new PersistenceEventHandlerImpl(this);

        initListenerThread();
        initStatisticsThread();
    }

    /**
     * Same wiring as the first constructor, except that the caller provides the properties handler
     * that supplies the server id, the mode and the other settings.
     */
    public JDBCObjectStoreImpl(final String hostname, final String databaseName, final String user, final String pw,
            final DbAuditTriggerHandler auditTriggerHandler,
            final AdmileoPropertiesHandler admileoPropertiesHandler) {
        this.hostname = hostname;
        this.databaseName = databaseName;
        this.user = user;
        this.pw = pw;

        this.admileoPropertiesHandler = admileoPropertiesHandler;
        this.jdbcConnectionHandler = new JDBCConnectionHandler(this);

        final Injector injector = createObjectStoreInjector(auditTriggerHandler);
        this.storeListenerHandler = injector.getInstance(ObjectStoreListenerHandler.class);
        this.dbAuditHandler = injector.getInstance(DbAuditHandler.class);
        this.statementHandler = injector.getInstance(DbAuditStatementHandler.class);
        this.auditListenerHandler = injector.getInstance(DbAuditListenerHandler.class);
        this.loggingBlacklistHandler = injector.getInstance(LoggingBlacklistHandler.class);
        this.persistenceEventHandler = new PersistenceEventHandlerImpl(this);

        initListenerThread();
        initStatisticsThread();
    }

    /**
     * Copies only the connection credentials from source. It builds its own properties handler,
     * injector handlers and listener thread, and it starts no statistics thread, so only the
     * original store writes statistics rows.
     */
    protected JDBCObjectStoreImpl(final JDBCObjectStoreImpl source, final DbAuditTriggerHandler auditTriggerHandler) {
        this.hostname = source.getHostname();
        this.databaseName = source.getDatabaseName();
        this.user = source.getUsername();
        this.pw = source.getPassword();

        this.admileoPropertiesHandler = new AdmileoPropertiesHandlerImpl(AdmileoPropertiesHandler.AdmileoPropertiesMode.CLIENT);
        this.jdbcConnectionHandler = new JDBCConnectionHandler(this);

        final Injector injector = createObjectStoreInjector(auditTriggerHandler);
        this.storeListenerHandler = injector.getInstance(ObjectStoreListenerHandler.class);
        this.dbAuditHandler = injector.getInstance(DbAuditHandler.class);
        this.statementHandler = injector.getInstance(DbAuditStatementHandler.class);
        this.auditListenerHandler = injector.getInstance(DbAuditListenerHandler.class);
        this.loggingBlacklistHandler = injector.getInstance(LoggingBlacklistHandler.class);
        this.persistenceEventHandler = new PersistenceEventHandlerImpl(this);

        initListenerThread();
    }

    /**
     * Fails with IllegalArgumentException when no server id is configured. The execution mode
     * defaults to MASTER and must match a DataServerMode constant, or valueOf throws. The new
     * audit API flag defaults to true, and any text other than a case-insensitive "true" turns it
     * off.
     */
    private Injector createObjectStoreInjector(final DbAuditTriggerHandler auditTriggerHandler) {
        final String serverId = admileoPropertiesHandler.getProperty("admileo.server.id");

        if (serverId == null) {
            throw new IllegalArgumentException("invalid admileo server id");
        }

        final String dataServerModeString = admileoPropertiesHandler.getProperty("admileo.execution.mode", "MASTER");
        final DataServerMode dataServerMode = DataServerMode.valueOf(dataServerModeString);
        final boolean newAuditApi = Boolean.parseBoolean(admileoPropertiesHandler.getProperty("admileo.audit.newapi", "true"));

        return Guice.createInjector(new ObjectStoreModule(this, auditTriggerHandler, serverId, dataServerMode, newAuditApi));
    }

    /**
     * Each call must be paired with releaseConnection; the methods here release in both the
     * success path and the failure path.
     */
    protected abstract Connection getConnection() throws SQLException;

    protected abstract void releaseConnection(Connection con);

    public abstract boolean checkTypes(Set<String> types) throws SQLException;

    /**
     * Any value other than a case-insensitive "true" gives false, and so does a missing one,
     * because null concatenates to "null". An IllegalArgumentException from the lookup is logged
     * and also counts as false.
     */
    protected boolean isLogDBOn() {
        if (isLogDBOn == null) {
            Object object = null;
            try {
                object = getAdmileoProperty("debug.database");
            } catch (final IllegalArgumentException e) {
                log.error(CAUGHT_EXCEPTION, e);
            }
            isLogDBOn = ("" + object).equalsIgnoreCase("true");
        }
        return isLogDBOn;
    }

    /**
     * Call this after a table's columns change, so the next getObjectKeys reads the column order
     * again; otherwise getObjectData(type, ids) finds the id column at a stale index.
     */
    @Override
    public void resetObjectKeys(final String type) {
        keysForType.remove(type);
    }

    /**
     * Starts the daemon thread that runs queued notification tasks. Because there is one consumer,
     * listeners get notifications in the order they were queued.
     */
    private void initListenerThread() {
        final Thread thread = new Thread(() -> {
            Thread.currentThread().setName(JDBCObjectStore.class.getSimpleName() + ".initListenerThread");
            while (hasToRun) {
                try {
                    Thread.currentThread().setPriority(Thread.NORM_PRIORITY - 1);
                    // The one-second timeout lets the loop recheck hasToRun at least once a
                    // second, so the thread ends soon after logoff even when the queue is empty.
                    final QueuedTask task = listenerTasks.poll(1l, TimeUnit.SECONDS);
                    if (task != null) {
                        // A task taken after logoff is dropped instead of run.
                        if (hasToRun) {
                            try {
                                // Each task's exception is logged here, so one failing listener
                                // does not end the thread or block later tasks.
                                task.run();
                            } catch (final Exception e1) {
                                log.error(CAUGHT_EXCEPTION, e1);
                            }
                        }
                    }
                } catch (final Exception e2) {
                    log.error(CAUGHT_EXCEPTION, e2);
                }
            }
        });
        thread.setDaemon(true);
        thread.start();
    }

    private void initStatisticsThread() {
        // Every second it samples physical memory and CPU usage. It averages them over two
        // independent tick counters: one for broadcasts to clients, one for rows in the statistics
        // table. The sums and counters live in the anonymous Runnable, so only this thread touches
        // them.
        final Thread statistikThread = new Thread(new Runnable() {
            private double memLoadSum = 0.0d;
            private double cpuLoadSum = 0.0d;
            private double memLoadSumDb = 0.0d;
            private double cpuLoadSumDb = 0.0d;
            private int sendToClient = 0;
            private int logInDatabase = 0;
            private int benutzerAnzahl = 0;
            private final Date serverStartDate = new Date();
            private static final int NUM_STATISTICS_HISTORY = 200;

            @Override
            public void run() {
                double cpuLoadMax = 0.0d;

                while (hasToRun) {
                    try {
                        Thread.sleep(1000);
                    } catch (final InterruptedException e) {
                        log.error(CAUGHT_EXCEPTION, e);
                    }
                    final double memLoad = (SystemInformationWrapper.getPhysicalMemoryUsage());
                    final double cpuLoad = SystemInformationWrapper.getCPUUsage();

                    final double free = Runtime.getRuntime().freeMemory();
                    final double total = Runtime.getRuntime().totalMemory();
                    final double max = Runtime.getRuntime().maxMemory();

                    // Heap load relative to the maximum heap: with total 512 MB, free 128 MB and
                    // max 1024 MB, used is 384 MB and the load is 384 / 1024 * 100 = 37.5.
                    final double javaVmLoadByte = total - free;
                    final double javaVmLoad = ((javaVmLoadByte) / max) * 100;

                    // The peak is kept across ticks whether or not either block is enabled. It is
                    // reset only after a statistics row is written, so each row reports the
                    // highest CPU load since the previous row.
                    cpuLoadMax = Math.max(cpuLoadMax, cpuLoad);

                    if (susServerMessageBroadcastInterval > 0 && hasToRun) {
                        memLoadSum += memLoad;
                        cpuLoadSum += cpuLoad;
                        // In steady state, with an interval of 5, the counter reaches 6 about six
                        // ticks after a reset. The report then carries the average of the six
                        // samples taken since the last report, and the counter starts again from
                        // zero before this tick's increment.
                        if (sendToClient > susServerMessageBroadcastInterval) {
                            final Map<Integer, Object> statMap = new HashMap<>();
                            statMap.put(0, cpuLoadSum / sendToClient);
                            statMap.put(1, memLoadSum / sendToClient);
                            statMap.put(2, Double.valueOf(benutzerAnzahl));
                            benutzerAnzahl = 0;
                            // The previous user count goes out in slot 2, and the value returned
                            // by sendStatistics replaces it. The statistics row therefore uses the
                            // count from the latest broadcast, and stays 0 when broadcasting is
                            // disabled.
                            benutzerAnzahl = storeListenerHandler.sendStatistics(statMap);
                            cpuLoadSum = 0.0d;
                            memLoadSum = 0.0d;
                            sendToClient = 0;
                        }

                        statisticsHistory.put(Calendar.getInstance().getTime(), new double[]{memLoad, Math.min(100.0, cpuLoad)});
                        // Caps the history at 200 samples by removing the oldest one; at one
                        // sample a tick this covers roughly the last 200 seconds.
                        if (statisticsHistory.size() > NUM_STATISTICS_HISTORY) {
                            final Iterator<Map.Entry<java.util.Date, double[]>> iterator = statisticsHistory.entrySet().iterator();
                            if (iterator.hasNext()) {
                                iterator.next();
                                iterator.remove();
                            }
                        }
                        sendToClient++;
                    }
                    if (susServerLogInterval > 0 && hasToRun) {
                        memLoadSumDb += memLoad;
                        cpuLoadSumDb += cpuLoad;
                        // Same counting as the broadcast block, but on its own counter and sums.
                        // With an interval of 60, a row is written about once a minute, holding
                        // that minute's average CPU (capped at 100) and average memory.
                        if (logInDatabase > susServerLogInterval) {
                            final DecimalFormatSymbols dfs = new DecimalFormatSymbols();
                            dfs.setDecimalSeparator('.');

                            final HashMap<String, Object> statisticsServerMap = new HashMap<>();
                            statisticsServerMap.put("date", new Date());
                            statisticsServerMap.put("server_cpu", Math.min(100.0, cpuLoadSumDb / logInDatabase));
                            statisticsServerMap.put("server_cpu_max", cpuLoadMax);
                            statisticsServerMap.put("server_ram", memLoadSumDb / logInDatabase);
                            statisticsServerMap.put("cache_effizienz", 0.0);
                            // Uptime in milliseconds, measured from when this Runnable was built,
                            // which happens in the constructor.
                            statisticsServerMap.put("server_uptime", new Date().getTime() - serverStartDate.getTime());
                            statisticsServerMap.put("benutzer_anzahl", benutzerAnzahl);
                            statisticsServerMap.put("java_vm_belegt", javaVmLoad);
                            statisticsServerMap.put("java_vm_belegt_byte", javaVmLoadByte);
                            try {
                                // The creator is the Runnable itself, not a ClientConnection, so
                                // nothing is recorded on a client, and the logbook person is the
                                // Runnable's toString. A failure is only logged, so sampling goes
                                // on.
                                createObject("statistics_server", statisticsServerMap, this);
                            } catch (final RuntimeException e) {
                                log.error(CAUGHT_EXCEPTION, e);
                            }
                            cpuLoadSumDb = 0.0d;
                            memLoadSumDb = 0.0d;
                            logInDatabase = 0;
                            cpuLoadMax = 0.0d;
                        }
                        logInDatabase++;
                    }
                }

            }
        });
        statistikThread.setDaemon(true); // bei setDaemon(true) terminiert dieser Thread direkt nach den "normalen" Threads in der JVM
        // bei setDaemon(false) ist dieser Thread als LastUserThread von der JVM und verhindert, dass das Programm terminiert
        statistikThread.setName("SUS-Broadcast");
        statistikThread.start();

    }

    /**
     * Goes straight to the shared queue, bypassing any per-thread buffer set up by lockUpdates.
     */
    protected void invokeLater(final QueuedTask runnable) {
        listenerTasks.offer(runnable);
    }

    /**
     * Captures the calling thread's context now, so the task later runs on the listener thread
     * with the caller's context.
     */
    @Override
    public void invokeLater(final Runnable runnable) {
        final Object threadContext = getThreadContext();
        final Thread currentThread = Thread.currentThread();

        final QueuedTask qt = new QueuedTask(runnable, threadContext, this, false);
        final List<QueuedTask> queuedTasks = queuedListenerTasks.get(currentThread);
        // While this thread holds a lock from lockUpdates, the task is buffered and released only
        // by unlockUpdates.
        if (queuedTasks != null) {
            synchronized (queuedListenerTasks) {
                queuedTasks.add(qt);
            }
        } else {
            listenerTasks.offer(qt);
        }
    }

    @Override
    public DbAuditState initializeDbAudit(final Set<String> tablesToAudit) {
        // With no audit handler it returns a state built with true and never touches the database.
        if (dbAuditHandler == null) {
            return new DbAuditState(true);
        }
        return dbAuditHandler.initialize(tablesToAudit);
    }

    /**
     * Starts buffering notifications for the calling thread. A repeated call copies any tasks
     * already buffered into a fresh list, so none are lost, but locks are not counted: a single
     * unlock ends them all.
     */
    @Override
    public void lockUpdates() {
        synchronized (queuedListenerTasks) {
            final List<QueuedTask> existingTasks = queuedListenerTasks.get(Thread.currentThread());
            final List<QueuedTask> newTasks = Collections.synchronizedList(new ArrayList<QueuedTask>());
            if (existingTasks != null) {
                newTasks.addAll(existingTasks);
            }
            queuedListenerTasks.put(Thread.currentThread(), newTasks);
        }
    }

    /**
     * Removes the calling thread's buffer either way. Only a non-rollback unlock of an existing
     * buffer moves its tasks to the listener queue and returns true; rollback, or no prior lock,
     * returns false and discards the tasks.
     */
    private boolean doUnlockUpdates(final boolean rollback) {
        boolean unlocked = false;

        synchronized (queuedListenerTasks) {
            final List<QueuedTask> queuedTasks = queuedListenerTasks.remove(Thread.currentThread());
            if (!rollback && queuedTasks != null) {
                listenerTasks.addAll(queuedTasks);
                unlocked = true;
            }
        }

        return unlocked;
    }

    @Override
    public boolean unlockUpdates() {
        return doUnlockUpdates(false);
    }

    /**
     * Ends buffering and drops the buffered notifications, for use when the work they describe was
     * undone.
     */
    public boolean unlockAndRollbackUpdates() {
        return doUnlockUpdates(true);
    }

    /**
     * With remove set, it hands back the connection's set and detaches it, or gives a fresh empty
     * set that is not stored. Without it, it returns the stored set and creates and stores one on
     * first use, so callers can add ids to it directly.
     */
    private Collection<Long> getIDsToDeleteFromTypeMap(final Connection con, final boolean remove) {
        Collection<Long> toDelete;
        if (remove) {
            toDelete = idsToDeleteFromTypeMap.remove(con);
        } else {
            toDelete = idsToDeleteFromTypeMap.get(con);
        }
        if (toDelete == null) {
            toDelete = new HashSet<Long>();
            if (!remove) {
                idsToDeleteFromTypeMap.put(con, toDelete);
            }
        }

        return toDelete;
    }

    /**
     * Forgets pending type-map removals and clears the thread's buffered notifications before the
     * database rollback. The buffer entry itself is kept, so the thread stays locked until
     * unlockUpdates.
     */
    protected void rollback(final Connection con) throws SQLException {
        getIDsToDeleteFromTypeMap(con, true).clear();

        final Thread currentThread = Thread.currentThread();

        final List<QueuedTask> queuedTasks = queuedListenerTasks.get(currentThread);
        if (queuedTasks != null) {
            synchronized (queuedListenerTasks) {
                queuedTasks.clear();
            }
        }

        con.rollback();
    }

    /**
     * Removes the ids deleted in this transaction from the type map, then commits. The removal
     * happens before the database commit, and it is not repeated if the commit throws.
     */
    protected void commit(final Connection con) throws SQLException {
        final Collection<Long> toDelete = getIDsToDeleteFromTypeMap(con, true);

        for (final Iterator<Long> iterator = toDelete.iterator(); iterator.hasNext();) {
            final Long id = iterator.next();
            removeTypeForID(id);
        }
        toDelete.clear();
        commitAndDebug(con);
    }

    /**
     * Used at the end of read methods to close the read transaction. A failure is only logged, so
     * the caller still returns its result.
     */
    private void commitAndCatch(final Connection con) {
        try {
            commit(con);
        } catch (final SQLException e) {
            log.error(CAUGHT_EXCEPTION, e);
        }
    }

    /**
     * Returns the id of the first row whose parent column is null, or -1 when no row matches or
     * the query fails. For tableName "node" and parentDescriptor "parent_id" the query is "select
     * id from node where parent_id is null;"; with several roots, which row comes first is left to
     * the database.
     */
    @Override
    public long getRootID(final String tableName, final String parentDescriptor) {
        long rootID = -1;
        Connection con = null;
        Statement stmt = null;
        try {
            con = getConnection();
            stmt = con.createStatement();
            final String query = "select id from " + tableName + " where " + parentDescriptor + " is null;";
            final ResultSet rs = stmt.executeQuery(query);

            if (rs.next()) {
                rootID = rs.getLong(1);
            }

            rs.close();
            stmt.close();
        } catch (final Exception e) {
            log.error(CAUGHT_EXCEPTION, e);
        }

        // Commits and releases even after a failure, so the connection is never handed back with
        // an open transaction.
        if (con != null) {
            commitAndCatch(con);
            releaseConnection(con);
        }

        return rootID;
    }

    /**
     * logon takes a non-null result as an accepted user and returns it to its caller.
     */
    protected abstract String checkUser(String username, byte[] password) throws MeisException;

    /**
     * Every method here treats null as an unknown id and then skips it, adds a null placeholder,
     * or returns early.
     */
    protected abstract String getTypeForID(long id);

    /**
     * Kept separate from closeGetObjectStatement so a subclass can reuse prepared statements; the
     * two must be overridden together.
     */
    protected PreparedStatement getGetObjectStatement(final Connection con, final String type) throws SQLException {
        return con.prepareStatement("select * from " + type + " where id=?");
    }

    @Override
    public ObjectData getObjectData(final long id) {
        return getObjectData(Arrays.asList(Long.valueOf(id)));
    }

    @Override
    public ObjectData getObjectData(final String type, final long id) {
        return getObjectData(type, Arrays.asList(Long.valueOf(id)));
    }


    /**
     * Maps each parent id to its child ids, in query order. Parents without children are absent,
     * and null is returned on failure. Each sort entry has "%c" replaced by the child alias, so
     * ["%c.name"] yields " order by child.name".
     */
    @Override
    public Map<Long, List<Long>> getAllDependencies(final String sourceTable, final String destinationTable, final String parentDescriptor, final List<String> sort) {
        Map<Long, List<Long>> ret = null;
        Connection con = null;
        try {
            con = getConnection();

            final Statement stmt = con.createStatement();

            String request = "select parent.id as p,child.id as c" +
                    " from " + sourceTable + " as parent," +
                    " " + destinationTable + " as child" +
                    " where child." + parentDescriptor + "=parent.id";

            if (sort != null) {
                for (int i = 0; i < sort.size(); i++) {
                    if (i == 0) {
                        request += " order by ";
                    }
                    String string = sort.get(i);
                    string = string.replace("%c", "child");
                    request += string;
                    if (i < sort.size() - 1) {
                        request += ", ";
                    }
                }
            }

            final ResultSet rs = stmt.executeQuery(request);
            setForwardFetchdirection(rs);
            ret = new HashMap<>();
            while (rs.next()) {
                final long parent = rs.getLong("p");
                final long child = rs.getLong("c");

                List<Long> old = ret.get(parent);
                if (old == null) {
                    old = new ArrayList<>();
                    ret.put(parent, old);
                }
                old.add(child);
            }

            rs.close();
            stmt.close();
        } catch (final Exception e) {
            log.error(CAUGHT_EXCEPTION, e);
        }

        if (con != null) {
            commitAndCatch(con);
            releaseConnection(con);
        }
        return ret;
    }

    /**
     * Only a hint to the driver that rows are read start to end, as every loop here does.
     */
    protected void setForwardFetchdirection(final ResultSet rs) throws SQLException {
        rs.setFetchDirection(ResultSet.FETCH_FORWARD);
    }

    /**
     * Reads every row of one table. It returns null when type is null or the query fails, which
     * the parallel getAllObjectData caller receives in that type's slot.
     */
    private List getAllObjectData(final String type) {
        List ret = null;
        Connection con = null;
        try {
            con = getConnection();
            Collection<String> invisibleData = invisibleElementsForClass.get(type);

            if (type != null) {

                final Statement stmt = con.createStatement();

                ResultSet rs = stmt.executeQuery("select count(*) from " + type);
                // The count only sizes the result list, plus 10 for spare room; 10 is the fallback
                // when the count query yields no row.
                int count = 10;
                while (rs.next()) {
                    count = rs.getInt(1);
                }
                rs.close();
                rs = stmt.executeQuery("select * from " + type);
                setForwardFetchdirection(rs);
                ret = new ArrayList<>(count + 10);

                while (rs.next()) {
                    final ResultSetMetaData rsmd = rs.getMetaData();
                    final int columnCount = rsmd.getColumnCount();
                    final List current = new ArrayList<>(columnCount + 1);

                    if (invisibleData == null) {
                        invisibleData = Collections.emptySet();
                    }

                    for (int i = 1; i <= columnCount; i++) {
                        if (!invisibleData.contains((rsmd.getColumnName(i)))) {
                            Object objekt = rs.getObject(i);
                            // Time is tested before Date because java.sql.Time extends
                            // java.util.Date. Timestamp and java.sql.Date values therefore become
                            // DateUtil, and only Time values become TimeUtil.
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

                    // The type is appended as given; the id-based getObjectData appends it
                    // lower-cased.
                    current.add(type);

                    ret.add(current);
                }

                rs.close();
                stmt.close();
            }
        } catch (final Exception e) {
            log.error(CAUGHT_EXCEPTION, e);
        }

        if (con != null) {
            commitAndCatch(con);
            releaseConnection(con);
        }
        return ret;
    }

    /**
     * Reads one row per id, each from the table its type maps to. The result is built into
     * objectData through the ObjectData created at the start, so rows added before a failure are
     * still returned.
     */
    @Override
    public ObjectData getObjectData(final List<Long> ids) {
        List<List> objectData = new ArrayList<>();
        final ObjectData objData = new ObjectData(objectData, null, null, null, null);
        Connection con = null;
        try {
            for (final Long id : ids) {
                List ret = null;
                final String type = getTypeForID(id);
                // An unknown id adds a null placeholder so the later entries keep their positions.
                // A known id whose row is absent adds nothing, so the list can be shorter than
                // ids.
                if (type != null) {
                    // The connection is opened only at the first id with a known type, so a list
                    // of unknown ids never touches the database.
                    if (con == null) {
                        con = getConnection();
                    }
                    if (con.isClosed()) {
                        return null;
                    }
                    final PreparedStatement stmt = getGetObjectStatement(con, type);

                    Collection<String> invisibleData = invisibleElementsForClass.get(type);

                    stmt.setLong(1, id.longValue());
                    final ResultSet rs = stmt.executeQuery();
                    // At most one row can match the id, so the driver is asked to fetch one row at
                    // a time.
                    rs.setFetchSize(1);
                    setForwardFetchdirection(rs);
                    if (rs.next()) {
                        ret = new ArrayList<>();
                        final ResultSetMetaData rsmd = rs.getMetaData();
                        final int columnCount = rsmd.getColumnCount();

                        if (invisibleData == null) {
                            invisibleData = Collections.emptySet();
                        }

                        for (int i = 1; i <= columnCount; i++) {
                            if (!invisibleData.contains((rsmd.getColumnName(i)))) {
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

                        ret.add(type.toLowerCase());
                        objectData.add(ret);
                    }
                    rs.close();
                    closeGetObjectStatement(stmt);
                } else {
                    objectData.add(null);
                }
            }
        } catch (final Exception e) {
            log.error(CAUGHT_EXCEPTION, e);
        }

        if (con != null) {
            commitAndCatch(con);
            releaseConnection(con);
        }

        return objData;
    }

    @Override
    public LoggingBlacklistHandler getLoggingBlacklistHandler() {
        return loggingBlacklistHandler;
    }

    /**
     * Reads all ids of one table with a single "in" query. A null type falls back to the per-id
     * lookup, which resolves each id's table separately.
     */
    @Override
    public ObjectData getObjectData(final String type, final List<Long> ids) {
        Connection con = null;
        if (type != null) {
            final List<List> objectData = new ArrayList<>();
            final ObjectData objData = new ObjectData(objectData, null, null, null, null);
            Statement stmt = null;
            try {
                final Map<Long, List> objectDataByID = new HashMap<>();
                List ret = null;
                con = getConnection();
                stmt = con.createStatement();

                // Sizes the builder at about ten characters per id, so common id lists need no
                // regrowth.
                final StringBuilder queryBuilder = new StringBuilder(ids.size() * 10); //approximately 10 chars for one id
                queryBuilder.append("select * from ");
                queryBuilder.append(type);
                queryBuilder.append(" where id in (");
                queryBuilder.append(makeCommaSeparated(ids));
                queryBuilder.append(")");

                Collection<String> invisibleData = invisibleElementsForClass.get(type);

                final ResultSet rs = stmt.executeQuery(queryBuilder.toString());
                rs.setFetchSize(ids.size());
                setForwardFetchdirection(rs);
                final List<String> objectKeys = getObjectKeys(type);
                while (rs.next()) {
                    ret = new ArrayList<>();
                    final ResultSetMetaData rsmd = rs.getMetaData();
                    final int columnCount = rsmd.getColumnCount();

                    if (invisibleData == null) {
                        invisibleData = Collections.emptySet();
                    }

                    for (int i = 1; i <= columnCount; i++) {
                        if (!invisibleData.contains((rsmd.getColumnName(i)))) {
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

                    ret.add(type.toLowerCase());
                    // Finds the id in each row at the position of "id" in getObjectKeys. This
                    // relies on "select *" returning columns in information_schema ordinal order,
                    // and it is why resetObjectKeys must follow schema changes.
                    objectDataByID.put((Long) ret.get(objectKeys.indexOf("id")), ret);
                }

                // Puts the rows back in the order of ids, with null for any id that had no row, so
                // positions always match the request.
                for (final Long l : ids) {
                    objectData.add(objectDataByID.get(l));
                }
                rs.close();
                stmt.close();
            } catch (final Exception e) {
                log.error(CAUGHT_EXCEPTION, e);
                if (stmt != null) {
                    try {
                        stmt.close();
                    } catch (final SQLException e1) {
                        log.error(CAUGHT_EXCEPTION, e1);
                    }
                }
            }

            if (con != null) {
                commitAndCatch(con);
                releaseConnection(con);
            }

            return objData;
        } else {
            return getObjectData(ids);
        }
    }

    /**
     * Joins the values with commas and no spaces, for example [3, 7, 9] gives "3,7,9". An empty
     * list gives an empty string.
     */
    protected String makeCommaSeparated(final List<? extends Object> objects) {
        final StringBuffer queryBuilder = new StringBuffer(1000);
        for (int i = 0; i < objects.size(); i++) {
            final Object id = objects.get(i);
            if (i != 0) {
                queryBuilder.append(",");
            }
            queryBuilder.append(id);
        }
        return queryBuilder.toString();
    }

    /**
     * Returns the cached column names of a table in ordinal order; only on a cache miss does it
     * open a connection and read information_schema. The table name must match the stored name
     * exactly, because the lookup is a plain equality on table_name.
     */
    @Override
    public List<String> getObjectKeys(final String type) {
        List<String> ret = null;
        Connection con = null;
        try {

            ret = keysForType.get(type);

            if (ret == null) {
                con = getConnection();

                if (type != null) {
                    final PreparedStatement stmt = con.prepareStatement("select column_name from information_schema.columns where table_name=? order by ordinal_position");
                    stmt.setString(1, type);
                    final ResultSet rs = stmt.executeQuery();
                    ret = new ArrayList<>();
                    while (rs.next()) {
                        ret.add(rs.getString("column_name"));
                    }
                    stmt.close();
                }
                keysForType.put(type, ret);
            }

        } catch (final Exception e) {
            log.error(CAUGHT_EXCEPTION, e);
        }
        if (con != null) {
            commitAndCatch(con);
            releaseConnection(con);
        }
        return ret;
    }

    protected void closeGetObjectStatement(final PreparedStatement stmt) throws SQLException {
        stmt.close();
    }

    /**
     * Returns the ids of targetType rows whose spalte column equals sourceID. As a side effect
     * each full row is handed to the cache handler, so later reads of those objects need no query.
     */
    @Override
    public List<Long> getDependants(final String spalte, final String targetType, final long sourceID, List<String> orderAttributes) {
        final List<Long> ret = new ArrayList<>();
        Connection con = null;
        String statement = null;
        try {
            con = getConnection();
            if (con.isClosed()) {
                return Collections.emptyList();
            }

            final Statement stmt = con.createStatement();
            statement = "select * from " + targetType + " where " + spalte + "=" + sourceID;

            // With no order given it sorts by id. A given order that lacks id gets id appended to
            // a copy, so the caller's list and the shared default stay unchanged and ties come out
            // in a stable order. For spalte "owner", target "item" and sourceID 42: "select * from
            // item where owner=42 ORDER BY id".
            if (orderAttributes == null || orderAttributes.isEmpty()) {
                orderAttributes = orderByID;
            }
            if (orderAttributes != null && !orderAttributes.isEmpty()) {
                if (!orderAttributes.contains("id")) {
                    orderAttributes = new ArrayList<>(orderAttributes);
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

            final ResultSet rs = stmt.executeQuery(statement);
            Collection<String> invisibleData = invisibleElementsForClass.get(targetType);

            while (rs.next()) {
                final Long id = rs.getLong("id");
                ret.add(id);
                final List<Object> objData = new ArrayList<>();
                final ResultSetMetaData rsmd = rs.getMetaData();
                final int columnCount = rsmd.getColumnCount();

                if (invisibleData == null) {
                    invisibleData = Collections.emptySet();
                }

                for (int i = 1; i <= columnCount; i++) {
                    if (!invisibleData.contains((rsmd.getColumnName(i)))) {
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

                // cacheHandler must already be set here; each row goes in with the type name last,
                // the same layout getObjectData produces.
                cacheHandler.getAndCacheObjectFromValues(id, objData, false);
            }
            rs.close();
            stmt.close();
        } catch (final Exception e) {
            log.error(CAUGHT_EXCEPTION, e);
            log.info(statement);
        }

        if (con != null) {
            commitAndCatch(con);
            releaseConnection(con);
        }
        return ret;

    }

    @Override
    public List<Long> getDependants(final String spalte, final String targetTable, final long sourceID) {
        return getDependants(spalte, targetTable, sourceID, null);
    }

    @Override
    public String getDatabaseName() {
        return databaseName;
    }

    public String getHostname() {
        return hostname;
    }

    /**
     * Always false; this store reports no SSL connection.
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

    /**
     * Draws the next id from the shared "seq" sequence, so ids are unique across all tables, which
     * the single id-to-type map depends on.
     */
    private long getNextID() throws SQLException {
        long objectID = -1;
        Connection con = null;
        try {
            con = getConnection();
            final Statement stmt = con.createStatement();
            final ResultSet rs = stmt.executeQuery("select nextval('seq')");
            rs.next();
            objectID = rs.getLong(1);
            rs.close();
            // Uses and commits its own connection, so the drawn id stays used even when the
            // caller's transaction is later rolled back.
            commit(con);
            releaseConnection(con);
            con = null;
        } finally {
            if (con != null) {
                releaseConnection(con);
            }
        }
        return objectID;
    }

    /**
     * Commits only while the connection is open, so closing a connection after a socket failure
     * does not lead to a second error here.
     */
    protected void commitAndDebug(final Connection con) throws SQLException {
        if (!con.isClosed()) {
            con.commit();
        }
    }

    /**
     * Creates one object, logs the creation unless its table is blacklisted, commits, and then
     * queues the created notification. Any failure rolls back, is logged, and is rethrown as a
     * RuntimeException carrying the original message.
     */
    @Override
    public long createObject(final String type, final Map<String, Object> elementData, final Object creator) {
        long toReturn = -1;
        Connection conn = null;
        Map<String, Object> data;
        // An empty map is treated like null. Either way, a new HashMap is built, so the caller's
        // map is never changed by the id and computer entries added later.
        if (elementData != null && elementData.isEmpty()) {
            data = null;
        } else {
            data = elementData;
        }

        if (data == null) {
            data = new HashMap<>();
        } else {
            data = new HashMap<>(data);
            for (final Map.Entry<String, Object> element : data.entrySet()) {
                // Values that are persistent objects are stored as their ids, so references become
                // plain foreign-key numbers.
                if (element.getValue() instanceof IAbstractPersistentEMPSObject2) {
                    element.setValue(((IAbstractPersistentEMPSObject2) element.getValue()).getId());
                }
            }
        }

        try {
            conn = getConnection();

            final long objectID = createObject(conn, type, data);
            toReturn = objectID;

            // Records the new id on the client connection that asked for it.
            if (creator instanceof ClientConnection) {
                ((ClientConnection) creator).addCreatedObject(objectID);
            }

            if (!loggingBlacklistHandler.isTableOnBlacklist(type)) {
                String person;
                if (creator == null) {
                    person = null;
                } else {
                    person = creator.toString();
                }
                final Long logId = createLog(conn, objectID, type, null, null, null, person, LogChangeType.OBJECT_CREATED.getId());
                createLogLinks(conn, objectID, logId);
            }

            // The object row was already committed inside the inner createObject; this commit
            // covers the logbook and link rows.
            commit(conn);

            // Queued only after the commit, so listeners hear about committed objects only; under
            // lockUpdates the notification waits until unlock.
            invokeLater(() -> storeListenerHandler.sendObjectCreated(objectID, creator, false));
        } catch (final Exception e) {
            if (conn != null) {
                try {
                    rollback(conn);
                } catch (final Exception e1) {
                    log.error(CAUGHT_EXCEPTION, e1);
                }
            }

            log.info("createObject for type {}, elementData {} failed", type, data);
            log.error(CAUGHT_EXCEPTION, e);
            throw new RuntimeException(e.getMessage());
        } finally {
            if (conn != null) {
                releaseConnection(conn);
            }
        }
        return toReturn;
    }

    /**
     * Builds and runs the insert statement, commits it, and registers the new id's type.
     */
    private long createObject(final Connection conn, final String type, final Map<String, Object> data) throws SQLException {
        // A caller-supplied "id" of any Number type is used as given; otherwise the id comes from
        // the sequence. Either way it is written back into data so it becomes a column of the
        // insert.
        final long objectID = data.get("id") != null ? ((Number) data.get("id")).longValue() : getNextID();
        data.put("id", objectID);
        final StringBuilder statement = new StringBuilder("");
        statement.append("insert into ");
        statement.append(type).append(" (");
        boolean first = true;

        // Logbook rows created this way get the client's IP as the computer column when the thread
        // has a context and no computer was given.
        if ("logbook".equals(type) && !data.containsKey("computer")) {
            final ThreadContext threadContext = getThreadContext();
            if (threadContext != null) {
                data.put("computer", threadContext.getConnection().map(clientConnection -> clientConnection.getIp()).orElse(null));
            }
        }

        // The column names and, below, the values come from iterating the same unmodified HashMap,
        // so their orders match. For example {name=A, id=5} may give "insert into t (name, id)
        // values (?, ?)" with A and 5 bound in that order.
        for (final String key : data.keySet()) {
            if (!first) {
                statement.append(", ");
            }
            first = false;
            statement.append(key);
        }

        statement.append(") values (");
        for (int i = 0; i < data.keySet().size(); i++) {
            if (i > 0) {
                statement.append(", ");
            }
            statement.append("?");
        }
        statement.append(")");

        try (final PreparedStatement stmt = conn.prepareStatement(statement.toString())) {
            int i = 1;

            for (final Object element : data.values()) {
                // Dates are bound as Timestamps, TimeUtil values as SQL Time from their
                // millisecond value, and enums as their string form; everything else goes to
                // setObject.
                if (element instanceof Date) {
                    stmt.setTimestamp(i, new Timestamp(((Date) element).getTime()));
                } else if (element instanceof TimeUtil) {
                    stmt.setTime(i, new Time(((TimeUtil) element).getTime().longValue()));
                } else if (element instanceof Enum) {
                    stmt.setString(i, "" + element);
                } else {
                    stmt.setObject(i, element);
                }

                i++;
            }
            stmt.executeUpdate();

        }

        // The type is registered only after the commit, so the map gains ids whose rows are
        // committed.
        commit(conn);
        putTypeForID(objectID, type);
        return objectID;
    }

    /**
     * The thread context is stored as an attribute keyed by the current Thread; setAttribute drops
     * the entries of dead threads.
     */
    protected ThreadContext getThreadContext() {
        return (ThreadContext) getAttribute(Thread.currentThread());
    }

    /**
     * Updates one column without any logbook entry. An unknown id does nothing, and failures are
     * logged and swallowed, unlike changeAttributeAndLog, which rethrows.
     */
    @Override
    public void changeAttribute(final long objectID, final String attrIdentifier, final Object value) {
        Connection conn = null;
        String statement = null;

        try {
            final String type = getTypeForID(objectID);
            if (type != null) {
                statement = "update " + type + " set " + attrIdentifier + "=? where id=?";

                conn = getConnection();

                final PreparedStatement stmt = conn.prepareStatement(statement);

                if (value instanceof Date) {
                    stmt.setTimestamp(1, new Timestamp(((Date) value).getTime()));
                } else if (value instanceof TimeUtil) {
                    stmt.setTime(1, new Time(((TimeUtil) value).getTime().longValue()));
                } else if (value instanceof Enum) {
                    stmt.setString(1, "" + value);
                } else {
                    stmt.setObject(1, value);
                }
                stmt.setLong(2, objectID);
                stmt.executeUpdate();
                stmt.close();
                commit(conn);
                releaseConnection(conn);
                conn = null;
                // Sent only after a successful commit; value is the raw object the caller passed.
                invokeLater(() -> storeListenerHandler.sendAttributeChanged(objectID, attrIdentifier, value, false));
            }
        } catch (final Exception e) {
            if (conn != null) {
                try {
                    rollback(conn);
                } catch (final Exception e1) {
                    log.error(CAUGHT_EXCEPTION, e1);
                }
            }
            log.info(statement);
            log.info("Aufgetreten bei objectID {}", Long.valueOf(objectID));
            log.info("Aufgetreten bei value {}", value);
            log.error(CAUGHT_EXCEPTION, e);
        }
        if (conn != null) {
            releaseConnection(conn);
        }
    }

    @Override
    public void fireVirtualObjectChange(final long id, final String attrID, final ObjectChangeData obj) {
        // Hands the change to the audit statement handler, together with the id's current type.
        // Failures are only logged.
        try {
            statementHandler.insertChange(id, attrID, getTypeForID(id), obj);
        } catch (InterruptedException | SQLException e) {
            log.error(CAUGHT_EXCEPTION, e);
        }
    }

    @Override
    public void fireLocalObjectChange(final long id, final String attrID, final ObjectChangeData obj) {
        // Queues a manual audit check entry with id -1, the current instant and the CHANGED
        // operation.
        dbAuditHandler.addManualAuditCheckEntry(new DbAuditEntry(-1, Instant.now(), DbAuditEntryOperation.CHANGED, id, getTypeForID(id), attrID, null, obj));
    }

    /**
     * Updates one column and, unless the attribute is blacklisted, logs the old and new text in
     * the same transaction, marked as a link change when isLink is set. Unlike changeAttribute, it
     * takes the type from the caller instead of the type map, and it rethrows failures.
     */
    @Override
    public void changeAttributeAndLog(final long objectID, final String type, final String attrIdentifier, final Object value, final String oldValue, final String newValue, final String person,
            final boolean isLink) {
        Connection conn = null;
        try {
            conn = getConnection();

            updateAttribute(conn, type, attrIdentifier, value, objectID);

            if (!loggingBlacklistHandler.isAttributeOnBlacklist(type, attrIdentifier)) {
                final long changeType = isLink ? LogChangeType.LINK_ATTRIBUTE_CHANGED.getId() : LogChangeType.ATTRIBUTE_CHANGED.getId();
                final Long logId = createLog(conn, objectID, type, oldValue, newValue, attrIdentifier, person, changeType);
                createLogLinks(conn, objectID, logId);
            }

            commit(conn);

            invokeLater(() -> storeListenerHandler.sendAttributeChanged(objectID, attrIdentifier, value, false));
        } catch (final Exception e) {
            if (conn != null) {
                try {
                    rollback(conn);
                } catch (final Exception e1) {
                    log.error(CAUGHT_EXCEPTION, e1);
                }
            }
            log.info("update attribute {} failed for object-type {} ID: {} value: {}", attrIdentifier, type, Long.valueOf(objectID), value);
            log.error(CAUGHT_EXCEPTION, e);
            throw new RuntimeException(e.getMessage());
        } finally {
            if (conn != null) {
                releaseConnection(conn);
            }
        }
    }

    /**
     * Binds values with the same conversions as the insert in createObject, so a Date, a TimeUtil
     * or an enum is stored the same way on create and on update.
     */
    private void updateAttribute(final Connection conn, final String tableName, final String attributeName, final Object value, final Long objectID) throws SQLException {
        final String statement = "update " + tableName + " set " + attributeName + "=? where id=?";
        try (final PreparedStatement stmt = conn.prepareStatement(statement)) {
            if (value instanceof Date) {
                stmt.setTimestamp(1, new Timestamp(((Date) value).getTime()));
            } else if (value instanceof TimeUtil) {
                stmt.setTime(1, new Time(((TimeUtil) value).getTime().longValue()));
            } else if (value instanceof Enum) {
                stmt.setString(1, "" + value);
            } else {
                stmt.setObject(1, value);
            }
            stmt.setLong(2, objectID);
            stmt.executeUpdate();
        }
    }

    /**
     * Inserts one logbook row on the caller's connection and returns its new id. The row is
     * committed with the caller's transaction, although its id comes from the sequence in a
     * separate transaction.
     */
    private Long createLog(final Connection conn, final long objectId, final String objectType, final String oldValue, final String newValue, final String attributeName, final String person, final long changeType)
            throws SQLException {
        final Long logObjectId = getNextID();
        final String statement = "insert into logbook (before, future, attribute, person, date, object_id, changingtyp_id, id, computer, object_type) values (?,?,?,?,?,?,?,?,?,?)";
        try (final PreparedStatement stmt = conn.prepareStatement(statement)) {
            stmt.setString(1, oldValue);
            stmt.setString(2, newValue);
            stmt.setString(3, attributeName);
            // A person of the form "user@host" is split: "u1@ws1" stores "u1" as the person and
            // "ws1" as the computer. Without "@", the whole value is the person and the computer
            // is null.
            if (person != null && person.contains("@")) {
                final String[] split = person.split("@");
                stmt.setString(4, split[0]);
                stmt.setString(9, split[1]);
            } else {
                stmt.setObject(4, person);
                stmt.setNull(9, Types.NULL);
            }
            stmt.setObject(5, new Timestamp(Calendar.getInstance().getTimeInMillis()));
            stmt.setLong(6, objectId);
            stmt.setLong(7, changeType);
            stmt.setLong(8, logObjectId);
            stmt.setString(10, objectType);
            stmt.executeUpdate();
        }
        // Registers the logbook id at once, although the row is still uncommitted.
        putTypeForID(logObjectId, LOGBOOK);

        return logObjectId;
    }


    /**
     * Adds one x_logbook_link row for each logging target of the cached object, so the log entry
     * also shows for those objects. Null targets are skipped, and an object not in the cache gets
     * no links.
     */
    private void createLogLinks(final Connection conn, final long objectId, final long logId) throws SQLException {
        final PersistentEMPSObject currentObject = cacheHandler.getObject(objectId);
        if (currentObject != null && currentObject.getLoggingTargets() != null) {
            final List<Long> linkIds = currentObject.getLoggingTargets()
                    .stream()
                    .filter(Objects::nonNull)
                    .map(object -> object.getId())
                    .collect(Collectors.toList());

            for (final Long linkId : linkIds) {
                final Long logLinkObjectId = getNextID();
                final String statement = "insert into x_logbook_link (id, logbook_id, object_id) values (?,?,?)";
                try (final PreparedStatement stmt = conn.prepareStatement(statement)) {
                    stmt.setLong(1, logLinkObjectId);
                    stmt.setLong(2, logId);
                    stmt.setLong(3, linkId);
                    stmt.executeUpdate();
                    putTypeForID(logLinkObjectId, "x_logbook_link");
                }
            }
        }
    }

    /**
     * Records which table an id lives in; called after inserts here so later lookups by id find
     * the table.
     */
    abstract void putTypeForID(long id, String type);

    @Override
    public void addObjectStoreListener(final ObjectStoreListener listener) {
        storeListenerHandler.addListener(listener);
    }

    @Override
    public void removeObjectStoreListener(final ObjectStoreListener listener) {
        storeListenerHandler.removeListener(listener);
    }

    /**
     * Deletes one object, its log links and its logbook rows. It then writes a fresh deletion log
     * entry, queues the removed ids for type-map cleanup at commit, and notifies listeners.
     * Failures roll back and are rethrown.
     */
    @Override
    public void delete(final long id, final Object actor) {
        Connection conn = null;
        try {
            conn = getConnection();
            final String type = getTypeForID(id);
            // An unknown id returns at once; the finally block still commits and releases the
            // connection.
            if (type == null) {
                return;
            }
            // Before the row disappears, the cached object is made to hold its data strongly, so
            // it keeps its values after deletion.
            convertObjectDataToStrongReference(Collections.singletonList(id));

            if (actor instanceof ClientConnection) {
                ((ClientConnection) actor).addDeletedObject(id);
            }

            deleteObject(conn, type, id);
            final List<Long> deletedLogLinks = deleteLogLinks(conn, id);
            final List<Long> deletedLogs = deleteLogs(conn, id);

            // The deletion entry is written after the old logs were removed, so it is the only
            // logbook row that remains for this id.
            if (!loggingBlacklistHandler.isTableOnBlacklist(type)) {
                String person;
                if (actor == null) {
                    person = null;
                } else {
                    person = actor.toString();
                }
                final Long logId = createLog(conn, id, type, null, null, null, person, LogChangeType.OBJECT_DELETED.getId());
                createLogLinks(conn, id, logId);
            }

            getIDsToDeleteFromTypeMap(conn, false).add(id);
            getIDsToDeleteFromTypeMap(conn, false).addAll(deletedLogLinks);
            getIDsToDeleteFromTypeMap(conn, false).addAll(deletedLogs);

            // Listeners hear about the removed logs first, then the links, and the object itself
            // last. All three tasks run only after this thread's queue or lock releases them.
            final Consumer<Long> sendObjectsDeleted = anId -> storeListenerHandler.sendObjectDeleted(anId, new HashSet<>(), false);
            invokeLater(() -> deletedLogs.forEach(sendObjectsDeleted));
            invokeLater(() -> deletedLogLinks.forEach(sendObjectsDeleted));
            invokeLater(() -> sendObjectsDeleted.accept(id));
        } catch (final Exception e) {
            if (conn != null) {
                try {
                    rollback(conn);
                } catch (final Exception e1) {
                    log.error(CAUGHT_EXCEPTION, e1);
                }
            }
            log.info("deleteObject failed for object id: {}", Long.valueOf(id));
            log.error(CAUGHT_EXCEPTION, e);
            throw new RuntimeException(e.getMessage());
        } finally {
            if (conn != null) {
                // Also runs after a rollback, where it commits an empty transaction, so the
                // connection is always released without an open transaction.
                commitAndCatch(conn);
                releaseConnection(conn);
            }
        }
    }

    private void deleteObject(final Connection conn, final String type, final long id) throws SQLException {
        try (Statement stmt = conn.createStatement()) {
            stmt.executeUpdate("delete from " + type + " where ID = " + id);
        }
    }

    /**
     * Reads the link ids before deleting them, so the caller can notify listeners and clean the
     * type map. The select and the delete share one statement, and the result set is closed in
     * finally.
     */
    private List<Long> deleteLogLinks(final Connection conn, final long id) throws SQLException {
        final List<Long> logLinkIds = new ArrayList<>();
        ResultSet rsLogLink = null;
        try (Statement stmt = conn.createStatement()) {
            rsLogLink = stmt.executeQuery("select id from x_logbook_link where object_id=" + id);
            while (rsLogLink.next()) {
                logLinkIds.add(rsLogLink.getLong("id"));
            }
            stmt.executeUpdate("delete from x_logbook_link where object_id=" + id);
        } finally {
            if (rsLogLink != null) {
                rsLogLink.close();
            }
        }

        return logLinkIds;
    }

    /**
     * Same pattern as deleteLogLinks, for the logbook rows of one object.
     */
    private List<Long> deleteLogs(final Connection conn, final long id) throws SQLException {
        final List<Long> logIds = new ArrayList<>();
        ResultSet rsLog = null;
        try (Statement stmt = conn.createStatement()) {
            rsLog = stmt.executeQuery("select id from logbook where object_id=" + id);
            while (rsLog.next()) {
                logIds.add(rsLog.getLong("id"));
            }
            stmt.executeUpdate("delete from logbook where object_id=" + id);
        } finally {
            if (rsLog != null) {
                rsLog.close();
            }
        }

        return logIds;
    }

    /**
     * Removes deletion log entries that no x_logbook_link row points to. Their ids are queued for
     * type-map removal at commit, and listeners are notified. The select and the delete use the
     * same condition, so the notified ids match the deleted rows.
     */
    @Override
    public void deleteUnreferencedLogs() {
        Connection conn = null;
        ResultSet rsLog = null;
        Statement stmt = null;
        try {
            final List<Long> logbookIds = new ArrayList<>();
            final long changeTypeDeleted = LogChangeType.OBJECT_DELETED.getId();
            conn = getConnection();
            stmt = conn.createStatement();
            rsLog = stmt.executeQuery("select id from logbook where changingtyp_id=" + changeTypeDeleted
                    + " and not exists (select * from x_logbook_link where x_logbook_link.logbook_id=logbook.id)");
            while (rsLog.next()) {
                logbookIds.add(rsLog.getLong("id"));
            }
            stmt.executeUpdate("delete from logbook where changingtyp_id=" + changeTypeDeleted
                    + " and not exists (select * from x_logbook_link where x_logbook_link.logbook_id=logbook.id)");
            getIDsToDeleteFromTypeMap(conn, false).addAll(logbookIds);
            invokeLater(() -> logbookIds.forEach(id -> storeListenerHandler.sendObjectDeleted(id, new HashSet<>(), false)));
        } catch (final Exception e) {
            log.info("Deleting unreferenced Logs failed");
            log.error(CAUGHT_EXCEPTION, e);
            throw new RuntimeException(e.getMessage());
        } finally {
            if (rsLog != null) {
                try {
                    rsLog.close();
                } catch (final SQLException e) {
                    log.info("Closing result set failed");
                    log.error(CAUGHT_EXCEPTION, e);
                }
            }
            if (stmt != null) {
                try {
                    stmt.close();
                } catch (final SQLException e) {
                    log.info("Closing statement failed");
                    log.error(CAUGHT_EXCEPTION, e);
                }
            }
            if (conn != null) {
                commitAndCatch(conn);
                releaseConnection(conn);
            }
        }
    }

    protected abstract void removeTypeForID(long id);

    /**
     * Always returns null without running anything.
     */
    @Override
    public Object executeMethod(final long objectID, final String methodName, final Object[] params, final FutureWithProgress<?> futureWithProgress) {
        return null;
    }

    @Override
    public boolean isServer() {
        return true;
    }

    /**
     * Stops audit processing and clears all listeners before clearing hasToRun. Tasks still queued
     * may run before the loop ends, but they reach no listeners.
     */
    @Override
    public boolean logoff() {
        persistenceEventHandler.stopProcessingAudits();

        storeListenerHandler.clearListeners();
        auditListenerHandler.clearListeners();

        if (dbAuditHandler != null) {
            dbAuditHandler.stop();
        }

        hasToRun = false;
        if (notificationDispatcher != null) {
            notificationDispatcher.shutdown();
        }

        return true;
    }

    @Override
    public List getUserList() {
        return new ArrayList<>();
    }

    @Override
    public void sendMessageToUsers(final String user, final String host, final String message, final List<Long> identifiers, final boolean quitMessage) {
        try {
            storeListenerHandler.sendMessageBroadcast(getThreadContext(), user, host, message, identifiers, quitMessage);
        } catch (final Exception e) {
            log.error(CAUGHT_EXCEPTION, e);
        }
    }

    /**
     * Reports whether a connection can be obtained and passes validation within 5 seconds; any
     * exception gives false.
     */
    @Override
    public boolean isAvailable() {
        try {
            final Connection con = getConnection();
            if (con == null) {
                return false;
            }
            final boolean result = con.isValid(5);
            releaseConnection(con);
            return result;
        } catch (final Exception e) {
            return false;
        }
    }

    @Override
    public List<Long> getAll(final String type) {
        return getAll(type, null, null);
    }

    @Override
    public void addLoginCheck(final LoginCheck check) {
        loginChecks.add(check);
    }

    /**
     * Returns the value from checkUser on success. Every registered login check must allow the
     * user, or TooManyUsersException is thrown. Login exceptions pass through to the caller, while
     * any other MeisException is logged and yields null.
     */
    @Override
    public String logon(final String user, final byte[] password, final String clientVersion, final String computerName, final boolean disconnectOtherConnectionsForUser)
            throws NewPasswordException, WrongUserOrPasswordException, TooManyUsersException, UnsupportedClientVersionException, LoginGesperrtException, DoubleLoginException {
        String ret = null;
        try {
            ret = checkUser(user, password);
            if (ret != null) {

                for (final LoginCheck loginCheck : loginChecks) {
                    if (!loginCheck.mayLogin(user, clientVersion, computerName)) {
                        throw new TooManyUsersException();
                    }
                }

                // A login is broadcast only when the thread's context is a ClientConnection.
                if (getThreadContext() instanceof ClientConnection) {
                    storeListenerHandler.sendUserLogin((ClientConnection) getThreadContext());
                }
            }
        } catch (final NewPasswordException | WrongUserOrPasswordException | TooManyUsersException | UnsupportedClientVersionException | LoginGesperrtException | DoubleLoginException e) {
            throw e;
        } catch (final MeisException e) {
            log.error(CAUGHT_EXCEPTION, e);
        }

        return ret;
    }

    /**
     * Builds "select <type>.id from <tables> WHERE <expression> ORDER BY <criteria>" and returns
     * the ids in that order. On failure it returns an empty or partial list. Type "a", tables
     * ["a", "b"], expression "a.b_id=b.id" and no sort give "select a.id from  a, b WHERE
     * a.b_id=b.id ORDER BY id".
     */
    @Override
    public List<Long> getAll(final String type, final List<String> sourceTable, final String selectExpression, final List<String> sort) {

        List ret = new ArrayList();
        Connection con = null;
        String query = null;

        List<String> sortCriteria = new ArrayList<>();
        if (sort != null) {
            for (final String string : sort) {
                // Null and empty sort entries are dropped. Id is appended when missing, so rows
                // with equal sort values still come back in a stable order.
                if (string != null && string.length() > 0) {
                    sortCriteria.add(string);
                }
            }
        }
        try {
            con = getConnection();
            final Statement stmt = con.createStatement();

            query = "select " + type + ".id from ";

            if (sourceTable != null && !sourceTable.isEmpty()) {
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

            if (sortCriteria == null || sortCriteria.isEmpty()) {
                sortCriteria = orderByID;
            }
            if (sortCriteria != null && !sortCriteria.isEmpty()) {
                if (!sortCriteria.contains("id")) {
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

            final ResultSet rs = stmt.executeQuery(query);

            while (rs.next()) {
                ret.add(Long.valueOf((rs.getLong("id"))));
            }
            rs.close();
            stmt.close();
        } catch (final Exception e) {
            log.info(query);
            log.error(CAUGHT_EXCEPTION, e);
            // When the failure comes from the socket, the connection is closed instead of released
            // and then skipped by the release step below.
            if (e.getCause() instanceof SocketException) {
                try {
                    con.close();
                } catch (final SQLException e1) {
                    log.error(CAUGHT_EXCEPTION, e1);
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
    public List<Long> getAll(final String type, final String selectExpression, final List<String> sortCriteria) {

        return getAll(type, null, selectExpression, sortCriteria);
    }

    /**
     * Deletes all rows of a type that match the expression, together with their logbook rows, in
     * one transaction. It returns the number of ids found by the select that ran before the
     * delete. An SQLException rolls back and is rethrown, while other exceptions are logged and
     * give 0.
     */
    @Override
    public long deleteAll(final String type, final String selectExpression) {
        final List<Long> all = getAll(type, null, selectExpression, null);
        convertObjectDataToStrongReference(all);
        long deleted = 0;
        String statement = null;
        Connection con = null;
        try {
            con = getConnection();
            Statement stmt = con.createStatement();
            final List<Long> logIDs = new ArrayList<>();
            // Logbook rows go first, because their subquery needs the object rows to still be
            // there.
            final ResultSet rsLog = stmt.executeQuery("select id from logbook where object_id in (select id from " + type + (selectExpression != null ? " where " + selectExpression : "") + ")");
            while (rsLog.next()) {
                logIDs.add(rsLog.getLong("id"));
            }
            stmt.executeUpdate("delete from logbook where object_id in (select id from " + type + (selectExpression != null ? " where " + selectExpression : "") + ")");
            stmt.close();
            statement = "delete from " + type;
            if (selectExpression != null) {
                statement += " where " + selectExpression;
            }
            stmt = con.createStatement();
            stmt.executeUpdate(statement);
            stmt.close();
            // Both the object ids and the log ids leave the type map in the commit on the next
            // line.
            getIDsToDeleteFromTypeMap(con, false).addAll(all);
            getIDsToDeleteFromTypeMap(con, false).addAll(logIDs);
            commit(con);
            releaseConnection(con);
            con = null;
            for (final Long id : all) {
                invokeLater(() -> storeListenerHandler.sendObjectDeleted(id, new HashSet<>(), false));
            }

            deleted = all.size();

        } catch (final SQLException e) {
            log.info(statement);
            log.error(CAUGHT_EXCEPTION, e);
            if (con != null) {
                try {
                    rollback(con);
                } catch (final SQLException e1) {
                    log.error(CAUGHT_EXCEPTION, e1);
                }
                releaseConnection(con);
                con = null;
            }
            throw new RuntimeException(e.getMessage());
        } catch (final Exception e) {
            log.info(statement);
            log.error(CAUGHT_EXCEPTION, e);
        }

        if (con != null) {
            commitAndCatch(con);
            releaseConnection(con);
        }
        return deleted;
    }

    /**
     * Loads the rows for the ids, then tells each cached object's data handler to persist its
     * data, so the object keeps its values once the rows are gone. Ids with no cached object are
     * skipped, and nothing happens when no cache handler is set.
     */
    private void convertObjectDataToStrongReference(final List<Long> all) {
        if (cacheHandler != null) {
            final ObjectData objectData = getObjectData(all);
            for (int i = 0; i < objectData.getObjectData().size(); i++) {
                final long id = all.get(i).longValue();
                final PersistentEMPSObject object = cacheHandler.getObject(id);
                if (object != null) {
                    object.getObjectDataHandler().persist();
                }
            }
        }
    }

    /**
     * Does nothing; this store keeps nothing of its own to clear here.
     */
    @Override
    public void clearCache() {
    }

    /**
     * Builds "SELECT attributes FROM tables WHERE selection" and returns one map per row, from
     * column name to value, with the same Time and Date conversion as the row readers. Null tables
     * omit FROM, a null selection omits WHERE, and failures return null after rolling back.
     */
    @Override
    public List<Map> evaluate(final List<String> attributes, final List<String> tables, final String selection) {
        Connection con = null;
        List<Map> ret = null;
        String statement = null;
        try {
            con = getConnection();
            final Statement stmt = con.createStatement();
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

            final ResultSet rs = stmt.executeQuery(statement);
            ret = new ArrayList<>();

            while (rs.next()) {
                final Map toAdd = new HashMap<>();
                for (int i = 0; i < rs.getMetaData().getColumnCount(); i++) {
                    Object objekt = rs.getObject(i + 1);

                    if (objekt instanceof Time) {
                        objekt = new TimeUtil((Time) objekt);
                    } else if (objekt instanceof Date) {
                        objekt = new DateUtil((Date) objekt);
                    }

                    // Keys are the column names reported by the driver, so two result columns with
                    // the same name keep only the later value.
                    toAdd.put(rs.getMetaData().getColumnName(i + 1), objekt);
                }
                ret.add(toAdd);
            }

            stmt.close();
            commit(con);
            releaseConnection(con);
            con = null;
        } catch (final Exception e) {
            log.info(statement);
            log.error(CAUGHT_EXCEPTION, e);
            if (e.getCause() instanceof SocketException) {
                try {
                    con.close();
                } catch (final SQLException e1) {
                    log.error(CAUGHT_EXCEPTION, e1);
                }
                con = null;
            }

            if (con != null) {
                try {
                    rollback(con);
                } catch (final SQLException e1) {
                    log.error(CAUGHT_EXCEPTION, e1);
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
     * Runs a statement exactly as given and maps each row like evaluate; a failure returns null.
     */
    @Override
    public List<Map> evaluateFreely(final String statement) {
        Connection con = null;
        List<Map> ret = null;
        try {
            con = getConnection();
            final Statement stmt = con.createStatement();

            final ResultSet rs = stmt.executeQuery(statement);
            ret = new ArrayList<>();

            while (rs.next()) {
                final Map toAdd = new HashMap<>();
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
        } catch (final Exception e) {
            log.info(statement);
            log.error(CAUGHT_EXCEPTION, e);
            if (e.getCause() instanceof SocketException) {
                try {
                    con.close();
                } catch (final SQLException e1) {
                    log.error(CAUGHT_EXCEPTION, e1);
                }
                con = null;
            }

            if (con != null) {
                try {
                    rollback(con);
                } catch (final SQLException e1) {
                    log.error(CAUGHT_EXCEPTION, e1);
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
     * Adds a text column named after the language to the texte table; for "fr" this runs "ALTER
     * TABLE texte ADD COLUMN fr text". Failures are rethrown.
     */
    @Override
    public void createLanguage(final String language) {
        Connection conn = null;

        try {
            final String statement = "ALTER TABLE texte ADD COLUMN " + language + " text";
            conn = getConnection();

            final PreparedStatement stmt = conn.prepareStatement(statement);
            stmt.executeUpdate();
            stmt.close();
            commit(conn);
            releaseConnection(conn);
            conn = null;
        } catch (final Exception e) {
            if (conn != null) {
                try {
                    rollback(conn);
                    releaseConnection(conn);
                } catch (final Exception e1) {
                    log.error(CAUGHT_EXCEPTION, e1);
                }
            }
            log.error(CAUGHT_EXCEPTION, e);
            throw new RuntimeException(e.getMessage());
        }
    }

    /**
     * Drops the language's column from texte, with the same commit and rollback handling as
     * createLanguage.
     */
    @Override
    public void deleteLanguage(final String language) {
        Connection conn = null;

        try {
            final String statement = "ALTER TABLE texte DROP COLUMN " + language;
            conn = getConnection();

            final PreparedStatement stmt = conn.prepareStatement(statement);
            stmt.executeUpdate();
            stmt.close();
            commit(conn);
            releaseConnection(conn);
            conn = null;

        } catch (final Exception e) {
            if (conn != null) {
                try {
                    rollback(conn);
                    releaseConnection(conn);
                } catch (final Exception e1) {
                    log.error(CAUGHT_EXCEPTION, e1);
                }

            }
            log.error(CAUGHT_EXCEPTION, e);
            throw new RuntimeException(e.getMessage());
        }
    }

    @Override
    public boolean isInvisibleElement(final String type, final String column) {
        final Collection<String> invisible = invisibleElementsForClass.get(type);
        boolean isInvisible = false;
        if (invisible != null) {
            isInvisible = invisible.contains(column);
        }
        return isInvisible;
    }

    /**
     * Synchronized so that concurrent registrations for the same type create only one set.
     */
    @Override
    public synchronized void addInvisibleElement(final String type, final String string) {
        Collection<String> invisibleElements = invisibleElementsForClass.get(type);
        if (invisibleElements == null) {
            invisibleElements = new HashSet<>();
            invisibleElementsForClass.put(type, invisibleElements);
        }
        invisibleElements.add(string);
    }

    @Override
    public void addPasswordSecurityCheck(final PasswordCheck check) {
        passwordChecks.add(check);
    }

    @Override
    public void setSUSServerMessageBroadcastInterval(final int i) {
        susServerMessageBroadcastInterval = i;
    }

    @Override
    public void setSUSServerLogInterval(final int i) {
        susServerLogInterval = i;
    }

    /**
     * Loads each type's rows on its own thread. Each thread writes only its reserved slot, so the
     * result keeps the order of the type list. The semaphore starts at zero and waits for one
     * release per type, so the flattening below starts only after every load has finished.
     */
    @Override
    public ObjectData getAllObjectData(final List<String> type) {
        final List<List> ret = new ArrayList<>();
        final Semaphore s = new Semaphore(0);
        for (final String string : type) {
            ret.add(null);
            final int position = ret.size() - 1;
            final Thread t = new Thread(() -> {
                Thread.currentThread().setName(JDBCObjectStore.class.getSimpleName() + ".getAllObjectData " + string);

                final List allObjectData = getAllObjectData(string);

                synchronized (JDBCObjectStoreImpl.this) {
                    ret.set(position, allObjectData);
                }

                s.release();
            });
            t.start();
        }
        s.acquireUninterruptibly(type.size());

        final List<List> data = new ArrayList<>();
        for (final List list : ret) {
            for (final Object object : list) {
                data.add((List) object);
            }
        }

        // Returns the rows of all types in one flat list, with empty maps and list for the other
        // parts of ObjectData.
        return new ObjectData(data, Collections.emptyMap(), Collections.emptyList(), Collections.emptyMap(), Collections.emptyMap());
    }

    /**
     * The constraint name is double-quoted, so its case is kept. RESTRICT refuses the drop when
     * something depends on it. Returns true only when the statement ran and was committed.
     */
    @Override
    public boolean dropForeignKey(final String tableName, final String fkName) {
        Connection c = null;

        boolean ret = false;
        try {
            c = getConnection();

            final Statement stmt = c.createStatement();

            stmt.execute(String.format("ALTER TABLE %s DROP CONSTRAINT \"%s\" RESTRICT", tableName, fkName));
            stmt.close();
            commit(c);
            releaseConnection(c);
            ret = true;
        } catch (final SQLException e) {
            if (c != null) {
                try {
                    rollback(c);
                } catch (final SQLException e1) {
                    log.error(CAUGHT_EXCEPTION, e1);
                }
                releaseConnection(c);
            }
            log.error(CAUGHT_EXCEPTION, e);
        }

        return ret;
    }

    /**
     * Adds a foreign key from localTable.localColumn to remoteTable.remoteColumn. Returns true on
     * commit; on an SQLException it rolls back, releases the connection and returns false.
     */
    @Override
    public boolean createForeignKey(final String foreignKey, final String localTable, final String remoteTable, final String localColumn, final String remoteColumn) {
        Connection c = null;

        boolean ret = false;
        try {
            c = getConnection();

            final Statement stmt = c.createStatement();

            stmt.execute(String.format("ALTER TABLE %s ADD CONSTRAINT %s FOREIGN KEY (%s) REFERENCES %s(%s)",
                    localTable,
                    foreignKey,
                    localColumn,
                    remoteTable,
                    remoteColumn));

            stmt.close();
            commit(c);
            releaseConnection(c);
            ret = true;
        } catch (final SQLException e) {
            if (c != null) {
                try {
                    rollback(c);
                } catch (final SQLException e1) {
                    log.error(CAUGHT_EXCEPTION, e1);
                }
                releaseConnection(c);
            }
            log.error(CAUGHT_EXCEPTION, e);
        }

        return ret;
    }

    /**
     * Flushes pending notifications, lets the audit handler catch up, then flushes again, so
     * notifications raised by the audit pass are delivered before this returns.
     */
    @Override
    public void synchronize() {
        try {
            if (cacheHandler != null) {
                cacheHandler.getNotificationDispatcher().flush();
            }
            dbAuditHandler.synchronize();
            if (cacheHandler != null) {
                cacheHandler.getNotificationDispatcher().flush();
            }
        } catch (final InterruptedException e) {
            log.error(CAUGHT_EXCEPTION, e);
        }
    }

    /**
     * A null value removes the key. Each put also removes entries keyed by threads that have
     * ended, so thread contexts do not pile up.
     */
    @Override
    public void setAttribute(final Object key, final Object value) {
        if (value == null) {
            attributes.remove(key);
        } else {
            attributes.put(key, value);
            attributes.keySet().removeIf(k -> k instanceof Thread && !((Thread) k).isAlive());
        }
    }

    @Override
    public Object getAttribute(final Object key) {
        return attributes.get(key);
    }

    @Override
    public NotificationDispatcher getNotificationDispatcher() {
        // Created on first use and kept until logoff shuts it down.
        if (notificationDispatcher == null) {
            notificationDispatcher = new NotificationDispatcher(false, 160, 10_000, 500);
        }
        return notificationDispatcher;
    }

    protected ObjectStoreListenerHandler getStoreListenerHandler() {
        return storeListenerHandler;
    }

    @Override
    public void setCacheHandler(final PersistentEMPSObject cacheHandler) {
        this.cacheHandler = cacheHandler;
    }

    public PersistentEMPSObject getCacheHandler() {
        return cacheHandler;
    }

    JDBCConnectionHandler getJDBCConnectionHandler() {
        return jdbcConnectionHandler;
    }

    @Override
    public String getAdmileoProperty(final String key) {
        return admileoPropertiesHandler.getProperty(key);
    }

    public Set<LoginCheck> getLoginChecks() {
        return loginChecks;
    }

    @Override
    public String getAdmileoProperty(final String key, final String defaultValue) {
        return admileoPropertiesHandler.getProperty(key, defaultValue);
    }

    @Override
    public void setAdmileoProperty(final String key, final String value) {
        admileoPropertiesHandler.setProperty(key, value);
    }

    @Override
    public AdmileoEnvironment getAdmileoEnvironment() {
        // The setting is trimmed and upper-cased before lookup, so " production " works. An
        // unknown name throws IllegalArgumentException.
        final String environmentStr = getAdmileoProperty("emps.environment", "production");
        return AdmileoEnvironment.valueOf(environmentStr.trim().toUpperCase());
    }

    @Override
    public void addAuditListener(final DbAuditListener listener) {
        auditListenerHandler.addListener(listener);
    }

    @Override
    public void removeAuditListener(final DbAuditListener listener) {
        auditListenerHandler.removeListener(listener);
    }

    @Override
    public void addPersistenceEventListener(final PersistenceEventListener listener) {
        persistenceEventHandler.addPersistenceEventListener(listener);
    }

    @Override
    public void removePersistenceEventListener(final PersistenceEventListener listener) {
        persistenceEventHandler.removePersistenceEventListener(listener);
    }

    /**
     * Each of these getters builds its helper on first call and returns the same instance
     * afterwards.
     */
    @Override
    public DependencyCacheHandler<Long> getDependencyCacheHandler() {
        if (dependencyCacheHandler == null) {
            dependencyCacheHandler = new DependencyCacheHandlerServerImpl<>();
        }
        return dependencyCacheHandler;
    }

    @Override
    public ObjectDataHandler createObjectDataHandler(final boolean isDataserver) {
        return new VolatileObjectDataHandler(getKeyOrderProvider(), this::getObjectData, isDataserver);
    }

    @Override
    public KeyOrderProvider getKeyOrderProvider() {
        if (keyOrderProvider == null) {
            keyOrderProvider = new KeyOrderProviderLazyImpl(this);
        }
        return keyOrderProvider;
    }

    @Override
    public PersistentEMPSObjectFactory getObjectFactory() {
        if (objectFactory == null) {
            objectFactory = new PersistentEMPSObjectFactoryDefaultImpl(this);
        }
        return objectFactory;
    }

    @Override
    public GetAllCache getGetAllCache() {
        if (allCache == null) {
            allCache = new GetAllCache(true);
        }
        return allCache;
    }

    @Override
    public ValuePerObjectManager<WeakReference<EMPSObjectListener>> getListenerManager() {
        if (listenerManager == null) {
            listenerManager = new ValuePerObjectManager<>();
        }

        return listenerManager;
    }

    /**
     * Reads the execution mode at each call, default MASTER, so it follows later property changes,
     * unlike the injector, which read the mode once at construction.
     */
    @Override
    public boolean isMasterServer() {
        final String dataServerModeString = getAdmileoProperty("admileo.execution.mode", "MASTER");
        final DataServerMode dataServerMode = DataServerMode.valueOf(dataServerModeString);

        return DataServerMode.MASTER.equals(dataServerMode);
    }

    @Override
    public FlagHandler getFlagHandler() {
        // Built from the shared flag configuration on first use unless setDeletionFlagHandler
        // already supplied one.
        if (flagHandler == null) {
            flagHandler = new FlagHandlerDefaultImpl(this, FlagConfigurationFactory.getConfig());
        }

        return flagHandler;
    }

    public void setDeletionFlagHandler(final FlagHandler deletionFlagHandler) {
        this.flagHandler = deletionFlagHandler;
    }

    /**
     * Returns the live synchronized map; code that iterates it must hold the map's lock while
     * doing so, as Collections.synchronizedMap requires.
     */
    @Override
    public Map<Long, PersistentEMPSObject> getCache() {
        return cache;
    }
}
