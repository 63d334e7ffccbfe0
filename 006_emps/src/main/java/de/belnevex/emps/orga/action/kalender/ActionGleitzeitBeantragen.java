/*
 * Decides, each time the selected range of Tageszeitbuchung objects changes, whether Gleitzeit may
 * be requested for it, and opens DialogUrlaubBeantragen in state BEANTRAGT when triggered.
 * bereichSelectionPerformed first runs the superclass handling and then a chain of checks. Each
 * check that fails disables the action and sets a translated tooltip. The chain also records the
 * selection and its person. actionPerformed relies on that stored state, so a selection must have
 * been handled before the action does anything.
 */
package de.belnevex.emps.orga.action.kalender;

import de.belnevex.adm_base.bean.IUrlaub;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.orga.dialog.DialogUrlaubBeantragen;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.organisation.urlaub.Urlaub;
import de.belnevex.emps.server.dataModel.tzb.Tageszeitbuchung;
import de.belnevex.emps.server.dataModel.workflow.WorkflowType;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.util.List;
import java.util.Set;

import javax.swing.Action;

public class ActionGleitzeitBeantragen extends AbstractBereichAction {

	private final String titel;
	/**
	 * Cleared at the start of each selection and set from the first selected booking once the
	 * empty and Urlaub checks pass. It stays set even when the later Gleitzeitkonto check disables
	 * the action.
	 */
	private Person person;
	private List<Tageszeitbuchung> selectedObjects;

	/**
	 * Erstellt eine Action zum Beantragen von Gleitzeit
	 */
	public ActionGleitzeitBeantragen(Window windowParent,	ModuleInterface moduleInterface, LauncherInterface launcher) {
		// The superclass receives the WorkflowType objects registered under GLEITZEIT_BEANTRAGEN,
		// whereas ActionGleitzeitEintragen passes null here.
		super(windowParent, moduleInterface, launcher, launcher.getDataserver().getObjectsByJavaConstant(WorkflowType.class, WorkflowType.GLEITZEIT_BEANTRAGEN));
		titel = translator.translate("beantragen");
		putValue(Action.NAME, titel);
		setEMPSModulAbbildId("$Person_Modul_PSM_OGM_X.L_Kalender.A_Kontextmenue.A_Gleitzeit.A_Beantragen", new ModulabbildArgs[0]);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		if (person == null) {
			return;
		}
		// The dialog opens only when pruefeAufSollzeit returns true for the stored person.
		boolean zeitkontoVerboten = pruefeAufSollzeit(person);
		if (!zeitkontoVerboten) {
			return;
		}
		new DialogUrlaubBeantragen(windowParent, moduleInterface, launcher, translator.translate("Gleitzeit beantragen"), person, tageszeitbuchungenInBereichen, true, true, null, IUrlaub.Zustand.BEANTRAGT, selectedObjects);
	}

	@Override
	public void bereichSelectionPerformed(List<Tageszeitbuchung> selectedObjects) {
		this.selectedObjects = selectedObjects;
		super.bereichSelectionPerformed(selectedObjects);
		person = null;
		// When checkWorkflowVorhanden returns true, or isZeitkontoVerboten is set after the
		// superclass call, this method returns without calling setEnabled or setting a tooltip
		// itself.
		boolean wkfVorhanden = checkWorkflowVorhanden(titel);
		if (wkfVorhanden) {
			return;
		}
		if (isZeitkontoVerboten) {
			return;
		}
		if (selectedObjects.isEmpty()) {
			setEnabled(false);
			setToolTipText(titel, translator.translate("Es gibt keine Selektion."));
			return;
		}
		// Falls in einer markierten Tageszeitbuchung schon Urlaub ist, darf keine Gleitzeit mehr beantragt werden
		Set<Urlaub> tableObjectsHide = Tageszeitbuchung.getUrlaubeInTageszeitbuchungen(selectedObjects);
		if (!tableObjectsHide.isEmpty()) {
			setEnabled(false);
			setToolTipText(titel, translator.translate("<html>In dem ausgewähltem Bereich ist schon Urlaub eingetragen. Bitte wählen Sie einen neuen Bereich.</html>"));
			return;
		}
		// Only the first selected booking's person is used. The Gleitzeitkonto check then runs
		// over tageszeitbuchungenInBereichen, not over the selection passed in.
		person = selectedObjects.get(0).getPerson();
		// Im Bereich darf kein Personenstatus ohne aktiviertes Gleitzeitkonto liegen
		boolean disableAction = Urlaub.checkWorkcontractOhneGleitzeitkonto(tageszeitbuchungenInBereichen, person);
		if (disableAction) {
			setEnabled(false);
			setToolTipText(titel,
					translator.translate("<html>In dem ausgewähltem Bereich gibt es einen Personenstatus in dem das Gleitzeitkonto nicht aktiviert ist. Bitte wählen Sie einen neuen Bereich.</html>"));
			return;
		}
		setEnabled(true);
		setToolTipText(titel, translator.translate("Beantragt für den ausgewählten Bereich Gleitzeit."));
	}
}
