/*
 * Tracks how far this server has read the shared update audit table and turns newer audit rows
 * into DbAuditEntry objects. A row in updateaudit.update_check, keyed by admileoServerId, holds
 * last_check_id; audit rows whose id is above it count as new, and callers move it forward with
 * updateLastCheckSql. Each public method borrows a connection from the JDBCConnectionHandler,
 * hands it to a private execute method and releases it in a finally block; every write commits on
 * that connection. Changes are inserted with a NULL id and only become readable after
 * updateUninitializedAuditEntries numbers them from the sequence 'seq'. Attribute names that carry
 * ObjectChangeData are packed into updated_attribute on insert and unpacked on read. The current
 * thread's interrupt flag is checked between steps and raised as InterruptedException.
 */
package de.belnevex.emps.server.exec.database.audit;

import de.belnevex.emps.server.base.objectchangedata.ObjectChangeData;
import de.belnevex.emps.server.base.objectchangedata.ObjectChangeDataSerializer;
import de.belnevex.emps.server.exec.database.JDBCConnectionHandler;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import javax.inject.Inject;
import javax.inject.Named;

import org.apache.commons.lang3.tuple.Pair;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DbAuditStatementHandler {

	private static final Logger LOG = LoggerFactory.getLogger(ObjectStoreListenerHandler.class);
	/**
	 * Only the first row returned is used, so a single check row per server id is expected.
	 */
	private static final String GET_LAST_CHECK_SQL = "SELECT last_check_id FROM updateaudit.update_check WHERE server_id=?";
	/**
	 * A new check row starts at 0, so the first read returns every numbered audit row with an id
	 * above 0.
	 */
	private static final String INSERT_LAST_CHECK_SQL = "INSERT INTO updateaudit.update_check (id, server_id, last_check_id) VALUES (nextval('seq'), ?, 0)";
	private static final String UPDATE_LAST_CHECK_SQL = "UPDATE updateaudit.update_check SET last_check_id=? WHERE server_id=?";
	/**
	 * The subquery ties the read to this server's checkpoint. Rows whose id is still NULL fail the
	 * > comparison in SQL and stay hidden until they are numbered.
	 */
	private static final String SELECT_NEW_AUDIT_ENTRIES_SQL = "SELECT * FROM updateaudit.update_audit "
	   + "   WHERE updateaudit.update_audit.id > "
	   + "              (SELECT last_check_id FROM updateaudit.update_check WHERE updateaudit.update_check.server_id = ?)"
	   + " order by id;";
	/**
	 * Numbers every freshly inserted change row. It draws from the same sequence 'seq' as the
	 * check-row ids.
	 */
	private static final String UPDATE_FRESH_AUDIT_ENTRIES_SQL = "UPDATE updateaudit.update_audit "
	   + "   SET id=nextval('seq')"
	   + " WHERE id IS NULL ";
    /**
     * The id is left NULL on purpose, and the timestamp comes from the database clock. The
     * operation is fixed to 'U'.
     */
    private static final String INSERT_CHANGE_SQL = "INSERT INTO updateaudit.update_audit (id, audit_timestamp, operation, object_id, table_name, updated_attribute) VALUES (NULL, now(), 'U', ?, ?,?)";
	/**
	 * Left incomplete on purpose: the dialect-specific "now minus one day" expression and a
	 * closing ';' are appended when the statement is prepared.
	 */
	private static final String REMOVE_OBSOLETE_AUDIT_ENTRIES_SQL = "DELETE FROM updateaudit.update_audit "
	   + "   WHERE updateaudit.update_audit.audit_timestamp < ";
	
	/**
	 * Marks an encoded attribute name of the form prefix|attrID|serializedData, for example
	 * "_VIRTUAL_CHANGE_|price|" followed by the serialized data.
	 */
	private static final String VIRTUAL_ATTRIBUTE_PREFIX = "_VIRTUAL_CHANGE_";

	private final JDBCConnectionHandler connectionHandler;
	/**
	 * Binds the check-row queries and updates to this server's own update_check row.
	 */
	private final String admileoServerId;

	@Inject
	public DbAuditStatementHandler(JDBCConnectionHandler connectionHandler,
			@Named("admileo.server.id") String admileoServerId) {
		this.connectionHandler = connectionHandler;
		this.admileoServerId = admileoServerId;
	}

	/**
	 * Returns -1 when no check row exists yet for this server. The connection is released in the
	 * finally block even when the query or an interruption check throws.
	 */
	public long getLastCheckSql() throws InterruptedException, SQLException {
		checkInterruption();

		Connection connection = connectionHandler.getConnection();

		long lastCheckId;
		try {
			checkInterruption();

			lastCheckId = executeGetLastCheckSql(connection);

			checkInterruption();
		} finally {
			connectionHandler.releaseConnection(connection);
		}

		// The check after release surfaces an interrupt that arrived during release before a
		// result is returned.
		checkInterruption();

		return lastCheckId;
	}

	/**
	 * Returns true when the audit row with id lastCheckId is older than one day. It also returns
	 * true when no audit row has that id, for example after such rows were deleted.
	 */
	public boolean determineLastCheckOlderOneDay(long lastCheckId) throws InterruptedException, SQLException {
		checkInterruption();

		Connection connection = connectionHandler.getConnection();

		boolean lastCheckOlderOneDay;
		try {
			checkInterruption();

			lastCheckOlderOneDay = executeLastCheckOlderOneDay(connection, lastCheckId);

			checkInterruption();
		} finally {
			connectionHandler.releaseConnection(connection);
		}

		checkInterruption();

		return lastCheckOlderOneDay;
	}

	/**
	 * Creates this server's check row at 0. It does not look for an existing row first.
	 */
	public void insertLastCheckSql() throws InterruptedException, SQLException {
		checkInterruption();

		Connection connection = connectionHandler.getConnection();

		try {
			checkInterruption();

			executeInsertLastCheckSql(connection);

			checkInterruption();
		} finally {
			connectionHandler.releaseConnection(connection);
		}
	}
	
	public void insertChange() throws InterruptedException, SQLException {
	}

	/**
	 * Entries arrive in id order from SQL and are then re-sorted by timestamp. Stream.sorted is
	 * stable on this ordered stream, so entries with equal timestamps keep their id order.
	 */
	public List<DbAuditEntry> readAuditList() throws InterruptedException, SQLException {
		checkInterruption();

		Connection connection = connectionHandler.getConnection();

		List<DbAuditEntry> auditEntries;
		try {
			checkInterruption();

			auditEntries = executeReadAuditEntries(connection);

			checkInterruption();
		} finally {
			connectionHandler.releaseConnection(connection);
		}

		checkInterruption();

		return auditEntries.stream().sorted(this::compareAuditEntries).collect(Collectors.toList());
	}

	private int compareAuditEntries(DbAuditEntry first, DbAuditEntry second) {
		return first.getAuditTimestamp().compareTo(second.getAuditTimestamp());
	}

	/**
	 * lastCheckId is unboxed by setLong, so passing null throws NullPointerException.
	 */
	public void updateLastCheckSql(Long lastCheckId) throws InterruptedException, SQLException {
		checkInterruption();

		Connection connection = connectionHandler.getConnection();

		try {
			checkInterruption();

			executeUpdateLastCheckSql(connection, lastCheckId);

			checkInterruption();
		} finally {
			connectionHandler.releaseConnection(connection);
		}
	}

	/**
	 * The delete has no server filter, so it removes rows older than one day for every server.
	 */
	public void removeObsoleteAuditEntries() throws InterruptedException, SQLException {
		checkInterruption();

		Connection connection = connectionHandler.getConnection();

		try {
			checkInterruption();

			executeRemoveObsoleteAuditEntriesSql(connection);

			checkInterruption();
		} finally {
			connectionHandler.releaseConnection(connection);
		}
	}

	private long executeGetLastCheckSql(Connection connection) throws InterruptedException, SQLException {
		ResultSet resultSet = null;

		checkInterruption();

		try (PreparedStatement getLastCheckStmnt = connection.prepareStatement(GET_LAST_CHECK_SQL)) {
			checkInterruption();

			getLastCheckStmnt.setString(1, admileoServerId);

			checkInterruption();

			resultSet = getLastCheckStmnt.executeQuery();

			// -1 is kept when the result set has no row.
			long lastCheckId = -1L;

			checkInterruption();

			if (resultSet != null && resultSet.next()) {
				lastCheckId = resultSet.getLong("last_check_id");
			}

			checkInterruption();

			return lastCheckId;

		} catch (SQLException e) {
			// The original exception is kept as the cause.
			throw new SQLException("error executing statement to get last check", e);
		} finally {
			if (resultSet != null) {
				resultSet.close();
			}
		}
	}

	/**
	 * The date arithmetic comes from the connection handler's dialect-specific expressions, while
	 * lastCheckId is bound as a parameter.
	 */
	private boolean executeLastCheckOlderOneDay(Connection connection, long lastCheckId)
			throws InterruptedException, SQLException {
		ResultSet resultSet = null;

		checkInterruption();

		String minusOneDayExpression = connectionHandler.getSqlExpressions()
				.getDateAddExpression("CURRENT_TIMESTAMP", -1, ChronoUnit.DAYS);

		StringBuilder querBuilder = new StringBuilder();
		querBuilder.append("SELECT (audit_timestamp < ");
		querBuilder.append(minusOneDayExpression);
		querBuilder.append(") AS older_one_day");
		querBuilder.append(" FROM updateaudit.update_audit WHERE id = ?");

		try (PreparedStatement lastCheckOlderOneDayStmnt = connection.prepareStatement(querBuilder.toString())) {
			checkInterruption();

			lastCheckOlderOneDayStmnt.setLong(1, lastCheckId);

			checkInterruption();

			resultSet = lastCheckOlderOneDayStmnt.executeQuery();

			// Defaults to true, so a missing audit row reads as "older than one day".
			boolean lastCheckOlderOneDay = true;

			checkInterruption();

			if (resultSet != null && resultSet.next()) {
				lastCheckOlderOneDay = resultSet.getBoolean("older_one_day");
			}

			checkInterruption();

			return lastCheckOlderOneDay;

		} catch (SQLException e) {
			throw new SQLException("error executing statement to determine last check older one day", e);
		} finally {
			if (resultSet != null) {
				resultSet.close();
			}
		}
	}

	private void executeInsertLastCheckSql(Connection connection) throws InterruptedException, SQLException {
		checkInterruption();

		try (PreparedStatement insertLastCheckStmnt = connection.prepareStatement(INSERT_LAST_CHECK_SQL)) {
			checkInterruption();

			insertLastCheckStmnt.setString(1, admileoServerId);

			checkInterruption();

			insertLastCheckStmnt.executeUpdate();

			// The explicit commit implies connections with auto-commit off, since JDBC's commit()
			// throws in auto-commit mode.
			connection.commit();
		} catch (SQLException e) {
			throw new SQLException("error executing statement to insert last check", e);
		}
	}

	/**
	 * Returns an empty list when the connection is already closed. On an SQLException it logs,
	 * pauses one second and returns whatever entries were read before the failure, rather than
	 * throwing.
	 */
	private List<DbAuditEntry> executeReadAuditEntries(Connection connection)
			throws InterruptedException, SQLException {
		List<DbAuditEntry> auditEntries = new ArrayList<>();

		checkInterruption();

		if ( !connection.isClosed()) {
			ResultSet resultSet = null;

			try (PreparedStatement selectNewAuditEntriesStmnt = connection.prepareStatement(SELECT_NEW_AUDIT_ENTRIES_SQL)) {
				checkInterruption();

				selectNewAuditEntriesStmnt.setString(1, admileoServerId);
				
				checkInterruption();

				resultSet = selectNewAuditEntriesStmnt.executeQuery();

				checkInterruption();

				checkInterruption();

				while (resultSet.next()) {

					long id = resultSet.getLong("id");
					Timestamp auditTimestampSql = resultSet.getTimestamp("audit_timestamp");
					String operationStr = resultSet.getString("operation");
					DbAuditEntryOperation operation = DbAuditEntryOperation.getOperation(operationStr);
					long objectId = resultSet.getLong("object_id");
					String tableName = resultSet.getString("table_name");
					String updateAttr = resultSet.getString("updated_attribute");
					
					// A virtual name is split into the plain attribute id and its
					// ObjectChangeData. A plain name passes through with null data.
					Pair<String, ObjectChangeData> updateAttribute = this.decodeAttributeName(updateAttr);

					// INSERT_CHANGE_SQL does not set this column.
					String parameter = resultSet.getString("parameter");

					auditEntries.add(new DbAuditEntry(id, auditTimestampSql.toInstant(), operation, objectId, tableName,
							updateAttribute.getLeft(), parameter, updateAttribute.getRight()));
				}
				checkInterruption();
			} catch (SQLException e) {
				LOG.info("Error executing SQL Statement for querying audit triggers. Sleeping 10 seconds...", e);
				Thread.sleep(1 * 1000);
			} finally {
				if (resultSet != null) {
					resultSet.close();
				}
			}
		}

		return auditEntries;
	}

	/**
	 * If this server has no check row, the update matches nothing and completes without error.
	 */
	private void executeUpdateLastCheckSql(Connection connection, Long lastCheckId)
			throws InterruptedException, SQLException {
		checkInterruption();

		try (PreparedStatement insertLastCheckStmnt = connection.prepareStatement(UPDATE_LAST_CHECK_SQL)) {
			checkInterruption();

			insertLastCheckStmnt.setLong(1, lastCheckId);
			insertLastCheckStmnt.setString(2, admileoServerId);

			checkInterruption();

			insertLastCheckStmnt.executeUpdate();

			connection.commit();
		} catch (SQLException e) {
			throw new SQLException("error executing statement to update last check", e);
		}
	}

	private void executeRemoveObsoleteAuditEntriesSql(Connection connection) throws InterruptedException, SQLException {
		checkInterruption();

		// The statement is built by string concatenation with the dialect's "CURRENT_TIMESTAMP
		// minus one day" expression, so no parameters are bound.
		try (PreparedStatement insertLastCheckStmnt = connection.prepareStatement(REMOVE_OBSOLETE_AUDIT_ENTRIES_SQL
			 + connectionHandler.getSqlExpressions().getDateAddExpression("CURRENT_TIMESTAMP", -1, ChronoUnit.DAYS) + ";")) {
			checkInterruption();

			insertLastCheckStmnt.executeUpdate();
			connection.commit();
		} catch (SQLException e) {
			throw new SQLException("error executing statement to remove obsolete audit entries", e);
		}
	}

	/**
	 * isInterrupted does not clear the flag. Once the thread is interrupted, every later check in
	 * the call chain throws too, and the flag is still set for the caller.
	 */
	private void checkInterruption() throws InterruptedException {
		if (Thread.currentThread().isInterrupted()) {
			throw new InterruptedException();
		}
	}

	/**
	 * Returns true when no row needed an id. It also returns true when the connection is closed or
	 * the update fails, because isEmpty starts as true.
	 */
	public boolean updateUninitializedAuditEntries() throws InterruptedException, SQLException {
		checkInterruption();

		Connection connection = connectionHandler.getConnection();

		boolean isEmpty = true;

		try {
			checkInterruption();
		
			if (!connection.isClosed()) {

				try (PreparedStatement updateAuditEntriesStmnt = connection.prepareStatement(UPDATE_FRESH_AUDIT_ENTRIES_SQL)) {
				  checkInterruption();
	              // An update count of 0 means no row with a NULL id was waiting.
	              isEmpty = updateAuditEntriesStmnt.executeUpdate() == 0;
	              connection.commit();
				} catch (SQLException e) {
					LOG.info("Error executing SQL Statement for updating uninitiailized audit triggers. Sleeping 10 seconds...", e);
					Thread.sleep(1 * 1000);
				}
			}

			checkInterruption();
		} finally {
			connectionHandler.releaseConnection(connection);
		}
		
		checkInterruption();
		
		return isEmpty;
	}
	
	/**
	 * Writes one 'U' change row with a NULL id, which readers see only after
	 * updateUninitializedAuditEntries runs. A closed connection skips the insert silently. On an
	 * SQLException it logs and pauses one second instead of throwing.
	 */
	public void insertChange(long id, String attrID, String tableName, ObjectChangeData data) throws InterruptedException, SQLException {
		checkInterruption();

		Connection connection = connectionHandler.getConnection();

		try {
			checkInterruption();

			if (!connection.isClosed()) {

				try (PreparedStatement updateAuditEntriesStmnt = connection.prepareStatement(INSERT_CHANGE_SQL)) {
				

					updateAuditEntriesStmnt.setLong(1, id);
					updateAuditEntriesStmnt.setString(2, tableName);
					// When data is present, it is packed into the attribute name by
					// encodeAttributeName.
					updateAuditEntriesStmnt.setString(3, this.encodeAttributeName(attrID, data));
					checkInterruption();
				
					updateAuditEntriesStmnt.executeUpdate();
					connection.commit();
				} catch (SQLException e) {
					LOG.info("Error executing SQL Statement for updating uninitiailized audit triggers. Sleeping 10 seconds...", e);
					Thread.sleep(1 * 1000);
				}
			}

			checkInterruption();
		} finally {
			connectionHandler.releaseConnection(connection);
		}
		
		checkInterruption();
	}
	
	/**
	 * Example: for "_VIRTUAL_CHANGE_|price|X", the first '|' is at index 16 and the second at 22,
	 * giving ("price", deserialize("X")). Everything after the second separator goes to the
	 * deserializer, so the data may itself contain '|'. Any exception, such as a missing second
	 * separator or a failed deserialize, is logged and the raw string is returned with null data.
	 */
	private Pair<String, ObjectChangeData> decodeAttributeName(String attrID) {
		Pair<String, ObjectChangeData> decoded = Pair.of(attrID, null);
		
		if(attrID != null && attrID.startsWith(VIRTUAL_ATTRIBUTE_PREFIX)) {
			try {
				int index1 = attrID.indexOf('|');
				int index2 = attrID.indexOf('|', index1 + 1);
				
				decoded = Pair.of(attrID.substring(index1 + 1, index2), ObjectChangeDataSerializer.deserialize(attrID.substring(index2 + 1)));
			}
			catch (Exception e) {
				LOG.error("Error while generating Attribute Name <<{}>>", (Object)attrID, e);
			}
		}
		
		return decoded;
	}
	
	/**
	 * With null data, the plain attrID is stored. If serialization throws, it logs and also falls
	 * back to the plain attrID, so the change data is dropped.
	 */
	private String encodeAttributeName(String attrID, ObjectChangeData data) {
		String attribute = attrID;
		try {
			if(null != data) {
				attribute = VIRTUAL_ATTRIBUTE_PREFIX + "|" + attrID + "|" + ObjectChangeDataSerializer.serialize(data);
			}
		}
		catch (Exception e) {
			LOG.error("Error while generating Attribute Name <<{}>> with data <<{}>>", attrID, data, e);
		}
		
		return attribute;
	}

}
