/*
 * Backs a two-column table of chosen week models from a caller-supplied list held by reference.
 * Each add or remove changes that list in place, then calls fireTableDataChanged so the table
 * reloads it.
 */
package de.belnevex.emps.zem.model;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.model.JxEmpsTableModel;
import de.belnevex.emps.server.dataModel.Weekmodel;

import java.util.Collection;
import java.util.List;

public class TableModelSelectedWeekModels extends JxEmpsTableModel<Weekmodel> {

	private final List<Weekmodel> allEMPSObjects;

	public TableModelSelectedWeekModels(List<Weekmodel> allEMPSObjects, LauncherInterface launcher) {
		super(Weekmodel.class, null, launcher);

		this.allEMPSObjects = allEMPSObjects;

		addSpalte(dict.translate("Kennung"), null, String.class);
		addSpalte(dict.translate("Name"), null, String.class);
	}

	@Override
	protected Object getValue(Weekmodel b, int col) {
		// Column 0 is the identifier and column 1 the name; other indices give an empty string.
		switch (col) {
			case 0:
				return b.getIdentifier();
			case 1:
				return b.getName();
			default:
				return "";
		}
	}

	@Override
	protected List<Weekmodel> getData() {
		return allEMPSObjects;
	}

	public void addElement(Weekmodel selectedModel) {
		allEMPSObjects.add(selectedModel);
		fireTableDataChanged();
	}

	public void removeElement(Weekmodel selectedModel) {
		// Only the first equal entry is removed.
		allEMPSObjects.remove(selectedModel);
		fireTableDataChanged();
	}

	/**
	 * Appends in the collection's iteration order without checking for duplicates.
	 */
	public void addElements(Collection<Weekmodel> dailyModels) {
		allEMPSObjects.addAll(dailyModels);
		fireTableDataChanged();
	}

	public void removeElements() {
		allEMPSObjects.clear();
		fireTableDataChanged();
	}
}
