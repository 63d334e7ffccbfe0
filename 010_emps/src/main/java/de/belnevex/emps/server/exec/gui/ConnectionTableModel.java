package de.belnevex.emps.server.exec.gui;

import java.text.DateFormat;
import java.util.Date;
import java.util.List;
import java.util.Vector;

import javax.swing.table.AbstractTableModel;

import de.belnevex.emps.server.exec.communication.ClientConnection;

/**
 * The connections of the clients shown in the server window: user, address, logon and last
 * action. The list is replaced as a whole when it changes.
 */
class ConnectionTableModel extends AbstractTableModel {

	private static final long serialVersionUID = 1L;

	private static final String[] COLUMNS = { "User", "Client", "Logged On", "Last Action" };

	/**
	 * The rows, read by index; the window replaces the whole list when connections change.
	 */
	List<ClientConnection> conn = new Vector<>();

	@Override
	public int getRowCount() {
		return conn.size();
	}

	@Override
	public int getColumnCount() {
		return COLUMNS.length;
	}

	@Override
	public String getColumnName(int column) {
		return COLUMNS[column];
	}

	@Override
	public Object getValueAt(int row, int column) {
		ClientConnection connection = conn.get(row);
		switch (column) {
		case 0:
			return connection.getUsername();
		case 1:
			return connection.getIp();
		case 2:
			return format(connection.getLogonDate());
		// Column 3, and any higher index, shows the last action.
		default:
			return format(connection.getLastAction());
		}
	}

	private static String format(Date date) {
		// A connection with no date yet shows an empty cell; the format follows the default
		// locale.
		return date == null ? "" : DateFormat.getDateTimeInstance().format(date);
	}
}
