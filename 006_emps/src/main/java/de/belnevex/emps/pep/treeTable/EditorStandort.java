/*
 * Table cell editor that lets the user pick a Location for a row from a combo box listing every
 * location from the data server, plus an empty choice.
 */
package de.belnevex.emps.pep.treeTable;

import de.belnevex.base.ui.comboBox.AscComboBox;
import de.belnevex.base.ui.comboBox.ComboBoxCommitListener;
import de.belnevex.base.ui.table.editor.AbstractTableCellEditor;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Location;

import java.awt.Component;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JTable;

public class EditorStandort extends AbstractTableCellEditor {

	private final AscComboBox comboBox;

	public EditorStandort(LauncherInterface launcher) {
		DataServer dataserver = launcher.getDataserver();

		List<Location> locations = new ArrayList<Location>();
		// The leading null entry lets the user clear the location.
		locations.add(null);
		locations.addAll(dataserver.getAllLocations());

		comboBox = new AscComboBox(launcher, locations.toArray());
		comboBox.addCommitListener(new ComboBoxCommitListener() {
			@Override
			public void valueCommited(AscComboBox comboBox) {
				// Committing a value in the combo box ends editing at once, handing the selection
				// to the table.
				EditorStandort.this.stopCellEditing();
			}
		});
	}

	@Override
	public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
		// Expects a FormattedStringStandort or null; a null cell or one without a location
		// preselects the empty entry.
		FormattedStringStandort stringStandort = (FormattedStringStandort)value;
		Location location = null;

		if(stringStandort != null) {
			location = stringStandort.getStandort();
		}

		comboBox.setSelectedItem(location);
		return comboBox;
	}

	@Override
	public Object getCellEditorValue() {
		return comboBox.getSelectedItem();
	}
}
