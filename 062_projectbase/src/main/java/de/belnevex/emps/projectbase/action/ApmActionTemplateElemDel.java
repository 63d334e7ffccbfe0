/*
 * Deletes the selected project template element after a yes/no confirmation. doUpdate enables the
 * action only while the selection is a template element. actionPerformed shows the element's full
 * number and name in the question and calls removeFromSystem only on a yes.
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

/**
 * Action: Vorlagen-Element löschen
 *
 */

public class ApmActionTemplateElemDel extends ProjektAbstractAction{

	/**
	 * Serves as both the action name and its tooltip.
	 */
	private final String strAkt = tr("Projekt-Vorlagen-Element l\u00f6schen");

	public ApmActionTemplateElemDel(ModuleInterface modInterface, LauncherInterface launcher) {
		super(modInterface, launcher);
		super.putValue(Action.NAME, strAkt);
		super.putValue(Action.SHORT_DESCRIPTION, strAkt);
		super.putValue(Action.SMALL_ICON, launcher.getGraphic().getIconsForProject().getTemplateEditor().getIconDelete());
	}

	@Override
	protected void doUpdate() {
		// An empty selection and a non-template element both disable the action.
		if(selectedProjektelement != null && selectedProjektelement.getIsTemplate()) {
			setEnabled(true);
		} else {
			setEnabled(false);
		}
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		List<PersistentAdmileoObject> objects = new ArrayList<PersistentAdmileoObject>();
		objects.add(selectedProjektelement);

		List<ProjektKnoten> subKnotenList = selectedProjektelement.getAllSubProjektKnoten();
		for(ProjektKnoten knoten: subKnotenList) {
			objects.add((PersistentAdmileoObject) knoten);
		}

		// For full number 1.2 and name Planung, the dialog shows "1.2 Planung" bold and centred
		// between the two sentences.
		String str = String.format(tr("<html>Soll das Projekt-Vorlagen-Element<br><br><b><center>%1s</center></b><br>wirklich gel\u00f6scht werden?</html>"), selectedProjektelement.getProjektNummerFull() + " " + selectedProjektelement.getName());
		int antwort = UiUtils.showMessageDialog(modInterface.getFrame(), str, JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, launcher.getTranslator());

		// Any answer other than YES leaves the element in place.
		if(antwort == JOptionPane.YES_OPTION) {
			selectedProjektelement.removeFromSystem();
		}
	}


}
