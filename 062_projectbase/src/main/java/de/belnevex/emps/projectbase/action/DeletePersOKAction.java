/*
 * Deletes the selected personal Ordnungsknoten after a yes/no dialog. doUpdate enables this only
 * for an administrator or for the user recorded as the node's creator. actionPerformed formats the
 * node's name into the question and removes the node on YES.
 */
package de.belnevex.emps.projectbase.action;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.UiUtils;

import java.awt.event.ActionEvent;

import javax.swing.Action;
import javax.swing.JOptionPane;

public class DeletePersOKAction extends ProjektAbstractAction {

    public DeletePersOKAction(ModuleInterface modInterface, LauncherInterface launcher) {
        super(modInterface, launcher);
        putValue(Action.NAME, tr("Persönlichen Ordnungsknoten löschen..."));
        putValue(Action.SHORT_DESCRIPTION, getValue(Action.NAME));
        putValue(Action.SMALL_ICON, graphic.getIconsForProject().getPersoenlicherOrdnungsknoten().getIconDelete());
    }

    @Override
	protected void doUpdate() {
		// The null check short-circuits before getPersonErsteller is reached. A node with no
		// recorded creator fails the equals test, so only administrators can delete it.
		setEnabled(selectedPersOK != null
				&& (launcher.getRechteUser().isAdministrator() || launcher.getRechteUser().equals(
						selectedPersOK.getPersonErsteller())));
    }

    @Override
	public void actionPerformed(ActionEvent e) {
		String msg = tr("<html>Wollen Sie den persönlichen Ordnungsknoten <br><strong>%s</strong><br>wirklich löschen?</html>");
		msg = String.format(msg, selectedPersOK.getName());
		int answer = UiUtils.showMessageDialog(modInterface.getFrame(), msg, JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, launcher.getTranslator());
		if (answer == JOptionPane.YES_OPTION) {
			selectedPersOK.removeFromSystem();
		}
	}

}
