/*
 * Swing action that deletes the selected Risiko via RisikoActionController.deleteRisiko, which
 * forwards the risk to the super controller's removeRisiko. The selection arrives through the
 * inherited setObject, which sets risiko, or null for any other object, and then calls doUpdate.
 * The tooltip step there makes the final decision on the enabled state.
 */
package de.belnevex.emps.rcm.action;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;

import java.awt.event.ActionEvent;

import javax.swing.Action;

/**
 * Action zum Löschen eines Risikos.
 * Bietet das Risikomoduls für die verwendeten Rcm-Controller
 */
public class LoeschenAction extends RcmAbstractAction {

    //~ Constructors -----------------------------------------------------------------------------------------------------

    public LoeschenAction(RisikoActionController controller, LauncherInterface launcher, ModuleInterface moduleInterface) {
        super(controller, launcher, moduleInterface);
        this.putValue(Action.NAME, tr("L\u00F6schen"));
        this.putValue(Action.SMALL_ICON, launcher.getGraphic().getIconsForNavigation().getDelete());
        // No risk is set during construction, so the action starts disabled with the "cannot be
        // deleted" text.
        updateTooltip();
    }

    //~ Methods ----------------------------------------------------------------------------------------------------------

    @Override
    public void actionPerformed(ActionEvent ae) {
        controller.deleteRisiko(risiko);
    }

    private void updateTooltip() {
        final String tooltip;
        // A null risk and a risk whose removeAllowed returns false lead to the same disabled state
        // and tooltip. Only a present, removable risk enables deletion.
        if (null != risiko && risiko.removeAllowed()) {
            tooltip = tr("Das ausgew\u00E4hlte Element l\u00F6schen");
            setEnabled(true);
        } else {
            tooltip = tr("Das ausgew\u00E4hlte Element kann nicht gel\u00F6scht werden");
            setEnabled(false);
        }
        this.putValue(Action.SHORT_DESCRIPTION, tooltip);
    }

    @Override
    protected void doUpdate() {
        setEnabled(null != risiko);
        updateTooltip();
    }
}
