/*
 * Implements clipboard transfer for the planning table as text with tabs between cells and
 * newlines between rows. createTransferable joins the rendered text of each selected cell.
 * importData splits pasted text into a grid and maps it onto the table from the selected cell on.
 * It converts each piece with parse according to the type of the current cell value and writes it
 * with setValueAt. The whole import is one undo memento, with per-cell mementos suppressed, and
 * that memento is removed again if nothing was written.
 */
package de.belnevex.emps.projectbase.tabellarischeProjektplanung.gui;

import de.belnevex.base.util.DurationFormat;
import de.belnevex.emps.projectbase.tabellarischeProjektplanung.model.types.Bool;
import de.belnevex.emps.projectbase.tabellarischeProjektplanung.model.types.Datum;
import de.belnevex.emps.projectbase.tabellarischeProjektplanung.model.types.Kosten;
import de.belnevex.emps.projectbase.tabellarischeProjektplanung.model.types.Name;
import de.belnevex.emps.projectbase.tabellarischeProjektplanung.model.types.NewElement;
import de.belnevex.emps.projectbase.tabellarischeProjektplanung.model.types.Nummer;
import de.belnevex.emps.projectbase.tabellarischeProjektplanung.model.types.Stunden;

import java.awt.Component;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;
import java.text.DateFormat;
import java.text.NumberFormat;
import java.text.ParseException;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.TransferHandler;

/**
 * Copy and paste of cells as tab separated text, as spreadsheets use it. Copied is the text the cells show; pasted
 * text is read back into the editable cells from the selected cell on (names, numbers, hours, costs, dates, yes/no).
 * A paste is one undo step.
 */
public class TabellarischeProjektplanungTransferHandler extends TransferHandler {
	private static final long serialVersionUID = 1L;

	private final TabellarischeProjektplanungGui gui;

	public TabellarischeProjektplanungTransferHandler(TabellarischeProjektplanungGui gui) {
		this.gui = gui;
	}

	@Override
	public int getSourceActions(JComponent c) {
		// Only copying is offered, so pasting is the only way this handler changes the table.
		return COPY;
	}

	@Override
	protected Transferable createTransferable(JComponent c) {
		final JTable table = gui.getJTable();
		// The copied block combines every selected row with every selected column: rows 1 and 3
		// with columns 0 and 2 give two lines of two cells each.
		final int[] rows = table.getSelectedRows();
		final int[] cols = table.getSelectedColumns();
		if (rows.length == 0 || cols.length == 0) {
			return null;
		}
		final StringBuilder text = new StringBuilder();
		for (final int row : rows) {
			for (int i = 0; i < cols.length; i++) {
				if (i > 0) {
					text.append('\t');
				}
				text.append(getShownText(table, row, cols[i]));
			}
			// Every line, including the last, ends in '\n'; when pasted back, split drops the
			// trailing empty piece, so the row count stays the same.
			text.append('\n');
		}
		return new StringSelection(text.toString());
	}

	@Override
	public boolean canImport(TransferSupport support) {
		// A read-only view refuses any paste.
		return gui.isEditable() && support.isDataFlavorSupported(DataFlavor.stringFlavor);
	}

	@Override
	public boolean importData(TransferSupport support) {
		if (!canImport(support)) {
			return false;
		}
		final String text;
		try {
			text = (String) support.getTransferable().getTransferData(DataFlavor.stringFlavor);
		} catch (UnsupportedFlavorException | IOException e) {
			return false;
		}
		final JTable table = gui.getJTable();
		// With no selection (-1), the paste starts at row or column 0.
		final int startRow = Math.max(0, table.getSelectedRow());
		final int startCol = Math.max(0, table.getSelectedColumn());
		// The memento is created before any write and per-cell mementos are inhibited, so all
		// writes form one undo step; the finally block re-enables mementos even if a setValueAt
		// throws.
		gui.createMementoForUndo(gui.getTranslator().translate("Einfügen"));
		gui.setInhibitCreateMementosForUndo(true);
		boolean imported = false;
		try {
			// Accepts both "\r\n" and "\n" line ends; trailing empty lines are dropped by
			// String.split.
			final String[] lines = text.split("\r?\n");
			// Lines and fields past the table's end are cut off: pasting five lines at row 8 of a
			// 10-row table writes only the first two.
			for (int r = 0; r < lines.length && startRow + r < table.getRowCount(); r++) {
				// Limit -1 keeps trailing empty fields, so "a\t\t" gives three cells and the
				// columns stay aligned.
				final String[] cells = lines[r].split("\t", -1);
				for (int c = 0; c < cells.length && startCol + c < table.getColumnCount(); c++) {
					final int row = startRow + r;
					final int col = startCol + c;
					// A read-only cell is skipped but still uses up its position, so the remaining
					// fields land in their matching columns.
					if (!table.isCellEditable(row, col)) {
						continue;
					}
					// The type of the current cell value decides how the trimmed text is read; a
					// null result leaves the cell unchanged.
					final Object value = parse(table.getValueAt(row, col), cells[c].trim());
					if (value != null) {
						table.setValueAt(value, row, col);
						imported = true;
					}
				}
			}
		} finally {
			gui.setInhibitCreateMementosForUndo(false);
		}
		// If nothing was written, the undo memento is removed, so the undo history gets no empty
		// step.
		if (!imported) {
			gui.removeLastMementoForUndo();
		}
		return imported;
	}

	/**
	 * The text as a value of the cell's kind, or null when it cannot be read.
	 */
	private static Object parse(Object cell, String text) {
		try {
			// Name, number and new-element cells take the raw text; empty text gives null, so a
			// blank field does not clear them.
			if (cell instanceof Name || cell instanceof Nummer || cell instanceof NewElement) {
				return text.isEmpty() ? null : text;
			}
			if (cell instanceof Stunden) {
				return DurationFormat.getInstance(1).parseObject(text);
			}
			if (cell instanceof Kosten) {
				// Parsed in the default locale and from the start of the text, so under a German
				// locale "1.234,5" gives 1234.5; text that does not start with a number throws
				// ParseException and gives null.
				return NumberFormat.getNumberInstance().parse(text).doubleValue();
			}
			if (cell instanceof Datum) {
				// Uses the default locale's medium date style; text in any other form gives null
				// through the catch.
				return DateFormat.getDateInstance(DateFormat.MEDIUM).parse(text);
			}
			if (cell instanceof Bool) {
				// Only "true", in any case, gives true; any other text, empty text included, gives
				// false and is still written.
				return Boolean.valueOf(text);
			}
		} catch (ParseException e) {
			return null;
		}
		// Cells of any other type are never written by a paste.
		return null;
	}

	private static String getShownText(JTable table, int row, int col) {
		final Object value = table.getValueAt(row, col);
		// The renderer is called with isSelected and hasFocus false, so the text is that of a
		// plain cell; a renderer that is not a JLabel falls back to String.valueOf of the value.
		final Component c = table.getCellRenderer(row, col).getTableCellRendererComponent(table, value, false, false, row, col);
		if (c instanceof JLabel) {
			final String shown = ((JLabel) c).getText();
			return shown == null ? "" : shown;
		}
		return value == null ? "" : String.valueOf(value);
	}
}
