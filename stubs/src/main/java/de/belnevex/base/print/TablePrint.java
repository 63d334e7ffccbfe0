// Replacement for the maker's printing library class de.belnevex.base.print.TablePrint (not available): prints a Swing table as a PaperClips grid, header row and rows as shown.
package de.belnevex.base.print;

import java.awt.Component;

import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.TableColumn;

import org.eclipse.swt.graphics.Device;
import org.eclipse.swt.graphics.FontData;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.RGB;

import de.belnevex.base.multilingual.Translator;
import net.sf.paperclips.DefaultGridLook;
import net.sf.paperclips.GridPrint;
import net.sf.paperclips.Print;
import net.sf.paperclips.PrintIterator;
import net.sf.paperclips.TextPrint;

public class TablePrint implements Print {

	private final Translator translator;
	private final JTable table;
	private final DefaultGridLook look;
	private final FontData fontData;
	private final boolean tableColumnWidths;

	/**
	 * @param tableColumnWidths true: the columns keep the widths they have in the table; false: they share the page width
	 */
	public TablePrint(Translator translator, JTable table, DefaultGridLook look, FontData fontData, boolean tableColumnWidths) {
		this.translator = translator;
		this.table = table;
		this.look = look == null ? new DefaultGridLook() : look;
		this.fontData = fontData;
		this.tableColumnWidths = tableColumnWidths;
	}

	@Override
	public PrintIterator iterator(Device device, GC gc) {
		return createGrid().iterator(device, gc);
	}

	/** The grid of the table's visible columns and rows in the order shown; the header row gets the look's header background. */
	private GridPrint createGrid() {
		DefaultGridLook gridLook = new DefaultGridLook();
		gridLook.setCellBorder(look.getCellBorder());
		RGB headerBackground = look.getHeaderBackground();
		gridLook.setBodyBackgroundProvider((row, column, colspan) -> {
			if (row == 0) {
				return headerBackground;
			}
			return look.getBodyBackgroundProvider() == null ? null : look.getBodyBackgroundProvider().getCellBackground(row - 1, column, colspan);
		});
		GridPrint grid = new GridPrint();
		grid.setLook(gridLook);
		int columns = table.getColumnCount();
		for (int c = 0; c < columns; c++) {
			TableColumn column = table.getColumnModel().getColumn(c);
			// screen pixels (96 per inch) in points (72 per inch)
			grid.addColumn(tableColumnWidths ? "l:" + Math.max(1, column.getWidth() * 3 / 4) : "d");
			Object header = column.getHeaderValue();
			grid.add(new TextPrint(plain(header == null ? "" : header.toString()), fontData));
		}
		for (int r = 0; r < table.getRowCount(); r++) {
			for (int c = 0; c < columns; c++) {
				grid.add(new TextPrint(cellText(r, c), fontData));
			}
		}
		return grid;
	}

	/** The text the cell shows: the renderer's text, a check box as yes or no. */
	private String cellText(int row, int column) {
		Object value = table.getValueAt(row, column);
		Component component = table.prepareRenderer(table.getCellRenderer(row, column), row, column);
		if (component instanceof AbstractButton && (value == null || value instanceof Boolean)) {
			return translator.translate(((AbstractButton) component).isSelected() ? "Ja" : "Nein");
		}
		if (value instanceof Boolean) {
			return translator.translate(((Boolean) value).booleanValue() ? "Ja" : "Nein");
		}
		if (component instanceof JLabel) {
			return plain(((JLabel) component).getText());
		}
		return value == null ? "" : plain(value.toString());
	}

	private static String plain(String text) {
		if (text == null) {
			return "";
		}
		return text.replaceAll("(?i)<br\\s*/?>", "\n").replaceAll("<[^>]*>", "").replace("&nbsp;", " ").trim();
	}
}
