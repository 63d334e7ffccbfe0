/*
 * Swing action that asks RisikoActionController to open the dialog for a new plan element used as
 * a risk buffer. The inherited setObject stores a ProjektElement selection in projekt, or null for
 * any other object, and then calls doUpdate.
 */
package de.belnevex.emps.rcm.action;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;

import java.awt.event.ActionEvent;

/**
 * Action um ein neues Planelement als Risikopuffer anzulegen.
 * Bietet das Risikomoduls für die verwendeten Rcm-Controller
 */
public class NewPlanelementAction extends RcmAbstractAction {

    //~ Constructors -----------------------------------------------------------------------------------------------------

    public NewPlanelementAction(RisikoActionController controller, LauncherInterface launcher, ModuleInterface moduleInterface) {
        super(controller, launcher, moduleInterface);
    }

    //~ Methods ----------------------------------------------------------------------------------------------------------

    @Override
    public void actionPerformed(ActionEvent ae) {
        controller.showNewRisikoPlanelementDialog();
    }

    @Override
    protected void doUpdate() {
        // Enabled for any selected ProjektElement. Selecting a Risiko or a plain tree node
        // disables the action.
        if (null != projekt) {
            setEnabled(true);
        } else {
            setEnabled(false);
        }
    }
}
