/*
 * Lists the applications to a job posting that are not yet linked to a given selection procedure.
 * The parent is the procedure's posting, or null without a procedure. getData subtracts the
 * applications already reached through the procedure's links from the posting's applicants.
 */
package de.belnevex.emps.bwm.model;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.model.JxEmpsTableModel;
import de.belnevex.emps.server.dataModel.AuswahlVerfahren;
import de.belnevex.emps.server.dataModel.Bewerbung;
import de.belnevex.emps.server.dataModel.Stellenausschreibung;
import de.belnevex.emps.server.dataModel.XAuswahlVerfahrenBewerbung;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Applications of a job posting that are not yet part of the given selection procedure, offered
 * for adding to it. The single column returns the application itself for its renderer.
 */
public class TableModelBewerbungPerson extends JxEmpsTableModel<Bewerbung> {
	private static final long serialVersionUID = 1L;

	private final AuswahlVerfahren auswahlVerfahren;

	public TableModelBewerbungPerson(LauncherInterface launcher, AuswahlVerfahren auswahlVerfahren) {
		// The parent posting is fixed here; getData reads it back through getParent.
		super(Bewerbung.class, auswahlVerfahren != null ? auswahlVerfahren.getStellenausschreibung() : null, launcher);
		this.auswahlVerfahren = auswahlVerfahren;
		addSpalte(dict.translate("Bewerber"), null, Bewerbung.class);
	}

	@Override
	protected Object getValue(Bewerbung obj, int col) {
		return obj;
	}

	@Override
	public List<Bewerbung> getData() {
		Stellenausschreibung stelle = (Stellenausschreibung) getParent();
		List<Bewerbung> ret = new ArrayList<Bewerbung>();
		// No posting gives an empty list.
		if (stelle == null) {
			return ret;
		}
		// Example: applicants A, B and C with B already in the procedure gives A and C, in the
		// posting's order.
		Set<Bewerbung> vorhanden = new HashSet<Bewerbung>();
		if (auswahlVerfahren != null) {
			for (XAuswahlVerfahrenBewerbung x : auswahlVerfahren.getXAuswahlVerfahrenPerson()) {
				vorhanden.add(x.getBewerbung());
			}
		}
		for (Bewerbung bewerbung : stelle.getBewerber()) {
			if (!vorhanden.contains(bewerbung)) {
				ret.add(bewerbung);
			}
		}
		return ret;
	}
}
