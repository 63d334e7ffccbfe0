/*
 * Lists the skill links of one job posting in a single column whose class is the link type:
 * getData casts the model's parent to Stellenausschreibung and returns its skill list, and
 * getValue returns each row object unchanged for the column.
 */
package de.belnevex.emps.bwm.model;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.model.JxEmpsTableModel;
import de.belnevex.emps.server.dataModel.Stellenausschreibung;
import de.belnevex.emps.server.dataModel.XStellenausschreibungSkills;

import java.util.List;

/**
 * Required skills of the job posting set as parent; the single column returns the object itself for its renderer.
 */
public class TableModelXSkills extends JxEmpsTableModel<XStellenausschreibungSkills> {
	private static final long serialVersionUID = 1L;

	public TableModelXSkills(LauncherInterface launcher) {
		super(XStellenausschreibungSkills.class, null, launcher);
		addSpalte(dict.translate("Name"), null, XStellenausschreibungSkills.class);
	}

	@Override
	protected Object getValue(XStellenausschreibungSkills obj, int col) {
		return obj;
	}

	@Override
	public List<XStellenausschreibungSkills> getData() {
		Stellenausschreibung stelle = (Stellenausschreibung) getParent();
		// Without a parent the list is null rather than empty.
		return stelle != null ? stelle.getXStellenausschreibungSkills() : null;
	}
}
