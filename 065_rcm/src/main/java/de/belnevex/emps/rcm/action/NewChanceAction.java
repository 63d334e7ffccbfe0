/*
 * Swing action that opens the dialog for a new Chance by calling showNewChanceDialog on
 * RisikoActionController, which hands the call on to the super controller. The inherited setObject
 * reads the collector-node type from a selected tree node and then calls doUpdate. The action is
 * enabled only when that type is CHANCEN.
 */
package de.belnevex.emps.rcm.action;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.server.dataModel.models.tree.OrdnungsTreeModelRCM;

import java.awt.event.ActionEvent;

import javax.swing.Action;

/**
 * Action um eine neue Chance anzulegen.
 * Bietet das Risikomoduls für die verwendeten Rcm-Controller
 */
public class NewChanceAction extends RcmAbstractAction {

    /**
     * Refers to the same object as the inherited controller field of RcmAbstractAction, because
     * both are assigned from the constructor argument.
     */
    RisikoActionController controller;

    //~ Constructors -----------------------------------------------------------------------------------------------------

    public NewChanceAction(RisikoActionController controller, LauncherInterface launcher, ModuleInterface moduleInterface) {
        super(controller, launcher, moduleInterface);
        this.controller = controller;
        final String text = tr("Neue Chance anlegen ...");
        this.putValue(Action.NAME, text);
        this.putValue(Action.SHORT_DESCRIPTION, text);
        this.putValue(Action.SMALL_ICON, launcher.getGraphic().getIconsForProject().getChance().getIconAdd());
    }

    //~ Methods ----------------------------------------------------------------------------------------------------------

    @Override
    public void actionPerformed(ActionEvent ae) {
        controller.showNewChanceDialog();
    }

    @Override
    protected void doUpdate() {
        // The type is null when the selection is not a SimpleTreeNode or the node has no type
        // entry, and a null type disables the action.
        if (null != sammelknoten && sammelknoten.equals(OrdnungsTreeModelRCM.RCM_SAMMELKNOTEN_TYP.CHANCEN)) {
            setEnabled(true);
        } else {
            setEnabled(false);
        }
    }

}
