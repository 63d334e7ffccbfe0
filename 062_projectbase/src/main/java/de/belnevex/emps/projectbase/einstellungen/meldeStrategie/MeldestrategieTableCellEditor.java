/*
 * Table cell editor that offers a combo box of project MeldeStrategien, each wrapped as an
 * SMeldeStrategie, with a leading null entry. When editing starts, it selects the cell's current
 * value. The strategy list is built once on first use and reused for every later edit.
 */
package de.belnevex.emps.projectbase.einstellungen.meldeStrategie;

import de.belnevex.base.ui.comboBox.model.ListComboBoxModel;
import de.belnevex.emps.base.ui.vererbung.helper.AComboBoxTableCellEditor;
import de.belnevex.emps.server.dataModel.vererbung.handler.impl.projekte.meldestrategie.SMeldeStrategie;

import java.awt.Component;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import javax.swing.JTable;

public class MeldestrategieTableCellEditor extends AComboBoxTableCellEditor {

	private List<SMeldeStrategie> strategien;

	@Override
	public Object getCellEditorValue() {
		return getComboBox().getSelectedItem();
	}

	@Override
	public Component getTableCellEditorComponent(JTable table, Object value,
			boolean isSelected, int row, int column) {
		getKontextMenuMouseAdapter().setTable(table);
		// Each edit gets a fresh model built around the cached list; a value that is not an
		// SMeldeStrategie selects the null entry.
		getComboBox().setModel(new ListComboBoxModel<>(getStrategien()));
		if (value instanceof SMeldeStrategie) {
			SMeldeStrategie meldeStrategie = (SMeldeStrategie) value;
			getComboBox().setSelectedItem(meldeStrategie);
		} else {
			getComboBox().setSelectedItem(null);
		}
		// The returned component comes from the default editor rather than directly from this
		// combo box.
		return getDefaultEditor().getTableCellEditorComponent(table, value, isSelected, row, column);
	}

	private List<SMeldeStrategie> getStrategien() {
		if (strategien == null) {
			strategien = new ArrayList<>();
			// The leading null entry lets the user choose no strategy.
			strategien.add(null);
			strategien.addAll(getLauncher().getDataserver().getMeldungsmanagement().getAllMeldeStrategien()
			        .stream()
			        .filter(strategie -> strategie.isProjektStrategie())
			        .map(strategie -> new SMeldeStrategie(strategie))
			        .collect(Collectors.toList()));
		}
		return strategien;
	}

}
