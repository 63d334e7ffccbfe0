/*
 * Adapts a Vector of ApZeile rows to a Swing table with six columns. The column headers are fixed
 * here, and each cell's text comes from the row's getString called with the column index. Rows are
 * replaced only as a whole, through setZeilen.
 */
package de.belnevex.emps.adm.model;

import de.belnevex.emps.adm.control.ApZeile;

import java.util.Vector;

import javax.swing.table.AbstractTableModel;

/**
 * TableModell für die Arbeitszeitverteilung
 *
 */
public class AzvModell extends AbstractTableModel {
	public final static int SPALTE_GEBUCHT = 5;
	static final long serialVersionUID = 9;
	private Vector zeilen = null;

	public AzvModell() {
		super();
	}

	public void setZeilen(Vector z) {
		zeilen = z;
	}



	public ApZeile getZeile(int z) {
		return (ApZeile) zeilen.get(z);
	}

	/**
	 * An unset Vector counts as zero rows.
	 */
	public int getRowCount() {
		if (zeilen == null) {
			return 0;
		}
		return zeilen.size();
	}

	public int getColumnCount() {
		return 6;
	}

	public String getColumnName(int column)
{
		if (column == 0) {
			return "Projekt";
		}
		if (column == 1) {
			return "Order.Stufe";
		}
		if (column == 2) {
			return "AP";
		}
		if (column == 3) {
			return "Name";
		}
		if (column == 4) {
			return "";
		}
		if (column == 5) {
			return "gebucht";
		}
		return "";
	}

	public Object getValueAt(int row, int col) {
		ApZeile ap = (ApZeile) zeilen.get(row);
		// A null entry in the Vector shows as empty text in every column.
		if (ap == null) {
			return "";
		} else {
			return ap.getString(col);
		}
	}
}
