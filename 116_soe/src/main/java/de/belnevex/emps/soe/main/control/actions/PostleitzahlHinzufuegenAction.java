/*
 * Action that opens the wizard for adding a postal code, with a country preselected from the
 * current selection. The owner fixes selectedObjectUnabhaengig at construction and updates the
 * selection through setSelectedObject. actionPerformed then walks up the location hierarchy from
 * the selected object to its SoeLand and passes that country to the wizard.
 */
package de.belnevex.emps.soe.main.control.actions;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.mabFrameComponents.action.DefaultMabAction;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.soe.entity.SoeKontinent;
import de.belnevex.emps.server.dataModel.soe.entity.SoeLand;
import de.belnevex.emps.server.dataModel.soe.entity.SoeLandesteil;
import de.belnevex.emps.server.dataModel.soe.entity.SoeOrt;
import de.belnevex.emps.soe.main.control.SoeController;
import de.belnevex.emps.soe.main.control.wizards.PostleitzahlHinzufuegenWizard;

import java.awt.event.ActionEvent;

import javax.swing.Action;

public class PostleitzahlHinzufuegenAction extends DefaultMabAction {
    private static final long serialVersionUID = 1L;

    private final SoeController soeController;
    private final LauncherInterface launcher;
    private final boolean selectedObjectUnabhaengig;
    /**
     * Null until setSelectedObject is called; a null selection fails every instanceof test and
     * reaches the final else branch.
     */
    private PersistentEMPSObject selectedObject;

    public PostleitzahlHinzufuegenAction(SoeController soeController, boolean selectedObjectUnabhaengig) {
        super(soeController.getSoeGuiFrame(), soeController.getSoe(), soeController.getLauncher());

        this.soeController = soeController;
        this.launcher = soeController.getLauncher();
        this.selectedObjectUnabhaengig = selectedObjectUnabhaengig;
        super.putValue(Action.NAME, "Postleitzahl hinzufügen");
        super.putValue(Action.SMALL_ICON, launcher.getGraphic().getIconsForLocation().getCity().getIconAdd());
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // When the flag is true, the wizard opens without a country regardless of what is
        // selected.
        if (selectedObjectUnabhaengig) {
            new PostleitzahlHinzufuegenWizard(soeController);
        } else if (selectedObject instanceof SoeKontinent) {
            new PostleitzahlHinzufuegenWizard(soeController);
        } else if (selectedObject instanceof SoeLand) {
            new PostleitzahlHinzufuegenWizard(soeController, (SoeLand)selectedObject);
        } else if (selectedObject instanceof SoeLandesteil) {
            // Whatever getSoeLand returns, including null, is passed to the wizard unchecked.
            new PostleitzahlHinzufuegenWizard(soeController, ((SoeLandesteil)selectedObject).getSoeLand());
        } else if (selectedObject instanceof SoeOrt) {
            new PostleitzahlHinzufuegenWizard(soeController, ((SoeOrt)selectedObject).getSoeLand());
        } else {
            new PostleitzahlHinzufuegenWizard(soeController);
        }
    }

    public void setSelectedObject(PersistentEMPSObject selectedObject) {
        this.selectedObject = selectedObject;
    }
}
