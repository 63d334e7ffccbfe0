package de.belnevex.emps.orga.action.kalender;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.orga.dialog.DialogAbwesenheitHinzufuegen;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.tzb.Tageszeitbuchung;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.util.List;

import javax.swing.Action;

/**
 * Calendar action that requests an absence of any type for the selected range; the absence goes
 * through its workflow.
 */
public class ActionAbwesenheitHinzufuegen extends AbstractBereichAction {
	private static final long serialVersionUID = 1L;

	private final String titel;
	private Person person;
	private List<Tageszeitbuchung> selectedObjects;

	public ActionAbwesenheitHinzufuegen(Window windowParent, ModuleInterface moduleInterface, LauncherInterface launcher) {
		super(windowParent, moduleInterface, launcher, null);
		setEMPSModulAbbildId("$Person_Modul_PSM_OGM_X.L_Kalender.A_Kontextmenue.A_Abwesenheit.A_Hinzufuegen");
		titel = translator.translate("Abwesenheit hinzufügen");
		putValue(Action.NAME, titel + "…");
		setEnabled(false);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		if (person == null) {
			return;
		}
		DialogAbwesenheitHinzufuegen dialog = new DialogAbwesenheitHinzufuegen(windowParent, moduleInterface, launcher, tageszeitbuchungenInBereichen, person,
				launcher.getDataserver().getAllAbwesenheitsartAnTag(), true, false, titel, selectedObjects);
		dialog.setVisible(true);
	}

	@Override
	public void bereichSelectionPerformed(List<Tageszeitbuchung> selectedObjects) {
		this.selectedObjects = selectedObjects;
		person = null;
		if (selectedObjects == null || selectedObjects.isEmpty()) {
			setEnabled(false);
			setToolTipText(titel, translator.translate("Es wurde kein Bereich ausgewählt"));
			return;
		}
		super.bereichSelectionPerformed(selectedObjects);
		if (isZeitkontoVerboten || !checkVerbuchterTag(titel, selectedObjects)) {
			return;
		}
		person = selectedObjects.get(0).getPerson();
		setEnabled(true);
		setToolTipText(titel, translator.translate("Beantragt eine Abwesenheit im ausgewählten Bereich."));
	}
}
