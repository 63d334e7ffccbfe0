/*
 * Table model that shows message recipients in two text columns: the recipient's long name and the
 * alternative recipient's long name, both looked up through Rrm. Rows come from a list of
 * Meldungsempfaenger held by the model. setEmpfaender swaps in a caller's list, while insertRow
 * and removeRow change the list one entry at a time and fire the matching row events.
 */
package de.belnevex.emps.mse.gui.formulare.teil_formulare;

import de.belnevex.base.ui.JxTableModel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.rrm.Rrm;
import de.belnevex.emps.mse.utils.TranslatorTexteMse;
import de.belnevex.emps.server.dataModel.meldungen.strategie.Meldungsempfaenger;

import java.util.LinkedList;
import java.util.List;

class TableModelEmpfaenger extends JxTableModel<Meldungsempfaenger> {
	private static final long serialVersionUID = 8529039916348201600L;
	private final LauncherInterface launcherInterface;
	/**
	 * After setEmpfaender this is the list that was passed in, not a copy; changes made to it
	 * outside the model fire no table event.
	 */
	private List<Meldungsempfaenger> empfaengerList;

	protected TableModelEmpfaenger(LauncherInterface launcherInterface) {
		super(launcherInterface.getTranslator());
		this.launcherInterface = launcherInterface;
		empfaengerList = new LinkedList<Meldungsempfaenger>();

		// Erstelle Spalten
		addSpalte(TranslatorTexteMse.EMPFAENGER(false), "", String.class);
		addSpalte(TranslatorTexteMse.ALTERNATIV_EMPFAENGER(false), "", String.class);
	}

	protected List<Meldungsempfaenger> getData() {
		return empfaengerList;
	}

	@Override
	protected Object getValue(Meldungsempfaenger obj, int col) {
		switch (col) {
		// Empfaenger
		case 0:
			return Rrm.getInstance().getLongNameOfRecht(launcherInterface, obj.getEmpfaenger(), true);
			// AlternativEmpfaenger
		case 1:
			// A missing alternative is shown as " - " instead of a looked-up name.
			if (obj.getAlternativEmpfaenger() != null) {
				return Rrm.getInstance().getLongNameOfRecht(launcherInterface, obj.getAlternativEmpfaenger(), true);
			} else {
				return " - ";
			}
		default:
			return null;
		}
	}

	public void setEmpfaender(List<Meldungsempfaenger> empfaenger) {
		this.empfaengerList = empfaenger;
		fireTableDataChanged();
	}

	public void insertRow(Meldungsempfaenger meldungsempfaenger) {
		empfaengerList.add(meldungsempfaenger);
		// The index is looked up after the append, so it reflects the entry's new position in the
		// list.
		int row = getRowForObject(meldungsempfaenger);
		this.fireTableRowsInserted(row, row);
	}

	public void removeRow(Meldungsempfaenger meldungsempfaenger) {
		// Zeile vor dem Entfernen ermitteln
		int row = getRowForObject(meldungsempfaenger);
		// fireTableRowsDeleted needs the old position, which can no longer be found once the entry
		// has been removed.
		empfaengerList.remove(meldungsempfaenger);
		this.fireTableRowsDeleted(row, row);
	}
}
