package de.belnevex.emps.stm.action;

import de.belnevex.base.ui.table.AscTable;
import de.belnevex.base.util.rrm.components.AbstractMabAction;
import de.belnevex.emps.stm.StmController;

import javax.swing.Icon;

/**
 * Base of the actions of the job manager (STM): each follows the selection of one table of the
 * window and enables itself for it.
 */
public abstract class AbstractSteAction extends AbstractMabAction {
	private static final long serialVersionUID = 1L;

	private final StmController stmController;

	public AbstractSteAction(StmController stmController, String name, String description) {
		// Actions built with this constructor have no icon.
		this(stmController, name, description, null);
	}

	public AbstractSteAction(StmController stmController, String name, String description, Icon icon) {
		super(stmController.getLauncher(), name, icon);
		this.stmController = stmController;
		putValue(SHORT_DESCRIPTION, description);
		// Subclasses are not yet constructed at this point. Their getObservedTable() and
		// updateEnabledState() overrides run before any subclass field is set.
		AscTable<?> table = getObservedTable();
		if (table != null) {
			table.getSelectionModel().addListSelectionListener(e -> {
				// Intermediate events during a drag are skipped, so the state is computed once per
				// finished selection change.
				if (!e.getValueIsAdjusting()) {
					updateEnabledState();
				}
			});
		}
		// Sets the initial state before any selection event has arrived.
		updateEnabledState();
	}

	public StmController getStmController() {
		return stmController;
	}

	protected String tr(String text) {
		return stmController.getTranslator().translate(text);
	}

	/** The table whose selection the action acts on. */
	protected abstract AscTable<?> getObservedTable();

	/** By default the action is enabled; the actions on a selection override this. */
	protected void updateEnabledState() {
		setEnabled(true);
	}
}
