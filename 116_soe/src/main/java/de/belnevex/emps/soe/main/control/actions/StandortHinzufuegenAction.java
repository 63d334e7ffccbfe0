/*
 * Action that opens the wizard for adding a location (Standort) and carries the location add icon.
 * Like the other add actions, it keeps a selectedObjectUnabhaengig flag and a selection set
 * through setSelectedObject. In actionPerformed, every branch constructs the wizard with the
 * controller only, whether the selection is a continent, country, region, town, null or anything
 * else. As a result, no part of the selection reaches the wizard.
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
import de.belnevex.emps.soe.main.control.wizards.StandortHinzufuegenWizard;

import java.awt.event.ActionEvent;

import javax.swing.Action;

public class StandortHinzufuegenAction extends DefaultMabAction {
    private static final long serialVersionUID = 1L;

    private final SoeController soeController;
    private final LauncherInterface launcher;
    private final boolean selectedObjectUnabhaengig;
    /**
     * Null until setSelectedObject is called; it is read only by the instanceof tests in
     * actionPerformed.
     */
    private PersistentEMPSObject selectedObject;

    public StandortHinzufuegenAction(SoeController soeController, boolean selectedObjectUnabhaengig) {
        super(soeController.getSoeGuiFrame(), soeController.getSoe(), soeController.getLauncher());

        this.soeController = soeController;
        this.launcher = soeController.getLauncher();
        this.selectedObjectUnabhaengig = selectedObjectUnabhaengig;
        super.putValue(Action.NAME, "Standort hinzufügen");
        super.putValue(Action.SMALL_ICON, launcher.getGraphic().getIconsForLocation().getLocation().getIconAdd());
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // The branches follow the same hierarchy as the postal code action, but here each level
        // produces the identical wizard call.
        if (selectedObjectUnabhaengig) {
            new StandortHinzufuegenWizard(soeController);
        } else if (selectedObject instanceof SoeKontinent) {
            new StandortHinzufuegenWizard(soeController);
        } else if (selectedObject instanceof SoeLand) {
            new StandortHinzufuegenWizard(soeController);
        } else if (selectedObject instanceof SoeLandesteil) {
            new StandortHinzufuegenWizard(soeController);
        } else if (selectedObject instanceof SoeOrt) {
            new StandortHinzufuegenWizard(soeController);
        } else {
            new StandortHinzufuegenWizard(soeController);
        }
    }

    public void setSelectedObject(PersistentEMPSObject selectedObject) {
        this.selectedObject = selectedObject;
    }
}
