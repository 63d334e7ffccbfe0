/*
 * Opens a sort dialog loaded with every job the dataserver returns. The action observes the job
 * table and is enabled only when exactly one row there is selected.
 */
package de.belnevex.emps.stm.action;

import de.belnevex.base.ui.table.AscTable;
import de.belnevex.emps.base.ui.dialog.Sortierung;
import de.belnevex.emps.stm.StmController;

import java.awt.event.ActionEvent;

public class JobSortAction extends AbstractSteAction {

	public JobSortAction(final StmController stmController) {
		// Unlike the other actions, this one appends the ellipsis to the translated name itself.
		super(stmController, 
				stmController.getTranslator().translate("Jobs sortieren") + "...", 
				stmController.getTranslator().translate("Ruft einen Dialog auf, in dem die Jobs in der Tabelle umsortiert werden können."), 
				stmController.getGraphic().getIconsForNavigation().getSortAZ());
		setEMPSModulAbbildId("m_stm.a_aktionen.a_sort");
	}

	@Override
	public void actionPerformed(final ActionEvent e) {
		final Sortierung sortierung = new Sortierung(getStmController().getModule(),
		getStmController().getLauncher(),
		getStmController().getLauncher().getDataserver().getAllStmJobs());
		sortierung.setVisible(true);
	}
	
	@Override
	protected AscTable<?> getObservedTable() {
		return getStmController().getJobTable();
	}
	
	@Override
	protected void updateEnabledState() {
		// Selecting zero rows or several rows disables the action.
		setEnabled(getObservedTable().getSelectedObjects().size() == 1);
	}

	public boolean hasEllipsis() {
		return true;
	}

}
