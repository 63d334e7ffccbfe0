/*
 * Asks the selected document server to restart by setting a RESET command object on it. There is
 * no confirmation and no enabled-state logic, and a selection that is not a DokumentenServer is
 * ignored. The action only stores the command; it does not wait for the restart.
 */
package de.belnevex.emps.dke.server.actions;

import de.belnevex.base.util.rrm.components.AbstractMabAction;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.dke.DkeController;
import de.belnevex.emps.server.dataModel.dms.DokumentenServer;
import de.belnevex.emps.server.dataModel.dms.DokumentenServerKommando;

import java.awt.event.ActionEvent;

public class ServerNeustartAction extends AbstractMabAction {

    private static final long serialVersionUID = 1L;
    private final LauncherInterface launcher;
    private final DkeController controller;

    /**
     * The constructor takes the controller under the name dkeController and keeps it for the
     * selection lookup at click time.
     */
    public ServerNeustartAction(DkeController dkeController) {
        super(dkeController.getLauncherInterface());
        launcher = dkeController.getLauncherInterface();
        controller = dkeController;
        putValue(NAME, launcher.getTranslator().translate("Server neu starten"));
        putValue(SHORT_DESCRIPTION, launcher.getTranslator().translate("Neustarten des Serverdienstes"));

    }

	@Override
	public void actionPerformed(ActionEvent e) {
		Object selectedObject = controller.getSelectedObject();
		if (selectedObject instanceof final DokumentenServer ds) {
			// Although the label says restart, the command type sent is RESET. Any existing
			// command is replaced through setCommand.
			ds.setCommand(new DokumentenServerKommando(DokumentenServerKommando.Typ.RESET));
		}
	}

	public boolean hasEllipsis() {
		return false;
	}

}
