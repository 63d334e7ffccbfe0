/*
 * Dialog for creating an opportunity. It passes the CHANCE type and the controller's project to
 * the base dialog and registers itself as its own button listener. Every command is forwarded to
 * the controller, which creates the record and closes the dialog.
 */
package de.belnevex.emps.rcm.risikoDialog;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.constants.CommandActions;
import de.belnevex.emps.rcm.guiKomponenten.RisikoBasisKomponenten;

import javax.swing.JFrame;

public class DialogChanceAnlegen extends AbstractDialogRisikoAnlegen {

	protected RisikoDialogController controller;
	
	public DialogChanceAnlegen(RisikoDialogController controller,JFrame parentWindow, ModuleInterface moduleInterface, LauncherInterface launcher) {
		super(RisikoBasisKomponenten.KOMPONENTEN_TYP.CHANCE, parentWindow, moduleInterface, launcher, controller.getProjekt());
		this.controller = controller;
		this.addDoActionListenerList(this);
	}

	@Override
	public void doActionAndDispose(CommandActions commandAction) {
		controller.doActionAndDisposeDialog(this, commandAction);
	}
}
