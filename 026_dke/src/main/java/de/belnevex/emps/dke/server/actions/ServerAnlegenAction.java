/*
 * Offers a single shared action that opens ServerAnlegenDialog. The action listens to selection
 * changes in the server tree and to change events from the navigation panel. Both kinds of event
 * route to updateStatus. updateStatus enables the action only while the server tree is active and
 * its root node is the selected object, and it switches between two tooltips accordingly. The
 * controller passed to the first getInstance call is the one every later caller gets.
 */
package de.belnevex.emps.dke.server.actions;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.components.AbstractMabAction;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.dke.DkeController;
import de.belnevex.emps.dke.server.DkeDokumentenserverTreeModel;
import de.belnevex.emps.dke.server.ServerAnlegenDialog;

import java.awt.event.ActionEvent;

import javax.swing.Action;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

public class ServerAnlegenAction extends AbstractMabAction implements TreeSelectionListener, ChangeListener {

    private static final long serialVersionUID = 1L;
    /**
     * Shared instance. getInstance ignores its controller argument once this is set.
     */
    private static ServerAnlegenAction instance;
    private final LauncherInterface launcher;
    private final DkeController controller;
    private final Translator translator;

    /**
     * These static fields hide the inherited Action keys NAME and SHORT_DESCRIPTION. For that
     * reason the code writes Action.NAME and Action.SHORT_DESCRIPTION wherever it means the keys.
     */
    private static String NAME = new TranslatableString("Server anlegen").getString();
    private static String SHORT_DESCRIPTION = new TranslatableString("<html><b>Server anlegen</b><br>Öffnet einen "
            + "Dialog, mit dem ein Server anlegt werden kann.</html>").getString();
    /**
     * Tooltip used while the action is disabled. It adds the sentence that no server can be
     * created here.
     */
    private static String SHORT_DESCRIPTION_NM = new TranslatableString("<html><b>Server anlegen</b><br>"
            + "Öffnet einen Dialog, mit dem ein Server anlegt werden kann.<br>"
            + "An dieser Stelle kann kein Server angelegt werden.</html>").getString();

    public static ServerAnlegenAction getInstance(DkeController controller) {
        // Created lazily on the first call. Later calls return the same object, so the listeners
        // below are registered only once.
        if (instance == null) {
            instance = new ServerAnlegenAction(controller);
        }
        return instance;
    }

    private ServerAnlegenAction(DkeController controller) {
        super(controller.getLauncherInterface());
        launcher = controller.getLauncherInterface();
        this.controller = controller;
        this.translator = launcher.getTranslator();
        // Both listeners are attached in the constructor. The enabled state therefore follows tree
        // selection and panel changes without any further calls from outside.
        controller.getNavigationPanel().getServerTree().addTreeSelectionListener(this);
        controller.getNavigationPanel().addChangeListener(this);
        // Two module-image ids are set in sequence: the actions node first, then the entry for the
        // new-server dialog.
        super.setEMPSModulAbbildId("M_DKE.F_DKE_Dokumentenserver.A_DKE_Aktionen", new ModulabbildArgs[0]);
        super.setEMPSModulAbbildId("M_DKE.F_DKE_Dokumentenserver.A_DKE_Aktionen.A_DKE_OpenNewServerDialogAction",
                new ModulabbildArgs[0]);

        this.putValue(SMALL_ICON, launcher.getGraphic().getIconsForDokumentenmanagement().getDokumentenserver()
                .getIconAdd());
		this.putValue(Action.NAME, launcher.getTranslator().translate(NAME));
		this.putValue(Action.SHORT_DESCRIPTION, translator.translate(SHORT_DESCRIPTION));
        updateStatus();
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // A new dialog is constructed on every click, and no reference to it is kept.
        new ServerAnlegenDialog(controller);
    }

    public boolean hasEllipsis() {
        // Reports true, matching that the action opens a dialog before anything is created.
        return true;
    }

    @Override
    public void valueChanged(TreeSelectionEvent e) {
        updateStatus();
    }


    private void updateStatus() {
        Object selectedObject = controller.getSelectedObject();
        // Both conditions must hold. For example, if the root is selected while the server tree is
        // not the active one, the action is disabled and shows SHORT_DESCRIPTION_NM.
        if (controller.isTreeServerActive()
        		&& selectedObject instanceof DkeDokumentenserverTreeModel.DokumentenserverRoot) {
            this.setEnabled(true);
            putValue(Action.SHORT_DESCRIPTION, translator.translate(SHORT_DESCRIPTION));
        } else {
            this.setEnabled(false);
            putValue(Action.SHORT_DESCRIPTION, translator.translate(SHORT_DESCRIPTION_NM));
        }
    }

    @Override
    public void stateChanged(ChangeEvent e) {
        updateStatus();
    }
}
