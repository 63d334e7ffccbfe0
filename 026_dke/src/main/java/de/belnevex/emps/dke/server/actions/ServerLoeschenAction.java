/*
 * Offers a single shared action that deletes the selected document server after a yes/no
 * confirmation. Like the create action, it listens to server-tree selection and navigation-panel
 * changes, and both route to updateStatus. updateStatus enables deletion only when the server tree
 * is active, a DokumentenServer is selected, and that server has no document-category assignments.
 * It picks one of three tooltips to say why the action is or is not available. The instance is
 * bound to the controller given on the first getInstance call.
 */
package de.belnevex.emps.dke.server.actions;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.components.AbstractMabAction;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.UiUtils;
import de.belnevex.emps.dke.DkeController;
import de.belnevex.emps.server.dataModel.dms.DokumentenServer;

import java.awt.event.ActionEvent;

import javax.swing.Action;
import javax.swing.JOptionPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

public class ServerLoeschenAction extends AbstractMabAction implements TreeSelectionListener, ChangeListener {

    private static final long serialVersionUID = 1L;
    /**
     * Shared instance. Later getInstance calls return it regardless of their argument.
     */
    private static ServerLoeschenAction instance;
    private final LauncherInterface launcher;
    private final DkeController controller;
    private final Translator translator;

    /**
     * These static fields hide the inherited Action keys of the same names, which is why the keys
     * are written as Action.NAME and Action.SHORT_DESCRIPTION below.
     */
    private static String NAME = new TranslatableString("Server löschen").getString();
    private static String SHORT_DESCRIPTION = new TranslatableString("<html><b>Server löschen</b><br>"
            + "Löscht den ausgewählten Server.</html>").getString();
    /**
     * Shown while the selected server is still assigned to at least one document category.
     */
    private static String SHORT_DESCRIPTION_NM = new TranslatableString("<html><b>Server löschen</b><br>"
            + "Löscht den ausgewählten Server.<br>"
            + "Dokumentenserver können nur dann gelöscht werden, wenn sie keiner Dokumentenkategorie zugewiesen sind.</html>").getString();
    /**
     * Shown when the tree is inactive or the selection is not a server.
     */
    private static String SHORT_DESCRIPTION_KS = new TranslatableString("<html><b>Server löschen</b><br>"
            + "Löscht den ausgewählten Server.<br>Es ist kein Server ausgewählt.</html>").getString();

    public static ServerLoeschenAction getInstance(DkeController controller) {
        if (instance == null) {
            instance = new ServerLoeschenAction(controller);
        }
        return instance;
    }

    private ServerLoeschenAction(DkeController controller) {
        super(controller.getLauncherInterface());
        launcher = controller.getLauncherInterface();

        this.controller = controller;
        this.translator = launcher.getTranslator();
        // Listeners are registered once, because the constructor runs only for the single
        // instance.
        controller.getNavigationPanel().getServerTree().addTreeSelectionListener(this);
        controller.getNavigationPanel().addChangeListener(this);
        super.setEMPSModulAbbildId("M_DKE.F_DKE_Dokumentenserver.A_DKE_Aktionen.A_DKE_DeleteServerAction", new ModulabbildArgs[0]);

        this.putValue(SMALL_ICON, launcher.getGraphic().getIconsForDokumentenmanagement().getDokumentenserver()
                .getIconDelete());
		this.putValue(Action.NAME, translator.translate(NAME));
		this.putValue(Action.SHORT_DESCRIPTION, translator.translate(SHORT_DESCRIPTION));
        updateStatus();
    }

	@Override
	public void actionPerformed(ActionEvent e) {
		Object selectedObject = controller.getSelectedObject();
		if (selectedObject instanceof final DokumentenServer ds) {
		    // The server is inserted through %s into an HTML question, so the dialog shows its
		    // toString() in bold.
		    final int result = UiUtils.showMessageDialog(controller.getFrame(),
		    String.format(translator.translate("<html>Wollen Sie den Server <b>%s</b> löschen?</html>"), ds),
		    JOptionPane.YES_NO_OPTION,
		    JOptionPane.QUESTION_MESSAGE,
		    translator);

		    // NO or closing the dialog leaves the server unchanged.
		    if (result == JOptionPane.YES_OPTION) {
		        // The category-assignment rule is checked only in updateStatus, not again here.
		        // This call relies on the action having been enabled.
		        ds.removeFromSystem();
		    }
		}
	}


	/**
	 * Reports true, matching the confirmation dialog that comes before the deletion.
	 */
	public boolean hasEllipsis() {
		return true;
	}

    @Override
    public void valueChanged(TreeSelectionEvent e) {
        updateStatus();
    }


    private void updateStatus() {
        Object selectedObject = controller.getSelectedObject();
        // The pattern variable ds is bound only when both conditions hold, so it is safe to use
        // inside this branch.
        if (controller.isTreeServerActive()
        		&& selectedObject instanceof DokumentenServer ds) {
            // For example, a server with one category assignment gets a non-empty list here. The
            // action is then disabled and shows SHORT_DESCRIPTION_NM.
            if (ds.getAllXDokumentenkategorieDokumentenserver().isEmpty()) {
                this.setEnabled(true);
                putValue(Action.SHORT_DESCRIPTION, launcher.getTranslator().translate(SHORT_DESCRIPTION));
            } else {
                this.setEnabled(false);
                putValue(Action.SHORT_DESCRIPTION, translator.translate(SHORT_DESCRIPTION_NM));
            }
        } else {
            this.setEnabled(false);
            putValue(Action.SHORT_DESCRIPTION, launcher.getTranslator().translate(SHORT_DESCRIPTION_KS));
        }
    }

    @Override
    public void stateChanged(ChangeEvent e) {
        // A change in the navigation panel can switch the active tree, so the status is recomputed
        // just as it is for a selection change.
        updateStatus();
    }

}
