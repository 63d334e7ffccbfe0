/*
 * Table model for a list of work packages. Each row reads one Arbeitspaket live through
 * getValueAt: an icon, the full number, the name, plan and actual hours as text, and progress as
 * an Integer. setArbeitspakete replaces the whole list.
 */
package de.belnevex.emps.pjp.gui;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Arbeitspaket;
import de.belnevex.images.ui.MeisGraphic;

import java.util.ArrayList;
import java.util.List;

import javax.swing.Icon;
import javax.swing.table.AbstractTableModel;

/**
 * Rows of the info dialog: one work package each, with icon, number, name, plan and actual hours
 * and progress in percent. A work package booked without a plan has infinite progress, which is
 * given as -1.
 */
class MoreInfoTableModel extends AbstractTableModel {

	private final Translator translator;
	private final MeisGraphic graphic;
	/**
	 * Starts empty, so the table has zero rows until a list is set.
	 */
	private List<Arbeitspaket> arbeitspakete = new ArrayList<>();

	MoreInfoTableModel(Translator translator, MeisGraphic graphic) {
		this.translator = translator;
		this.graphic = graphic;
	}

	/**
	 * Keeps the given list itself, not a copy, and fires a full data change so the table reads
	 * every row again.
	 */
	public void setArbeitspakete(List<Arbeitspaket> arbeitspakete) {
		this.arbeitspakete = arbeitspakete;
		fireTableDataChanged();
	}

	@Override
	public int getRowCount() {
		return arbeitspakete.size();
	}

	@Override
	public int getColumnCount() {
		// This count must stay in step with the cases in getColumnName, getColumnClass and
		// getValueAt.
		return 6;
	}

	@Override
	public String getColumnName(int column) {
		switch (column) {
		case 1:
			return translator.translate("Nummer");
		case 2:
			return translator.translate("Name");
		case 3:
			return translator.translate("Plan");
		case 4:
			return translator.translate("Ist");
		case 5:
			return translator.translate("Fortschritt");
		default:
			// Column 0 holds the icon and has an empty header.
			return "";
		}
	}

	@Override
	public Class<?> getColumnClass(int column) {
		switch (column) {
		case 0:
			return Icon.class;
		case 5:
			return Integer.class;
		default:
			return String.class;
		}
	}

	@Override
	public Object getValueAt(int row, int column) {
		Arbeitspaket ap = arbeitspakete.get(row);
		switch (column) {
		case 0:
			return graphic.getIconByName(ap.getIconKey());
		case 1:
			return ap.getNummerFull();
		case 2:
			return ap.getName();
		case 3:
			return String.valueOf(ap.getPlanStunden());
		case 4:
			return String.valueOf(ap.getIstStunden());
		// Column 5. The cast truncates progress toward zero, so 87.9 becomes 87. Infinite progress
		// becomes -1. Both results are boxed as Integer, matching getColumnClass.
		default:
			double fortschritt = ap.getFortschrittStunden();
			return Double.isInfinite(fortschritt) ? -1 : (int) fortschritt;
		}
	}
}
