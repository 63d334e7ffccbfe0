/*
 * Removes the links between one portfolio and a list of project elements after a yes/no question.
 * doUpdate is empty, so the enabled state comes only from setProjekte. The caller must call
 * setPortfolio before setProjekte, because setProjekte reads the stored portfolio; called in
 * reverse order, the action stays disabled. actionPerformed then removes each element's assignment
 * from that portfolio.
 */
package de.belnevex.emps.projectbase.action;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.UiUtils;
import de.belnevex.emps.server.dataModel.Portfolio;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;

import java.awt.event.ActionEvent;
import java.util.List;

import javax.swing.Action;
import javax.swing.JOptionPane;

public class DeletePortfolioProjektZuweisungAction extends ProjektAbstractAction {

	private List<ProjektElement> projekte;
	private Portfolio pf;

	public DeletePortfolioProjektZuweisungAction(ModuleInterface modInterface, LauncherInterface launcher) {
		super( modInterface, launcher );
		putValue(Action.NAME, tr("Projekt(e) entfernen")+'\u2026' );
		setDefaultTooltip();
		putValue(Action.SMALL_ICON, launcher.getGraphic().getIconsForProject().getPortfolio().getIconDelete() );
	}

	@Override
	public void actionPerformed( ActionEvent e ) {
		int doit = 0;

		doit = UiUtils.showMessageDialog(modInterface.getFrame(), tr("Ausgewählte Projektzuweisungen entfernen?"), JOptionPane.YES_NO_OPTION,
				JOptionPane.QUESTION_MESSAGE, translator );

		if ( doit == JOptionPane.YES_OPTION ) {
			// Assignments are removed one element at a time from the stored portfolio. An empty
			// list never reaches this point, because setProjekte disables the action in that case.
			for (ProjektElement elem : projekte) {
				pf.removeXPortfolioProjektelement(elem);
			}
		}

	}

	@Override
	protected void doUpdate() {
	}

	public void setPortfolio(Portfolio pf) {
		this.pf = pf;

	}

	public void setProjekte(List<ProjektElement> projekte) {
		this.projekte = projekte;
		// Enabled only when a portfolio is already set and at least one element is given. A null
		// list throws here, since isEmpty is called without a guard.
		setEnabled( pf != null && !projekte.isEmpty());
	}
}
