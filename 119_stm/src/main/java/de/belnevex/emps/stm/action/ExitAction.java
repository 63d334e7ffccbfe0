/*
 * An action that closes the job manager's module through the controller when triggered, and that
 * stays enabled because no table selection drives its state.
 */
package de.belnevex.emps.stm.action;

import de.belnevex.base.ui.table.AscTable;
import de.belnevex.emps.stm.StmController;

import java.awt.event.ActionEvent;

/**
 * Closes the job manager.
 */
public class ExitAction extends AbstractSteAction {
	private static final long serialVersionUID = 1L;

	public ExitAction(StmController stmController) {
		super(stmController, stmController.getTranslator().translate("Beenden"), stmController.getTranslator().translate("Schließt die Jobverwaltung."),
				stmController.getGraphic().getIconsForNavigation().getLogout());
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		getStmController().getModule().close();
	}

	@Override
	protected AscTable<?> getObservedTable() {
		// Returning null means no table is watched, so the base constructor adds no selection
		// listener.
		return null;
	}

	@Override
	protected void updateEnabledState() {
		setEnabled(true);
	}
}
