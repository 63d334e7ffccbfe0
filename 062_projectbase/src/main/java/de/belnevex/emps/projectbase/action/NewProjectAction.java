/*
 * Starts the new-project wizard under the selected node. The project types the wizard offers
 * depend on whether that node is a portfolio node.
 */
package de.belnevex.emps.projectbase.action;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.projectbase.newprojectwizard.NewProjectWizard;
import de.belnevex.emps.server.dataModel.projekte.Projekttyp;

import java.awt.event.ActionEvent;
import java.util.Arrays;

import javax.swing.Action;

/**
 * Diese Action nimmt sich der angebundenen Komponente an, und öffnet einen
 * Dialog, mit dessen Hilfe der Anwender ein neues Projekt starten kann.
 */
public class NewProjectAction extends ProjektAbstractAction {

	public NewProjectAction(ModuleInterface modInterface, LauncherInterface launcher) {
		super(modInterface, launcher);
		putValue(Action.NAME, tr("Neues Projekt ..."));
		putValue(Action.SHORT_DESCRIPTION, getValue(Action.NAME));
		putValue(Action.SMALL_ICON, graphic.getIconsForProject().getProjektControlIcon().getIconAdd());
	}

	@Override
	protected void doUpdate() {
		// actionPerformed calls methods on selectedOK without a null check, relying on this enable
		// rule.
		setEnabled(selectedOK != null);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// Portfolio nodes restrict the wizard to the EXT_ZUK and INT_ZUK types. All other nodes
		// get EXT and INT.
		if(selectedOK.isPortfolioKnoten())
		{
			new NewProjectWizard(modInterface, launcher, selectedOK, null, null, null, Arrays.asList(Projekttyp.EXT_ZUK, Projekttyp.INT_ZUK));
		}
		else
		{
			new NewProjectWizard(modInterface, launcher, selectedOK, null, null, null, Arrays.asList(Projekttyp.EXT, Projekttyp.INT));
		}
	}

}
