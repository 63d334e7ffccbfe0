/*
 * Lets the user edit the affected project phases directly on the controller's current query, with
 * no local copy. Add passes the dialog selection to addProjektphasenAuswirkung, and delete calls
 * removeProjektphaseAuswirkung after confirmation. Both handlers do nothing when there is no
 * current query. The selectable and current lists come from the basis data and fall back to empty
 * lists when it is null. isComplete always returns true.
 */
package de.belnevex.emps.aam.gui.vorgang.basis.vorgang.details.komponenten;

import de.belnevex.emps.aam.gui.vorgang.basis.vorgang.details.DetailPanel;
import de.belnevex.emps.base.ui.listSelection.ListSelectionDialog;
import de.belnevex.emps.server.dataModel.DataCollection.ProjectQuery.ProjectQueryBasisDataCollection;
import de.belnevex.emps.server.dataModel.aam.AAMFeld;
import de.belnevex.emps.server.dataModel.aam.AAMPflichtfeld;
import de.belnevex.emps.server.dataModel.aam.Projektphase;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Collections;
import java.util.List;

public class ProjektphasenAuswirkungPanelEdit extends ProjektphasenAuswirkungPanel {
	public ProjektphasenAuswirkungPanelEdit(DetailPanel panel) {
		super(panel);
		// The panel and both buttons get IDs under one path, and the buttons add the suffixes
		// A_AddPhase and A_DelPhase.
		setEMPSModulAbbildId("$Vorgang.L_Basis.D_VorgangDaten.D_UrsacheAuswirkung.D_ProjektphaseWirkung");
		getButtonAdd().setEMPSModulAbbildId("$Vorgang.L_Basis.D_VorgangDaten.D_UrsacheAuswirkung.D_ProjektphaseWirkung.A_AddPhase");
		getButtonDelete().setEMPSModulAbbildId("$Vorgang.L_Basis.D_VorgangDaten.D_UrsacheAuswirkung.D_ProjektphaseWirkung.A_DelPhase");

		getButtonAdd().addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				if (controller.getCurrentQuery() != null) {
					SelectionDisplayProjektPhasen display = new SelectionDisplayProjektPhasen();

					ListSelectionDialog dialog = new ListSelectionDialog(controller.getGui(), controller.tr(AAMFeld.PROJEKTPHASE_AUSWIRKUNG.getName()), "AAM", true,
							display, controller.getLauncher());
					dialog.setTitle(controller.tr(AAMFeld.PROJEKTPHASE_AUSWIRKUNG.getName()));
					dialog.setMultiSelection(true);
					List<Projektphase> selectablePhasen = getAllProjektphasen();
					//elemente entfernen, wenn sie schon drin sind
					selectablePhasen.removeAll(controller.getCurrentQuery().getProjektphasenAuswirkung());
					dialog.setElements(selectablePhasen);
					dialog.setVisible(true);

					List<Projektphase> selection = (List<Projektphase>) dialog.getMultiSelection();
					// Any non-null selection goes to the query, including an empty one; no fill is
					// called here.
					if (selection != null)
						controller.getCurrentQuery().addProjektphasenAuswirkung(selection);
				}
			}
		});

		getButtonDelete().addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				Object selectedValue = getList().getSelectedValue();
				if (controller.getCurrentQuery() != null && selectedValue != null && selectedValue instanceof Projektphase) {
					Projektphase phase = (Projektphase) selectedValue;
					int answer = showConfirmMessage(phase);
					// Only an answer of 0 from showConfirmMessage removes the phase from the
					// query.
					if (answer == 0) {
						controller.getCurrentQuery().removeProjektphaseAuswirkung(phase);
					}
				}
			}
		});
	}

	@Override
	protected List<Projektphase> getAllProjektphasen() {
		List<Projektphase> allPhasen = null;
		ProjectQueryBasisDataCollection basisData = controller.getBasisData();

		// With no basis data, both getters return an empty list instead of null.
		if (basisData != null)
			allPhasen = (List) basisData.getObject(25);
		return allPhasen != null ? allPhasen : Collections.<Projektphase>emptyList();
	}

	@Override
	protected List<Projektphase> getCurrentProjektphasen() {
		ProjectQueryBasisDataCollection basisData = controller.getBasisData();
		List<Projektphase> currentPhasen = null;

		if (basisData != null)
			currentPhasen = (List) basisData.getObject(14);

		return currentPhasen != null ? currentPhasen : Collections.<Projektphase>emptyList();
	}

	@Override
	public boolean isComplete() {
		return true;
	}

	@Override
	protected boolean getIsEnabled() {
		// Enabled state comes from a boolean in the basis data rather than a fixed value.
		return controller.getBasisData().getBool(34);
	}

	@Override
	protected boolean getIsPflichtfeld() {
		// The mandatory flag is read from the current query's type, while the New and Change
		// variants ask panel.getVorgangstyp().
		return controller.getCurrentQuery().getType().isPflichtfeld(AAMPflichtfeld.PROJEKTPHASE_AUSWIRKUNG);
	}
}
