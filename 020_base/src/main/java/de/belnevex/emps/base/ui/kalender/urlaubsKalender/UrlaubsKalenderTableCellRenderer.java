/*
 * Renders a vacation calendar cell as the base calendar renderer does, then adds the day's name as
 * tooltip.
 */
package de.belnevex.emps.base.ui.kalender.urlaubsKalender;

import de.belnevex.base.ui.Colors;
import de.belnevex.emps.base.ui.kalender.kalender.KalenderCellObject;
import de.belnevex.emps.base.ui.kalender.kalender.KalenderTableCellRenderer;

import java.awt.Component;

import javax.swing.JTable;

/**
 * ZellenRenderer fuer den Urlaubskalender: wie der Kalender, dazu der Name eines Feiertags als
 * Tooltip.
 */
class UrlaubsKalenderTableCellRenderer extends KalenderTableCellRenderer {

	public UrlaubsKalenderTableCellRenderer(Colors col) {
		super(col);
	}

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
		// The base renderer prepares this component first; the tooltip is set on it afterward and
		// the component itself is returned.
		super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
		String name = ((KalenderCellObject) value).getName();
		// A null or empty name clears the tooltip, so text from a previously rendered cell does
		// not carry over. The cast requires each cell value to be a KalenderCellObject.
		setToolTipText(name == null || name.isEmpty() ? null : name);
		return this;
	}
}
