package de.belnevex.emps.stm.action;

import de.belnevex.base.ui.table.AscTable;
import de.belnevex.emps.stm.StmController;

import javax.swing.Icon;

/**
 * Base of the actions on the jobs of the job table; they are enabled, so a job can be created while none is
 * selected, and those that need a selected job enable themselves for it.
 */
public abstract class AbstractJobAction extends AbstractSteAction {
	private static final long serialVersionUID = 1L;

	public AbstractJobAction(StmController stmController, String name, String description) {
		super(stmController, name, description);
	}

	public AbstractJobAction(StmController stmController, String name, String description, Icon icon) {
		super(stmController, name, description, icon);
	}

	@Override
	protected AscTable<?> getObservedTable() {
		return getStmController().getJobTable();
	}

	@Override
	protected void updateEnabledState() {
		setEnabled(true);
	}
}
