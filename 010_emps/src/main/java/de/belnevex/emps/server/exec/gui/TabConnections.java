/*
 * Shows the server's client connections in a table and lets the operator force them closed. The
 * notify methods may be called from any thread. Each one passes its work to the Swing event thread
 * through invokeLater, builds a new list there, assigns it to model.conn and then fires the
 * matching table event. The cell renderer, the popup actions and the user-count label all read
 * model.conn by row index. The constructor installs the renderer, the popup menu and the count
 * listener before it queues an empty starting list.
 */
package de.belnevex.emps.server.exec.gui;

import de.belnevex.base.util.TimeConstants;
import de.belnevex.emps.server.exec.communication.ClientConnection;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableCellRenderer;

class TabConnections extends JPanel implements TimeConstants {
	public void notifyClientConnectionAdded(final ClientConnection con) {
		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
				// Copies the current list, appends to the copy and swaps it in. The new row is the
				// last one, so with three rows before, the insert event covers row 3 only.
				Vector<ClientConnection> newVector = new Vector<ClientConnection>(model.conn);
				newVector.add(con);
				model.conn = newVector;
				model.fireTableRowsInserted(model.getRowCount() - 1, model.getRowCount() - 1);
			}
		});
	}

	public void notifyClientConnectionRemoved(final ClientConnection con) {
		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
				Vector<ClientConnection> newVector = new Vector<ClientConnection>(model.conn);
				// Every entry equal to con is removed, with a delete event at the position where
				// it was found. Null entries are passed over without comparing.
				int row = 0;
				model.conn = newVector;
				Iterator<ClientConnection> iter = newVector.iterator();
				while (iter.hasNext()) {
					ClientConnection next = iter.next();

					if (next != null && next.equals(con)) {
						iter.remove();
						model.fireTableRowsDeleted(row, row);
					}
					row++;
				}
			}
		});
	}

	public void notifyClientListChanged(final Collection<ClientConnection> clientConnections, final boolean orderChanged) {
		SwingUtilities.invokeLater(new Runnable() {

			@Override
			public void run() {
				// When only contents changed, rows keep their positions, so an update event over
				// all rows is enough and the selection stays. For an empty collection the range is
				// 0 to -1.
				if (!orderChanged) {
					model.conn = new ArrayList<ClientConnection>(clientConnections);
					model.fireTableRowsUpdated(0, clientConnections.size() - 1);
				}
				else {

					// On reorder, the selected rows are remembered as connection objects before
					// the list is replaced, because old row numbers no longer match. Afterwards
					// each object still present is found with indexOf and selected again, and
					// objects that are gone are dropped.
					int[] selectedRows = theTable.getSelectedRows();
					List<Object> selectedObjectes = new ArrayList<Object>(selectedRows.length);
					List<Integer> selectedRowList = new ArrayList<Integer>(selectedRows.length);
					for (int i = 0; i < selectedRows.length; i++) {
						selectedObjectes.add(model.conn.get(selectedRows[i]));
					}

					model.conn = new ArrayList<ClientConnection>(clientConnections);
					model.fireTableDataChanged();
					for (Object object : selectedObjectes) {
						int index = model.conn.indexOf(object);
						if (index >= 0) {
							selectedRowList.add(index);
						}
					}
					theTable.getSelectionModel().clearSelection();
					for (int i = 0; i < selectedRowList.size(); i++) {
						theTable.getSelectionModel().addSelectionInterval(selectedRowList.get(i), selectedRowList.get(i));
					}
				}
			}
		});
	}

	JTable theTable = new JTable();
	ConnectionTableModel model = new ConnectionTableModel();
	private JPopupMenu popupMenu;

	public TabConnections() {
		setLayout(new BorderLayout());
		add(new JScrollPane(theTable), BorderLayout.CENTER);
		theTable.setModel(model);

		theTable.setDefaultRenderer(Object.class, new TableCellRenderer() {
			@Override
			public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
				// Every cell of a connection is red when it is neither online nor shut down
				// properly. The selection colours override this, so selected rows show white on
				// dark blue.
				JLabel ret = new JLabel("" + value);
				ClientConnection c = model.conn.get(row);
				if (!(c.isOnline() || c.shutdownProperly())) {
					ret.setForeground(Color.RED.brighter());
				}
				if (isSelected) {
					ret.setOpaque(true);
					ret.setBackground(Color.BLUE.darker());
					ret.setForeground(Color.WHITE);
				}
				return ret;
			}
		});

		theTable.setComponentPopupMenu(getPopupMenu());

		final JLabel jPanelNoUsers = new JLabel();
		add(jPanelNoUsers, BorderLayout.NORTH);
		jPanelNoUsers.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));

		TableModelListener l = new TableModelListener() {
			@Override
			public void tableChanged(TableModelEvent e) {
				jPanelNoUsers.setText(String.format("Anzahl User: %s", theTable.getModel().getRowCount()));
			}
		};
		// Called once with null so the label shows the count before any model event arrives. The
		// listener never reads its event argument.
		l.tableChanged(null);
		theTable.getModel().addTableModelListener(l);
		// Goes through invokeLater, so the empty list is installed on the event thread after
		// construction has finished.
		notifyClientListChanged(new Vector<ClientConnection>(), true);
	}

	/**
	 * Built on the first call and kept in popupMenu.
	 */
	private JPopupMenu getPopupMenu() {
		if (popupMenu == null) {
			popupMenu = new JPopupMenu();

			popupMenu.add(new AbstractAction("Select All") {
				@Override
				public void actionPerformed(ActionEvent e) {
					theTable.selectAll();
				}
			}).setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_A, InputEvent.CTRL_MASK));
			popupMenu.add(new AbstractAction("Disconnect") {
				// The selection listener is added on the first isEnabled call, and the flag limits
				// this to one listener. From then on the action is enabled only while at least one
				// row is selected.
				boolean listening = false;

				@Override
				public boolean isEnabled() {
					if (!listening) {
						listening = true;
						theTable.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
							@Override
							public void valueChanged(ListSelectionEvent e) {
								setEnabled(theTable.getSelectedRowCount() > 0);
							}
						});
					}
					return super.isEnabled();
				}

				@Override
				public void actionPerformed(ActionEvent e) {
					// All selected rows are mapped to connections before any is closed, so every
					// lookup uses the list as it stood when the action fired.
					List<ClientConnection> toClose = new LinkedList<ClientConnection>();
					for (int row : theTable.getSelectedRows()) {
						toClose.add(model.conn.get(row));
					}
					for (ClientConnection connection : toClose) {
						connection.forceShutdown();
					}
				}
			});
		}

		return popupMenu;
	}

	public void notifyClientConnectionChanged(ClientConnection conn) {
		// The index is looked up on the calling thread and captured. No event is queued when conn
		// is not in the list.
		final int index = model.conn.indexOf(conn);
		if (index >= 0) {
			SwingUtilities.invokeLater(new Runnable() {
				@Override
				public void run() {
					model.fireTableRowsUpdated(index, index);
				}
			});
		}
	}

	public void shutdownAllClients() {
		// Closes each connection from a copy of the current list, so replacing model.conn during
		// the loop does not affect it.
		List<ClientConnection> toClose = new LinkedList<ClientConnection>();
		toClose.addAll(model.conn);
		for (ClientConnection connection : toClose) {
			connection.forceShutdown();
		}
	}

}
