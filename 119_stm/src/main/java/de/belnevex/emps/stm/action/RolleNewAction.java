/*
 * Sets up the action that creates a new role assignment. The constructor hands the translated
 * label, translated tooltip and "add" navigation icon to AbstractRolleAction, then sets the
 * action's module image id.
 */
package de.belnevex.emps.stm.action;

import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.emps.stm.StmController;

public class RolleNewAction extends AbstractRolleAction {
    /**
     * Konstruktor
     * @param stmController
     */
    public RolleNewAction(StmController stmController) {
        super(stmController, stmController.getTranslator().translate("Neue Rollenzuordnung erstellen"),
                stmController.getTranslator().translate("Erzeugt eine neue Rollenzuordnung."),
                stmController.getGraphic().getIconsForNavigation().getAdd());

        setEMPSModulAbbildId("m_stm.d_rollen.a_create", new ModulabbildArgs[0]);
    }

    @Override
    protected boolean isEditAction() {
        // False marks this as a create action rather than an edit action in the shared role-action
        // base.
        return false;
    }

    public boolean hasEllipsis() {
        return true;
    }
}
