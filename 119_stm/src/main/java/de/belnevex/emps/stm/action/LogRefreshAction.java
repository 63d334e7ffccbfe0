/*
 * Delegates to the controller's refreshLog to reload the list of log files. It opens no dialog, so
 * hasEllipsis returns false.
 */
package de.belnevex.emps.stm.action;

import de.belnevex.emps.stm.StmController;

import java.awt.event.ActionEvent;

public class LogRefreshAction extends AbstractJobAction {
	/**
	 * Enablement is inherited unchanged, because updateEnabledState is not overridden here.
	 */
	public LogRefreshAction(final StmController stmController) {
		super(stmController, 
				stmController.getTranslator().translate("Einträge aktualisieren"), 
				stmController.getTranslator().translate("Aktualisiert die Liste der Log-Dateien."), 
				stmController.getGraphic().getIconsForNavigation().getRefresh());
		setEMPSModulAbbildId("m_stm.d_logs.a_refreshlog");
	}

	@Override
	public void actionPerformed(final ActionEvent e) {
		getStmController().refreshLog();
	}

	public boolean hasEllipsis() {
		return false;
	}
}
