/*
 * Deletes a project template after a yes/no dialog. doUpdate enables the action only when
 * selectedProjektelement is a template. actionPerformed formats a project number and a name into
 * the question and calls removeFromSystem on the selected element when the answer is YES.
 */
package de.belnevex.emps.projectbase.action;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.UiUtils;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;
import de.belnevex.emps.server.dataModel.interfaces.ProjektKnoten;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Action;
import javax.swing.JOptionPane;

public class DeleteProjektVorlageAction extends ProjektAbstractAction {

	public DeleteProjektVorlageAction(ModuleInterface modInterface, LauncherInterface launcher) {
		super(modInterface, launcher);
		putValue(Action.NAME, tr("Projektvorlage löschen..."));
        putValue(Action.SHORT_DESCRIPTION, getValue(Action.NAME));
        putValue(Action.SMALL_ICON, graphic.getIconsForProject().getTemplateEditor().getIconDelete());
	}

	@Override
	protected void doUpdate() {
        // The null check short-circuits; getIsTemplate is the only criterion, so archive or root
        // state plays no part here.
        setEnabled(selectedProjektelement != null && selectedProjektelement.getIsTemplate());
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		List<PersistentAdmileoObject> objects = new ArrayList<PersistentAdmileoObject>();
		objects.add(selectedProjektelement);
		for (ProjektKnoten knoten : selectedProjektelement.getAllSubProjektKnoten()) {
			objects.add((PersistentAdmileoObject) knoten);
		}
        // %1s is a plain string placeholder with a minimum width of 1, so the text is inserted
        // unchanged. Any translated template must keep it.
        String str = String.format(tr("<html>Soll die Projekt-Vorlage <br><br><b><center>%1s</center></b><br>wirklich gelöscht werden?</html>"),
               selectedProjektelement.getProjektNummerFull() + " " + projektelement.getName());
		int antwort = UiUtils.showMessageDialog(modInterface.getFrame(),
                str, JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, launcher.getTranslator());
		// Only YES deletes the template; any other answer returns without change.
		if (antwort == JOptionPane.YES_OPTION) {
			selectedProjektelement.removeFromSystem();
		}
	}
}
