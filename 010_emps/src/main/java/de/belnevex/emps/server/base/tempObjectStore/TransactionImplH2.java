/*
 * Transaction bound to an H2ObjectStore: commit does nothing, rollback always throws
 * RuntimeException, and it always reports itself active. It carries its creation time and an id
 * taken from a counter shared by all instances.
 */
package de.belnevex.emps.server.base.tempObjectStore;

import de.belnevex.emps.server.base.ObjectStore;
import de.belnevex.emps.server.exec.database.Transaction;

import java.sql.SQLException;
import java.util.Date;
import java.util.concurrent.atomic.AtomicInteger;

class TransactionImplH2 implements Transaction {

	private final H2ObjectStore os;
	private final Date dateStarted = new Date();
	/**
	 * The static counter starts at 0, so the first transaction gets id 1, the next 2, and so on.
	 */
	private final int transactionID = idGenerator.incrementAndGet();

	private static final AtomicInteger idGenerator = new AtomicInteger();

	public TransactionImplH2(H2ObjectStore h2ObjectStore) {
		os = h2ObjectStore;
	}

	@Override
	public ObjectStore getObjectStore() {
		return os;
	}

	@Override
	public void commit() throws SQLException {
	}

	@Override
	public void rollback() throws SQLException {
		throw new RuntimeException("Cannot rollback");
	}

	@Override
	public Date getTimeStarted() {
		return dateStarted;
	}

	@Override
	public boolean isActive() {
		return true;
	}

	@Override
	public StackTraceElement[] getStackTrace() {
		// No creation stack is captured, so this is always empty.
		return new StackTraceElement[0];
	}

	@Override
	public int getTransactionID() {
		return transactionID;
	}
}
