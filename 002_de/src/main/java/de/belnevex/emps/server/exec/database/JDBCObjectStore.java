package de.belnevex.emps.server.exec.database;

import de.belnevex.emps.server.base.ObjectStore;
import de.belnevex.emps.server.exec.database.audit.DbAuditListener;
import de.belnevex.emps.server.exec.database.audit.DbAuditState;
import de.belnevex.emps.server.exec.database.listener.PersistenceEventListener;

import java.lang.ref.WeakReference;
import java.sql.SQLException;
import java.util.Date;
import java.util.List;
import java.util.Set;

/**
 * Object store backed by a JDBC database, adding database administration, audit and listener
 * hooks.
 */
public interface JDBCObjectStore extends ObjectStore
{
	/**
	 * Führt das angegebene Runnable später aus.
	 * @param runnable Der auszuführene Task.
	 */
	void invokeLater(Runnable runnable);

	/**
	 * Liefert den Namen der verwendeten Datenbank.
	 * @return Name der Datenbank.
	 */
	String getDatabaseName();

	/**
	 * Liefert den verwendeten Datenbankport.
	 * @return Datenbankport.
	 */
	int getDatabasePort();

	/**
	 * lockUpdates and unlockUpdates must be used as a pair; unlockUpdates reports via its result
	 * whether it succeeded.
	 */
	void lockUpdates();
	boolean unlockUpdates();

	/**
	 * Setzt das Intervall, in dem der SUS-Server eine Broadcast-Nachricht verschickt.
	 * @param intervall Intervall.
	 */
	void setSUSServerMessageBroadcastInterval(int intervall);

	/**
	 * Setzt das Intervall, in dem eine Infomeldung über den Status des SUS-Servers geloggt wird.
	 * @param intervall Intervall.
	 */
	void setSUSServerLogInterval(int intervall);

	void addInvisibleElement(String key, String attribute);

	boolean isInvisibleElement(String key, String attribute);

	/**
	 * Liefert alle IDs, die dem angegebenen Login zugeordnet sind.
	 * @param login Login
	 * @return Liste mit IDs zum Login.
	 */
	List<Long> getObjectIDsForLogin(String login);
	/**
	 * Reverse lookup of getObjectIDsForLogin.
	 */
	String getLoginForObjectID(long instance);

	/**
	 * Sets up auditing for the given object types and returns the resulting state.
	 */
	DbAuditState initializeDbAudit(Set<String> auditedObjectTypes);

	/**
	 * Löscht einen Foreign Key.
	 * @param tableName Tabellenname, in welcher sich der Foreign Key befindet.
	 * @param foreignKeyName Name des Foreign Key.
	 * @return <code>true</code>, wenn der Foreign Key erfolgreich gelöscht wurde.
	 */
	boolean dropForeignKey(String tableName, String foreignKeyName);

	/**
	 * Returns true if the foreign key was created.
	 */
	boolean createForeignKey(String tableName, String columnName, String referencedTable, String referencedColumn, String foreignKeyName);

	void addAuditListener(DbAuditListener listener);
	void removeAuditListener(DbAuditListener listener);

	void addPersistenceEventListener(PersistenceEventListener listener);
	void removePersistenceEventListener(PersistenceEventListener listener);

	/**
	 * Löscht alle nicht referenzierten Logs.
	 */
	void deleteUnreferencedLogs();

	/**
	 * The transactions started through createTransaction, held weakly.
	 */
	List<WeakReference<Transaction>> getTransactions();

	/**
	 * Starts a transaction of the current thread (see startTransaction); its commit or rollback
	 * ends it.
	 */
	default Transaction createTransaction() {
		final long id;
		try {
			id = startTransaction();
		} catch (SQLException e) {
			throw new IllegalStateException(e);
		}
		final Date gestartet = new Date();
		final StackTraceElement[] stackTrace = new Exception().getStackTrace();
		return new Transaction() {
			private boolean aktiv = true;

			@Override
			public ObjectStore getObjectStore() {
				return JDBCObjectStore.this;
			}

			@Override
			public void commit() throws SQLException {
				aktiv = false;
				commitTransaction();
			}

			@Override
			public void rollback() throws SQLException {
				aktiv = false;
				rollbackTransaction();
			}

			@Override
			public Date getTimeStarted() {
				return gestartet;
			}

			@Override
			public boolean isActive() {
				return aktiv;
			}

			@Override
			public StackTraceElement[] getStackTrace() {
				return stackTrace;
			}

			@Override
			public int getTransactionID() {
				return (int) id;
			}
		};
	}
}
