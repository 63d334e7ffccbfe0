/*
 * Renderer for the dialog listing completed messages, where column 6 holds the completion comment
 * and column 7 the completion date. It runs the parent's rendering first and then overwrites the
 * text of those two columns. A date in column 7 gets the same padded date-and-time text as column
 * 2. Every other column is rendered again by the parent.
 */
package de.belnevex.emps.mdm.person;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.server.dataModel.meldungen.MeldeStatus;

import java.awt.Component;
import java.text.DateFormat;
import java.util.Date;

import javax.swing.JTable;

/**
 * CellRenderer Fuer den Erledigt Dialog der Nachrichtentabelle
 * @see XMessageTableCellRenderer
 *
 */
public class XMessageTableCellRendererForStatusErledigt extends XMessageTableCellRenderer {

	// Konstanten
	private static final long serialVersionUID = -6837622122917631806L;

	// Konstruktoren
	/**
	 * C'Tor
	 * @param launcherInterface
	 * @param status
	 */
	public XMessageTableCellRendererForStatusErledigt(LauncherInterface launcherInterface, MeldeStatus status) {
		super(launcherInterface, status);
	}

	/* (non-Javadoc)
	 * @see javax.swing.table.DefaultTableCellRenderer#getTableCellRendererComponent(javax.swing.JTable, java.lang.Object, boolean, boolean, int, int)
	 */
	@Override
	public Component getTableCellRendererComponent(JTable table,
			Object value, boolean isSelected, boolean hasFocus, int row, int column) {
		
		super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
		
		// A null value keeps the parent's result as is; for column 7 that is the parent's red
		// error text.
		if(value == null) return this;
		
		switch (column) {
		case 6:
			//Erledigungskommentar
			if(value instanceof String) {
				this.setText(value.toString());
			}
			break;
		// Column 7 is above the parent's range and so arrives with its error text; only a Date
		// value replaces it, and any other type keeps the error.
		case 7:
			//Erledigungstermin
			setHorizontalAlignment(CENTER);
			if (value instanceof Date) {
				String datum = DateFormat.getDateInstance(DateFormat.SHORT).format((Date)value);
				while (datum.length() < 11) {
					datum = datum + " ";
				}
				this.setText(datum + "   " + DateFormat.getTimeInstance(DateFormat.SHORT).format((Date)value));
			}
			break;
		default:
			this.setIcon(null);
			super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
			break;
		}
		return this;
	}
}
