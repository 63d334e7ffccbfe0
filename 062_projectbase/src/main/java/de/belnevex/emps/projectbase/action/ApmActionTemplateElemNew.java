/*
 * Opens the dialog for creating a new template element below the selected project element.
 * doUpdate reads the bit mask from getErrorCode to decide whether a child may be created at this
 * node. If not, it disables the action and puts the collected reasons into the tooltip.
 */
package de.belnevex.emps.projectbase.action;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.projectbase.project.ProjektelementAnlegenDialog;

import java.awt.event.ActionEvent;

import javax.swing.Action;

/**
 * Action: Vorlagen-Element anlegen
 *
 */

public class ApmActionTemplateElemNew extends ProjektAbstractAction {

	private final String strAkt = tr("Neues Projekt-Vorlagen-Element");

	public ApmActionTemplateElemNew(ModuleInterface modInterface, LauncherInterface launcher) {
		super(modInterface, launcher);
		super.putValue(Action.NAME, strAkt);
		super.putValue(Action.SHORT_DESCRIPTION, strAkt);
		super.putValue(Action.SMALL_ICON, launcher.getGraphic().getIconsForProject().getTemplateEditor().getIconAdd());
		// Enabled from the start; doUpdate changes this only while a project element is selected.
		this.setEnabled(true);
	}

	@Override
	protected void doUpdate() {
		boolean disableNeuProjektelement = false;

		if(selectedProjektelement != null) {
			String tt = "<html>";

			//errorcode überprüfen (Bits: 2 = Konten, 4 = Arbeitspakete, 8 = Liefer- und Leistungstypen)
			if(getErrorCode() == null){
				// A missing error code disables the action without any reason text, so the tooltip
				// becomes just an empty html frame.
				disableNeuProjektelement = true;
			} else {
				// Each set bit adds its own reason. For example, error code 6 sets bits 2 and 4,
				// which yields the accounts message followed by the work-package message and
				// disables the action.
				if((getErrorCode() & 2) != 0 ) {
					tt += tr("<html>Es kann an dieser Stelle kein Projekt-Vorlagen-Element<br> angelegt werden, da Konten hinterlegt sind.<br></html>");
					disableNeuProjektelement = true;
				}
				if((getErrorCode() & 4) != 0) {
					tt += tr("<html>Es kann an dieser Stelle kein Projekt-Vorlagen-Element<br> angelegt werden, da bereits Arbeitspakete vorhanden<br> sind. Weitere Unterstrukturen sind hier nicht<br>m\u00f6glich.<br></html>");
					disableNeuProjektelement = true;
				}
				if((getErrorCode() & 8) != 0) {
					tt += tr("<html>Es kann an dieser Stelle kein Projekt-Vorlagen-Element<br> angelegt werden, da bereits Liefer- und Leistungstypen<br> hinterlegt sind. Weitere Unterstrukturen sind hier <br>nicht m\u00f6glich.<br></html>");
					disableNeuProjektelement = true;
				}
			}

			//Je nach Erfüllen der Voraussetzungen Action aktivieren oder deaktivieren
			if(disableNeuProjektelement) {
				// Every translated message carries its own html tags, so all of them are stripped
				// and the joined text is wrapped once, keeping the tooltip a single html document.
				tt=tt.replace("<html>","");
				tt=tt.replace("</html>","");
				tt="<html>" + tt + "</html>";
				super.putValue(Action.SHORT_DESCRIPTION, tt );
				setEnabled(false);
			} else {
				setEnabled(true);
				// Restores the plain tooltip that a previous disabled state may have replaced.
				super.putValue(Action.SHORT_DESCRIPTION, strAkt);
			}
		}
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// The dialog gets the selected element as parent; without a selection nothing happens.
		if(selectedProjektelement != null) {
			final ProjektelementAnlegenDialog anlegenDialog = new ProjektelementAnlegenDialog(launcher, modInterface, modInterface.getFrame());
			anlegenDialog.setParentProjektElement(selectedProjektelement);
			anlegenDialog.showDialog();
		}
	}

}
