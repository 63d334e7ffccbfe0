/*
 * Abstract base for the planning table's cell renderers: subclasses turn the model value into text
 * via getStringForValue, and this class styles the reused label. Type values get a font and colour
 * by getLevel, and count as editable only if the table agrees. The background follows selection
 * and editability, and extern Name values turn blue last.
 */
package de.belnevex.emps.projectbase.tabellarischeProjektplanung.gui.renderer;

import de.belnevex.emps.projectbase.tabellarischeProjektplanung.model.types.Name;
import de.belnevex.emps.projectbase.tabellarischeProjektplanung.model.types.Type;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

public abstract class ProjektplanungRenderer extends DefaultTableCellRenderer {
	private final Font defaultFont;
	/**
	 * Captured before any cell is styled, so each call can restore colours and font that an
	 * earlier cell changed on this shared component.
	 */
	private final Color defaultForeground = getForeground();
	private final Color defaultBackground = getBackground();


	protected abstract String getStringForValue(Object value);

	public ProjektplanungRenderer() {
		this.defaultFont = getFont();
	}


	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
		Component ret = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

		boolean isEditable = false;

		setText(getStringForValue(value));

		if (value instanceof Type) {
			Type type = (Type) value;

			Font font = defaultFont;
			Color foreground = defaultForeground;

			// Level 0 is bold at 12 points, level 1 is bold, and level 3 is italic gray; every
			// other level keeps the default font and colour.
			switch (type.getLevel()) {
			case 0:
				font = defaultFont.deriveFont(12F).deriveFont(Font.BOLD);
				break;

			case 1:
				font = defaultFont.deriveFont(Font.BOLD);
				break;

			case 3:
				font = defaultFont.deriveFont(Font.ITALIC);
				foreground = Color.gray;
				break;

			default:
				break;
			}

			isEditable = type.isEditable() && table.isCellEditable(row, column);

			ret.setForeground(foreground);
			ret.setFont(font);
		}

		// Selection colours override the level colour, so a selected level-3 cell is not gray;
		// unselected non-editable cells, including all non-Type values, get lightGray.
		if (isEditable && !isSelected) {
			ret.setBackground(defaultBackground);
		} else if (isSelected) {
			ret.setBackground(table.getSelectionBackground());
			ret.setForeground(table.getSelectionForeground());
		} else {
			ret.setBackground(Color.lightGray);
		}

		if (value instanceof Name) {
			if (((Name) value).isExtern()) {
				setForeground(Color.blue);
			}
		}

		return ret;
	}
}
