/*
 * Asks for confirmation before manually running the selected job. It adds HTML bullet warnings
 * when an active job-controlled successor exists or the start-file setting is active. Only YES
 * calls execute on the job. The action is disabled while the job is running, waiting for a file,
 * or being started.
 */
package de.belnevex.emps.stm.action;

import de.belnevex.emps.server.dataModel.stm.StmJob;
import de.belnevex.emps.server.dataModel.stm.StmJobInterface;
import de.belnevex.emps.stm.StmController;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JOptionPane;

public class JobExecuteAction extends AbstractJobAction {

	public JobExecuteAction(StmController stmController) {
		super(stmController,
				stmController.getTranslator().translate("Job ausführen"),
				stmController
						.getTranslator()
						.translate(
								"Führt den in der Tabelle ausgewählten Job aus."),
				stmController.getGraphic().getIconsForAnything().getClock()
						.getIconArrowLeft());
		setEMPSModulAbbildId("m_stm.a_aktionen.a_execute");
	}

	@Override
	public void actionPerformed(ActionEvent e) {

		StringBuilder text = new StringBuilder("<html>");
		StmJob job = getStmController().getJobTable().getSelectedObject();

		text.append(String.format(
				tr("Wollen Sie den Job %s wirklich manuell ausführen?"), "<b>"
						+ job.getBeschreibung() + "</b>"));

		// Each collected warning becomes a list item; with no warnings, the message holds only the
		// question.
		List<String> hinweise = new ArrayList<String>();

		if ((job.getNachfolgeJob() != null)
				&& job.getNachfolgeJob().getJobgesteuertAktiv()) {
			hinweise
					.add(String
							.format(tr("Der Job %s und alle anderen diesem Job nachgelagerten Jobs werden nicht automatisch mit ausgeführt."),
									"<b>"
											+ job.getNachfolgeJob()
													.getBeschreibung() + "</b>"));
		}

		// A manual run does not evaluate the start-file condition, and this hint tells the user
		// so.
		if (job.getSemaphorenDateiAktiv()) {
			hinweise.add(String.format(
					tr("Die Einstellung %sStart aufgrund Startdatei%s wird nicht ausgewertet, d.h. der Job startet auch wenn die Datei noch nicht vorhanden ist."),
					"<i>", "</i>"));
		}

		// When both conditions are true, for example, two li entries appear inside one ul after
		// the "please note" line.
		if (!hinweise.isEmpty()) {
			text.append("<br><br>" + tr("Bitte beachten sie: ") + "<br><ul>");
			for (String string : hinweise) {
				text.append("<li>" + string + "</li>");
			}
			text.append("</ul>");
		}

		if (JOptionPane.showConfirmDialog(
				getStmController().getModule().getFrame(), text.toString(),
				tr("Ausführen"), JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {
			job.execute();
		}
	}

	@Override
	protected void updateEnabledState() {
		boolean enabled = false;
		StmJob job = getStmController().getSelectedJob();
		if (job != null) {
			// This check uses the parsed getStmStatus rather than the status string. Any of the
			// three listed states disables the action, and every other status, including null,
			// enables it.
			enabled = !Arrays.asList(StmJobInterface.StmStatus.LAEUFT,
					StmJobInterface.StmStatus.WARTE_AUF_DATEI, StmJobInterface.StmStatus.JOB_WIRD_GESTARTET).contains(job.getStmStatus());
		}
		setEnabled(enabled);
	}

	public boolean hasEllipsis() {
		return true;
	}

}
