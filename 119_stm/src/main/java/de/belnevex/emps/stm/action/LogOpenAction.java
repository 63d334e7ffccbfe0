/*
 * Delegates to the controller's showSelectedLog; which log counts as selected, and how it is
 * shown, is left to the controller.
 */
package de.belnevex.emps.stm.action;

import de.belnevex.emps.stm.StmController;

import java.awt.event.ActionEvent;

public class LogOpenAction extends AbstractJobAction {
	/**
	 * Enablement is inherited from the base class, because updateEnabledState is not overridden.
	 */
	public LogOpenAction(final StmController stmController) {
		super(stmController, 
				stmController.getTranslator().translate("Log-Datei öffnen"), 
				stmController.getTranslator().translate("Öffnet die ausgewählte Log-Datei."), 
				stmController.getGraphic().getIconsForAnything().getMelde_Container());

		setEMPSModulAbbildId("m_stm.d_logs.a_openlog");
	}

	@Override
	public void actionPerformed(final ActionEvent e) {
		getStmController().showSelectedLog();
	}

	public boolean hasEllipsis() {
		return true;
	}
}
