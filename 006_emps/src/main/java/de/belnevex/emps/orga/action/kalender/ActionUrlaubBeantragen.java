/*
 * Offers the context-menu action that opens DialogUrlaubBeantragen to request leave in state
 * BEANTRAGT for the selected day bookings. bereichSelectionPerformed runs a chain of checks, and
 * each one may end it early: checkWorkflowVorhanden, empty selection, the base class's
 * isZeitkontoVerboten, checkVerbuchterTag, checkUrlaubstats and finally minAnteil. Only a
 * selection that passes every check enables the action. The person and selection stored along the
 * way are what actionPerformed passes to the dialog.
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
 * Edit-Action für das Beantragen von Urlaubstagen.
 *
 *
 */
public class ActionUrlaubBeantragen extends AbstractBereichAction {

	private final String titel;
	private Person person;
	/**
	 * Read by actionPerformed. person is reset to null on each selection and is set again only
	 * when the checks reach the first booking.
	 */
	private List<Tageszeitbuchung> selectedObjects;

	public ActionUrlaubBeantragen(Window windowParent, ModuleInterface moduleInterface, LauncherInterface launcher) {
		super(windowParent, moduleInterface, launcher, launcher.getDataserver().getObjectsByJavaConstant(WorkflowType.class, WorkflowType.URLAUB_BEANTRAGEN));

		setEMPSModulAbbildId("$Person_Modul_PSM_OGM_X.L_Kalender.A_Kontextmenue.A_Urlaub.A_Beantragen");

		titel = translator.translate("Urlaub beantragen");
		putValue(Action.NAME, titel);
	}

	public void actionPerformed(java.awt.event.ActionEvent e) {
		// minAnteil from the last selection is passed in the position where ActionUrlaubEintragen
		// passes its rest value.
		new DialogUrlaubBeantragen(windowParent, moduleInterface, launcher, translator.translate("Urlaub beantragen"), person, tageszeitbuchungenInBereichen, false, true, minAnteil, IUrlaub.Zustand.BEANTRAGT, selectedObjects);
	}

	@Override
	public void bereichSelectionPerformed(final List<Tageszeitbuchung> selectedObjects){
		this.selectedObjects = selectedObjects;
		person = null;

		// Runs before the empty-selection check, so when checkWorkflowVorhanden returns true the
		// method ends without looking at the selection at all.
		if(checkWorkflowVorhanden(titel)) {
			return;
		}

		if(selectedObjects.isEmpty()){
		    setEnabled(false);
		    setToolTipText(titel, translator.translate("Es wurde kein Bereich ausgewählt"));
		    return;
		}

		super.bereichSelectionPerformed(selectedObjects);
		if(isZeitkontoVerboten) {
			return;
		}

		if(!checkVerbuchterTag(titel, selectedObjects)) {
			return;
		}

		// Person and year come from the first booking only; later bookings in the selection do not
		// influence either.
		Tageszeitbuchung tageszeitbuchung = selectedObjects.get(0);
		int year = tageszeitbuchung.getDate().getYear();
		person = tageszeitbuchung.getPerson();

		boolean checkUrlaubstats = checkUrlaubstats(person, year, selectedObjects);
		if(!checkUrlaubstats) {
			return;
		}

		// A minAnteil of zero or less means some selected day is already fully booked with
		// absences. For example, 0.0 disables the action, while 0.5 lets it continue.
		if(minAnteil <= 0.0){
		    setEnabled(false);
		    setToolTipText(titel, translator.translate("In diesem Zeitraum ist keine weitere Abwesenheit möglich, da an mindestens einem Tag in der Selektion der gesamte Tag mit Abwesenheiten verbucht ist."));
		    return;
		}

		setEnabled(true);
		setToolTipText(titel, translator.translate("Beantragt Urlaube im ausgewählten Zeitraum."));
	}
}
