/*
 * Shows the object store's transactions in a Swing panel, with the stack trace of the chosen one
 * below, and lets the user commit or roll back the selected transactions or copy a stack trace to
 * the clipboard. A Swing timer in the transaction model refreshes the rows every 500 ms from the
 * store, and each row holds only a weak reference to its transaction. Every change to the
 * selection or the model runs updateSelection, which sets which buttons are enabled and swaps the
 * stack trace table's model. Components are created lazily by their getters, so they may be called
 * in any order.
 */
package de.belnevex.emps.server.exec.gui;

import de.belnevex.base.multilingual.TranslatorFactory;
import de.belnevex.base.ui.table.AscTable;
import de.belnevex.base.ui.table.GenericTableBuilder;
import de.belnevex.base.ui.table.model.ColumnDelegate;
import de.belnevex.base.ui.table.model.ColumnValue;
import de.belnevex.base.ui.table.model.ListTableModel;
import de.belnevex.base.util.rrm.NullRRMHandler;
import de.belnevex.emps.server.exec.database.JDBCObjectStore;
import de.belnevex.emps.server.exec.database.Transaction;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.sql.SQLException;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.Timer;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableModel;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TabTransactions extends JPanel {
	private static final Logger log = LoggerFactory.getLogger(TabTransactions.class);
	/**
	 * Polled by the refresh timer in TransactionTableModel; the panel itself only reads the
	 * transaction list.
	 */
	private final JDBCObjectStore objectStore;

	private JPanel tables;
	private JPanel buttons;
	private JScrollPane stackTraceTableScroll;
	private JScrollPane transactionTableScroll;
	private JTable stackTraceTable;
	/**
	 * Rows are weak references, so a transaction may be collected while its row is still shown;
	 * every use below calls get() and must handle null.
	 */
	private AscTable<WeakReference<Transaction>> transactionTable;
	private TransactionTableModel transactionTableModel;
	private JButton buttonCommit;
	private JButton buttonRollback;
	private JButton buttonCopy;

	public TabTransactions(JDBCObjectStore objectStore) {
		this.objectStore = objectStore;

		setLayout(new BorderLayout());
		add(getTables(), BorderLayout.CENTER);
		add(getButtons(), BorderLayout.EAST);

		setPreferredSize(new Dimension(400, 300));

		// Runs once with nothing selected, so all three buttons start disabled and the stack trace
		// table starts with an empty model.
		updateSelection();
	}

	private Component getButtons() {
		if (buttons == null) {
			buttons = new JPanel(new GridBagLayout());

			GridBagConstraints c = new GridBagConstraints();
			c.gridx = 0;
			c.fill = GridBagConstraints.BOTH;
			c.weighty = 0.0;

			buttons.add(getButtonCommit(), c);
			buttons.add(getButtonRollback(), c);

			// The two fillers with weight 1 share the spare height equally, so commit and rollback
			// stay at the top and the copy button sits about halfway down.
			c.weighty = 1.0;
			buttons.add(new JPanel(), c);

			c.weighty = 0.0;
			buttons.add(getButtonCopy(), c);
			c.weighty = 1.0;
			buttons.add(new JPanel(), c);
		}
		return buttons;
	}

	private JButton getButtonCopy() {
		if (buttonCopy == null) {
			@SuppressWarnings("serial")
			Action action = new AbstractAction("Copy") {
				@Override
				public void actionPerformed(ActionEvent e) {
					// If no row is selected or the reference was cleared, the buffer stays empty
					// and an empty string is put on the clipboard.
					StringBuffer string = new StringBuffer(1000);

					WeakReference<Transaction> selectedTransactionReference = getTransactionTable().getSelectedObject();

					if (selectedTransactionReference != null) {
						Transaction transaction = selectedTransactionReference.get();
						if (transaction != null) {
							// One frame per line, each ended by the platform line separator,
							// including the last.
							for (StackTraceElement ste : transaction.getStackTrace()) {
								string.append(ste.toString());
								string.append(System.getProperty("line.separator"));
							}
						}
					}

					StringSelection stringSelection = new StringSelection(string.toString());
					// The selection is passed as its own clipboard owner.
					Toolkit.getDefaultToolkit().getSystemClipboard().setContents(stringSelection, stringSelection);
				}
			};

			buttonCopy = new JButton(action);
		}

		return buttonCopy;
	}

	private JButton getButtonRollback() {
		if (buttonRollback == null) {
			@SuppressWarnings("serial")
			Action action = new AbstractAction("Rollback") {
				@Override
				public void actionPerformed(ActionEvent e) {
					// All selected rows are resolved to transactions before any rollback runs; a
					// cleared reference adds null, which the loop below skips.
					List<Transaction> selectedTransactionList = new ArrayList<Transaction>();
					for (int row : getTransactionTable().getSelectedRows()) {
						selectedTransactionList.add(getTransactionTableModel().get(row).get());
					}

					for (Transaction transaction : selectedTransactionList) {
						try {
							if (transaction != null)
								transaction.rollback();
						}
						catch (SQLException e1) {
							log.error("Caught Exception", e1);
						}
					}
				}
			};

			buttonRollback = new JButton(action);
		}
		return buttonRollback;
	}

	private JButton getButtonCommit() {
		if (buttonCommit == null) {
			@SuppressWarnings("serial")
			Action action = new AbstractAction("Commit") {
				@Override
				public void actionPerformed(ActionEvent e) {
					// Same two-pass pattern as rollback: resolve every selected row first, then
					// commit each non-null transaction.
					List<Transaction> selectedTransactionList = new ArrayList<Transaction>();
					for (int row : getTransactionTable().getSelectedRows()) {
						selectedTransactionList.add(getTransactionTableModel().get(row).get());
					}

					for (Transaction transaction : selectedTransactionList) {
						try {
							if (transaction != null)
								transaction.commit();
						}
						catch (SQLException e1) {
							log.error("Caught Exception", e1);
						}
					}
				}
			};

			buttonCommit = new JButton(action);
		}
		return buttonCommit;
	}

	private Component getTables() {
		if (tables == null) {
			// Two equal rows: the transaction list on top, the stack trace of the single selected
			// transaction below.
			tables = new JPanel(new GridLayout(2, 1));
			tables.add(getTransactionTableScroll());
			tables.add(getStackTraceTableScroll());
		}
		return tables;
	}

	private Component getStackTraceTableScroll() {
		if (stackTraceTableScroll == null) {
			stackTraceTableScroll = new JScrollPane(getStackTraceTable());
			stackTraceTableScroll.setBorder(BorderFactory.createTitledBorder("Stack Trace"));
		}
		return stackTraceTableScroll;
	}

	private JTable getStackTraceTable() {
		if (stackTraceTable == null) {
			stackTraceTable = new JTable();
		}
		return stackTraceTable;
	}

	private Component getTransactionTableScroll() {
		if (transactionTableScroll == null) {
			transactionTableScroll = new JScrollPane(getTransactionTable());
			transactionTableScroll.setBorder(BorderFactory.createTitledBorder("Transactions"));
		}
		return transactionTableScroll;
	}

	private AscTable<WeakReference<Transaction>> getTransactionTable() {
		if (transactionTable == null) {
			try {
				// Columns are added as ID, Date and Aktiv, so counting from zero, column 1 gets
				// the medium date-time format.
				transactionTable = new GenericTableBuilder(new NullRRMHandler(), TranslatorFactory.createTranslator(null))
						.forColumn(1).setFormat(DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM)).sorted(false)
						.model(getTransactionTableModel()).get();
			}
			catch (IOException e) {
			}
			transactionTable.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
				@Override
				public void valueChanged(ListSelectionEvent e) {
					updateSelection();
				}
			});
			// The timer refresh changes the model without touching the selection, so this listener
			// is what keeps the buttons and the stack trace current after each refresh.
			transactionTable.getModel().addTableModelListener(new TableModelListener() {
				@Override
				public void tableChanged(TableModelEvent e) {
					updateSelection();
				}
			});
		}
		return transactionTable;
	}

	/**
	 * Commit and rollback need at least one selected row; copy and the stack trace need exactly
	 * one. For example, with three rows selected, commit and rollback are enabled, copy is
	 * disabled and the stack trace table is empty.
	 */
	protected void updateSelection() {
		boolean oneOrMoreSelected = getTransactionTable().getSelectedRowCount() > 0;
		boolean oneSelected = getTransactionTable().getSelectedRowCount() == 1;

		getButtonCommit().setEnabled(oneOrMoreSelected);
		getButtonRollback().setEnabled(oneOrMoreSelected);

		getButtonCopy().setEnabled(oneSelected);

		// An empty model is the default, used when zero or several rows are selected and kept if
		// looking up the single transaction throws.
		TableModel model = new StackTraceTableModel(new StackTraceElement[0]);

		try {
			if (oneSelected) {
				int selectedRow = getTransactionTable().getSelectedRow();
				Transaction transaction = getTransactionTableModel().get(selectedRow).get();
				model = new StackTraceTableModel(transaction.getStackTrace());
			}
		}
		catch (Exception e) {
		}

		getStackTraceTable().setModel(model);
	}

	private TransactionTableModel getTransactionTableModel() {
		if (transactionTableModel == null) {
			transactionTableModel = new TransactionTableModel();
		}
		return transactionTableModel;
	}

	/**
	 * Wraps a stack trace array as a one-column table with a blank header; each row is one
	 * StackTraceElement, shown through JTable's default Object renderer.
	 */
	class StackTraceTableModel extends AbstractTableModel {
		private final StackTraceElement[] stackTrace;

		public StackTraceTableModel(StackTraceElement[] stackTrace) {
			this.stackTrace = stackTrace;
		}

		@Override
		public int getColumnCount() {
			return 1;
		}

		@Override
		public String getColumnName(int column) {
			return "";
		}

		@Override
		public int getRowCount() {
			// An empty array gives zero rows, which is how updateSelection clears the table.
			return stackTrace.length;
		}

		@Override
		public Object getValueAt(int rowIndex, int columnIndex) {
			return stackTrace[rowIndex];
		}
	}

	/**
	 * Each column reads its value through the weak reference and returns null when the transaction
	 * is gone, so such a row stays visible with empty cells until the next refresh.
	 */
	class TransactionTableModel extends ListTableModel<WeakReference<Transaction>> {
		public TransactionTableModel() {
			addColumn(new ColumnDelegate(Integer.class, "ID", new ColumnValue<WeakReference<Transaction>>() {
				@Override
				public Object getValue(WeakReference<Transaction> e) {
					Transaction transaction = e.get();
					if (transaction != null) {
						return transaction.getTransactionID();
					}
					return null;
				}
			}));
			addColumn(new ColumnDelegate(Date.class, "Date", new ColumnValue<WeakReference<Transaction>>() {
				@Override
				public Object getValue(WeakReference<Transaction> e) {
					Transaction transaction = e.get();
					if (transaction != null) {
						return transaction.getTimeStarted();
					}
					return null;
				}
			}));
			addColumn(new ColumnDelegate(Boolean.class, "Aktiv", new ColumnValue<WeakReference<Transaction>>() {
				@Override
				public Object getValue(WeakReference<Transaction> e) {
					Transaction transaction = e.get();
					if (transaction != null) {
						return transaction.isActive();
					}
					return null;
				}
			}));

			// The Swing timer fires on the event dispatch thread twice a second; each tick hands a
			// copy of the store's current transaction list to synchronize, so the model never
			// works on the store's own collection.
			new Timer(500, new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					synchronize(new ArrayList<>(objectStore.getTransactions()), true);
				}
			}).start();
		}
	}
}
