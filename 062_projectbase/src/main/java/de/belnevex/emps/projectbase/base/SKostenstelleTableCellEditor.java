/*
 * Edits table cells holding cost centres through a combo box whose entries are the dataserver's
 * cost centres, each wrapped in an SKostenstelle. The list is built on first use and cached in
 * kostenstellen, so every later edit reuses it. getTableCellEditorComponent puts a new model over
 * that list and preselects the cell value, and getCellEditorValue returns whatever is selected
 * when editing ends.
 */
package de.belnevex.emps.projectbase.base;

import de.belnevex.base.ui.comboBox.model.ListComboBoxModel;
import de.belnevex.emps.base.ui.vererbung.helper.AComboBoxTableCellEditor;
import de.belnevex.emps.server.dataModel.vererbung.handler.impl.projekte.kostenstelle.SKostenstelle;

import java.awt.Component;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.stream.Collectors;

import javax.swing.JTable;

public class SKostenstelleTableCellEditor extends AComboBoxTableCellEditor {

	private final boolean nullAllowed;
	private List<SKostenstelle> kostenstellen;

	public SKostenstelleTableCellEditor(boolean nullAllowed) {
		super();
		this.nullAllowed = nullAllowed;
	}

	@Override
	public Object getCellEditorValue() {
		return getComboBox().getSelectedItem();
	}

	@Override
	public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
		getKontextMenuMouseAdapter().setTable(table);
		getComboBox().setModel(new ListComboBoxModel<>(getKostenstellen()));
		if (value instanceof SKostenstelle) {
			SKostenstelle kostenstelle = (SKostenstelle) value;
			getComboBox().setSelectedItem(kostenstelle);
		} else {
			getComboBox().setSelectedItem(null);
		}
		return getDefaultEditor().getTableCellEditorComponent(table, value, isSelected, row, column);
	}

	private List<SKostenstelle> getKostenstellen() {
		if (kostenstellen == null) {
			kostenstellen = new ArrayList<>();
			if (nullAllowed) {
				// With nullAllowed the list starts with a null entry, which gives the user an
				// empty choice ahead of all cost centres.
				kostenstellen.add(null);
			}
			kostenstellen.addAll((Collection) getLauncher().getDataserver().getAllCostcentres().stream().map(kostenstelle -> new SKostenstelle(kostenstelle)).collect(Collectors.toList()));
		}
		return kostenstellen;
	}
}
