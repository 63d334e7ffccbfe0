package de.belnevex.emps.wpm.gui.components.planungsprojekt.projektplan.table.util;

import de.belnevex.base.ui.table.renderer.DateRenderer;
import de.belnevex.base.ui.table.renderer.FormattedValueRenderer;
import de.belnevex.base.ui.table.renderer.NumberRenderer;
import de.belnevex.base.ui.table.renderer.TableCellRendererWithAlignment;

import java.awt.Color;
import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

/**
 * A table value that may carry a border colour, e.g. to mark a mandatory cell that is still empty.
 */
public interface FormattedXXXColoredBorderInterface {

	/** The colour of the border around the cell, or null for none. */
	Color getBorderColor();

	/**
	 * Draws a border in the colour of the value around the rendered cell if the value has one; the
	 * component is returned for use as the renderer's result.
	 */
	static JComponent setPflichtColoredBorderIfNecessary(JComponent component, Object value, int row, int column) {
		// Values without this interface, or with a null colour, leave the component and its border
		// unchanged.
		if (value instanceof FormattedXXXColoredBorderInterface) {
			Color borderColor = ((FormattedXXXColoredBorderInterface) value).getBorderColor();
			if (borderColor != null) {
				// A 2-pixel line border that replaces any border the wrapped renderer set on the
				// component.
				component.setBorder(BorderFactory.createLineBorder(borderColor, 2));
			}
		}
		return component;
	}

	/** Renders a number value with the border colour of the value. */
	static TableCellRenderer getNumberRenderer() {
		return getColoredBorderRenderer(new NumberRenderer());
	}

	/** Renders a date value with the border colour of the value. */
	static TableCellRenderer getDateRenderer() {
		return getColoredBorderRenderer(new DateRenderer());
	}

	private static TableCellRenderer getColoredBorderRenderer(TableCellRendererWithAlignment targetRenderer) {
		return new FormattedValueRenderer(targetRenderer) {
			@Override
			public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
				// The wrapped renderer runs first, so the coloured border set afterwards is not
				// overwritten by it.
				Component returnvalue = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
				// The cast expects the wrapped renderer to return a JComponent; row and column
				// play no part in the border.
				return setPflichtColoredBorderIfNecessary((JComponent) returnvalue, value, row, column);
			}
		};
	}
}
