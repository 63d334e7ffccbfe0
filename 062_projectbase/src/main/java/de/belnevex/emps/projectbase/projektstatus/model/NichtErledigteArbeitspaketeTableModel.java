/*
 * List table model of Arbeitspaket rows with three translated string columns: full number, name
 * and status text. It only shapes rows; whoever fills the list decides which packages appear.
 */
package de.belnevex.emps.projectbase.projektstatus.model;

import de.belnevex.base.ui.table.model.ColumnDelegate;
import de.belnevex.base.ui.table.model.ColumnValue;
import de.belnevex.base.ui.table.model.ListTableModel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Arbeitspaket;

/**
 * Work packages that are not done yet: number, name and status.
 */
public class NichtErledigteArbeitspaketeTableModel extends ListTableModel<Arbeitspaket> {

	public NichtErledigteArbeitspaketeTableModel(LauncherInterface launcher) {
		addColumn(new ColumnDelegate<>(String.class, launcher.getTranslator().translate("Nummer"), new ColumnValue<Arbeitspaket>() {
			@Override
			public Object getValue(Arbeitspaket ap) {
				return ap.getNummerFull();
			}
		}));
		addColumn(new ColumnDelegate<>(String.class, launcher.getTranslator().translate("Name"), new ColumnValue<Arbeitspaket>() {
			@Override
			public Object getValue(Arbeitspaket ap) {
				return ap.getName();
			}
		}));
		addColumn(new ColumnDelegate<>(String.class, launcher.getTranslator().translate("Status"), new ColumnValue<Arbeitspaket>() {
			@Override
			public Object getValue(Arbeitspaket ap) {
				// A work package without a status gives an empty cell.
				return ap.getStatus() == null ? null : ap.getStatus().toString();
			}
		}));
	}
}
