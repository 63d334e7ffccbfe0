/*
 * Asks for a target file, then writes the visible table into one sheet of a new XSSF workbook: a
 * header row followed by one row per table row, with every cell as text. When the platform
 * supports it, the file is then opened with the desktop's default application. A write error is
 * logged and shown in a dialog and ends the action before opening; a failure to open is only
 * logged.
 */
package de.belnevex.emps.projectbase.tabellarischeProjektplanung.gui.action;

import de.belnevex.emps.projectbase.tabellarischeProjektplanung.gui.TabellarischeProjektplanungGui;

import java.awt.Component;
import java.awt.Desktop;
import java.awt.event.ActionEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import javax.swing.AbstractAction;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.filechooser.FileNameExtensionFilter;

import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Writes the table as shown (header and the text of every cell) into an Excel file and opens it.
 */
public class ExportToExcelAction extends AbstractAction {
	private static final long serialVersionUID = 1L;
	private static final Logger log = LoggerFactory.getLogger(ExportToExcelAction.class);

	private final TabellarischeProjektplanungGui gui;

	public ExportToExcelAction(TabellarischeProjektplanungGui gui) {
		super(gui.getTranslator().translate("Excel-Export"), gui.getGraphic().getIconsForAnything().getExcel());
		this.gui = gui;
		putValue(SHORT_DESCRIPTION, getValue(NAME));
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		final JFileChooser chooser = new JFileChooser();
		chooser.setFileFilter(new FileNameExtensionFilter("Excel (*.xlsx)", "xlsx"));
		// Cancelling the dialog, or an error in it, ends the action without writing.
		if (chooser.showSaveDialog(gui) != JFileChooser.APPROVE_OPTION) {
			return;
		}
		File file = chooser.getSelectedFile();
		// The check ignores case, so "plan" becomes "plan.xlsx" and "Plan.XLSX" stays as it is; an
		// existing file of that name is overwritten by FileOutputStream.
		if (!file.getName().toLowerCase().endsWith(".xlsx")) {
			file = new File(file.getParentFile(), file.getName() + ".xlsx");
		}
		// Try-with-resources closes the stream and the workbook even when writing fails.
		try (XSSFWorkbook workbook = new XSSFWorkbook(); OutputStream out = new FileOutputStream(file)) {
			write(gui.getJTable(), workbook.createSheet(gui.getTranslator().translate("Projektplanung")));
			workbook.write(out);
		} catch (IOException ex) {
			log.error("Caught Exception", ex);
			JOptionPane.showMessageDialog(gui, ex.getLocalizedMessage(), gui.getTranslator().translate("Fehler"), JOptionPane.ERROR_MESSAGE);
			return;
		}
		if (Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.OPEN)) {
			try {
				Desktop.getDesktop().open(file);
			} catch (IOException ex) {
				log.warn("Could not open {}", file, ex);
			}
		}
	}

	private static void write(JTable table, Sheet sheet) {
		// Row 0 holds the column names, and table row r goes to sheet row r + 1; view indices are
		// used, so sorting and column order are exported as shown.
		final Row header = sheet.createRow(0);
		for (int col = 0; col < table.getColumnCount(); col++) {
			header.createCell(col).setCellValue(table.getColumnName(col));
		}
		for (int row = 0; row < table.getRowCount(); row++) {
			final Row excelRow = sheet.createRow(row + 1);
			for (int col = 0; col < table.getColumnCount(); col++) {
				// Every cell is written as a string, so numbers and dates arrive in Excel as text.
				excelRow.createCell(col).setCellValue(getShownText(table, row, col));
			}
		}
		for (int col = 0; col < table.getColumnCount(); col++) {
			// Runs after all rows are filled, because autoSizeColumn measures the content already
			// in the sheet.
			sheet.autoSizeColumn(col);
		}
	}

	/**
	 * The text the cell's renderer shows.
	 */
	static String getShownText(JTable table, int row, int col) {
		final Object value = table.getValueAt(row, col);
		// The renderer is called as for an unselected, unfocused cell, so the exported text
		// matches a plain cell.
		final Component c = table.getCellRenderer(row, col).getTableCellRendererComponent(table, value, false, false, row, col);
		if (c instanceof JLabel) {
			final String text = ((JLabel) c).getText();
			return text == null ? "" : text;
		}
		// For a renderer that is not a JLabel, the value's string form is used, with "" for null.
		return value == null ? "" : String.valueOf(value);
	}
}
