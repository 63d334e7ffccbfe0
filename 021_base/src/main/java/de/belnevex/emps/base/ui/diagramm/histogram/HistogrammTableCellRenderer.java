/*
 * Colours each histogram table row with the colour the table model gives for that row, darkened
 * when the row is selected, and picks white or black text for contrast. Rows with no colour keep
 * the parent renderer's look.
 */
package de.belnevex.emps.base.ui.diagramm.histogram;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.renderer.JxTableRenderer;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JTable;

/**
 * TableCellRenderer für die {@link HistogrammTable}
 *
 */
public class HistogrammTableCellRenderer extends JxTableRenderer {
	private static final Color cBright = Color.WHITE;
	private static final Color cDark = Color.BLACK;
	private final HistogrammTableModel histogrammTableModel;

	public HistogrammTableCellRenderer(LauncherInterface launcher, HistogrammTableModel tableModel) {
		super(launcher);
		this.histogrammTableModel = tableModel;
	}

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {

		Component comp = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

		Color col = histogrammTableModel.getColorForRow(row);
		col = isSelected && col != null ? col.darker() : col;

		if (col != null) {
			// Brightness is the largest channel divided by 255; for example (100, 120, 60) gives
			// 0.47, which is below 0.5, so the text is white.
			Integer brightest = Math.max(Math.max(col.getRed(), col.getGreen()), col.getBlue());
			float brightness = ((float)brightest) / 255.0f;

			comp.setForeground(brightness < 0.5 ? cBright : cDark);
			comp.setBackground(col);
		}
		return comp;

	}

}
