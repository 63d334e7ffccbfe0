/*
 * Shows each transponder of one person as a single-column row, with the transponder object itself
 * as the cell value. setPerson swaps the person and moves this model's listener registration from
 * the old person to the new one. It also makes the person the parent and refreshes the table.
 */
package de.belnevex.emps.orga.model;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.model.JxEmpsTableModel;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.zei.Transponder;

import java.util.List;

public class TableModelPersonStempelnummern extends JxEmpsTableModel<Transponder> {
	private Person person;

	public TableModelPersonStempelnummern(LauncherInterface launcher) {
		super(Transponder.class, null, launcher);
		this.addSpalte(this.dict.translate("Transponders"), null, Transponder.class);
	}

	@Override
	protected Object getValue(Transponder obj, int col) {
		return obj;
	}

	public List<Transponder> getData() {
		if (person != null) {
			return person.getAllTransponders();
		}
		// Returns null rather than an empty list while no person is set.
		return null;
	}

	public void setPerson(Person newPerson) {
		// Unregistering first stops the previous person from notifying this model after the
		// switch.
		if (person != null) {
			person.removeEMPSObjectListener(this);
		}
		person = newPerson;
		this.setParent(person);
		if (person != null) {
			person.addEMPSObjectListener(this);
		}
		// Fires a full refresh, since every row may change with the person.
		this.fireTableDataChanged();
	}

	@Override
	public void objectCreated(IAbstractPersistentEMPSObject theObject) {
		super.objectCreated(theObject);
	}

	@Override
	public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
		super.objectDeleted(theObject);
	}
}
