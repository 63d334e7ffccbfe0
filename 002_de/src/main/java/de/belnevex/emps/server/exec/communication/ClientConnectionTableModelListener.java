/*
 * Mirrors the changes of one server table model to a client connection as EMPS messages. The
 * listener keeps its own row count so that a whole-table change can tell the client how many old
 * rows to delete before the current ones are inserted. Inserts and updates carry the cell data
 * built by rowData, while deletes carry only the row range. tableChanged is synchronized, so
 * events for one listener are sent one at a time.
 */
package de.belnevex.emps.server.exec.communication;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import de.belnevex.base.ui.table.model.ListTableModel;
import de.belnevex.emps.server.base.EMPSMessage;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;

/**
 * Sends the changes of a server table model to the client that shows it: rows updated (message
 * 44), inserted (45) and deleted (46), each with the key and context of the model. A change of
 * the whole table is sent as deleting the rows the client had and inserting the new ones.
 */
class ClientConnectionTableModelListener implements TableModelListener {

	private static final Logger log = LoggerFactory.getLogger(ClientConnectionTableModelListener.class);

	private final ListTableModel<? extends IAbstractPersistentEMPSObject> model;

	private final String key;

	private final Object context;

	private final ClientConnection connection;

	/**
	 * The number of rows the client was last told about, taken from the model at construction and
	 * adjusted on every insert, delete and full change.
	 */
	private int rowCount;

	ClientConnectionTableModelListener(ListTableModel<? extends IAbstractPersistentEMPSObject> model, String key, Object context,
			ClientConnection connection) {
		this.model = model;
		this.key = key;
		this.context = context;
		this.connection = connection;
		this.rowCount = model.getRowCount();
	}

	ListTableModel<? extends IAbstractPersistentEMPSObject> getModel() {
		return model;
	}

	String getKey() {
		return key;
	}

	Object getContext() {
		return context;
	}

	@Override
	public synchronized void tableChanged(TableModelEvent e) {
		int first = e.getFirstRow();
		int last = e.getLastRow();
		// HEADER_ROW or a last row of Integer.MAX_VALUE marks a whole-table change; e.g. with 3
		// old rows and 5 new ones the client gets a delete of rows 0 to 2, then an insert of rows
		// 0 to 4.
		if (first == TableModelEvent.HEADER_ROW || last == Integer.MAX_VALUE) {
			if (rowCount > 0) {
				send(EMPSMessage.MSG_TABLE_ROWS_DELETED, Arrays.asList(key, context, 0, rowCount - 1));
			}
			rowCount = model.getRowCount();
			if (rowCount > 0) {
				send(EMPSMessage.MSG_TABLE_ROWS_INSERTED, rowData(0, rowCount - 1));
			}
			return;
		}
		switch (e.getType()) {
		case TableModelEvent.INSERT:
			// An insert of rows 4 to 6 adds 3 to the count.
			rowCount += last - first + 1;
			send(EMPSMessage.MSG_TABLE_ROWS_INSERTED, rowData(first, last));
			break;
		case TableModelEvent.DELETE:
			rowCount -= last - first + 1;
			send(EMPSMessage.MSG_TABLE_ROWS_DELETED, Arrays.asList(key, context, first, last));
			break;
		default:
			// The last row is clamped to the model's current last row, so rows beyond it are not
			// read.
			send(EMPSMessage.MSG_TABLE_ROWS_UPDATED, rowData(first, Math.min(last, model.getRowCount() - 1)));
			break;
		}
	}

	/**
	 * Key, context, first row, then per row its values, object id, editable states and tooltips.
	 */
	private List<Object> rowData(int first, int last) {
		List<List<Object>> values = new ArrayList<>();
		List<Long> ids = new ArrayList<>();
		List<List<Boolean>> editables = new ArrayList<>();
		List<List<String>> tooltips = new ArrayList<>();
		for (int row = first; row <= last; row++) {
			List<Object> rowValues = new ArrayList<>();
			List<Boolean> rowEditables = new ArrayList<>();
			List<String> rowTooltips = new ArrayList<>();
			for (int column = 0; column < model.getColumnCount(); column++) {
				rowValues.add(model.getValueAt(row, column));
				rowEditables.add(model.isCellEditable(row, column));
				rowTooltips.add(model.getTooltipText(row, column));
			}
			IAbstractPersistentEMPSObject object = model.get(row);
			values.add(rowValues);
			// A row without an object sends a null id in its place, so the lists stay aligned by
			// row.
			ids.add(object == null ? null : object.getId());
			editables.add(rowEditables);
			tooltips.add(rowTooltips);
		}
		return Arrays.asList(key, context, first, values, ids, editables, tooltips);
	}

	private void send(int messageType, Object data) {
		try {
			connection.writeObject(new EMPSMessage(0L, messageType, data, false, connection.getSystemLanguage(), 0L));
		} catch (IOException e) {
			// The IOException is logged and not rethrown, so it never leaves tableChanged.
			log.error("Caught Exception", e);
		}
	}
}
