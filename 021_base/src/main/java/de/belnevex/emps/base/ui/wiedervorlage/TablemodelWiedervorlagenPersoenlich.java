/*
 * Table model listing the personal Wiedervorlagen of one person, with the object and object type
 * columns added. setPerson rewires the change listener and refreshes the rows. getData reads the
 * person's current list on each call.
 */
package de.belnevex.emps.base.ui.wiedervorlage;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Wiedervorlage;

import java.util.Collections;
import java.util.List;

class TablemodelWiedervorlagenPersoenlich extends AbstractTablemodelWiedervorlagen {
	private Person person;

	TablemodelWiedervorlagenPersoenlich(final LauncherInterface launcher) {
		super(launcher);
		addColumn(Spalte.STATUS.getColumnDelegate(launcher));
		addColumn(Spalte.STATUSTEXT.getColumnDelegate(launcher));
		addColumn(Spalte.ERLEDIGT.getColumnDelegate(launcher));
		addColumn(Spalte.BETREFF.getColumnDelegate(launcher));
		addColumn(Spalte.OBJEKT.getColumnDelegate(launcher));
		addColumn(Spalte.OBJEKT_TYP.getColumnDelegate(launcher));
		addColumn(Spalte.ERINNERUNG.getColumnDelegate(launcher));
		addColumn(Spalte.TERMIN.getColumnDelegate(launcher));
		addColumn(Spalte.ZEITZONE.getColumnDelegate(launcher));
		addColumn(Spalte.EMAIL.getColumnDelegate(launcher));
	}

	@Override
	protected List<? extends Wiedervorlage> getData() {
		// With no person set, the table has no rows. The returned empty list is immutable, and
		// that is safe for the filtering subclass because it has no elements to remove.
		if (person == null)
			return Collections.emptyList();

		List<Wiedervorlage> wiedervorlagen = person.getWiedervorlagenPersoenlich();
		return wiedervorlagen;
	}

	/**
	 * The listener is removed from the old person before the switch, and it is added only for a
	 * non-null new person. Passing null therefore clears the table and detaches it.
	 */
	void setPerson(final Person person) {
		if (this.person != null) {
			this.person.removeEMPSObjectListener(empsObjectAdapter);
		}

		this.person = person;

		if (this.person != null) {
			this.person.addEMPSObjectListener(empsObjectAdapter);
		}

		update();
	}

}
