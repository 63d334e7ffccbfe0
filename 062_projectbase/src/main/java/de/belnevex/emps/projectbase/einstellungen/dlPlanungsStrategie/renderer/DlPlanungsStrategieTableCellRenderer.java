/*
 * Renders a planning strategy cell on the shared default renderer. It writes the strategy's name
 * and tooltip, then picks the background from two flags: whether the cell is editable and whether
 * it is selected.
 */
package de.belnevex.emps.projectbase.einstellungen.dlPlanungsStrategie.renderer;

import de.belnevex.base.ui.Colors;
import de.belnevex.base.ui.UIKonstanten;
import de.belnevex.emps.base.ui.vererbung.helper.APropertiesTableCellRenderer;
import de.belnevex.emps.server.dataModel.projekte.dlplanung.DLPlanungsStrategie;

import java.awt.Component;

import javax.swing.JTable;

/**
 * Shows a DLPlanungsStrategie by its translated name, with its description as tooltip; the
 * background marks editable and selected cells.
 */
public class DlPlanungsStrategieTableCellRenderer extends APropertiesTableCellRenderer {
	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
			int row, int column) {
		// Called first so the default renderer sets its base state for this cell; the lines below
		// then override text, tooltip and background.
		getDefaultRenderer().getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

		if (value instanceof DLPlanungsStrategie) {
			DLPlanungsStrategie strategie = (DLPlanungsStrategie) value;
			getDefaultRenderer().setText(strategie.getName(getLauncher().getTranslator()));
			getDefaultRenderer().setToolTipText(strategie.getDescription(getLauncher().getTranslator()));
		} else {
			// The renderer is reused for every cell, so a non-strategy value must clear the text
			// and tooltip left over from the previous cell.
			getDefaultRenderer().setText("");
			getDefaultRenderer().setToolTipText(null);
		}

		// Four cases: editable and selected is darker editable; editable only is editable colour;
		// selected only is selection colour; neither is null.
		final boolean editableCell = table.isCellEditable(row, column);
		if (editableCell && isSelected) {
			getDefaultRenderer().setBackground(Colors.BACKGROUND_EDITABLE.darker());
		} else if (editableCell) {
			getDefaultRenderer().setBackground(Colors.BACKGROUND_EDITABLE);
		} else if (isSelected) {
			getDefaultRenderer().setBackground(UIKonstanten.COLOR_FOR_SELECTED_CELL_TABLE_TREE);
		} else {
			// A null background lets the component fall back to its inherited colour rather than
			// keep the last cell's colour.
			getDefaultRenderer().setBackground(null);
		}

		return getDefaultRenderer();
	}
}
