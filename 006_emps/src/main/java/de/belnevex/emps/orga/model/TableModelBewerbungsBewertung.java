/*
 * Holds a two-column rating grid: column 0 is the editable rating and column 1 is the skill it
 * belongs to. Ratings live in a list parallel to the skill list, so index i of both lists refers
 * to the same row. One constructor starts every skill at the given no-rating value, and the other
 * copies skill and rating pairs from an existing evaluation. The row count is fixed at
 * construction, and callers write ratings back by row through the setter.
 */
package de.belnevex.emps.orga.model;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.emps.server.dataModel.BewerbungsBewertung;
import de.belnevex.emps.server.dataModel.BewerbungsBewertungsPunkte;
import de.belnevex.emps.server.dataModel.Skills;
import de.belnevex.emps.server.dataModel.XBBBS;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.table.AbstractTableModel;

public class TableModelBewerbungsBewertung extends AbstractTableModel {
	private Translator dict = null;

	private final int icol;
	private int irow;

	private List<Skills> skills = new ArrayList<Skills>();
	private final ArrayList<BewerbungsBewertungsPunkte> vector = new ArrayList<BewerbungsBewertungsPunkte>();

	private final BewerbungsBewertungsPunkte noRating;

	public TableModelBewerbungsBewertung(List<Skills> ski, Translator dict, BewerbungsBewertungsPunkte noR) {
		this.skills = ski;
		this.dict = dict;

		this.icol = 2;
		this.noRating = noR;

		// A null skill list yields an empty table; otherwise each row starts at the no-rating
		// value, so three skills give three rows all set to it.
		if (this.skills == null) {
			this.irow = 0;
		} else {
			for (int i = 0; i < skills.size(); i++) {
				vector.add(noRating);
			}
			this.irow = skills.size();
		}
	}

	public TableModelBewerbungsBewertung(BewerbungsBewertung bb, Translator dict, BewerbungsBewertungsPunkte noR) {
		this.dict = dict;

		this.icol = 2;
		irow = bb.getXBBBS().size();

		this.noRating = noR;

		// Skills and ratings are appended in the same order, which keeps the two lists aligned per
		// row.
		for (XBBBS xbbbs : bb.getXBBBS()) {
			skills.add(xbbbs.getSkills());
			vector.add(xbbbs.getBewerbungsBewertungPunkte());
		}
	}

	@Override
	public boolean isCellEditable(int rowIndex, int columnIndex) {
		if (columnIndex == 0) {
			return true;
		} else {
			return false;
		}
	}

	@Override
	@SuppressWarnings("unchecked")
	public Class getColumnClass(int c) {
		if (c == 0) {
			return JComboBox.class;
		}

		return Skills.class;
	}

	@Override
	public int getColumnCount() {
		return icol;
	}

	@Override
	public String getColumnName(int col) {
		String[] header = { this.dict.translate("Bewertung"), this.dict.translate("Name") };
		return header[col];
	}

	@Override
	public int getRowCount() {
		return irow;
	}

	@Override
	public Object getValueAt(int row, int col) {

		// A null skill shows "---" in both columns, even if a rating is stored for that row.
		final Skills skill = skills.get(row);
		if (skill == null) {
			return "---";
		}

		switch (col) {
		case 0: {
			final BewerbungsBewertungsPunkte rat = vector.get(row);
			return rat;
		}
		case 1: {
			return skill;
		}
		default:
			break;
		}

		return "---";
	}

	public BewerbungsBewertungsPunkte getBewerbungsBewertungsPunkte(int i) {
		// A stored null can come from an evaluation entry without points; it is reported as the
		// no-rating value.
		if (vector.get(i) == null) {
			return noRating;
		}

		return vector.get(i);
	}

	public Skills getSkill(int i) {
		return skills.get(i);
	}

	public void setBewerbungsBewertungsPunkte(BewerbungsBewertungsPunkte rat, int row) {
		// A null rating is stored as the no-rating value. A negative row such as -1 is ignored,
		// which leaves the list unchanged.
		if (rat == null) {
			rat = noRating;
		}

		if (row >= 0) {
			vector.set(row, rat);
		}
	}

}
