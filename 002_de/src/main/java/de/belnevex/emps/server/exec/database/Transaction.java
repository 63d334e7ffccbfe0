package de.belnevex.emps.server.exec.database;

import de.belnevex.emps.server.base.ObjectStore;

import java.sql.SQLException;
import java.util.Date;

/**
 * A transaction of an object store.
 */
public interface Transaction {

	ObjectStore getObjectStore();

	void commit() throws SQLException;

	void rollback() throws SQLException;

	Date getTimeStarted();

	boolean isActive();

	/**
	 * Where the transaction was started.
	 */
	StackTraceElement[] getStackTrace();

	int getTransactionID();
}
