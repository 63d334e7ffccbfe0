/*
 * Builds one-column ListTableModels over String-array rows, puts an AscTable on each and drives
 * TableTransferHandler by hand. The steps are createTransferable from the selected cell,
 * importData with a StringSelection into another selected cell, and exportDone with MOVE. The
 * first test expects the value to move and the source cell to be emptied. The second expects
 * importData to return false for a text that a Date column cannot take.
 */
package de.belnevex.emps.base.ui.paam;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.table.AscTable;
import de.belnevex.base.ui.table.model.ColumnDelegate;
import de.belnevex.base.ui.table.model.ColumnValue;
import de.belnevex.base.ui.table.model.ColumnValueSetter;
import de.belnevex.base.ui.table.model.ListTableModel;

import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.util.Arrays;
import java.util.Date;

import javax.swing.TransferHandler;

import org.junit.jupiter.api.Test;

/**
 * Moving a cell value of a table to another cell by drag and drop (TableTransferHandler): the
 * value lands in the target cell and the source cell is emptied; a text that the target column
 * cannot take reports a failed drop, so the source cell keeps its value.
 */
class TableTransferHandlerTest {

	/**
	 * Each row is a one-element array; the column reads element 0 and writes the new value's
	 * toString into it, or null for null. The column reports the given class, whatever the rows
	 * hold.
	 */
	private static ListTableModel<String[]> model(Class<?> columnClass, String... werte) {
		ListTableModel<String[]> model = new ListTableModel<String[]>();
		model.addColumn(new ColumnDelegate<String[]>(columnClass, "Wert", new ColumnValue<String[]>() {
			@Override
			public Object getValue(String[] zeile) {
				return zeile[0];
			}
		}, new ColumnValueSetter<String[]>() {
			@Override
			public void setValue(String[] zeile, Object neu) {
				zeile[0] = neu == null ? null : neu.toString();
			}
		}));
		for (String wert : werte) {
			model.add(new String[] { wert });
		}
		return model;
	}

	/**
	 * Reads column 0 of every row back as strings, in row order.
	 */
	private static String[] werte(ListTableModel<String[]> model) {
		String[] ret = new String[model.getRowCount()];
		for (int i = 0; i < ret.length; i++) {
			ret[i] = (String) model.getValueAt(i, 0);
		}
		return ret;
	}

	@Test
	void verschiebenSetztDenWertInDieZielzelleUndLeertDieQuellzelle() {
		ListTableModel<String[]> model = model(String.class, "Anna", "Bert");
		AscTable<String[]> table = new AscTable<String[]>(null, new Translator(), model);
		TableTransferHandler handler = new TableTransferHandler("text");

		// Selecting row 0 makes "Anna" the source of the transferable.
		table.changeSelection(0, 0, false, false);
		Transferable daten = handler.createTransferable(table);
		// The drop selects the target cell before the value is written there.
		table.changeSelection(1, 0, false, false);
		// The import writes into the currently selected cell, row 1.
		handler.importData(new TransferHandler.TransferSupport(table, new StringSelection("Anna")));
		// The export is finished as MOVE after the import; the source cell is expected to be empty
		// only after this step.
		handler.exportDone(table, daten, TransferHandler.MOVE);

		// Expected: row 0 emptied to null and row 1 holding "Anna"; on failure the message prints
		// the actual values.
		assertArrayEquals(new String[] { null, "Anna" }, werte(model), Arrays.toString(werte(model)));
	}

	@Test
	void einUnlesbaresDatumMeldetDenDropAlsFehlgeschlagen() {
		// The column reports Date.class although the rows hold strings, so an incoming text has to
		// be read as a date.
		ListTableModel<String[]> model = model(Date.class, "01.02.2024", "03.04.2024");
		AscTable<String[]> table = new AscTable<String[]>(null, new Translator(), model);
		TableTransferHandler handler = new TableTransferHandler("text");

		table.changeSelection(1, 0, false, false);
		// The drop is expected to fail with a false return, not an exception.
		assertFalse(handler.importData(new TransferHandler.TransferSupport(table, new StringSelection("kein Datum"))));
	}
}
