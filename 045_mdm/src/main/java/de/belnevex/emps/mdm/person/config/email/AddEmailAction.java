/*
 * Adds an address to the email tab's forwarding list. The triggering component's action command
 * decides which address: the internal, the private or the external one. Any other command does
 * nothing.
 */
package de.belnevex.emps.mdm.person.config.email;

import de.belnevex.emps.base.launcher.LauncherInterface;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class AddEmailAction extends AbstractAction {

	private static final long serialVersionUID = 2813344881018270963L;
	private final EmailTab constPanel;
	private final LauncherInterface launcherInterface;
	
	public AddEmailAction(EmailTab constPanel, LauncherInterface launcherInterface) {
		this.constPanel = constPanel;
		this.launcherInterface = launcherInterface;
		// The add icon comes from the launcher's navigation icon set.
		this.putValue(AbstractAction.SMALL_ICON, this.launcherInterface.getGraphic().getIconsForNavigation().getAdd());
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		if(e.getActionCommand().equals("intern_email")) {
			constPanel.addEmailToList(constPanel.getInterneEmailAddress());
		} 
		else if(e.getActionCommand().equals("private_email")) {
			constPanel.addEmailToList(constPanel.getPrivateEmailAddress());
		}
		else if(e.getActionCommand().equals("extern_email")) {
			constPanel.addEmailToList(constPanel.getExterneEmailAddress());
		}
	}

}
