package de.belnevex.emps.projectbase.action;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.projectbase.project.NeuProjektVorlageDialog;

import java.awt.event.ActionEvent;

import javax.swing.Action;

/**
 * Diese Action nimmt sich der angebundenen Komponente an, und öffnet einen
 * Dialog, mit dessen Hilfe der Anwender einen neue Projektvorlage erzeugen
 * kann.
 */
public class NewProjektVorlageAction extends ProjektAbstractAction {

	public NewProjektVorlageAction(ModuleInterface modInterface, LauncherInterface launcher) {
		super(modInterface, launcher);
		putValue(Action.NAME, tr("Neue Projektvorlage ..."));
		putValue(Action.SHORT_DESCRIPTION, getValue(Action.NAME));
		putValue(Action.SMALL_ICON, graphic.getIconsForProject().getTemplateEditor().getIconAdd());
	}

	@Override
	protected void doUpdate() {
		// Templates are placed under the selected Ordnungsknoten, so a selection is required.
		setEnabled(selectedOK != null);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		new NeuProjektVorlageDialog(launcher, modInterface, selectedOK);
	}
}
