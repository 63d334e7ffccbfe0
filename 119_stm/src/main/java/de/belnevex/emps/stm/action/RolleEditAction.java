/*
 * Configures the shared role action for editing: isEditAction returns true, and the label, tooltip
 * and icon describe editing the selected role assignment.
 */
package de.belnevex.emps.stm.action;

import de.belnevex.emps.stm.StmController;

public class RolleEditAction extends AbstractRolleAction {

	public RolleEditAction(StmController stmController) {
		super(stmController, 
				stmController.getTranslator().translate("Rollenzuordnung bearbeiten"), 
				stmController.getTranslator().translate("Bearbeitet die ausgewählte Rollenzuordnung."), 
				stmController.getGraphic().getIconsForNavigation().getEdit());
		setEMPSModulAbbildId("m_stm.d_rollen.a_edit");
	}

	@Override
	protected boolean isEditAction() {
		return true;
	}

	public boolean hasEllipsis() {
		return true;
	}

}
