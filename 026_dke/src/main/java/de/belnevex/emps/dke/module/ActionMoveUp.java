/*
 * Swaps the selected module release with its predecessor in the manual order of its module. It
 * reloads all releases of that module and sorts them by position, then by name. It then renumbers
 * them as consecutive indices, with the selected release moved up by one. updateStatus is called
 * at construction and on each selection change. It enables the action only for a selected row that
 * is not the table's first and whose parent module is sorted manually.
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

public class ActionMoveUp extends AbstractMabAction implements ListSelectionListener {
	private static final long serialVersionUID = 1L;

	private final AscTable<DokumentenkategorieModulfreigabe> table;
	private final LauncherInterface launcher;

	public ActionMoveUp(LauncherInterface launcher, AscTable<DokumentenkategorieModulfreigabe> table) {
		super(launcher);
		this.launcher = launcher;
		this.table = table;
		final Translator translator = launcher.getTranslator();

		putValue(NAME, translator.translate("Eine Position nach oben"));
        putValue(SMALL_ICON, launcher.getGraphic().getIconsForNavigation().getArrowUp());
        putValue(SHORT_DESCRIPTION,
        		translator.translate("<html><b>Eine Position nach oben</b>"
        				+ "<br>Bewegt die ausgewählte Kategorie eine Position nach oben."
        				+ "<br>Nur möglich wenn die Dokumentenkategorien manuell sortiert werden."));
    	table.getSelectionModel().addListSelectionListener(this);
			
		updateStatus();
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		DokumentenkategorieModulfreigabe freigabe = table.getSelectedObject();
		
		// Position 0 is already the top, so there is nothing to swap with.
		if(freigabe == null || freigabe.getPosition() == 0) {
			return;
		}
		
		LinkedList<DokumentenkategorieModulfreigabe> result = new LinkedList<DokumentenkategorieModulfreigabe>();
		result.addAll(launcher.getDataserver().getDM().getAllDokumentenkategorieModulfreigabenForModul(freigabe.getModulKuerzel()));
		Collections.sort(result,  new ComparatorDokumentenkategorieModulfreigabe(true));
		
		for(int i = 0; i < result.size(); i++) {
			DokumentenkategorieModulfreigabe object = result.get(i);
			
			// Example: A(0), B(1), C(2) with B selected. At i=0 A is set to 0; at i=1 B is set to
			// 0 and A is overwritten with 1; at i=2 C gets 2; the result is B, A, C. The earlier
			// neighbour is rewritten after its own pass, which is why no index skip is needed
			// here.
			if(object.equals(freigabe) && i != 0) {
				object.setPosition(i - 1);
				result.get(i - 1).setPosition(i);
			}
			else {
				// All other items, including a selected one at index 0, get their sorted index.
				object.setPosition(i);
			}
		}
		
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
		
		// Uses the table's first row rather than position 0, so the check follows the table's
		// current order.
		if(object.equals(table.getObjectAtRow(0))) {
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
