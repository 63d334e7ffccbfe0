/*
 * Lists all week models from the data server with their identifier and name, and refreshes the
 * whole table when a new week model is created.
 */
package de.belnevex.emps.zem.model;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.model.JxEmpsTableModel;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Weekmodel;

import java.util.Collections;
import java.util.List;

/**
 * In dieser Klasse ist das TableModel für alle Wochenmodelle definiert.
 *
 */
public class TableModelAllWeekModels extends JxEmpsTableModel<Weekmodel>
{

	public TableModelAllWeekModels(LauncherInterface launcher) {
		super(Weekmodel.class, launcher.getDataserver(), launcher);
		addSpalte(dict.translate("Kennung"), null, String.class);
		addSpalte(dict.translate("Name"), null, String.class);
	}

	protected List<Weekmodel> getData() {
		// Any non-null parent is cast to DataServer; without a parent the table is empty.
		if (this.getParent() != null){
			DataServer dataserver = (DataServer)this.getParent();
			return dataserver.getAllEMPSObjects(Weekmodel.class, null);
		}
		else{
			return Collections.emptyList();
		}
	}

	@Override
	protected Object getValue(Weekmodel b, int col) {
		switch (col){
		case 0:
			return b.getIdentifier();
		case 1:
			return b.getName();
		default:
			return "";
		}
	}
	
	@Override
	public void objectCreated(IAbstractPersistentEMPSObject theObject) {
		// After the base handling, a created Weekmodel fires a full data-changed event so the
		// table re-reads its rows. Other object types get only the base handling.
		super.objectCreated(theObject);
		if (theObject instanceof Weekmodel) {
			this.fireTableDataChanged();
		}
	}

}
