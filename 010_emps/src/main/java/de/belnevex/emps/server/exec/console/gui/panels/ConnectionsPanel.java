/*
 * Lists the entry's open connections in a sortable table, with a count label above it. Each
 * periodic fill sets the count and then queues a merge of the fresh connection list into the table
 * model. A context menu selects all rows or disconnects the selected ones.
 */
package de.belnevex.emps.server.exec.console.gui.panels;

import de.belnevex.emps.server.exec.console.model.ConnectionEntry;
import de.belnevex.emps.server.exec.console.model.ServerEntry;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.sql.Date;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableRowSorter;

public class ConnectionsPanel extends AbstractServerEntryPanel {

	private JPanel northPanel;
	private JLabel noOfConnectionsLabel;
	private JScrollPane centerPanel;
	private JTable connectionTable;
	private ConnectionTableModel connectionTableModel;
	private TableCellRenderer dateRenderer;
	private JPopupMenu tablePopupMenu;

	public ConnectionsPanel(final ServerEntry entry) {
		super(entry);
		setLayout(new BorderLayout());
		add(getNorthPanel(), BorderLayout.NORTH);
		add(getCenterPanel(), BorderLayout.CENTER);
	}

	private Component getCenterPanel() {
		if(centerPanel == null){
			centerPanel = new JScrollPane(getConnectionTable());
		}
		return centerPanel;
	}

	/**
	 * The tiny preferred viewport lets the surrounding layout, not the table's default viewport
	 * size, decide the scroll pane's size. Because of the row sorter, view row indices can differ
	 * from model indices.
	 */
	private JTable getConnectionTable() {
		if(connectionTable == null){
			connectionTable = new JTable();
			connectionTable.setPreferredScrollableViewportSize(new Dimension(10, 10));
			connectionTable.setModel(getConnectionTableModel());
			connectionTable.setDefaultRenderer(Date.class, getDateRenderer());
			connectionTable.setRowSorter(new TableRowSorter<ConnectionTableModel>(getConnectionTableModel()));
			connectionTable.setComponentPopupMenu(getTablePopupMenu());
		}
		return connectionTable;
	}

	/**
	 * Disconnect is enabled only while at least one row is selected. The listener ignores its
	 * event, so calling it once with null sets the starting state, which is disabled because
	 * nothing is selected yet.
	 */
	private JPopupMenu getTablePopupMenu() {
		if(tablePopupMenu == null){
			tablePopupMenu = new JPopupMenu();
			tablePopupMenu.add(new AbstractAction("Select All") {

				@Override
				public void actionPerformed(final ActionEvent e) {
					getConnectionTable().selectAll();
				}
			});
			final AbstractAction disconnectAction = new AbstractAction("Disconnect") {

				@Override
				public void actionPerformed(final ActionEvent e) {
					final List<ConnectionEntry> toBeDisconnected = new ArrayList<ConnectionEntry>();
					for(final int selected : getConnectionTable().getSelectedRows()){
						// Each selected view row is converted to its model index first; without
						// this, a sorted table would disconnect the wrong connections.
						toBeDisconnected.add(getConnectionTableModel().get(getConnectionTable().convertRowIndexToModel(selected)));
					}
					// The disconnect call runs directly on the event thread that handles the menu
					// action.
					getEntry().disconnect(toBeDisconnected);
				}
			};
			final ListSelectionListener lsl = new ListSelectionListener() {
				@Override
				public void valueChanged(final ListSelectionEvent e) {
					disconnectAction.setEnabled(getConnectionTable().getSelectedRowCount() > 0);
				}
			};
			getConnectionTable().getSelectionModel().addListSelectionListener(lsl);
			lsl.valueChanged(null);
			tablePopupMenu.add(disconnectAction);
		}
		return tablePopupMenu;
	}

	private TableCellRenderer getDateRenderer() {
		if(dateRenderer == null){
			// Keeps the default look, colours and selection from the superclass and only replaces
			// the text with the locale's date-time format. The one DateFormat instance is used
			// only from this renderer on the event thread.
			dateRenderer = new DefaultTableCellRenderer(){
				DateFormat df = DateFormat.getDateTimeInstance();
				@Override
				public Component getTableCellRendererComponent(
						final JTable table, final Object value,
						final boolean isSelected, final boolean hasFocus,
						final int row, final int column) {
					final Component ret = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row,
							column);
					setText(df.format(value));
					return ret;
				}
			};
		}
		return dateRenderer;
	}

	private ConnectionTableModel getConnectionTableModel() {
		if (connectionTableModel == null){
			connectionTableModel = new ConnectionTableModel();
		}
		return connectionTableModel;
	}

	private Component getNorthPanel() {
		if(northPanel == null){
			northPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
			northPanel.add(new JLabel("# of Connections: "));
			northPanel.add(getNoOfConnectionsLabel());
		}
		return northPanel;
	}

	private JLabel getNoOfConnectionsLabel() {
		if(noOfConnectionsLabel == null){
			// Placeholder text, shown until the first fill replaces it with the count.
			noOfConnectionsLabel = new JLabel("???");
		}
		return noOfConnectionsLabel;
	}

	@Override
	protected void fill(final ServerEntry entry) {
		final List<ConnectionEntry> connections = entry.getConnections();
		getNoOfConnectionsLabel().setText(""+connections.size());

		SwingUtilities.invokeLater(new Runnable() {

			@Override
			public void run() {
				getConnectionTableModel().setEntries(connections);
			}
		});
	}

}
