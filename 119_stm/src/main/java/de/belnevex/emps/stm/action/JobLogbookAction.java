/*
 * Shows the logbook dialog for the selected job, owned by the module frame; the action is enabled
 * only while the observed table has a selection.
 */
package de.belnevex.emps.stm.action;

import de.belnevex.emps.base.ui.dialog.Logbuch;
import de.belnevex.emps.stm.StmController;

import java.awt.event.ActionEvent;

public class JobLogbookAction extends AbstractJobAction {

	public JobLogbookAction(final StmController stmController) {
		super(stmController, 
				stmController.getTranslator().translate("Logbuch anzeigen"), 
				stmController.getTranslator().translate("Zeigt das Logbuch des Job-Objekts an."), 
				stmController.getGraphic().getIconsForNavigation().getLogbook());
		setEMPSModulAbbildId("m_stm.a_aktionen.a_logbuch");
	}


	@Override
	public void actionPerformed(final ActionEvent e) {
		// A new logbook dialog is built on every invocation, and nothing is kept between calls.
		new Logbuch(getStmController().getModule(), getStmController().getLauncher(), getStmController().getModule().getFrame(), getStmController().getSelectedJob()).setVisible(true);
	}
	
	@Override
	protected void updateEnabledState() {
		setEnabled(getObservedTable().getSelectedObject() != null);
	}


	public boolean hasEllipsis() {
		return true;
	}

}
