package de.belnevex.emps.server.exec.database;

import java.sql.Connection;
import java.util.concurrent.atomic.AtomicLong;

/**
 * The database connection of a transaction, with the number of nested transaction starts that
 * are still open on it. Each has its own id, the transaction id.
 */
class ConnectionWithRefCount {

	/**
	 * Ids start at 1 and are never reused while the JVM runs.
	 */
	private static final AtomicLong nextID = new AtomicLong(1);

	private final Connection connection;

	private final long id = nextID.getAndIncrement();

	/**
	 * Starts at 0. No bound is enforced here; the methods are synchronized so that several threads
	 * can count.
	 */
	private int refCount;

	ConnectionWithRefCount(Connection connection) {
		this.connection = connection;
	}

	Connection getConnection() {
		return connection;
	}

	long getID() {
		return id;
	}

	synchronized void increment() {
		refCount++;
	}

	synchronized void decrement() {
		refCount--;
	}

	synchronized int getRefCount() {
		return refCount;
	}
}
