/*
 * Table model listing the Wiedervorlagen attached to one persistent object. The constructor fixes
 * the columns. getData reads the current list from the object, and setPersistentAdmileoObject
 * moves the change listener to the new object before refreshing the table.
 */
package de.belnevex.emps.base.ui.wiedervorlage;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;
import de.belnevex.emps.server.dataModel.Wiedervorlage;

import java.util.Collections;
import java.util.List;

class TablemodelWiedervorlagen extends AbstractTablemodelWiedervorlagen {
	private PersistentAdmileoObject persistentAdmileoObject;

	/**
	 * The order of the addColumn calls is the column order. The object columns are left out,
	 * unlike in the personal table.
	 */
	public TablemodelWiedervorlagen(final LauncherInterface launcher) {
		super(launcher);
		addColumn(Spalte.STATUS.getColumnDelegate(launcher));
		addColumn(Spalte.STATUSTEXT.getColumnDelegate(launcher));
		addColumn(Spalte.ERLEDIGT.getColumnDelegate(launcher));
		addColumn(Spalte.BETREFF.getColumnDelegate(launcher));
		addColumn(Spalte.PERSON.getColumnDelegate(launcher));
		addColumn(Spalte.ERINNERUNG.getColumnDelegate(launcher));
		addColumn(Spalte.TERMIN.getColumnDelegate(launcher));
		addColumn(Spalte.ZEITZONE.getColumnDelegate(launcher));
		addColumn(Spalte.EMAIL.getColumnDelegate(launcher));
	}

	@Override
	protected List<? extends Wiedervorlage> getData() {
		// Until an object is set, the table shows no rows.
		if (persistentAdmileoObject == null) {
			return Collections.emptyList();
		}
		List<de.belnevex.emps.server.dataModel.Wiedervorlage> wiedervorlagen = persistentAdmileoObject.getWiedervorlagen();
		return wiedervorlagen;
	}

	void setPersistentAdmileoObject(final PersistentAdmileoObject persistentAdmileoObject) {
		// The listener is detached from the previous object first, so that its changes no longer
		// refresh this table. Then it is attached to the new one, and update reloads the rows.
		if (this.persistentAdmileoObject != null) {
			this.persistentAdmileoObject.removeEMPSObjectListener(empsObjectAdapter);
		}

		this.persistentAdmileoObject = persistentAdmileoObject;

		if (this.persistentAdmileoObject != null) {
			this.persistentAdmileoObject.addEMPSObjectListener(empsObjectAdapter);
		}

		update();
	}

}
