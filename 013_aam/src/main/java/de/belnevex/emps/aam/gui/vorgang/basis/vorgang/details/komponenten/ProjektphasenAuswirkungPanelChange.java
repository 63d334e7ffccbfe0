/*
 * Shows and edits, for the change step, the project phases a query affects, using a local working
 * copy. The copy is loaded from the basis data when getCurrentProjektphasen first runs. The add
 * and delete buttons change only that copy and refill the list. Update later compares the copy
 * with the basis data list and adds or removes phase links on the Vorgang. Visibility combines the
 * base class check with the field setting of the current query's type. Each fill also tells the
 * parent DetailPanel whether the input is complete.
 */
package de.belnevex.emps.aam.gui.vorgang.basis.vorgang.details.komponenten;

import de.belnevex.emps.aam.gui.vorgang.basis.vorgang.details.DetailPanel;
import de.belnevex.emps.base.ui.listSelection.ListSelectionDialog;
import de.belnevex.emps.server.dataModel.aam.AAMFeld;
import de.belnevex.emps.server.dataModel.aam.AAMPflichtfeld;
import de.belnevex.emps.server.dataModel.aam.Projektphase;
import de.belnevex.emps.server.dataModel.aam.XProjectQueryProjektphase;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ProjektphasenAuswirkungPanelChange extends ProjektphasenAuswirkungPanel {
	// Daten
	private List<Projektphase> projektphasen;

	public ProjektphasenAuswirkungPanelChange(DetailPanel panel) {
		super(panel);

		// Labels setzen
		setIsPflichtFeld(getIsPflichtfeld());
		// Calls super deliberately, bypassing this class's override, which also counts the current
		// query type. So the list gets the FARBE_WEGFALL background only when the base check alone
		// reports the field as hidden.
		setWarnung(!super.getIsSichtbar());

		// Daten annullieren
		projektphasen = null;

		getButtonAdd().addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				SelectionDisplayProjektPhasen display = new SelectionDisplayProjektPhasen();

				ListSelectionDialog dialog = new ListSelectionDialog(controller.getGui(), controller.tr(AAMFeld.PROJEKTPHASE_AUSWIRKUNG.getName()), "AAM", true, display, controller.getLauncher());
				dialog.setTitle(controller.tr(AAMFeld.PROJEKTPHASE_AUSWIRKUNG.getName()));
				dialog.setMultiSelection(true);
				// Phases already in the working copy are taken out by equals, so the dialog offers
				// only phases not yet chosen.
				List<Projektphase> selectablePhasen = getAllProjektphasen();
				selectablePhasen.removeAll(projektphasen);
				dialog.setElements(selectablePhasen);
				dialog.setVisible(true);

				List<Projektphase> selection = (List<Projektphase>) dialog.getMultiSelection();

				// A cancelled or empty selection leaves the copy and the display unchanged.
				if (selection != null && !selection.isEmpty()) {
					projektphasen.addAll(selection);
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
		if (projektphasen == null) {
			// Copying into a new ArrayList keeps the basis data list untouched, so update can
			// still diff the edited copy against it.
			projektphasen = new ArrayList<Projektphase>((List) controller.getBasisData().getObject(14));
		}
		return projektphasen;
	}

	@Override
	public boolean isComplete() {
		// A phase is required only when the field is both visible and mandatory. For example,
		// visible and mandatory with a null or empty copy gives false; any other combination gives
		// true.
		return getIsSichtbar() && getIsPflichtfeld() ? projektphasen != null && !projektphasen.isEmpty() : true;
	}

	@Override
	protected boolean getIsEnabled() {
		return true;
	}

	@Override
	protected boolean getIsPflichtfeld() {
		return panel.getVorgangstyp().isPflichtfeld(AAMPflichtfeld.PROJEKTPHASE_AUSWIRKUNG);
	}

	@Override
	protected boolean getIsSichtbar() {
		return getIsSichtbarAktuell() || super.getIsSichtbar();
	}

	private boolean getIsSichtbarAktuell() {
		return controller.getCurrentQuery().getType().isSichtbaresFeld(AAMPflichtfeld.PROJEKTPHASE_AUSWIRKUNG);
	}

	private void setWarnung(boolean warnung) {
		if (warnung)
			getList().setBackground(DetailPanel.FARBE_WEGFALL);
	}

	@Override
	public void fill() {
		super.fill();
		// Runs after every refill, so the parent's completeness state follows each add and delete.
		panel.inputComplete(this, isComplete());
	}

	@Override
	public void update() {
		// When the base check says the field is hidden, every XProjectQueryProjektphase of the
		// Vorgang is removed, whatever the working copy holds.
		if (!super.getIsSichtbar()) {
			// projektphasen loeschen
			for (XProjectQueryProjektphase xProjectQueryProjektphase : panel.getVorgang().getAllXProjectQueryProjektphase()) {
				xProjectQueryProjektphase.removeFromSystem();
			}
		}
		else {
			// Vergleichen und entweder loeschen/anlegen
			List<Projektphase> currentPhasen = (List) controller.getBasisData().getObject(14); // Aktuelle Daten vom Server
			// Fehlende Eintraege loeschen
			for (Projektphase phase : currentPhasen) {
				if (!projektphasen.contains(phase))
					panel.getVorgang().removeProjektphaseAuswirkung(phase);
			}
			// Neue Eintraege persistieren
			for (Projektphase phase : projektphasen) {
				if (!currentPhasen.contains(phase))
					panel.getVorgang().addProjektphaseAuswirkung(phase);
			}
		}
	}

	@Override
	public boolean changes() {
		// Reports a change when the current query type newly shows the field while the base check
		// hides it and phases are present, or whenever the input is incomplete.
		if (getIsSichtbarAktuell() && !super.getIsSichtbar() && !getCurrentProjektphasen().isEmpty())
			return true;

		if (!isComplete())
			return true;

		return false;
	}
}
