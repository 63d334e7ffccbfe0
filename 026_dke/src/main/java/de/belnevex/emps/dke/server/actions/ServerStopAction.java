/*
 * Asks the selected document server to stop its service by setting a STOP command object on it.
 * There is no confirmation and no enabled-state logic. A selection that is not a DokumentenServer
 * makes a click do nothing.
 */
package de.belnevex.emps.dke.server.actions;

import de.belnevex.base.util.rrm.components.AbstractMabAction;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.dke.DkeController;
import de.belnevex.emps.server.dataModel.dms.DokumentenServer;
import de.belnevex.emps.server.dataModel.dms.DokumentenServerKommando;

import java.awt.event.ActionEvent;

public class ServerStopAction extends AbstractMabAction {

    private static final long serialVersionUID = 1L;
    private final LauncherInterface launcher;
    private final DkeController controller;

    public ServerStopAction(DkeController controller) {
        super(controller.getLauncherInterface());
        launcher = controller.getLauncherInterface();
        this.controller = controller;
        putValue(NAME, launcher.getTranslator().translate("Server stoppen"));
        putValue(SHORT_DESCRIPTION, launcher.getTranslator().translate("Stoppen des Serverdienstes"));
    }

	@Override
	public void actionPerformed(ActionEvent e) {
		Object selectedObject = controller.getSelectedObject();
		if (selectedObject instanceof final DokumentenServer ds) {
		    // Only the command is stored on the server object. Whatever executes it runs outside
		    // this action, which returns immediately.
		    ds.setCommand(new DokumentenServerKommando(DokumentenServerKommando.Typ.STOP));
		}
	}

	public boolean hasEllipsis() {
		return false;
	}

}
