/*
 * Lays the table out by rows rather than by objects: the template's skills fix the rows and the
 * ratings fix the columns, so getValueAt computes every cell on demand. The columns are rebuilt,
 * and the structure change is fired, whenever the application (parent) or the template is set.
 * Both must be set before any data appears. Each cell reads the ratings fresh from the application
 * through refreshData.
 */
package de.belnevex.emps.bwm.model;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.model.JxEmpsTableModel;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.Bewerbung;
import de.belnevex.emps.server.dataModel.BewerbungsBewertung;
import de.belnevex.emps.server.dataModel.BewerbungsBewertungsPunkte;
import de.belnevex.emps.server.dataModel.BewertungsVorlage;
import de.belnevex.emps.server.dataModel.Skills;
import de.belnevex.emps.server.dataModel.XBBBS;

import java.util.Collections;
import java.util.List;

/**
 * Shows all ratings of an application for one rating template side by side: column 0 holds the
 * labels, each further column one rating, the last column the average. Row 0 holds the rater, row 1
 * the date, row 2 is blank, then one row per skill of the template, a blank row and the total.
 */
public class TablemodelBewerbungsBewertungAlle extends JxEmpsTableModel<BewerbungsBewertung> {

	private static final long serialVersionUID = 1L;

	/**
	 * The no-rating points object, loaded once; cells holding it show as empty, and the averages
	 * skip it.
	 */
	private final BewerbungsBewertungsPunkte noRating;
	private BewertungsVorlage bewertungsVorlage;

	public TablemodelBewerbungsBewertungAlle(LauncherInterface launcher) {
		super(BewerbungsBewertung.class, null, launcher);
		noRating = launcher.getDataserver().getObjectsByJavaConstant(BewerbungsBewertungsPunkte.class, BewerbungsBewertungsPunkte.NO_RATING);
	}

	public void setBewertungsVorlage(BewertungsVorlage bewertungsVorlage) {
		this.bewertungsVorlage = bewertungsVorlage;
		baueSpalten();
	}

	@Override
	public void setParent(IAbstractPersistentEMPSObject parent) {
		super.setParent(parent);
		baueSpalten();
	}

	private void baueSpalten() {
		removeAllSpalten();
		addSpalte(dict.translate("Beschreibung"), null, Object.class);
		// One empty-headed column per rating sits between the description and average columns,
		// e.g. 3 ratings give 5 columns.
		for (int i = 0; i < refreshData().size(); i++) {
			addSpalte("", null, Object.class);
		}
		addSpalte(dict.translate("Durchschnitt"), null, Object.class);
		fireTableStructureChanged();
	}

	/**
	 * The ratings of the application made with the selected template, one per column.
	 */
	public List<BewerbungsBewertung> refreshData() {
		if (getParent() == null || bewertungsVorlage == null) {
			return Collections.emptyList();
		}
		return ((Bewerbung) getParent()).getBewerbungsBewertung(bewertungsVorlage);
	}

	private List<Skills> getSkills() {
		if (bewertungsVorlage == null) {
			return Collections.emptyList();
		}
		return bewertungsVorlage.getSkills();
	}

	@Override
	public int getRowCount() {
		// Three header rows, one row per skill, a blank row and the total row: with 4 skills the
		// model has 9 rows, even when no rating exists.
		return getSkills().size() + 5;
	}

	@Override
	public Object getValueAt(int row, int col) {
		List<BewerbungsBewertung> data = refreshData();
		List<Skills> skills = getSkills();
		if (data.isEmpty()) {
			return null;
		}
		// With 2 ratings, columns 1 and 2 map to data.get(0) and data.get(1), and column 3 is the
		// average.
		boolean durchschnittSpalte = col == data.size() + 1;
		BewerbungsBewertung bb = col > 0 && !durchschnittSpalte ? data.get(col - 1) : null;
		if (row == 0) {
			if (col == 0) {
				return dict.translate("Bewertung durch");
			}
			return bb != null ? bb.getStellenbearbeiter() : null;
		}
		if (row == 1) {
			if (col == 0) {
				return dict.translate("am");
			}
			return bb != null ? bb.getDatum() : null;
		}
		// Skill rows start at row 3; row 2 and row skills.size() + 3 are the blank rows and fall
		// through to null.
		if (row > 2 && row < skills.size() + 3) {
			Skills skill = skills.get(row - 3);
			if (col == 0) {
				return skill;
			}
			if (bb != null) {
				BewerbungsBewertungsPunkte punkte = getPunkte(bb, skill);
				return punkte != noRating ? punkte : null;
			}
			// Averages the grades of all ratings that scored the skill; e.g. grades 2 and 3 plus
			// one no-rating give "2.5", and no grades give "--".
			int summe = 0;
			int anzahl = 0;
			for (BewerbungsBewertung element : data) {
				BewerbungsBewertungsPunkte punkte = getPunkte(element, skill);
				if (punkte != null && punkte != noRating && punkte.getNote() != null) {
					summe += punkte.getNote().intValue();
					anzahl++;
				}
			}
			return anzahl > 0 ? String.valueOf((double) summe / anzahl) : "--";
		}
		if (row == skills.size() + 4) {
			if (col == 0) {
				return dict.translate("Gesamtbewertung");
			}
			// A rating's own average is shown as text; the average column below averages only the
			// ratings that have one.
			if (bb != null) {
				return bb.getDurchschnitt() != null ? bb.getDurchschnitt() + "" : "--";
			}
			double summe = 0;
			int anzahl = 0;
			for (BewerbungsBewertung element : data) {
				if (element.getDurchschnitt() != null) {
					summe += element.getDurchschnitt().doubleValue();
					anzahl++;
				}
			}
			return anzahl > 0 ? String.valueOf(summe / anzahl) : "--";
		}
		return null;
	}

	private static BewerbungsBewertungsPunkte getPunkte(BewerbungsBewertung bb, Skills skill) {
		for (XBBBS xbbbs : bb.getXBBBS()) {
			// Skills are matched by identity, so the rating must hold the same Skills instance as
			// the template.
			if (xbbbs.getSkills() == skill) {
				return xbbbs.getBewerbungsBewertungPunkte();
			}
		}
		return null;
	}

	@Override
	protected Object getValue(BewerbungsBewertung b, int col) {
		// Unused, since getValueAt lays the cells out by row.
		return null;
	}

	@Override
	protected List<BewerbungsBewertung> getData() {
		return refreshData();
	}

}
