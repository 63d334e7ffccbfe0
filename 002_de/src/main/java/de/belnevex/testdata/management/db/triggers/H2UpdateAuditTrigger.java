/*
 * H2 row trigger that, after each update, writes one U entry per changed column to
 * updateaudit.update_audit, naming that column. init stores the column names by row position along
 * with the id position. fire compares the old and new rows position by position.
 */
package de.belnevex.testdata.management.db.triggers;

import com.google.common.base.Objects;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.IntStream;

import org.h2.api.Trigger;

public class H2UpdateAuditTrigger implements Trigger {
	/**
	 * Column names indexed by row position, so columns.get(i) names the value at oldRow[i].
	 */
	private final List<String> columns = new ArrayList<>();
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

				if ("id".equals(columnName.toLowerCase())) {
					idIndex = fieldIndex;
				}

				// Inserting at fieldIndex keeps names aligned only when rows arrive in rising
				// ordinal order; an index past the current list size throws
				// IndexOutOfBoundsException.
				columns.add(fieldIndex, columnName);
			}
		} finally {
			if (resultSet != null) {
				resultSet.close();
			}
		}
	}

	@Override
	public void fire(Connection conn, Object[] oldRow, Object[] newRow) throws SQLException {
		// Guava's Objects.equal treats two nulls as equal, so null to null is no change; e.g.
		// changing name and email in one update writes two entries.
		IntStream.range(0, oldRow.length)
				.filter(i -> !Objects.equal(oldRow[i], newRow[i]))
				.forEach(i -> {
					try {
						writeAuditEntry(conn, i, newRow);
					} catch (SQLException e) {
						// A failed entry is only printed, so the other changed columns are still
						// audited and the update itself goes ahead.
						e.printStackTrace();
					}
				});
	}

	private void writeAuditEntry(Connection conn, int index, Object[] newRow) throws SQLException {
		try (PreparedStatement stmt = conn.prepareStatement(
				"INSERT INTO updateaudit.update_audit (id, audit_timestamp, operation, object_id, table_name, updated_attribute) VALUES (nextval('seq'), now(), 'U', ?, ?, ?)")) {
			// The id is taken from the new row, so an update that changes the id logs the new
			// value.
			stmt.setObject(1, newRow[idIndex]);
			stmt.setString(2, tableName);
			stmt.setString(3, columns.get(index));
			stmt.executeUpdate();
		}
	}
}
