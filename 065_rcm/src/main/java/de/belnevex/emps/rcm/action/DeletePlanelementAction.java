/*
 * Swing action that deletes one selected plan element through
 * RisikoActionController.deletePlanelement, which passes it to the super controller's
 * removeRisikopuffer. The element comes in through setPlanelement, and that setter calls doUpdate.
 * In doUpdate, updateTooltip runs after the plain null check, so updateTooltip sets the final
 * enabled state and tooltip. The action is enabled only while an element is set that is not used
 * as a risk buffer. Triggering the action hands over the current element as it stands.
 */
package de.belnevex.emps.rcm.action;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;

import java.awt.event.ActionEvent;

import javax.swing.Action;

/**
 * Action zum Löschen eines Planelements.
 * Bietet das Risikomoduls für die verwendeten Rcm-Controller
 */
public class DeletePlanelementAction extends RcmAbstractAction {

    /**
     * Assigned only in setPlanelement. The inherited setObject from RcmAbstractAction sets projekt
     * and risiko but never this field.
     */
    private ProjektElement planelement;

    //~ Constructors -----------------------------------------------------------------------------------------------------

    public DeletePlanelementAction(RisikoActionController controller, LauncherInterface launcher, ModuleInterface moduleInterface) {
        super(controller, launcher, moduleInterface);
        this.putValue(Action.NAME, tr("L\u00F6schen"));
        this.putValue(Action.SMALL_ICON, launcher.getGraphic().getIconsForNavigation().getDelete());
        // No element is set yet at this point, so a new action starts disabled with the "no
        // element selected" tooltip.
        updateTooltip();
    }

    //~ Methods ----------------------------------------------------------------------------------------------------------

    @Override
    public void actionPerformed(ActionEvent ae) {
        controller.deletePlanelement(planelement);
    }

    private void updateTooltip() {
        final String tooltip;
        if (null != planelement) {
            // An element that is used as a risk buffer stays visible but disabled, and its tooltip
            // says why it cannot be deleted.
            if (!planelement.isUsedRisikopuffer()) {
                tooltip = tr("Das ausgew\u00E4hlte Element l\u00F6schen");
                setEnabled(true);
            } else {
                tooltip = tr("Das ausgew\u00E4hlte Element kann nicht gel\u00F6scht werdene, da es als Risikopuffer verwendet wird.");
                setEnabled(false);
            }
        } else {
            tooltip = tr("Kein Element ausgew\u00E4hlt.");
            setEnabled(false);
        }
        this.putValue(Action.SHORT_DESCRIPTION, tooltip);
    }

    public void setPlanelement(ProjektElement planEelement) {
        this.planelement = planEelement;
        doUpdate();
    }

    @Override
    protected void doUpdate() {
        setEnabled(null != planelement);
        updateTooltip();
    }
}
