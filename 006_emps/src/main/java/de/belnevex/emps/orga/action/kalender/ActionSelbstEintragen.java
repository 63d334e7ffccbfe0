/*
 * Lets the user add self-enterable absences to the selected Tageszeitbuchung objects through
 * DialogAbwesenheitHinzufuegen. The list of allowed absence types comes from the dataserver and is
 * fetched again in the constructor, on each selection and on each isEnabled call. An empty list
 * therefore disables the action even after setEnabled(true). bereichSelectionPerformed stores the
 * selection and its first person for actionPerformed, which shows the dialog.
 */
package de.belnevex.emps.orga.action.kalender;

import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.orga.dialog.DialogAbwesenheitHinzufuegen;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.organisation.urlaub.AbwesenheitsartAnTag;
import de.belnevex.emps.server.dataModel.tzb.Tageszeitbuchung;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.util.List;

import javax.swing.Action;

public class ActionSelbstEintragen extends AbstractBereichAction {
	private final String titel;
	private final String tooltip;
	private Person person;
	/**
	 * Holds the absence types returned by getAbwesenheitenSelbstEintragen. It is overwritten on
	 * every reload and handed to the dialog as it is.
	 */
	private List<AbwesenheitsartAnTag> list;
	private List<Tageszeitbuchung> selectedObjects;

	public ActionSelbstEintragen(Window windowParent, ModuleInterface moduleInterface,	LauncherInterface launcher) {
		super(windowParent, moduleInterface, launcher, null);
		setEMPSModulAbbildId("$Person_Modul_PSM_OGM_X.L_Kalender.A_Kontextmenue.A_SelbstEintragen", new ModulabbildArgs[0]);
		titel = translator.translate("Abwesenheit eintragen");
		tooltip = translator.translate("Selbst eintragbare Abwesenheit eintragen. Legt in den ausgewählten Bereichen Abwesenheiten ohne Workflow an.");
		putValue(Action.NAME, titel);
		list = launcher.getDataserver().getAbwesenheitenSelbstEintragen();
		if (list.isEmpty()) {
			setToolTipText(titel, translator.translate("Es gibt keine Abwesenheiten, die selbst hinzugefügt werden dürfen."));
		} else {
			setToolTipText(titel, translator.translate(tooltip));
		}
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// Returns when the inherited tageszeitbuchungenInBereichen is null or empty. person may
		// still be null here if no selection has been handled.
		if (tageszeitbuchungenInBereichen == null || tageszeitbuchungenInBereichen.isEmpty()) {
			return;
		}
		DialogAbwesenheitHinzufuegen dialogAbwesenheitHinzufuegen = new DialogAbwesenheitHinzufuegen(windowParent, moduleInterface, launcher, 
				tageszeitbuchungenInBereichen, person, list,	false, true, titel, selectedObjects);
		dialogAbwesenheitHinzufuegen.setVisible(true);
		if (!dialogAbwesenheitHinzufuegen.isKlickOk()) {
		} else {
		}
	}

	@Override
	public void bereichSelectionPerformed(List<Tageszeitbuchung> selectedObjects) {
		this.selectedObjects = selectedObjects;
		super.bereichSelectionPerformed(selectedObjects);
		if (isZeitkontoVerboten) {
			return;
		}
		if (selectedObjects.isEmpty()) {
			setEnabled(false);
			setToolTipText(titel, translator.translate("Es wurde nichts selektiert"));
			person = null;
			return;
		}

		person = selectedObjects.get(0).getPerson();
		// When checkVerbuchterTag returns false, the method returns without calling setEnabled or
		// changing the tooltip here, and person is already set.
		boolean checkVerbuchterTag = checkVerbuchterTag(titel, selectedObjects);
		if (!checkVerbuchterTag) {
			return;
		}
		list = launcher.getDataserver().getAbwesenheitenSelbstEintragen();
		if (list.isEmpty()) {
			setToolTipText(titel, translator.translate("Es gibt keine Abwesenheiten, die selbst hinzugefügt werden dürfen."));
			setEnabled(false);
			return;
		}
		setEnabled(true);
		setToolTipText(titel, translator.translate(tooltip));
	}

	/**
	 * Reloads the list on every call and rewrites the tooltip as a side effect. Only when the list
	 * is non-empty does the flag set by setEnabled decide the result.
	 */
	@Override
	public boolean isEnabled() {
		list = launcher.getDataserver().getAbwesenheitenSelbstEintragen();
		if (list.isEmpty()) {
			setToolTipText(titel, translator.translate("Es gibt keine Abwesenheiten, die selbst hinzugefügt werden dürfen."));
			return false;
		}
		setToolTipText(titel, translator.translate(tooltip));
		return super.isEnabled();
	}

	/**
	 * Refreshes the tooltip from the cached list without reloading it, and returns the tooltip
	 * field whatever the list holds.
	 */
	public String getTooltip() {
		if (list.isEmpty()) {
			setToolTipText(titel, translator.translate("Es gibt keine Abwesenheiten, die selbst hinzugefügt werden dürfen."));
		} else {
			setToolTipText(titel, translator.translate(tooltip));
		}
		return tooltip;
	}
}
