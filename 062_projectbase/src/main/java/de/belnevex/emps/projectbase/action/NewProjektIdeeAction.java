/*
 * Opens the new project idea dialog for the selected node. The action is enabled only when that
 * node is an Ideenknoten.
 */
package de.belnevex.emps.projectbase.action;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.projectbase.pfm.projektidee.NewProjektIdeeDialog;

import java.awt.event.ActionEvent;

import javax.swing.Action;

@SuppressWarnings("serial")
public class NewProjektIdeeAction extends ProjektAbstractAction{
	public NewProjektIdeeAction(ModuleInterface modInterface, LauncherInterface launcher)
	{
		super(modInterface, launcher);
		
		putValue(Action.NAME, tr("Neue Projektidee") + '\u2026');
		setDefaultTooltip();
		putValue(Action.SMALL_ICON, graphic.getIconsForProject().getProjektIdee().getIconAdd());
		this.setEMPSModulAbbildId("$NewDelProjektidee");
	}

	@Override
	protected void doUpdate()
	{
		// A null selection or any other node kind disables the action, so the dialog always gets
		// an Ideenknoten.
		setEnabled(selectedOK != null && selectedOK.isIdeenKnoten());
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		new NewProjektIdeeDialog(modInterface.getFrame(),
				modInterface, launcher, selectedOK);
	}
}
