/*
 * Edits an SKontoKlasse table cell with a combo box listing every KontoKlasse, each wrapped as
 * SKontoKlasse, plus a leading null entry. The list is read from the data server once per editor
 * instance and then reused. Each edit builds a new model from it and preselects the cell's value.
 */
package de.belnevex.emps.kte.panels.kontoklasse;

import de.belnevex.base.ui.comboBox.model.ListComboBoxModel;
import de.belnevex.emps.base.ui.vererbung.helper.AComboBoxTableCellEditor;
import de.belnevex.emps.server.dataModel.kapNeu.serializable.SKontoKlasse;

import java.awt.Component;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import javax.swing.JTable;

public class SKontoKlasseTableCellEditor extends AComboBoxTableCellEditor {

	private List<SKontoKlasse> kontoKlassen;

	public SKontoKlasseTableCellEditor() {
		super();
	}

	@Override
	public Object getCellEditorValue() {
		return getComboBox().getSelectedItem();
	}

	@Override
	public Component getTableCellEditorComponent(final JTable table, final Object value, final boolean isSelected, final int row, final int column) {
		getKontextMenuMouseAdapter().setTable(table);

		// A fresh model on each edit, built from the cached list, so the selection from the
		// previous cell does not carry over.
		getComboBox().setModel(new ListComboBoxModel(getKontoKlassen()));

		if (value instanceof SKontoKlasse) {
			final SKontoKlasse sKontoKlasse = (SKontoKlasse)value;
			getComboBox().setSelectedItem(sKontoKlasse);
		} else {
			// A value that is not an SKontoKlasse selects null, which is the empty first entry.
			getComboBox().setSelectedItem(null);
		}

		return getDefaultEditor().getTableCellEditorComponent(table, value, isSelected, row, column);
	}

	/**
	 * Built on first use only. Classes created afterwards do not appear in this editor instance.
	 */
	private List<SKontoKlasse> getKontoKlassen() {
		if (kontoKlassen == null) {
			kontoKlassen = new ArrayList<>();
			// The null entry comes first so that "no class" can be chosen.
			kontoKlassen.add(null);
			kontoKlassen.addAll(getLauncher().getDataserver().getPM().getAllKontoKlassen().stream()
					.map(kk -> new SKontoKlasse(kk))
					.collect(Collectors.toList()));
		}
		return kontoKlassen;
	}

}
