/*
 * A PostgreSQL object store backed by the driver's PGPoolingDataSource, which is created and
 * configured through reflection. The data source is a static field, so every instance shares one
 * pool, which is built on first connection request and closed by logoff. An instance made with
 * another PGObjectStoreJDBC3 forwards getConnection and releaseConnection to it. Otherwise, a
 * thread inside a transaction gets its bound connection back, and that connection is left open
 * when released.
 */
package de.belnevex.emps.server.exec.database;

import de.belnevex.base.util.db.LogConnectionWrapper;
import de.belnevex.emps.server.base.properties.AdmileoPropertiesHandler;
import de.belnevex.emps.server.base.properties.AdmileoPropertiesHandlerImpl;

import java.lang.reflect.InvocationTargetException;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collection;

import javax.sql.DataSource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PGObjectStoreJDBC3 extends PGObjectStore {

	/**
	 * Logger
	 */
	private static final Logger log = LoggerFactory.getLogger(PGObjectStoreJDBC3.class);

	/**
	 * Set by logoff, after which this instance no longer builds a new data source.
	 */
	private boolean isDisconnected = false;

	private static DataSource dataSource;

	private String hostname;
	private String databaseName;
	private String user;
	private String pw;
	private final int port;

	private PGObjectStoreJDBC3 objectStore;

	/**
	 * Counts connections opened here minus those closed in releaseConnection.
	 */
	private int connectionCount = 0;

	/**
	 * A null param calls a no-arg method, an Integer looks up an int parameter, and anything else
	 * uses the argument's runtime class. Any lookup or call failure is only logged, so a setter
	 * the driver lacks leaves that setting at its default.
	 */
	private static void callMethod(Object target, String methodName, Object param) {
		try {
			if (param == null) {
				target.getClass().getMethod(methodName).invoke(target);
			} else if (param instanceof Integer) {
				// Integer is mapped to int.class because getMethod with Integer.class would not
				// match setters such as setPortNumber(int).
				target.getClass().getMethod(methodName, int.class).invoke(target, param);
			} else {
				target.getClass().getMethod(methodName, param.getClass()).invoke(target, param);
			}
		} catch (SecurityException | NullPointerException | NoSuchMethodException | IllegalArgumentException | IllegalAccessException
				| InvocationTargetException e) {
			log.error("Caught Exception", e);
		}
	}

	/**
	 * This delegating form does not set the connection fields, because every connection request is
	 * forwarded to the given store.
	 */
	public PGObjectStoreJDBC3(PGObjectStoreJDBC3 objectStore, int port, boolean useSSL)
			throws InstantiationException, IllegalAccessException, ClassNotFoundException {
		super(objectStore, useSSL, new PGAuditTriggerHandler());
		this.objectStore = objectStore;
		this.port = port;
	}

	private int getMaxConn() {
		// The default of 10 applies when the property is absent or not a number: "25" gives 25,
		// while null or "abc" makes parseInt throw and leaves 10.
		int maxConn = 10;
		try {
			String property = getAdmileoProperty("database.maxConn");
			maxConn = Integer.parseInt(property);
		} catch (Exception e) {
		}
		return maxConn;
	}

	public PGObjectStoreJDBC3(String hostname, String databaseName, String user, String pw, int port, boolean useSSL) {
		this(hostname, databaseName, user, pw, port, useSSL, new AdmileoPropertiesHandlerImpl(AdmileoPropertiesHandler.AdmileoPropertiesMode.SERVER));
	}

	public PGObjectStoreJDBC3(String hostname, String databaseName, String user, String pw, int port, boolean useSSL,
			AdmileoPropertiesHandler admileoPropertiesHandler) {
		super(hostname, databaseName, user, pw, useSSL, new PGAuditTriggerHandler(), admileoPropertiesHandler);
		this.hostname = hostname;
		this.databaseName = databaseName;
		this.user = user;
		this.pw = pw;
		this.port = port;
		this.useSSL = useSSL;
	}

	private synchronized DataSource getDataSource() throws InstantiationException, IllegalAccessException, ClassNotFoundException {
		// Once logoff has run on this instance and the shared data source is null, this returns
		// null instead of building a new pool.
		if (dataSource == null && !isDisconnected) {
			final String className = "org.postgresql.ds.PGPoolingDataSource";
			dataSource = (DataSource) Class.forName(className).newInstance();
			callMethod(dataSource, "setDataSourceName", "PostgreSQL Object Store");
			if (hostname != null) {
				callMethod(dataSource, "setServerName", hostname);
			}
			callMethod(dataSource, "setPortNumber", port);
			if (databaseName != null) {
				callMethod(dataSource, "setDatabaseName", databaseName);
			}
			if (user != null) {
				callMethod(dataSource, "setUser", user);
			}
			if (pw != null) {
				callMethod(dataSource, "setPassword", pw);
			}
			callMethod(dataSource, "setMaxConnections", getMaxConn());
			// Per the driver's prepareThreshold setting, a statement switches to a server-side
			// prepared statement from its third execution.
			callMethod(dataSource, "setPrepareThreshold", 3);
			// String-Parameter ohne festen Typ an den Server senden
			callMethod(dataSource, "setStringType", "unspecified");
		}
		return dataSource;
	}

	@Override
	public boolean logoff() {
		boolean logoff = super.logoff();
		// Closing the static data source ends the pool for every instance that shares it.
		isDisconnected = true;
		if (dataSource != null) {
			callMethod(dataSource, "close", null);
			dataSource = null;
		}
		return logoff;
	}

	@Override
	protected Connection getConnection() {
		if (objectStore != null) {
			// The delegate also checks its own transaction binding, not this instance's.
			return objectStore.getConnection();
		}
		Connection connection = getTransactionConnectionForCurrentThread();
		if (connection != null) {
			return connection;
		}
		return doGetConnection();
	}

	private Connection doGetConnection() {
		try {
			// A null here means the store was disconnected, and the exception is turned into a
			// logged null return by the catch below.
			if (getDataSource() == null) {
				throw new IllegalStateException("Object Store has been disconnected, cannot get new Connection");
			}
			Connection conn = getDataSource().getConnection();
			Integer isolationLevel = getIsolationLevel();
			if (isolationLevel != null) {
				conn.setTransactionIsolation(isolationLevel);
			}
			conn.setAutoCommit(false); // Wir verwalten selbst die Transaktion
			connectionCount++;
			if (!isLogDBOn()) {
				return conn;
			} else {
				return new LogConnectionWrapper(conn);
			}
		} catch (Exception e) {
			log.error("Caught Exception", e);
			return null;
		}

	}

	/**
	 * Null keeps the driver's default isolation level, and subclasses can override this to set
	 * one.
	 */
	protected Integer getIsolationLevel() {
		return null;
	}

	@Override
	protected void releaseConnection(Connection con) {
		if (objectStore != null) {
			objectStore.releaseConnection(con);
		} else {
			// The thread's transaction connection stays open so that later statements in the same
			// transaction can reuse it; any other connection is closed, which returns it to the
			// pool.
			if (getTransactionConnectionForCurrentThread() != con) {
				try {
					con.close();
					connectionCount--;
				} catch (SQLException e) {
					log.error("Caught Exception", e);
				}
			}
		}
	}

	@Override
	public boolean isAvailable() {
		// Stays false until the first connection builds the shared data source, and again after
		// logoff.
		return super.isAvailable() && dataSource != null;
	}

	public Collection<QueuedTask> getListenerTasks() {
		return listenerTasks;
	}

	@Override
	public int getDatabasePort() {
		return port;
	}

}
