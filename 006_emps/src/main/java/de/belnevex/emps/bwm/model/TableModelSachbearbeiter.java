package de.belnevex.emps.bwm.model;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.model.JxEmpsTableModel;
import de.belnevex.emps.server.dataModel.Stellenausschreibung;
import de.belnevex.emps.server.dataModel.Stellenbearbeiter;

import java.util.List;

/**
 * Case workers (Sachbearbeiter) of the job posting set as parent; the single column returns the object itself for its renderer.
 */
public class TableModelSachbearbeiter extends JxEmpsTableModel<Stellenbearbeiter> {
	private static final long serialVersionUID = 1L;

	public TableModelSachbearbeiter(LauncherInterface launcher) {
		super(Stellenbearbeiter.class, null, launcher);
		addSpalte(dict.translate("Name"), null, Stellenbearbeiter.class);
	}

	@Override
	protected Object getValue(Stellenbearbeiter obj, int col) {
		return obj;
	}

	@Override
	public List<Stellenbearbeiter> getData() {
		// The parent is cast, so it must be a job posting or null; any other object throws
		// ClassCastException. Without a posting the data is null.
		Stellenausschreibung stelle = (Stellenausschreibung) getParent();
		return stelle != null ? stelle.getStellenbearbeiter() : null;
	}
}
