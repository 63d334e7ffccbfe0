/*
 * Table model that lists every report template (Berichtsvorlage) held by the data server. It has
 * six columns, each built from a matching value class and setter class: name, description, file
 * name, file extension, report engine and origin path. The model registers itself as an EMPS
 * object listener. Created and deleted events reach the base class only for report templates; all
 * other objects are ignored. setData lets callers replace the rows directly.
 */
package de.belnevex.emps.bwe.gui.navigation.berichtsvorlagenTableModel;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.table.PersistentEMPSObjectListTableModel;
import de.belnevex.emps.server.dataModel.berichtswesen.Berichtsvorlage;
import de.belnevex.emps.server.dataModel.paam.prmAnm.columnDelegate.DefaultColumnDelegate;

import java.util.Collections;
import java.util.List;

public class BerichtsvorlagenTableModel  extends PersistentEMPSObjectListTableModel<Berichtsvorlage> {

	/**
	 * Serial UID
	 */
	private static final long serialVersionUID = 1L;
	
	private final LauncherInterface launcherInterface;
	
	public BerichtsvorlagenTableModel(final LauncherInterface launcherInterface) {
		this.launcherInterface = launcherInterface;
		// The model registers itself before its columns are added and before the first update.
		this.launcherInterface.getDataserver().addEMPSObjectListener(this);
		
		// Columns are added in this order: name, description, file name, file extension, report
		// engine, origin path. Each delegate pairs a value class with its setter class.
		super.addColumn(new DefaultColumnDelegate<>(ColumnValueName.class, ColumnValueSetterName.class));
		super.addColumn(new DefaultColumnDelegate<>(ColumnValueBeschreibung.class, ColumnValueSetterBeschreibung.class));
		super.addColumn(new DefaultColumnDelegate<>(ColumnValueDateiname.class, ColumnValueSetterDateiname.class));
		super.addColumn(new DefaultColumnDelegate<>(ColumnValueDateiendung.class, ColumnValueSetterDateiendung.class));
		super.addColumn(new DefaultColumnDelegate<>(ColumnValueReportEngine.class, ColumnValueSetterReportEngine.class));
		super.addColumn(new DefaultColumnDelegate<>(ColumnValueUrsprungsdateipfad.class, ColumnValueSetterUrsprungsdateipfad.class));

		// The first update runs only after all six columns exist.
		super.update();
	}

	public LauncherInterface getLauncherInterface() {
		return launcherInterface;
	}

	@Override
	protected List<Berichtsvorlage> getData() {
		// If the launcher or its data server is missing, the model gets an empty list instead of
		// failing.
		if(getLauncherInterface() != null && getLauncherInterface().getDataserver() != null) {
			return getLauncherInterface().getDataserver().getAllEMPSObjects(Berichtsvorlage.class, null);
		} else {
			return Collections.emptyList();
		}
	}

	/**
	 * Replaces all rows: the model is cleared, the list is added only when it is non-null and
	 * non-empty, and then updated. A null or empty argument leaves the table empty.
	 */
	public void setData(List<Berichtsvorlage> data) {
		super.clear();
		if (data != null && !data.isEmpty()) {
			super.addAll(data);
		}
		super.update();
	}

	@Override
	public void objectCreated(final IAbstractPersistentEMPSObject theObject) {
		// Events for other object types pass through without effect, so only report templates ever
		// enter the table.
		if (theObject instanceof Berichtsvorlage) {
			super.objectCreated(theObject);
		}
	}

	@Override
	public void objectDeleted(final IAbstractPersistentEMPSObject theObject) {
		if (theObject instanceof Berichtsvorlage) {
			super.objectDeleted(theObject);
		}
	}
}
