/*
 * Collects the affected project phases for a new query in a local list that starts empty. The list
 * is final, so getCurrentProjektphasen always returns the same instance the add and delete
 * handlers change. After each change the parent is told about completeness and the list is
 * refilled. Phases can be chosen only from the project's business area.
 */
package de.belnevex.emps.aam.gui.vorgang.basis.vorgang.details.komponenten;

import de.belnevex.emps.aam.gui.vorgang.basis.vorgang.details.DetailPanel;
import de.belnevex.emps.base.ui.listSelection.ListSelectionDialog;
import de.belnevex.emps.server.dataModel.aam.AAMFeld;
import de.belnevex.emps.server.dataModel.aam.AAMPflichtfeld;
import de.belnevex.emps.server.dataModel.aam.Projektphase;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ProjektphasenAuswirkungPanelNew extends ProjektphasenAuswirkungPanel {
	// Daten
	private final List<Projektphase> projektphasen;

	public ProjektphasenAuswirkungPanelNew(DetailPanel panel) {
		super(panel);

		// Labels setzen
		setIsPflichtFeld(getIsPflichtfeld());

		// Daten initialisieren
		projektphasen = new ArrayList<Projektphase>();

		getButtonAdd().addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				SelectionDisplayProjektPhasen display = new SelectionDisplayProjektPhasen();

				ListSelectionDialog dialog = new ListSelectionDialog(controller.getGui(), controller.tr(AAMFeld.PROJEKTPHASE_AUSWIRKUNG.getName()), "AAM", true, display, controller.getLauncher());
				dialog.setTitle(controller.tr(AAMFeld.PROJEKTPHASE_AUSWIRKUNG.getName()));
				dialog.setMultiSelection(true);
				List<Projektphase> selectablePhasen = getAllProjektphasen();
				// Phases already picked are removed, so the dialog offers only the rest.
				selectablePhasen.removeAll(projektphasen);
				dialog.setElements(selectablePhasen);
				dialog.setVisible(true);

				List<Projektphase> selection = (List<Projektphase>) dialog.getMultiSelection();

				// A cancelled or empty selection leaves the list and the completeness state
				// untouched.
				if (selection != null && !selection.isEmpty()) {
					projektphasen.addAll(selection);

					// Completeness is reported before the refill, so the parent sees the new state
					// with the list it reflects.
					panel.inputComplete(ProjektphasenAuswirkungPanelNew.this, isComplete());

					fill();
				}
			}
		});

		getButtonDelete().addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				Object selectedValue = getList().getSelectedValue();
				if (selectedValue != null && selectedValue instanceof Projektphase) {
					Projektphase phase = (Projektphase)selectedValue;
					int answer = showConfirmMessage(phase);
					// Only an answer of 0 from showConfirmMessage removes the phase.
					if (answer == 0) {
						projektphasen.remove(phase);

						panel.inputComplete(ProjektphasenAuswirkungPanelNew.this, isComplete());

						fill();
					}
				}
			}
		});

	}

	@Override
	protected List<Projektphase> getAllProjektphasen() {
		List<Projektphase> allPhasen = panel.getProjekt().getGeschaeftsbereich().getProjektphasen();

		return allPhasen != null ? allPhasen : Collections.<Projektphase> emptyList();
	}

	@Override
	protected List<Projektphase> getCurrentProjektphasen() {
		return projektphasen;
	}

	@Override
	public boolean isComplete() {
		// Only a visible and mandatory field needs a phase; for example, visible, mandatory and
		// empty gives false.
		return getIsSichtbar() && getIsPflichtfeld() ? !projektphasen.isEmpty() : true;
	}

	@Override
	protected boolean getIsEnabled() {
		return true;
	}

	@Override
	protected boolean getIsPflichtfeld() {
		return panel.getVorgangstyp().isPflichtfeld(AAMPflichtfeld.PROJEKTPHASE_AUSWIRKUNG);
	}
}
