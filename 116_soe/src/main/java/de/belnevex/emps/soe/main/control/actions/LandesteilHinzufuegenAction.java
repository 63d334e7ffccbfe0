/*
 * Action that opens the wizard for adding a state or region, with the country preselected when the
 * current selection is a country. actionPerformed chooses the wizard constructor from two inputs:
 * the selectedObjectUnabhaengig flag fixed at construction, and the object last passed to
 * setSelectedObject.
 */
package de.belnevex.emps.soe.main.control.actions;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.mabFrameComponents.action.DefaultMabAction;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.soe.entity.SoeKontinent;
import de.belnevex.emps.server.dataModel.soe.entity.SoeLand;
import de.belnevex.emps.soe.main.control.SoeController;
import de.belnevex.emps.soe.main.control.wizards.LandesteilHinzufuegenWizard;

import java.awt.event.ActionEvent;

import javax.swing.Action;

public class LandesteilHinzufuegenAction extends DefaultMabAction {
    private static final long serialVersionUID = 1L;

    private final SoeController soeController;
    private final LauncherInterface launcher;
    private final boolean selectedObjectUnabhaengig;
    /**
     * Null until setSelectedObject runs. Because instanceof is false for null, an unset selection
     * ends in the final else branch.
     */
    private PersistentEMPSObject selectedObject;

    public LandesteilHinzufuegenAction(SoeController soeController, boolean selectedObjectUnabhaengig) {
        super(soeController.getSoeGuiFrame(), soeController.getSoe(), soeController.getLauncher());

        this.soeController = soeController;
        this.launcher = soeController.getLauncher();
        this.selectedObjectUnabhaengig = selectedObjectUnabhaengig;
        super.putValue(Action.NAME, "Landesteil hinzufügen");
        super.putValue(Action.SMALL_ICON, launcher.getGraphic().getIconsForLocation().getState().getIconAdd());
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // The flag takes precedence over any selection: when it is true, the wizard opens without
        // a country even if a SoeLand is selected.
        if (selectedObjectUnabhaengig) {
            new LandesteilHinzufuegenWizard(soeController);
        } else if (selectedObject instanceof SoeKontinent) {
            new LandesteilHinzufuegenWizard(soeController);
        } else if (selectedObject instanceof SoeLand) {
            new LandesteilHinzufuegenWizard(soeController, (SoeLand)selectedObject);
        } else {
            new LandesteilHinzufuegenWizard(soeController);
        }

    }

    public void setSelectedObject(PersistentEMPSObject selectedObject) {
        this.selectedObject = selectedObject;
    }
}
