/*
 * H2 row trigger that writes one D entry to updateaudit.update_audit after each delete. The entry
 * holds the deleted row's id, the table name and the values of the row's reference columns. init
 * finds the positions of the id and of those columns once, and each fire reads the old row at
 * those positions.
 */
package de.belnevex.testdata.management.db.triggers;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.h2.api.Trigger;

public class H2DeleteAuditTrigger implements Trigger {
	/**
	 * Stays -1 when the table has no column named id in any case.
	 */
	private int idIndex = -1;
	private String tableName = "";
	/**
	 * Row positions of columns that have a referential constraint or are BIGINT columns whose name
	 * matches the LIKE pattern below.
	 */
	private final List<Integer> columnsToInformOfDelete = new ArrayList<>(); 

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
		Map<String, Integer> columnNameToIndex = new HashMap<>();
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
				columnNameToIndex.put(columnName, fieldIndex);
				// The match ignores case, so ID or Id count too.
				if ("id".equals(columnName.toLowerCase())) {
					idIndex = fieldIndex;
				}
			}
		} finally {
			if (resultSet != null) {
				resultSet.close();
			}
		}
		
		ResultSet resultSet2 = null;
		
		// In LIKE, the _ stands for any single character, so any name of at least three characters
		// ending in id matches, e.g. a BIGINT column named paid.
		try (PreparedStatement stmt = conn
				.prepareStatement("SELECT DISTINCT * FROM information_schema.columns AS cl\n" + 
						"   JOIN information_schema.constraints AS co \n" + 
						"     ON co.table_name = cl.table_name\n" + 
						"  WHERE cl.table_name = ?\n" + 
						"    AND (    (    co.column_list = cl.column_name\n" + 
						"              AND co.constraint_type = 'REFERENTIAL')\n" + 
						"         OR  (    cl.column_name LIKE '%_id'\n" + 
						"              AND cl.type_name = 'BIGINT'));")) {
			stmt.setString(1, tableName);

			resultSet2 = stmt.executeQuery();
			while (resultSet2.next()) {
				columnsToInformOfDelete.add(resultSet2.getInt("ORDINAL_POSITION") - 1); // -1 wegen 0-based in Java
			}
		} finally {
			if (resultSet2 != null) {
				resultSet2.close();
			}
		}
	}

	@Override
	public void fire(Connection conn, Object[] oldRow, Object[] newRow) throws SQLException {
		// Needs the updateaudit.update_audit table and a sequence named seq visible on this
		// connection; the entry id comes from that sequence and the time from now().
		try (PreparedStatement stmt = conn.prepareStatement("INSERT INTO updateaudit.update_audit (id, audit_timestamp, operation, object_id, table_name, parameter) VALUES (nextval('seq'), now(), 'D', ?, ?, ?)")) {
			stmt.setObject(1, oldRow[idIndex]);
			stmt.setString(2, tableName);
			
			// String.valueOf turns a null value into the text null, which the filter drops; e.g.
			// reference values 42, null and 7 give the parameter 42,7, and a row with no such
			// values gives an empty string.
			String idValuesToInformOfDelete = columnsToInformOfDelete.stream().map(index -> String.valueOf(oldRow[index]))
					.filter(s -> s != null && !"null".equals(s)).collect(Collectors.joining(","));
			
			stmt.setString(3, idValuesToInformOfDelete);
			
			stmt.executeUpdate();
		}
	}

}
