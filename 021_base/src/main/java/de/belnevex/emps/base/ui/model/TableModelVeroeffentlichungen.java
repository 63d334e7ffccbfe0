/*
 * Lists the publications of a job posting in six columns: the publication itself, display start
 * and end dates, print and non-print flags, and the display area. getData reads them from the
 * parent, which has to be a job posting.
 */
package de.belnevex.emps.base.ui.model;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.server.dataModel.Stellenausschreibung;
import de.belnevex.emps.server.dataModel.Veroeffentlichung;

import java.util.Date;
import java.util.List;

public class TableModelVeroeffentlichungen extends JxEmpsTableModel<Veroeffentlichung> {

	public TableModelVeroeffentlichungen(LauncherInterface launcher) {
		super(Veroeffentlichung.class, null, launcher);

		this.addSpalte(dict.translate("Name"), null, Veroeffentlichung.class);
		this.addSpalte(dict.translate("Start"), null, Date.class);
		this.addSpalte(dict.translate("Ende"), null, Date.class);
		this.addSpalte(dict.translate("Print"), null, Boolean.class);
		this.addSpalte(dict.translate("Nonprint"), null, Boolean.class);
		this.addSpalte(dict.translate("Anzeigebereich"), null, String.class);
	}

	@Override
	protected Object getValue(Veroeffentlichung b, int col) {
		switch (col) {
		case 0:
			// The first column holds the object itself, so its renderer decides the text shown.
			return b;
		case 1:
			return b.getAnzeigeDatumStart();
		case 2:
			return b.getAnzeigeDatumEnde();
		case 3:
			return b.getPrint();
		case 4:
			return b.getNonPrint();
		case 5:
			return b.getAnzeigeBereich();
		}

		return "";
	}

	@Override
	public List<Veroeffentlichung> getData() {
		// The cast fails if the parent is anything other than a job posting.
		Stellenausschreibung stelle = (Stellenausschreibung) getParent();
		if (stelle != null) {
			return stelle.getVeroeffentlichungen();
		} else {
			// Without a parent, null is returned instead of an empty list.
			return null;
		}
	}

}
