/*
 * Deletes every job of the selected document server and then confirms this in a message dialog.
 * There is no enabled-state logic. If the selection is not a DokumentenServer, a click does
 * nothing.
 */
package de.belnevex.emps.dke.server.actions;

import de.belnevex.base.util.rrm.components.AbstractMabAction;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.UiUtils;
import de.belnevex.emps.dke.DkeController;
import de.belnevex.emps.server.dataModel.dms.DokumentenServer;

import java.awt.event.ActionEvent;

import javax.swing.JOptionPane;

public class JobsLoeschenAction extends AbstractMabAction {

    private static final long serialVersionUID = 1L;
    private final LauncherInterface launcher;
    private final DkeController controller;

    public JobsLoeschenAction(DkeController controller) {
        super(controller.getLauncherInterface());
        launcher = controller.getLauncherInterface();

        this.controller = controller;
        this.putValue(SMALL_ICON, launcher.getGraphic().getIconsForNavigation().getDelete());
        this.putValue(NAME, launcher.getTranslator().translate("Alle Jobs löschen"));
        // The tooltip combines the translated title with a one-line translated description through
        // UiUtils.
        this.putValue(SHORT_DESCRIPTION, UiUtils.getToolTipText(launcher.getTranslator().translate("Alle Jobs löschen"), launcher.getTranslator().translate("Alle Jobs des Dokumentenservers löschen.")));
    }

	@Override
	public void actionPerformed(ActionEvent e) {
		Object selectedObject = controller.getSelectedObject();
		if (selectedObject instanceof final DokumentenServer ds) {
			// No confirmation prompt comes before this call. The dialog only reports completion
			// after deleteAllJobs returns.
			ds.deleteAllJobs();
		    JOptionPane.showMessageDialog(controller.getFrame(), launcher.getTranslator().translate("Jobs gelöscht"));
		}

	}

	public boolean hasEllipsis() {
		return false;
	}

}
