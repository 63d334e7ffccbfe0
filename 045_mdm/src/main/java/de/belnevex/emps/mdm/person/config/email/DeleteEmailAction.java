/*
 * Removes addresses from the email tab, chosen by action command as in the add action. The
 * internal and private commands delete that one address, while the external command goes through
 * all selected entries.
 */
package de.belnevex.emps.mdm.person.config.email;

import de.belnevex.emps.base.launcher.LauncherInterface;

import java.awt.event.ActionEvent;
import java.util.List;

import javax.swing.AbstractAction;

class DeleteEmailAction extends AbstractAction {

	private static final long serialVersionUID = 2813344881018270963L;
	private final EmailTab constPanel;
	private final LauncherInterface launcherInterface;
	
	public DeleteEmailAction(EmailTab constPanel, LauncherInterface launcherInterface) {
		this.constPanel = constPanel;
		this.launcherInterface = launcherInterface;
		this.putValue(AbstractAction.SMALL_ICON, this.launcherInterface.getGraphic().getIconsForNavigation().getDelete());
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		if(e.getActionCommand().equals("intern_email")) {
			constPanel.deleteEmailFromList(constPanel.getInterneEmailAddress());
		} 
		else if(e.getActionCommand().equals("private_email")) {
			constPanel.deleteEmailFromList(constPanel.getPrivateEmailAddress());
		}
		else if(e.getActionCommand().equals("extern_email")) {
			// Selected entries equal to the internal or private address are only deselected, not
			// deleted; null entries are skipped and every other entry is removed. Example: with
			// the private address and one external address selected, the first is deselected and
			// the second deleted.
			List<String> emails = constPanel.getAllSelectedEmail();
			for(String newEmail: emails) {
				if(newEmail == null) {
					continue;
				}
				if(newEmail.equals(constPanel.getInterneEmailAddress())) {
					constPanel.setInterneEmailAddressSelected(false);
					continue;
				}
				else if(newEmail.equals(constPanel.getPrivateEmailAddress())) {
					constPanel.setPrivateEmailAddressSelected(false);
					continue;
				}
				constPanel.deleteEmailFromList(newEmail);
			}
		}
	}

}
