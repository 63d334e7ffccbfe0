/*
 * A PostgreSQL object store that hands out connections from a lazily built DBConnectionManager
 * pool, unless the current thread already holds a transaction connection. When database logging is
 * on, connections are wrapped in LogConnectionWrapper, and they are unwrapped again before they go
 * back to the pool.
 */
package de.belnevex.emps.server.exec.database;

import de.belnevex.base.util.db.DBConnectionManager;
import de.belnevex.base.util.db.LogConnectionWrapper;

import java.sql.Connection;
import java.sql.SQLException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PGObjectStoreJDBC1 extends PGObjectStore {

	private static final Logger log = LoggerFactory.getLogger(PGObjectStoreJDBC1.class);

	@Override
	protected void releaseConnection(Connection con) {
		// The pool handed out the inner connection, so the wrapper is removed before the
		// connection is returned to it.
		if (con instanceof LogConnectionWrapper) {
			con = ((LogConnectionWrapper) con).getConnection();
		}
		getConnectionPool().freeConnection(con);
	}

	@Override
	protected Connection getConnection() throws SQLException {
		// Inside a running transaction, the thread's bound connection is reused so that all
		// statements share it.
		Connection connection = getTransactionConnectionForCurrentThread();
		if (connection != null) {
			return connection;
		}
		return doGetConnection();
	}

	private Connection doGetConnection() {
		if (isLogDBOn()) {
			return new LogConnectionWrapper(getConnectionPool().getConnection());
		}
		return getConnectionPool().getConnection();
	}

	private DBConnectionManager pool = null;

	private DBConnectionManager getConnectionPool() {
		// The pool is built on first use from the inherited host, database and credentials.
		if (pool == null) {
			String url = "jdbc:postgresql://" + getHostname() + "/" + getDatabaseName();
			pool = new DBConnectionManager(url, getUsername(), getPassword(), 10);
		}
		return pool;
	}

	public PGObjectStoreJDBC1(String hostname, String databaseName, String user, String pw, boolean useSSL) {
		super(hostname, databaseName, user, pw, useSSL, new PGAuditTriggerHandler());
		try {
			// A missing driver is only logged, so the failure shows up later when a connection is
			// requested.
			Class.forName("org.postgresql.Driver");
		} catch (Exception e) {
			log.error("Caught Exception", e);
		}
	}

	@Override
	public int getDatabasePort() {
		// The port is fixed to the PostgreSQL default and is not read from the constructor
		// arguments.
		return 5432;
	}

}
