/*
 * Installs PostgreSQL row triggers that write audit rows into updateaudit.update_audit whenever a
 * table row is inserted, deleted or updated. addUpdateAuditTriggers fans the table names out over
 * a parallel stream, and each table gets its own connection, commit and rollback, so one table's
 * failure is logged without stopping the others. For each table, the column list is read from
 * information_schema and a plpgsql trigger function is regenerated in the updateaudit schema. The
 * trigger itself is created only when information_schema does not already report it for all three
 * events. Foreign-key source columns, taken from AdmileoTypeInformation, are stored with delete
 * events.
 */
package de.belnevex.emps.server.exec.database;

import de.belnevex.emps.server.dataModel.beans.AdmileoTypeInformation;
import de.belnevex.emps.server.exec.database.audit.DbAuditTriggerHandler;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PGAuditTriggerHandler implements DbAuditTriggerHandler {

	private static final Logger LOG = LoggerFactory.getLogger(PGAuditTriggerHandler.class);
	/**
	 * information_schema.triggers has one row per event of a trigger, so a trigger defined for
	 * INSERT OR UPDATE OR DELETE counts as 3 here.
	 */
	private static final String TRIGGER_EXISTANT_SQL = "SELECT COUNT(*) AS total\n" +
														" FROM information_schema.triggers\n" +
														" WHERE trigger_schema='public' AND trigger_name=? AND event_object_table=?;";

	/**
	 * Returns every column of the table in the public schema, including id, and each one gets its
	 * own change check in the update branch of the generated function.
	 */
	private static final String GET_TABLE_COLUMNS_SQL = "SELECT * FROM information_schema.columns WHERE table_schema='public' AND table_name=?;";

	/**
	 * Must be set through setConnectionHandler before addUpdateAuditTriggers runs, because each
	 * table's work takes its own connection from it.
	 */
	private JDBCConnectionHandler connectionHandler;

	@Override
	public void setConnectionHandler(JDBCConnectionHandler connectionHandler) {
		this.connectionHandler = connectionHandler;
	}

	@Override
	public void addUpdateAuditTriggers(Set<String> tablesToAudit) {
		// The parallel workers share this handler and its connection handler, but each call keeps
		// its connection and statements local, so tables do not share a transaction.
		tablesToAudit.parallelStream()
				.forEach(this::addUpdateAuditTriggerToTable);
	}

	private void addUpdateAuditTriggerToTable(String tableToAudit) {
		Connection connection = null;
		PreparedStatement checkTriggerExistantStmnt = null;
		PreparedStatement getTableColumnsStmnt = null;
		try {
			connection = connectionHandler.getConnection();
			// Both lookup statements are prepared once per table and handed down, and the finally
			// block below closes them whether or not the table succeeded.
			checkTriggerExistantStmnt = connection.prepareStatement(TRIGGER_EXISTANT_SQL);
			getTableColumnsStmnt = connection.prepareStatement(GET_TABLE_COLUMNS_SQL);

			addTriggerToTable(connection, checkTriggerExistantStmnt, getTableColumnsStmnt, tableToAudit);
			// The connection is released on success here; the failure path rolls back and then
			// releases it as well.
			connectionHandler.commit(connection);
			connectionHandler.releaseConnection(connection);
		} catch (Exception e) {
			if(connection != null) {
				try {
					connectionHandler.rollback(connection);
				} catch (Exception e1) {
					LOG.error("error rolling back creation of update triggers", e1);
				}
				try {
					connectionHandler.releaseConnection(connection);
				} catch (Exception e1) {
					LOG.error("error releasing connection", e1);
				}
			}
			LOG.error("error adding update trigger to tables", e);
		}finally {
			try{
				if(checkTriggerExistantStmnt != null) {
					checkTriggerExistantStmnt.close();
				}if(getTableColumnsStmnt != null) {
					getTableColumnsStmnt.close();
				}
			}catch(SQLException e) {
				LOG.error("error closing statements", e);
			}
		}
	}

	private void addTriggerToTable(Connection connection,PreparedStatement checkTriggerExistant, PreparedStatement getTableColumns, String tableToAudit) {
		PreparedStatement createTriggerStmnt = null;
		// The name serves both as the trigger name and as the function name in the updateaudit
		// schema.
		String  auditTriggerName = tableToAudit+"_au";

		// A 65-character table name keeps its first 60 characters plus "_au", which gives 63
		// characters, the default PostgreSQL identifier limit.
		if(tableToAudit.length() > 60)
		{
			auditTriggerName = tableToAudit.substring(0,60) +"_au";
		}

		try {
			List<String> columsnToInformOfDelete = determineTableColumnsToInformOfDelete(tableToAudit);

			List<String> columns = determineTableColumns(getTableColumns, tableToAudit);
			// The function is replaced before the existence check, so added or removed columns
			// reach the function even when the trigger already exists.
			createTriggerFunction(connection, auditTriggerName, columns, columsnToInformOfDelete);

			// The lookup matches both the trigger name and the table, so a trigger with the same
			// name on another table is not counted.
			int numTriggers = determineExistantTriggers(checkTriggerExistant, auditTriggerName, tableToAudit);
			if(numTriggers == 3) { // insert, update, delete all need to exist for each table
				return;
			}

			StringBuilder fctSqlBuilder = new StringBuilder()
					.append("CREATE TRIGGER "+tableToAudit+"_au AFTER INSERT OR UPDATE OR DELETE ON "+tableToAudit+"\n")
					.append("    FOR EACH ROW EXECUTE PROCEDURE updateaudit."+tableToAudit+"_au();");

			createTriggerStmnt = connection.prepareStatement(fctSqlBuilder.toString());
			createTriggerStmnt.executeUpdate();
		} catch (SQLException e) {
			// Wrapping as an unchecked exception lets the error travel to
			// addUpdateAuditTriggerToTable, which rolls back and logs it.
			throw new IllegalStateException("error adding update trigger to table <"+tableToAudit+">", e);
		}finally {
			try {
				if(createTriggerStmnt != null) {
					createTriggerStmnt.close();
				}

			} catch (SQLException e) {
				LOG.error("error closing create trigger statement", e);
			}
		}
	}

	private void createTriggerFunction(Connection connection, String auditTriggerName, List<String> columns,
			List<String> columnsToInformOfDelete) throws SQLException {
		// The body is dollar-quoted with the trigger name as the tag, so the single quotes inside
		// the plpgsql need no escaping.
		StringBuilder fctSqlBuilder = new StringBuilder()
				.append("CREATE OR REPLACE FUNCTION updateaudit."+auditTriggerName+"() RETURNS TRIGGER AS $"+auditTriggerName+"$\n")
				.append("BEGIN\n")
				.append("    IF (TG_OP = 'INSERT') THEN\n")
				.append("        INSERT INTO updateaudit.update_audit (id, audit_timestamp, operation, object_id, table_name) VALUES (NULL, now(), 'I', NEW.id, TG_TABLE_NAME);\n")
				.append("        RETURN NEW;\n")
				.append("    ELSEIF (TG_OP = 'DELETE') THEN\n")
				.append("        INSERT INTO updateaudit.update_audit (id, audit_timestamp, operation, object_id, table_name, parameter) VALUES (NULL, now(), 'D', OLD.id, TG_TABLE_NAME, ");
		// With foreign-key columns fk_a and fk_b, this writes concat_ws(',', OLD.fk_a, OLD.fk_b),
		// so the deleted row's key values are stored as one comma-joined parameter; with none, the
		// parameter is NULL.
		if(columnsToInformOfDelete.isEmpty()) {
			fctSqlBuilder.append("NULL");
		}else {
			String concatColumnsString = columnsToInformOfDelete.stream()
					.map(col -> "OLD."+col)
					.collect(Collectors.joining(", "));
			fctSqlBuilder.append("concat_ws(',', "+concatColumnsString+")");
		}
		fctSqlBuilder.append(");\n")
				.append("        RETURN OLD;\n")
				.append("    ELSIF (TG_OP = 'UPDATE') THEN\n");
		// Each column gets an IF block that returns right after writing its row, so an update logs
		// only the first changed column in list order.
		columns.forEach(col -> fctSqlBuilder.append("        IF NEW."+col+" IS DISTINCT FROM OLD."+col+" THEN\n")
				.append("            INSERT INTO updateaudit.update_audit (id, audit_timestamp, operation, object_id, table_name, updated_attribute) VALUES (NULL, now(), 'U', NEW.id, TG_TABLE_NAME, '"+col+"');\n")
				.append("            RETURN NEW;\n")
				.append("        END IF;\n"));
		// An update that changes no column reaches RETURN NULL; PostgreSQL ignores the return
		// value of AFTER row triggers.
		fctSqlBuilder.append("    END IF;\n")
				.append("    RETURN NULL;\n")
				.append("END;\n")
				.append("$"+auditTriggerName+"$ LANGUAGE plpgsql;");

		PreparedStatement createTriggerFunctionStmnt = null;
		try {
			createTriggerFunctionStmnt = connection.prepareStatement(fctSqlBuilder.toString());
			createTriggerFunctionStmnt.executeUpdate();
		} catch (SQLException e) {
			// The message names the trigger, not the table.
			throw new SQLException("error creating trigger function for table <"+auditTriggerName+">", e);
		}finally {
			try {
				if(createTriggerFunctionStmnt != null) {
					createTriggerFunctionStmnt.close();
				}
			} catch (SQLException e) {
				LOG.error("error closing create trigger function statement", e);
			}

		}
	}

	private int determineExistantTriggers(PreparedStatement checkTriggerExistant, String auditTriggerName,
			String tableToAudit) throws SQLException {
		checkTriggerExistant.setString(1, auditTriggerName); // trigger name
		checkTriggerExistant.setString(2, tableToAudit); // table to audit

		ResultSet resultSet = null;
		int numTriggers = 0;
		try {
			resultSet = checkTriggerExistant.executeQuery();
			// COUNT(*) always yields one row, so the default of 0 only stands if the query returns
			// nothing.
			if(resultSet.next()) {
				numTriggers = resultSet.getInt("total");
			}
		}catch (SQLException e) {
			throw new SQLException("error reading existant triggers for table <"+tableToAudit+">", e);
		}finally {
			if(resultSet != null) {
				resultSet.close();
			}
		}
		return numTriggers;
	}

	/**
	 * When AdmileoTypeInformation has no entry for the table, this returns an empty list, and
	 * delete rows then carry NULL as their parameter.
	 */
	private List<String> determineTableColumnsToInformOfDelete(String tableToAudit) {
		List<AdmileoTypeInformation.ForeignKey> foreignKeys = AdmileoTypeInformation.getInstance().getForeignKeys(tableToAudit);
		if(foreignKeys != null) {
			return foreignKeys.stream()
					.map(AdmileoTypeInformation.ForeignKey::getSourceColumn)
					.collect(Collectors.toList());
		}
		return new ArrayList<>();
	}

	private List<String> determineTableColumns(PreparedStatement getTableColumns, String tableToAudit)
			throws SQLException {
		getTableColumns.setString(1, tableToAudit); // table_name
		ResultSet resultSet = null;
		List<String> columns = new ArrayList<>();
		try {
			resultSet = getTableColumns.executeQuery();
			// A table that is not in the public schema yields no columns, and the update branch of
			// the function then contains no checks.
			while (resultSet.next()) {
				columns.add(resultSet.getString("column_name"));
			}
		}catch (SQLException e) {
			throw new SQLException("error reading columns for table <"+tableToAudit+">", e);
		}finally {
			if(resultSet != null) {
				resultSet.close();
			}
		}
		return columns;
	}
}
