/*
 * Deletes all jobs of all document servers once the user confirms a yes/no dialog. The constructor
 * sets the icon, the translated name, and a tooltip built from that name plus a translated
 * description. actionPerformed calls deleteAllDokumentenServerJobs only on a yes answer.
 */
package de.belnevex.emps.dke.common.actions;

import de.belnevex.base.util.rrm.components.AbstractMabAction;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.UiUtils;
import de.belnevex.emps.dke.DkeController;
import de.belnevex.emps.server.dataModel.DataServer;

import java.awt.event.ActionEvent;

import javax.swing.JOptionPane;

public class AlleJobsLoeschenAction extends AbstractMabAction {
	private static final long serialVersionUID = 1L;

	private final LauncherInterface launcherInterface;
	private final DkeController dkeController;
	
	public AlleJobsLoeschenAction(LauncherInterface launcherInterface, DkeController dkeController) {
		super(launcherInterface);
		
		this.launcherInterface = launcherInterface;
		this.dkeController = dkeController;
		
		putValue(SMALL_ICON, launcherInterface.getGraphic().getIconsForNavigation().getDelete());
		final String title = launcherInterface.getTranslator().translate("Alle Jobs l\u00f6schen");
		putValue(NAME, title);
		putValue(SHORT_DESCRIPTION, UiUtils.getToolTipText(title,
				launcherInterface.getTranslator().translate("Alle Jobs aller Dokumentenserver l\u00f6schen.")));
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		// The data server is taken from the controller's launcher, while the dialog texts use the
		// launcher passed to the constructor.
		final DataServer dataserver = dkeController.getLauncherInterface().getDataserver();
		final int answer = UiUtils.showMessageDialog(dkeController.getFrame(),
				launcherInterface.getTranslator().translate("Sollen s\u00e4mtliche Jobs aller Dokumentenserver gel\u00f6scht werden?"),
				JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, launcherInterface.getTranslator());
		// Any answer other than YES_OPTION leaves the jobs untouched.
		if (answer == JOptionPane.YES_OPTION) {
			dataserver.getDM().deleteAllDokumentenServerJobs();
		}
	}
	
	@Override
	public boolean hasEllipsis() {
		return true;
	}
}
