package de.belnevex.emps.wpm.gui.components.planungsprojekt.projektplan.table.util;

import java.awt.Color;

import javax.swing.BorderFactory;
import javax.swing.JComponent;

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
		if (value instanceof FormattedXXXColoredBorderInterface) {
			Color borderColor = ((FormattedXXXColoredBorderInterface) value).getBorderColor();
			if (borderColor != null) {
				component.setBorder(BorderFactory.createLineBorder(borderColor, 2));
			}
		}
		return component;
	}
}
