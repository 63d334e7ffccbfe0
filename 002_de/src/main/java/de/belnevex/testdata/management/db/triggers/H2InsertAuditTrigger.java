package de.belnevex.testdata.management.db.triggers;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.h2.api.Trigger;

public class H2InsertAuditTrigger implements Trigger {
	/**
	 * Stays -1 if no column is named id in any case.
	 */
	private int idIndex = -1;
	private String tableName = "";

	@Override
	public void close() throws SQLException {
		// nichts zu tun
	}

	@Override
	public void remove() throws SQLException {
		// nichts zu tun
	}

	@Override
	public void init(Connection conn, String schemaName, String triggerName,
			String tableName, boolean before, int type) throws SQLException {
		this.tableName = tableName;
		ResultSet resultSet = null;
		try (PreparedStatement stmt = conn
				.prepareStatement("SELECT * FROM INFORMATION_SCHEMA.COLUMNS WHERE table_schema = ? AND table_name = ?")) {
			stmt.setString(1, schemaName);
			stmt.setString(2, tableName);

			resultSet = stmt.executeQuery();
			while (resultSet.next()) {
				int fieldIndex = resultSet.getInt("ORDINAL_POSITION") - 1; // -1
																			// wegen
																			// 0-based
																			// in
																			// Java
				String columnName = resultSet.getString("COLUMN_NAME");
				// The match is case-insensitive, so a column named ID is found too.
				if ("id".equals(columnName.toLowerCase())) {
					idIndex = fieldIndex;
				}
			}
		} finally {
			if (resultSet != null) {
				resultSet.close();
			}
		}
	}

	@Override
	public void fire(Connection conn, Object[] oldRow, Object[] newRow) throws SQLException {
		try (PreparedStatement stmt = conn.prepareStatement("INSERT INTO updateaudit.update_audit (id, audit_timestamp, operation, object_id, table_name) VALUES (nextval('seq'), now(), 'I', ?, ?)")) {
			// Reads newRow, because an insert has no old row.
			stmt.setObject(1, newRow[idIndex]);
			stmt.setString(2, tableName);
			stmt.executeUpdate();
		}
	}
}
