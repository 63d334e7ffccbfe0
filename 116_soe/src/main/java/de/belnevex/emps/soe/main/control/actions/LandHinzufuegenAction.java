/*
 * Action that opens the wizard for adding a country. The owner sets selectedObjectUnabhaengig once
 * at construction and may pass in the current selection through setSelectedObject before the
 * action fires. Every branch of actionPerformed constructs the wizard with the controller alone,
 * so neither the flag nor the selection changes what the wizard receives.
 */
package de.belnevex.emps.soe.main.control.actions;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.mabFrameComponents.action.DefaultMabAction;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.soe.entity.SoeKontinent;
import de.belnevex.emps.soe.main.control.SoeController;
import de.belnevex.emps.soe.main.control.wizards.LandHinzufuegenWizard;

import java.awt.event.ActionEvent;

import javax.swing.Action;

public class LandHinzufuegenAction extends DefaultMabAction {
    private static final long serialVersionUID = 1L;

    private final SoeController soeController;
    private final LauncherInterface launcher;
    private final boolean selectedObjectUnabhaengig;
    /**
     * Null until setSelectedObject is called and read only in actionPerformed. A null value fails
     * the instanceof test and falls through to the last branch.
     */
    private PersistentEMPSObject selectedObject;

    public LandHinzufuegenAction(SoeController soeController, boolean selectedObjectUnabhaengig) {
        super(soeController.getSoeGuiFrame(), soeController.getSoe(), soeController.getLauncher());

        this.soeController = soeController;
        this.launcher = soeController.getLauncher();
        this.selectedObjectUnabhaengig = selectedObjectUnabhaengig;
        super.putValue(Action.NAME, "Land hinzufügen");
        // The country add icon distinguishes this action from the other add actions, which each
        // use their own location icon.
        super.putValue(Action.SMALL_ICON, launcher.getGraphic().getIconsForLocation().getCountry().getIconAdd());
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        if (selectedObjectUnabhaengig) {
            new LandHinzufuegenWizard(soeController);
        } else if (selectedObject instanceof SoeKontinent) {
            new LandHinzufuegenWizard(soeController);
        } else {
            new LandHinzufuegenWizard(soeController);
        }
    }

    public void setSelectedObject(PersistentEMPSObject selectedObject) {
        this.selectedObject = selectedObject;
    }
}
