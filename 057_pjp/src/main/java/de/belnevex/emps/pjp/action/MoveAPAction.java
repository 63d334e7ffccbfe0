/*
 * Moves the selected work package to another project element chosen in a search dialog. The
 * dialog's OK button is enabled only while the search reports a non-null element. Pressing OK
 * assigns that element to the work package; any command closes the dialog.
 */
package de.belnevex.emps.pjp.action;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.SearchProjektelementPanel;
import de.belnevex.emps.base.ui.mabFrameComponents.action.DefaultMabDeveloperAction;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.AdmileoDialog;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.buttonPanel.AdmileoDialogActionPanelType;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.constants.CommandActions;
import de.belnevex.emps.pjp.gui.PJPGui;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.event.ActionEvent;

import javax.swing.Action;

public class MoveAPAction extends DefaultMabDeveloperAction {

    private final PJPGui gui;

    public MoveAPAction(PJPGui gui, ModuleInterface moduleInterface, LauncherInterface launcherInterface) {
        super(gui, moduleInterface, launcherInterface);
        this.gui = gui;
        // The translated title is used both as the action name and as the dialog title.
        putValue(Action.NAME, getTitle() );
    }

    private String getTitle() {
        return translate("Arbeitspaket verschieben");
    }

    @Override
    public void actionPerformed(ActionEvent e) {

        AdmileoDialog dialog = new AdmileoDialog(getParentWindow(), getModuleInterface(), getLauncherInterface());
        dialog.getMainPanel().setLayout(new BorderLayout() );

        // The search starts from the gui's current project element.
        SearchProjektelementPanel search = new SearchProjektelementPanel(gui, getLauncherInterface(), gui.getProjektElement(), null);

        dialog.setAdmileoDialogActionPanelType(AdmileoDialogActionPanelType.OK_ABBRECHEN_ACTION_PANEL );

        // OK starts disabled, so the dialog cannot be confirmed before an element has been found.
        dialog.setEnabledByCommand(CommandActions.OK, false);
        // This listener handles OK and cancel alike: every command disposes the dialog, but only
        // OK moves the package.
        dialog.addDoActionListenerList(commandAction -> {
            if (commandAction == CommandActions.OK) {
                // The selected work package is read when OK is pressed, not when the dialog opens.
                gui.getSelectedArbeitspaket().setProjektElement(search.getSelectedElement());
            }
            dialog.dispose();
        });

        search.addSearchListener( (element) -> {
            ProjektElement object = element;
            // Each search result toggles OK, so a null result disables it again.
            dialog.setEnabledByCommand(CommandActions.OK, object != null);
        });

        dialog.getMainPanel().add(search);

        dialog.setModalityType(Dialog.ModalityType.DOCUMENT_MODAL);
        // The subtitle combines the selected package's full number and name.
        dialog.setTitle(getTitle()  , gui.getSelectedArbeitspaket().getNummerFull() + " " +gui.getSelectedArbeitspaket().getName() );
        dialog.pack();
        dialog.setVisible(true);
    }
}
