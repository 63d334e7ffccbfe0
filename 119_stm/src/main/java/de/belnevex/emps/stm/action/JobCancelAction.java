/*
 * An action on the job selected in the job table: it asks for confirmation in a yes/no dialog over
 * the module frame and, on yes, sets the job's status to user abort. updateEnabledState enables it
 * only while the selected job is running, waiting for a file or being started.
 */
package de.belnevex.emps.stm.action;

import de.belnevex.emps.server.dataModel.stm.StmJob;
import de.belnevex.emps.server.dataModel.stm.StmJobInterface;
import de.belnevex.emps.stm.StmController;

import java.awt.event.ActionEvent;

import javax.swing.JOptionPane;

/**
 * Stops the selected running job: its status is set to user abort, which the running job checks
 * and then ends.
 */
public class JobCancelAction extends AbstractJobAction {
	private static final long serialVersionUID = 1L;

	public JobCancelAction(StmController stmController) {
		super(stmController, stmController.getTranslator().translate("Job abbrechen"),
				stmController.getTranslator().translate("Bricht den in der Tabelle ausgewählten, laufenden Job ab."),
				stmController.getGraphic().getIconsForAnything().getClock().getIconDelete());
		setEMPSModulAbbildId("m_stm.a_aktionen.a_cancel");
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		StmJob job = getStmController().getSelectedJob();
		// Without a selected job there is nothing to cancel, and no dialog opens.
		if (job == null) {
			return;
		}
		// The job description fills the first format argument of the translated HTML text;
		// answering no or closing the dialog leaves the status unchanged.
		if (JOptionPane.showConfirmDialog(getStmController().getModule().getFrame(),
				String.format(tr("<html>Möchten Sie den Job <b>%1$s</b> wirklich abbrechen?"), job.getBeschreibung()), tr("Bestätigung"),
				JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {
			job.setStatus(StmJobInterface.StmStatus.BENUTZER_ABBRUCH);
		}
	}

	@Override
	protected void updateEnabledState() {
		StmJob job = getStmController().getSelectedJob();
		setEnabled(job != null && job.isStatusOneOf(StmJobInterface.StmStatus.LAEUFT, StmJobInterface.StmStatus.WARTE_AUF_DATEI,
				StmJobInterface.StmStatus.JOB_WIRD_GESTARTET));
	}

	public boolean hasEllipsis() {
		return true;
	}
}
