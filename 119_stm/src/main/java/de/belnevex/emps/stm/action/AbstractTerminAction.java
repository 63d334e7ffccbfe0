package de.belnevex.emps.stm.action;

import de.belnevex.base.ui.table.AscTable;
import de.belnevex.emps.stm.StmController;

import javax.swing.Icon;

/**
 * Base of the actions on the execution dates of the selected job, which show only while a job is
 * selected.
 */
public abstract class AbstractTerminAction extends AbstractSteAction {
	private static final long serialVersionUID = 1L;

	public AbstractTerminAction(StmController stmController, String name, String description, Icon icon) {
		super(stmController, name, description, icon);
	}

	/**
	 * Selection changes in the job table call updateEnabledState(); this class keeps the base
	 * version.
	 */
	@Override
	protected AscTable<?> getObservedTable() {
		return getStmController().getJobTable();
	}
}
