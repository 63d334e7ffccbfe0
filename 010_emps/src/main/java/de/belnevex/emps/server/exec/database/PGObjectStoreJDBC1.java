/*
 * PostgreSQL object store that takes JDBC connections from a pool created on first use from the
 * host, database and credentials handed to the superclass. A thread that is inside a transaction
 * reuses that transaction's connection; otherwise a pooled connection is handed out, wrapped for
 * statement logging when DB logging is on, and unwrapped again on release. Created transactions
 * are tracked only through weak references.
 */
package de.belnevex.emps.server.exec.database;

import de.belnevex.base.util.db.DBConnectionManager;
import de.belnevex.base.util.db.LogConnectionWrapper;

import java.lang.ref.WeakReference;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PGObjectStoreJDBC1 extends PGObjectStore {

	private static final Logger log = LoggerFactory.getLogger(PGObjectStoreJDBC1.class);

    @Override
    protected void releaseConnection(Connection con) {
		// Unwrapping first means the pool always gets back the raw connection it handed out, not
		// the logging wrapper.
		if(con instanceof LogConnectionWrapper) {
			con = ((LogConnectionWrapper)con).getConnection();
		}
		getConnectionPool().freeConnection(con);
	}

    @Override
    protected Connection getConnection() throws SQLException {
    	// Reusing the thread's transaction connection keeps statements inside the open
    	// transaction.
    	Connection connection = this.getTransactionConnectionForCurrentThread();
        if (connection == null) {
        	connection = this.doGetConnection();
        }
        return connection;
    }
	private Connection doGetConnection() {
		if(isLogDBOn()) {
			return new LogConnectionWrapper(getConnectionPool().getConnection());
		}
		return getConnectionPool().getConnection();
	}


	private DBConnectionManager pool = null;

	/**
	 * Weak references let transactions that are no longer used be garbage-collected; the list
	 * itself is returned as-is by getTransactions.
	 */
	private final List<WeakReference<Transaction>> transactions = new ArrayList<WeakReference<Transaction>>();

	@Override
	public List<WeakReference<Transaction>> getTransactions() {
		return transactions;
	}



	private DBConnectionManager getConnectionPool() {
		// The pool is built on the first connection request, not in the constructor or connect;
		// the URL names no port, so the driver's default port is used.
		if (pool == null) {
			final String url = "jdbc:postgresql://" + getHostname() + "/" + getDatabaseName();
			pool = new DBConnectionManager(url, getUsername(), getPassword(), 10);
		}
		return pool;
	}

	public PGObjectStoreJDBC1(final String hostname, final String databaseName, final String user, final String pw, final boolean useSSL) {
		super(hostname, databaseName, user, pw, useSSL);
		try {
			// Registers the PostgreSQL JDBC driver; a missing driver is only logged, and failures
			// show up later when a connection is requested.
			Class.forName("org.postgresql.Driver");
		} catch (final Exception e) {
			log.error("Caught Exception", e);
		}
	}

	@Override
	public Transaction createTransaction() {
		final TransactionImplJDBC1 ret = new TransactionImplJDBC1(this);
		transactions.add(new WeakReference<Transaction>(ret));
		return ret;
	}

	@Override
	public int getDatabasePort(){
		// Fixed at 5432, the standard PostgreSQL port, regardless of the hostname given.
		return 5432;
	}

	@Override
	public void disconnect() {
	    //no-Op
	}

	@Override
	public void connect() {
	    //no-Op
	}
}
