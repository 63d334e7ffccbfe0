/*
 * Table model listing the Kostengruppen returned by the data server's getAllEMPSObjects, with a
 * name column and a description column.
 */
package de.belnevex.emps.aam.gui.konfiguration.kostengruppen;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.model.JxEmpsTableModel;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.aam.Kostengruppe;

import java.util.Collections;
import java.util.List;

public class TableModelKostengruppe extends JxEmpsTableModel<Kostengruppe> {

	private static final long serialVersionUID = -2801866418986516796L;
	private final DataServer dataServer;

	public TableModelKostengruppe(LauncherInterface lau) {
		super(Kostengruppe.class, lau.getDataserver(), lau);
		this.dataServer = lau.getDataserver();
		addSpalte(
				dict.translate("Name"), 
				dict.translate("Name der Kostengruppe"), 
				String.class);
		addSpalte(
				dict.translate("Beschreibung"), 
				dict.translate("Beschreibung der Kostengruppe"), 
				String.class);
	}

	protected List<Kostengruppe> getData() {
		// Without a data server the list is empty. Otherwise the groups are fetched again on each
		// call, with "name" passed as the second argument.
		if (dataServer == null) {
			return Collections.emptyList();
		} else {
			return dataServer.getAllEMPSObjects(Kostengruppe.class, "name");
		}
	}

	@Override
	protected Object getValue(Kostengruppe obj, int col) {
		// Column order follows the addSpalte calls: 0 is the name and 1 the description, which may
		// be null. Any other index gives an empty string.
		switch (col) {
		case 0:
			return obj.getName();
		case 1:
			return obj.getBeschreibung();
		default:
			return "";
		}
	}

}
