/*
 * Edits a list of vacation-day rules with columns for age from, age to and days per year. The
 * model works directly on the list given to the constructor. Adding, removing and clearing change
 * that list and then refresh the table, and getObjects hands out the same list.
 */
package de.belnevex.emps.base.ui.model;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.server.dataModel.organisation.urlaub.Urlaubstagregelung;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class TableModelUrlaubsregelung extends JxEmpsTableModel<Urlaubstagregelung> {
	/**
	 * The initial empty list is replaced by the constructor argument.
	 */
	private List<Urlaubstagregelung> allEMPSObjects = new ArrayList<>();

	public TableModelUrlaubsregelung(List<Urlaubstagregelung> allEMPSObjects, LauncherInterface launcher) {
		super(Urlaubstagregelung.class, null, launcher);
		// The caller's list is stored as is, so changes made through this model are visible to the
		// caller and the other way round.
		this.allEMPSObjects = allEMPSObjects;
		this.addSpalte(launcher.getTranslator().translate("Alter von"),null, Integer.class);
		this.addSpalte(launcher.getTranslator().translate("Alter bis"),null, Integer.class);
		this.addSpalte(launcher.getTranslator().translate("Urlaubstage/Jahr"),null, Integer.class);
	}

	@Override
	protected Object getValue(Urlaubstagregelung b, int col) {
		switch (col) {
		case 0:
			return b.getAlterVon();
		case 1:
			return b.getAlterBis();
		case 2:
			return b.getUrlaubstage();
		}

		// Reached only for a column index outside 0 to 2.
		return "---";
	}

	@Override
	protected List<Urlaubstagregelung> getData() {
		return allEMPSObjects;
	}

	/**
	 * Every element of the collection is appended, duplicates included, followed by one refresh.
	 */
	public void addElements(Collection<Urlaubstagregelung> allEMPSObjects) {
		this.allEMPSObjects.addAll(allEMPSObjects);
		fireTableDataChanged();
	}

	public List<Urlaubstagregelung> getObjects() {
		return allEMPSObjects;
	}

	/**
	 * The rule leaves the table and the table refreshes before the rule is removed from the
	 * system.
	 */
	public void removeObject(Urlaubstagregelung objToRemove) {
		allEMPSObjects.remove(objToRemove);

		fireTableDataChanged();
		objToRemove.removeFromSystem();
	}

	public void removeElements() {
		allEMPSObjects.clear();
		fireTableDataChanged();
	}

	public void addObject(Urlaubstagregelung tmpRegelung) {
		allEMPSObjects.add(tmpRegelung);
		fireTableDataChanged();
		
	}
}
