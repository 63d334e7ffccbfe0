/*
 * Renders the cells of a module-name table. Each call clears the shared label and applies
 * selection colours and borders. Column 4 then shows a 16x16 module icon, built by the launcher
 * from the cell's colour type and the token in column 2 of the same row. Every other column shows
 * its string, with a background and font chosen per column.
 */
package de.belnevex.emps.skm.gui.kundenspezifischeModulbezeichnungen;

import de.belnevex.base.ui.border.LineInsetsBorder;
import de.belnevex.emps.base.launcher.LauncherInterface;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

public class KundenspezifischeModulbezeichnungRenderer extends DefaultTableCellRenderer {

	private static final long serialVersionUID = 1L;
	private final LauncherInterface launcher;
	/**
	 * Never displayed; it only supplies the default background and font to fall back on.
	 */
	private final JLabel dummyLabel = new JLabel();
	private Font belnevexFont;

	public KundenspezifischeModulbezeichnungRenderer(final LauncherInterface launcher) {
		this.launcher = launcher;
		this.belnevexFont = new Font("ARCHIMED", Font.PLAIN, 11);
		// Yields an 11-point bold font, used for columns 0 and 2.
		belnevexFont = belnevexFont.deriveFont(Font.BOLD);
	}

	@Override
	public Component getTableCellRendererComponent(final JTable table,
			Object value, final boolean isSelected, final boolean hasFocus,
			final int row, final int column) {
		final Component tableCellRendererComponent = super.getTableCellRendererComponent(table, value, isSelected,
				hasFocus, row, column);
		if (!(tableCellRendererComponent instanceof JLabel)) {
			return tableCellRendererComponent;
		}
		final JLabel label = (JLabel) tableCellRendererComponent;
		// The same label paints every cell, so text, tooltip and icon are cleared first, or values
		// from the previous cell would carry over.
		label.setText(null);
		label.setToolTipText(null);
		label.setIcon(null);
		label.setOpaque(true);
		label.setHorizontalAlignment(SwingConstants.LEFT);
		label.setHorizontalTextPosition(SwingConstants.TRAILING);

		if (isSelected) {
			label.setBackground(Color.LIGHT_GRAY);
			label.setForeground(Color.BLACK);
			label.setBorder(new LineInsetsBorder(Color.DARK_GRAY, 1, 5, 1, 5));
		} else {
			label.setBackground(Color.WHITE);
			label.setForeground(Color.BLACK);
			label.setBorder(BorderFactory.createEmptyBorder(1,5,1,5));
		}

		if (column == 4) {
			// Modul-Icon anhand des Farbtyps und des Modul-Tokens aus Spalte 2
			label.setText(null);
			// The cell value is cast to String, so a non-String value in column 4 throws
			// ClassCastException.
			final int farbe = launcher.getFarbtypDesModuls((String) value);
			// The view row is converted to a model index, so sorting or filtering still reads the
			// token from the same row; the model must be a ModulbezeichnungsTableModel.
			final String modulToken = (String) ((ModulbezeichnungsTableModel) table.getModel()).getValueAt(table
					.convertRowIndexToModel(row), 2);
			// A null token is passed as an empty string.
			label.setIcon(launcher.makeModulIcon(farbe, modulToken == null ? "" : modulToken, false).scaleIcon16x16());

		} else {
			label.setIcon(null);
			label.setText((String) value);
			label.setForeground(Color.BLACK);
			if (!isSelected) {
					switch (column) {
					case 0:
						label.setBackground(dummyLabel.getBackground());
						break;
					case 1:
						label.setBackground(dummyLabel.getBackground());
						break;
					case 2:
						label.setBackground(Color.WHITE);
						break;
					case 3:
						label.setBackground(Color.WHITE);
						break;
					default:
						label.setBackground(Color.WHITE);
						break;
					}
			}
			// The font is set on every call because the reused label would otherwise keep the
			// previous cell's font.
			if (column == 0 || column == 2) {
				label.setFont(belnevexFont);
			} else {
				label.setFont(dummyLabel.getFont());
			}
		}
		return label;
	}
}
