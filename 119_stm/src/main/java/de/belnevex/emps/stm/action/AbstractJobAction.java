package de.belnevex.emps.stm.action;

import de.belnevex.base.ui.table.AscTable;
import de.belnevex.emps.stm.StmController;

import javax.swing.Icon;

/**
 * Base of the actions of the job table; those on the selected job are enabled while a job is
 * selected.
 */
public abstract class AbstractJobAction extends AbstractSteAction {
	private static final long serialVersionUID = 1L;

	public AbstractJobAction(StmController stmController, String name, String description) {
		super(stmController, name, description);
	}

	public AbstractJobAction(StmController stmController, String name, String description, Icon icon) {
		super(stmController, name, description, icon);
	}

	/**
	 * This is called from the base constructor. It may use only the controller, which is set
	 * before the call.
	 */
	@Override
	protected AscTable<?> getObservedTable() {
		return getStmController().getJobTable();
	}
}
