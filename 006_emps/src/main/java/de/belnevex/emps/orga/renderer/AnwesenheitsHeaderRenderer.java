/*
 * Renders a header cell as the bold, centered full month name when the value is a Date, and as
 * empty text otherwise. Text and tooltip are cleared first, so the reused renderer carries nothing
 * over from the previous cell.
 */
package de.belnevex.emps.orga.renderer;

import de.belnevex.emps.base.launcher.LauncherInterface;

import java.awt.Component;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

public class AnwesenheitsHeaderRenderer extends DefaultTableCellRenderer {
	private final SimpleDateFormat df = new SimpleDateFormat("MMMM");

	public AnwesenheitsHeaderRenderer(final LauncherInterface li) {
	}

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
		setText(null);
		setToolTipText(null);

		setOpaque(true);

		setHorizontalAlignment(CENTER);

		if (value instanceof Date) {
			setText("<html><strong>" + df.format((Date) value) + "</strong></html>");
		} else {
			setText("");
		}
		return this;
	}


}
