/*
 * Offers the context-menu action that opens DialogUrlaubBeantragen to plan leave in state GEPLANT
 * for the selected day bookings. Unlike ActionUrlaubBeantragen, it tests for an empty selection
 * before checkWorkflowVorhanden. It also enables the action without testing minAnteil, though it
 * still passes minAnteil to the dialog. The action starts disabled and is enabled only after the
 * workflow, time-account, booked-day and statistics checks let the selection through.
 */
package de.belnevex.emps.orga.action.kalender;

import de.belnevex.adm_base.bean.IUrlaub;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.orga.dialog.DialogUrlaubBeantragen;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.tzb.Tageszeitbuchung;
import de.belnevex.emps.server.dataModel.workflow.WorkflowType;

import java.awt.Window;
import java.util.List;

import javax.swing.Action;

/**
 * Edit-Action für das Planen von Urlaubstagen.
 *
 */
public class ActionUrlaubPlanen extends AbstractBereichAction {
	private List<Tageszeitbuchung> selectedObjects;
	private Person person = null;
	private final String titel;

	public ActionUrlaubPlanen(Window jFrame, ModuleInterface modulInterface, LauncherInterface launcher) {
		// Hands the base class the workflow types found by the URLAUB_PLANEN constant.
		super(jFrame, modulInterface, launcher, launcher.getDataserver().getObjectsByJavaConstant(WorkflowType.class, WorkflowType.URLAUB_PLANEN));
		setEMPSModulAbbildId("$Person_Modul_PSM_OGM_X.L_Kalender.A_Kontextmenue.A_Urlaub.A_Planen");
		titel = translator.translate("planen");
        putValue(Action.NAME, titel);

		setEnabled(false);
	}

	@Override
	public void actionPerformed(final java.awt.event.ActionEvent e) {
		Double rest = null;
		if (urlaubswert < 1.0) {
			rest = urlaubswert;
		}

		new DialogUrlaubBeantragen(
				windowParent
				, moduleInterface
				, launcher
				, translator.translate("Urlaub planen")
				, person
				, tageszeitbuchungenInBereichen
				, false
				, true
				, minAnteil
				, IUrlaub.Zustand.GEPLANT, selectedObjects);
	}

	@Override
	public void bereichSelectionPerformed(final List<Tageszeitbuchung> selectedObjects) {
		this.selectedObjects = selectedObjects;
		person = null;

		if (selectedObjects.isEmpty()) {
			setEnabled(false);
			setToolTipText(titel, translator.translate("Es wurde kein Bereich ausgewählt"));
			return;
		}

		// When checkWorkflowVorhanden returns true, the remaining checks are skipped and this
		// method does not change the enabled state itself.
		if(checkWorkflowVorhanden(titel)) {
			return;
		}

		super.bereichSelectionPerformed(selectedObjects);
		if (isZeitkontoVerboten) {
			return;
		}

		if(!checkVerbuchterTag(titel, selectedObjects)) {
			return;
		}

		// With bookings of several persons selected, only the first booking's person and year go
		// into checkUrlaubstats and the dialog.
		Tageszeitbuchung tageszeitbuchung = selectedObjects.get(0);
		int year = tageszeitbuchung.getDate().getYear();
		person = tageszeitbuchung.getPerson();

		boolean checkUrlaubstats = checkUrlaubstats(person, year, selectedObjects);
		if(!checkUrlaubstats) {
			return;
		}

		// Reached only after all four checks have passed; the tooltip then describes planning for
		// the selected period.
		setEnabled(true);
		setToolTipText(titel, translator.translate("Planung des Urlaubs für den ausgewählten Zeitraum"));
	}
}
