package de.belnevex.emps.server.exec.database;

import de.belnevex.emps.server.base.ObjectStore;
import de.belnevex.emps.server.exec.database.audit.DbAuditListener;
import de.belnevex.emps.server.exec.database.audit.DbAuditState;
import de.belnevex.emps.server.exec.database.listener.PersistenceEventListener;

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
}
