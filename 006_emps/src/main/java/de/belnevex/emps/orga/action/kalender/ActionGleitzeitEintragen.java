/*
 * Runs the same selection checks and opens the same dialog as ActionGleitzeitBeantragen, but
 * creates the entry directly in state GENEHMIGT. The superclass gets no workflow types, there is
 * no check for an existing workflow, and the dialog's second flag is false.
 * bereichSelectionPerformed stores the selection and its first person. actionPerformed needs that
 * state and does nothing until a selection has set a person.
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

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.util.List;
import java.util.Set;

import javax.swing.Action;

public class ActionGleitzeitEintragen extends AbstractBereichAction {

	private final String title;
	private Person person;

	private List<Tageszeitbuchung> selectedObjects;

	/**
	 * Erstellt eine Action zum Eintragen von Gleitzeit
	 */
	public ActionGleitzeitEintragen(Window windowParent,
			ModuleInterface moduleInterface, LauncherInterface launcher) {
		super(windowParent, moduleInterface, launcher, null);
		setEMPSModulAbbildId("$Person_Modul_PSM_OGM_X.L_Kalender.A_Kontextmenue.A_Bearbeitung.A_GleitzeitEintragenUndGenehmigen",
				new ModulabbildArgs[0]);
		title = translator.translate("Gleitzeit eintragen");
		putValue(Action.NAME, title);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// Null whenever the last selection was empty, contained Urlaub, or was stopped by
		// isZeitkontoVerboten. When the Gleitzeitkonto check disables the action, person is still
		// set.
		if (person == null) {
			return;
		}
		boolean zeitkontoVerboten = pruefeAufSollzeit(person);
		if (!zeitkontoVerboten) {
			return;
		}
		// Opens the dialog with state GENEHMIGT and this action's title, only after
		// pruefeAufSollzeit has returned true.
		new DialogUrlaubBeantragen(windowParent, moduleInterface, launcher,
				title, person, tageszeitbuchungenInBereichen, true, false,
				null, IUrlaub.Zustand.GENEHMIGT, selectedObjects);
	}

	@Override
	public void bereichSelectionPerformed(List<Tageszeitbuchung> selectedObjects) {
		this.selectedObjects = selectedObjects;
		super.bereichSelectionPerformed(selectedObjects);
		// Reset so that a person from an earlier selection never survives a selection that fails a
		// check.
		person = null;

		if (isZeitkontoVerboten) {
			return;
		}
		if (selectedObjects.isEmpty()) {
			setEnabled(false);
			setToolTipText(title,
					translator.translate("Es gibt keine Selektion."));
			return;
		}
		// Falls in einer markierten Tageszeitbuchung schon Urlaub ist, darf keine Gleitzeit mehr eingetragen werden
		Set<Urlaub> tableObjectsHide = Tageszeitbuchung
				.getUrlaubeInTageszeitbuchungen(selectedObjects);
		if (!tableObjectsHide.isEmpty()) {
			setEnabled(false);
			setToolTipText(title,
					translator.translate("<html>In dem ausgewähltem "
							+ "Bereich ist schon Urlaub eingetragen. "
							+ "Bitte wählen Sie einen neuen Bereich.</html>"));
			return;
		}
		person = selectedObjects.get(0).getPerson();
		boolean disableAction = Urlaub.checkWorkcontractOhneGleitzeitkonto(
				tageszeitbuchungenInBereichen, person);
		if (disableAction) {
			setEnabled(false);
			setToolTipText(title,
					translator.translate("<html>In dem ausgewähltem "
							+ "Bereich gibt es einen Personenstatus in dem "
							+ "das Gleitzeitkonto nicht aktiviert ist. "
							+ "Bitte wählen Sie einen neuen Bereich.</html>"));
			return;
		}

		setEnabled(true);
		// On success the tooltip header is the untranslated literal and the tooltip body is empty,
		// unlike the failure cases.
		setToolTipText("Gleitzeit eintragen", "");
	}
}
