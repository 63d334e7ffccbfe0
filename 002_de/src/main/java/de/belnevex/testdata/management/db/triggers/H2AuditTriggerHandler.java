/*
 * Installs H2 row triggers that write insert, update and delete audit entries, three triggers per
 * table, each calling one of the trigger classes in this package. A connection handler must be set
 * before addUpdateAuditTriggers runs. Each table then gets its own connection and commit, and on
 * failure a rollback.
 */
package de.belnevex.testdata.management.db.triggers;

import de.belnevex.emps.server.exec.database.JDBCConnectionHandler;
import de.belnevex.emps.server.exec.database.audit.DbAuditTriggerHandler;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class H2AuditTriggerHandler implements DbAuditTriggerHandler {

	private static final String CREATE_TRIGGER_IF_NOT_EXISTS = "CREATE TRIGGER IF NOT EXISTS ";
	private static final Logger LOG = LoggerFactory.getLogger(H2AuditTriggerHandler.class);
	private JDBCConnectionHandler connectionHandler;

	public H2AuditTriggerHandler() {

	}
	
	@Override
	public void setConnectionHandler(JDBCConnectionHandler connectionHandler) {
		this.connectionHandler = connectionHandler;
	}

	@Override
	public void addUpdateAuditTriggers(Set<String> tablesToAudit) {
		// Tables are handled one at a time; a failure on one table is logged and does not stop the
		// rest.
		tablesToAudit.forEach(this::addUpdateAuditTriggerToTable);
	}

	private void addUpdateAuditTriggerToTable(String tableToAudit) {
		Connection connection = null;
		try {
			// Without an earlier setConnectionHandler this throws a NullPointerException. The
			// catch below only logs it, with no rollback, because connection is still null.
			connection = connectionHandler.getConnection();
			
			addTriggerToTable(connection, tableToAudit);
			
			connectionHandler.commit(connection);
			connectionHandler.releaseConnection(connection);
		} catch (Exception e) {
			if (connection != null) {
				try {
					connectionHandler.rollback(connection);
				} catch (Exception e1) {
					// Rollback errors are logged on their own, so the original error is still
					// logged afterwards.
					LOG.error("error rolling back creation of update triggers", e1);
				}
			}

			LOG.error("error adding update trigger to tables", e);
		}
	}

	private void addTriggerToTable(Connection connection, String tableToAudit) {
		try {
			
			// IF NOT EXISTS lets the call repeat for a table that already has the triggers.
			// Trigger names are the table name plus _insert_audit, _update_audit or _delete_audit,
			// e.g. person_insert_audit.
			PreparedStatement createInsertTrigger = connection.prepareStatement(CREATE_TRIGGER_IF_NOT_EXISTS + tableToAudit + "_insert_audit AFTER INSERT ON " + tableToAudit + " FOR EACH ROW CALL \"de.belnevex.testdata.management.db.triggers.H2InsertAuditTrigger\"");
			createInsertTrigger.executeUpdate();
			createInsertTrigger.close();
			PreparedStatement createUpdateTrigger = connection.prepareStatement(CREATE_TRIGGER_IF_NOT_EXISTS + tableToAudit + "_update_audit AFTER UPDATE ON " + tableToAudit + " FOR EACH ROW CALL \"de.belnevex.testdata.management.db.triggers.H2UpdateAuditTrigger\"");
			createUpdateTrigger.executeUpdate();
			createUpdateTrigger.close();
			PreparedStatement createDeleteTrigger = connection.prepareStatement(CREATE_TRIGGER_IF_NOT_EXISTS + tableToAudit + "_delete_audit AFTER DELETE ON " + tableToAudit + " FOR EACH ROW CALL \"de.belnevex.testdata.management.db.triggers.H2DeleteAuditTrigger\"");
			createDeleteTrigger.executeUpdate();
			createDeleteTrigger.close();
			
		} catch (SQLException e) {
			// Wrapped so the caller's catch rolls back and logs the error along with the table
			// name.
			throw new IllegalStateException("error adding update trigger to table <" + tableToAudit + ">", e);
		}	
	}
}
