/*
 * Handles drag-and-drop and clipboard transfers for AscTable cells. On export it records the
 * selected cell, unwraps a FormattedValue and offers the value under a flavor built from the
 * column class, adding the first flavor of a PersistentEMPSObject. A completed move then sets that
 * recorded cell to null. On import it converts text to the selected column's type (string,
 * Duration, date, Boolean) or takes the first usable non-text flavor, then writes the value into
 * that column for every selected row whose column setter reports it editable. exportRow and
 * exportColumn link createTransferable to exportDone, so a new export overwrites the cell of the
 * previous one.
 */
package de.belnevex.emps.base.ui.paam;

import de.belnevex.base.ui.table.AscTable;
import de.belnevex.base.ui.table.model.ColumnDelegate;
import de.belnevex.base.ui.table.model.ListTableModel;
import de.belnevex.base.ui.table.renderer.types.FormattedBoolean;
import de.belnevex.base.ui.table.renderer.types.FormattedDate;
import de.belnevex.base.ui.table.renderer.types.FormattedDuration;
import de.belnevex.base.ui.table.renderer.types.FormattedString;
import de.belnevex.base.ui.table.renderer.types.FormattedValue;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.Duration;
import de.belnevex.emps.server.base.PersistentEMPSObject;

import java.awt.Component;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;
import java.text.DateFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.TransferHandler;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TableTransferHandler extends TransferHandler {

	private static final long serialVersionUID = -6081084719411590376L;
	private static final Logger log = LoggerFactory.getLogger(TableTransferHandler.class);

	/**
	 * Cell recorded by createTransferable and read by exportDone; -1 until the first export.
	 */
	private int exportRow = -1;
	private int exportColumn = -1;

	public TableTransferHandler(String property) {
		super(property);
	}

	@Override
	public int getSourceActions(JComponent c) {
		return COPY_OR_MOVE;
	}

	@Override
	protected Transferable createTransferable(JComponent c) {

		if (c instanceof AscTable) {
			final AscTable ascTable = (AscTable) c;
			final int selectedRow = ascTable.getSelectedRow();
			final int selectedColumn = ascTable.getSelectedColumn();

			exportRow = selectedRow;
			exportColumn = selectedColumn;

			Object valueAt = ascTable.getValueAt(selectedRow, selectedColumn);
			if (valueAt instanceof FormattedValue<?>) {
				valueAt = ((FormattedValue<?>) valueAt).getTheObject();
			}
			final Object object = valueAt;

			// The flavor's representation class is the column class, with an empty name; listed
			// first, so it is the preferred flavor.
			DataFlavor data = new DataFlavor(ascTable.getColumnClass(selectedColumn), ""); //$NON-NLS-1$
			List<DataFlavor> dataFlavorList = new ArrayList<DataFlavor>();
			dataFlavorList.add(data);

			if (object instanceof PersistentEMPSObject<?>) {
				PersistentEMPSObject<?> abstractEMPS = (PersistentEMPSObject<?>) object;
				// Only the persistent object's first flavor is added, as a second choice.
				dataFlavorList.add(abstractEMPS.getTransferDataFlavors()[0]);
			}

			int i = 0;
			DataFlavor[] dataFlavorArray = new DataFlavor[dataFlavorList.size()];
			for (DataFlavor dataFlavor : dataFlavorList) {
				dataFlavorArray[i++] = dataFlavor;
			}

			return new Transferable() {

				@Override
				public boolean isDataFlavorSupported(DataFlavor flavor) {
					for (DataFlavor df : getTransferDataFlavors()) {
						if (df.equals(flavor)) {
							return true;
						}
					}
					return false;
				}

				@Override
				public DataFlavor[] getTransferDataFlavors() {
					return dataFlavorArray;
				}

				@Override
				public Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException, IOException {
					// Returns the same unwrapped object for every flavor; the flavor argument is
					// not checked.
					return object;
				}
			};
		}

		return super.createTransferable(c);
	}

	@Override
	protected void exportDone(JComponent c, Transferable data, int action) {
		// A move empties the source cell, and it does so at the cell selected when the export
		// started.
		if (action == MOVE) {
			if (c instanceof AscTable) {
				final AscTable ascTable = (AscTable) c;
				ascTable.setValueAt(null, exportRow, exportColumn);
			}
		}

		super.exportDone(c, data, action);
	}

	@Override
	public boolean canImport(TransferSupport support) {
		// Accepts every transfer; type handling happens in importData.
		return true;
	}

	@Override
	public boolean importData(TransferSupport support) {
		if (!canImport(support)) {
			return false;
		}

		Transferable transferable = support.getTransferable();

		try {
			Component c = support.getComponent();
			if (c instanceof AscTable) {
				final AscTable ascTable = (AscTable) c;
				// The target is the selected column, not the drop location, and the same value
				// goes into every selected row.
				final int selectedColumn = ascTable.getSelectedColumn();
				final Class<?> columnClass = ascTable.getColumnClass(selectedColumn);

				Object data = null;

				if (transferable.isDataFlavorSupported(DataFlavor.stringFlavor)) {
					data = transferable.getTransferData(DataFlavor.stringFlavor);
					String string = (String) data;
					string = string.trim();

					// Text for string columns keeps its inner line breaks and tabs; only the ends
					// are trimmed.
					if (columnClass.equals(FormattedString.class) || columnClass.equals(String.class)) {
						data = string;
					} else {
						// Other column types lose all line breaks and tabs first, so "1:30\n"
						// becomes "1:30" before parsing; an unhandled type keeps this cleaned
						// string.
						string = string.replace("\n", "").replace("\t", "").replace("\r", ""); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
						data = string;
						if (columnClass.equals(FormattedDuration.class) || columnClass.equals(Duration.class)) {
							data = new Duration(string);
						} else if (columnClass.equals(FormattedDate.class) || columnClass.equals(Date.class)) {
							// Parses with the default locale's medium date style; text that does
							// not match throws ParseException, which makes the whole import return
							// false.
							final Date date = DateFormat.getDateInstance().parse(string);
							data = new DateUtil(date);
						} else if (columnClass.equals(FormattedBoolean.class) || columnClass.equals(Boolean.class)) {
							// "ja" and "yes" become true; new Boolean gives true only for "true"
							// ignoring case, so other text such as "nein" gives false.
							if (string.equals("ja") || string.equals("yes")) { //$NON-NLS-1$ //$NON-NLS-2$
								string = "true"; //$NON-NLS-1$
							}

							data = new Boolean(string);
						}
					}
				} else {
					DataFlavor[] dataFlavors = support.getDataFlavors();

					// The first flavor that the transferable supports and whose data converts to
					// text ends the loop; a null value throws in toString, and the loop moves on.
					for (DataFlavor dataFlavor : dataFlavors) {
						if (transferable.isDataFlavorSupported(dataFlavor)) {
							data = transferable.getTransferData(dataFlavor);

							// take the first flavor whose data can be turned into text
							try {
								data.toString().trim();
								break;
							} catch (Exception e) {
							}
						}
					}
				}

				// Data from the non-string flavor path is trimmed here as well.
				if (data instanceof String) {
					String string = (String) data;
					data = string.trim();
				}

				// Maps the view column to the model column, since the two can differ after
				// reordering; the model must be a ListTableModel.
				ColumnDelegate column = ((ListTableModel)ascTable.getModel()).getColumn(ascTable.convertColumnIndexToModel(selectedColumn));
				if (ascTable.getSelectedRowCount() >= 1) {
					for (int selectedRow : ascTable.getSelectedRows()) {
						if(column != null && column.getColumnValueSetter() != null && column.getColumnValueSetter().isEditable(ascTable.getObjectAtRow(selectedRow))) {
							// Unwraps a FormattedValue so the table gets the plain object; after
							// the first row, data stays unwrapped.
							if (data instanceof FormattedValue<?>) {
								data = ((FormattedValue<?>) data).getTheObject();
							}
							try {
								ascTable.setValueAt(data, selectedRow, selectedColumn);
							} catch (Exception e) {
								log.error("Copy '{}' into Cell " //$NON-NLS-1$
										+ "[Column: {}; Row:{}] is impossible. Cell expect a '{}', Cell gets a '{}'.", //$NON-NLS-1$
										new Object[]{data, selectedColumn, selectedRow, columnClass.getSimpleName(), data.getClass().getSimpleName()});
							}
						}
					}
				}
			}
		} catch (UnsupportedFlavorException | IOException e) {
			log.error("Caught Exception", e); //$NON-NLS-1$
			return false;
		} catch (ParseException e) {
			log.error("Caught Exception", e); //$NON-NLS-1$
			return false;
		}

		// Reports success even when every write failed.
		return true;
	}
}
