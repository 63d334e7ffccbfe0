/*
 * Table cell editor offering the two planning strategies, top-down and bottom-up, in the inherited
 * combo box. The selected item is the edited value.
 */
package de.belnevex.emps.projectbase.einstellungen.dlPlanungsStrategie.editor;

import de.belnevex.base.ui.comboBox.model.ListComboBoxModel;
import de.belnevex.emps.base.ui.vererbung.helper.AComboBoxTableCellEditor;
import de.belnevex.emps.server.dataModel.projekte.dlplanung.DLPlanungsStrategie;
import de.belnevex.emps.server.dataModel.projekte.dlplanung.DLPlanungsStrategieBottomUp;
import de.belnevex.emps.server.dataModel.projekte.dlplanung.DLPlanungsStrategieTopDown;

import java.awt.Component;
import java.util.Arrays;

import javax.swing.JTable;

/**
 * Chooses the planning strategy (hours top-down or costs bottom-up) of a cell.
 */
public class DlPlanungsStrategieTableCellEditor extends AComboBoxTableCellEditor {

	@Override
	public Object getCellEditorValue() {
		// Returns the selected strategy object itself, not a String, so the table model receives a
		// DLPlanungsStrategie or null.
		return getComboBox().getSelectedItem();
	}

	@Override
	public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
		getKontextMenuMouseAdapter().setTable(table);
		// A new model with new strategy instances is set on every edit, so the list never keeps
		// entries from an earlier edit.
		getComboBox().setModel(new ListComboBoxModel<DLPlanungsStrategie>(
				Arrays.asList(new DLPlanungsStrategieTopDown(), new DLPlanungsStrategieBottomUp())));
		// A cell value that is not a strategy, null included, leaves the combo box with no
		// selection.
		getComboBox().setSelectedItem(value instanceof DLPlanungsStrategie ? value : null);
		return getDefaultEditor().getTableCellEditorComponent(table, value, isSelected, row, column);
	}
}
