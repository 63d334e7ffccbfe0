/*
 * Swaps the selected module release with its successor in the manual order of its module. When
 * triggered, it loads all releases of the same module from the data server and sorts them by
 * position, then by name. It then rewrites the positions as consecutive indices, with the selected
 * release and its neighbour exchanged. updateStatus runs at construction and on every selection
 * change. It enables the action only when a row is selected, that row is not the table's last, and
 * its parent module is sorted manually.
 */
package de.belnevex.emps.dke.module;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.table.AscTable;
import de.belnevex.base.util.rrm.components.AbstractMabAction;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.server.dataModel.dms.DokumentenkategorieModul;
import de.belnevex.emps.server.dataModel.dms.DokumentenkategorieModulfreigabe;

import java.awt.event.ActionEvent;
import java.util.Collections;
import java.util.LinkedList;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class ActionMoveDown extends AbstractMabAction implements ListSelectionListener {
	private static final long serialVersionUID = 1L;

	private final AscTable<DokumentenkategorieModulfreigabe> table;
	private final LauncherInterface launcher;

	public ActionMoveDown(LauncherInterface launcher, AscTable<DokumentenkategorieModulfreigabe> table) {
		super(launcher);
		this.launcher = launcher;
		this.table = table;
		final Translator translator = launcher.getTranslator();

		putValue(NAME, translator.translate("Eine Position nach unten"));
        putValue(SMALL_ICON, launcher.getGraphic().getIconsForNavigation().getArrowDown());
        putValue(SHORT_DESCRIPTION,
        		translator.translate("<html><b>Eine Position nach unten</b>"
        				+ "<br>Bewegt die ausgewählte Kategorie eine Position nach unten."
        				+ "<br>Nur möglich wenn die Dokumentenkategorien manuell sortiert werden."));
    	table.getSelectionModel().addListSelectionListener(this);
			
		updateStatus();
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		DokumentenkategorieModulfreigabe freigabe = table.getSelectedObject();
		
		// A position of Integer.MAX_VALUE counts as already at the end, so nothing is renumbered.
		if(freigabe == null || freigabe.getPosition() == Integer.MAX_VALUE) {
			return;
		}
		
		LinkedList<DokumentenkategorieModulfreigabe> result = new LinkedList<DokumentenkategorieModulfreigabe>();
		result.addAll(launcher.getDataserver().getDM().getAllDokumentenkategorieModulfreigabenForModul(freigabe.getModulKuerzel()));
		// Passing true forces the position-based order regardless of the module's own flag, so
		// index i matches the current rank.
		Collections.sort(result,  new ComparatorDokumentenkategorieModulfreigabe(true));
		
		for(int i = 0; i < result.size(); i++) {
			DokumentenkategorieModulfreigabe object = result.get(i);
			
			// Example: A(0), B(1), C(2) with B selected. A gets 0, B gets 2 and C gets 1, then i
			// skips C so its new value is kept; the result is A, C, B. If the selected item is
			// already last, neither branch runs for it and it keeps its stored position.
			if(object.equals(freigabe) && i != result.size() - 1) {
				object.setPosition(i + 1);
				result.get(i + 1).setPosition(i);
				i++; 
			}
			else if(!object.equals(freigabe)) {
				// Every other item is normalised to its sorted index, which closes gaps or
				// duplicates in the stored positions.
				object.setPosition(i);
			}
		}
		// The selection may now be on the last row, so the enabled state is recomputed.
		updateStatus();
	}

	@Override
	public boolean hasEllipsis() {
		return false;
	}

	@Override
	public void valueChanged(ListSelectionEvent e) {
		updateStatus();		
	}

	public void updateStatus() {
		DokumentenkategorieModulfreigabe object = table.getSelectedObject();
		
		if(object == null) {
			setEnabled(false);
			return;
		}
		
		// Compares against the table's last row rather than the module's list, so the check
		// follows the table's current order.
		if(object.equals(table.getObjectAtRow(table.getRowCount()-1))) {
			setEnabled(false);
			return;
		}
		
		DokumentenkategorieModul parent = object.getDokumentenkategorieModul();
		
		if(parent != null && parent.getIsManuellSortiert()) {
			setEnabled(true);		
		} else {
			setEnabled(false);
		}
	}
}
