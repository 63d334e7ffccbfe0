/*
 * Deletes the selected job after a yes/no confirmation. It refuses with an error dialog while the
 * job's successor exists and has job-controlled start active. The action is enabled only for a
 * selected job whose status is not LAEUFT.
 */
package de.belnevex.emps.stm.action;

import de.belnevex.emps.server.dataModel.stm.StmJob;
import de.belnevex.emps.server.dataModel.stm.StmJobInterface;
import de.belnevex.emps.stm.StmController;

import java.awt.event.ActionEvent;

import javax.swing.JOptionPane;

public class JobDeleteAction extends AbstractJobAction {

	public JobDeleteAction(StmController stmController) {
		super(stmController, stmController.getTranslator().translate(
				"Job löschen"),
				stmController
						.getTranslator()
						.translate(
								"Löscht den in der Tabelle ausgewählten Job."),
				stmController.getGraphic().getIconsForAnything().getClock()
						.getIconDelete());
		setEMPSModulAbbildId("m_stm.a_aktionen.a_delete");
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		StmJob job = getStmController().getSelectedJob();

		StmJob nachfolgeJob = job.getNachfolgeJob();
		// Deletion is blocked only when the successor exists and is job-controlled; a successor
		// link that is not active does not prevent removal.
		if (nachfolgeJob != null && nachfolgeJob.getJobgesteuertAktiv()) {
			JOptionPane
					.showMessageDialog(
							getStmController().getModule().getFrame(),
							String.format(
									tr("<html><center>Der Job <b>%1s</b> kann nicht gelöscht werden, er ist als <i>vorheriger Job</i> in <br><b>%2s</b> eingetragen. <br>Bitte tragen Sie diesen Job zunächst als <i>vorheriger</i> Job aus."),
									job.getBeschreibung(), nachfolgeJob
											.getBeschreibung()), tr("Fehler"),
							JOptionPane.ERROR_MESSAGE);
		} else {
			if (JOptionPane.showConfirmDialog(
					getStmController().getModule().getFrame(),
					String.format(
							tr("<html>Möchten Sie <b>%1$s</b> wirklich löschen?"),
							job.getBeschreibung()), tr("Bestätigung"),
					JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {
				// Only a YES answer removes the job; NO or closing the dialog leaves it untouched.
				job.removeFromSystem();
			}
		}
	}

	@Override
	protected void updateEnabledState() {
		boolean enabled = false;
		StmJob job = getStmController().getSelectedJob();
		if (job != null) {
			// A null status counts as deletable. Any other status string is parsed with valueOf,
			// so it must match the name of an StmStatus constant.
			enabled = job.getStatus() == null
					|| StmJobInterface.StmStatus.valueOf(job.getStatus()) != StmJobInterface.StmStatus.LAEUFT;
		}
		setEnabled(enabled);
	}

	public boolean hasEllipsis() {
		return true;
	}

}
