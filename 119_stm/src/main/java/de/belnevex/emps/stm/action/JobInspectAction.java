/*
 * Opens the generic object inspector on the selected job; the action is enabled whenever the
 * observed table has a selected object.
 */
package de.belnevex.emps.stm.action;

import de.belnevex.emps.server.exec.workspace.ObjectInspector;
import de.belnevex.emps.stm.StmController;

import java.awt.event.ActionEvent;

public class JobInspectAction extends AbstractJobAction {
	
	public JobInspectAction(StmController stmController) {
		// The same translated text serves as both name and tooltip, and no icon is passed.
		super(stmController, 
			  stmController.getTranslator().translate("Inspect"),
			  stmController.getTranslator().translate("Inspect"));
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		ObjectInspector.inspect(getStmController().getSelectedJob(), getStmController().getModule().getFrame());
	}
	
	@Override
	protected void updateEnabledState() {
		setEnabled(getObservedTable().getSelectedObject() != null);
	}

	public boolean hasEllipsis() {
		return true;
	}

}
