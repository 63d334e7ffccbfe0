/*
 * Lists the rating-template links of one job posting in a single column: getData casts the model's
 * parent to Stellenausschreibung and returns that posting's list, and getValue passes each row
 * object through unchanged.
 */
package de.belnevex.emps.bwm.model;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.model.JxEmpsTableModel;
import de.belnevex.emps.server.dataModel.Stellenausschreibung;
import de.belnevex.emps.server.dataModel.XBewertungsVorlageStellenausschreibung;

import java.util.List;

/**
 * Rating templates assigned to the job posting set as parent; the single column returns the object itself for its renderer.
 */
public class TableModelBewertungsVorlagen extends JxEmpsTableModel<XBewertungsVorlageStellenausschreibung> {
	private static final long serialVersionUID = 1L;

	public TableModelBewertungsVorlagen(LauncherInterface launcher) {
		super(XBewertungsVorlageStellenausschreibung.class, null, launcher);
		addSpalte(dict.translate("Name"), null, XBewertungsVorlageStellenausschreibung.class);
	}

	@Override
	protected Object getValue(XBewertungsVorlageStellenausschreibung obj, int col) {
		return obj;
	}

	@Override
	public List<XBewertungsVorlageStellenausschreibung> getData() {
		Stellenausschreibung stelle = (Stellenausschreibung) getParent();
		// With no parent set the list is null rather than empty, and a parent of any other type
		// fails the cast above.
		return stelle != null ? stelle.getXBewertungsVorlageStellenausschreibung() : null;
	}
}
