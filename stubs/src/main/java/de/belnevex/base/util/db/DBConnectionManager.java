// Replacement for the maker's utility library class de.belnevex.base.util.db.DBConnectionManager (not available): a small pool of JDBC connections to one database, at most maxConnections open at once.
package de.belnevex.base.util.db;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.ArrayDeque;
import java.util.Deque;

public class DBConnectionManager {
	private final String url;
	private final String user;
	private final String password;
	private final int maxConnections;
	private final Deque<Connection> free = new ArrayDeque<>();
	private int checkedOut;

	public DBConnectionManager(String url, String user, String password, int maxConnections) {
		this.url = url;
		this.user = user;
		this.password = password;
		this.maxConnections = maxConnections;
	}

	/** A free connection of the pool or a new one; waits while maxConnections are in use. */
	public synchronized Connection getConnection() {
		while (true) {
			while (!free.isEmpty()) {
				Connection con = free.pop();
				try {
					if (!con.isClosed() && con.isValid(5)) {
						checkedOut++;
						return con;
					}
				} catch (SQLException e) {
					// dropped, try the next one
				}
			}
			if (maxConnections <= 0 || checkedOut < maxConnections) {
				try {
					Connection con = DriverManager.getConnection(url, user, password);
					checkedOut++;
					return con;
				} catch (SQLException e) {
					throw new IllegalStateException("No connection to " + url, e);
				}
			}
			try {
				wait();
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
				throw new IllegalStateException("Interrupted while waiting for a connection", e);
			}
		}
	}

	/** Gives a connection back to the pool. */
	public synchronized void freeConnection(Connection con) {
		if (con == null) {
			return;
		}
		checkedOut = Math.max(0, checkedOut - 1);
		free.push(con);
		notifyAll();
	}
}
