package de.belnevex.emps.stm.model;

import de.belnevex.base.ui.comboBox.model.ListComboBoxModel;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.stm.StmJob;

import java.util.HashSet;
import java.util.Set;

/**
 * The jobs that may run before the current job: all jobs except the job itself and the jobs that
 * already follow it, so that no cycle can arise. The first entry is empty (no previous job).
 */
public class VorherigerTaskComboBoxModel extends ListComboBoxModel<StmJob> {
	private static final long serialVersionUID = 1L;

	private final DataServer dataServer;

	public VorherigerTaskComboBoxModel(DataServer dataServer) {
		this.dataServer = dataServer;
	}

	public void setCurrentJob(StmJob currentJob) {
		Set<StmJob> ausgeschlossen = new HashSet<StmJob>();
		// The chain of successors of the job may not become its predecessor.
		for (StmJob job = currentJob; job != null && ausgeschlossen.add(job);) {
			job = job.getNachfolgeJob();
		}
		clear();
		// The null entry stands for "no previous job" and is always first.
		add(null);
		for (StmJob job : dataServer.getAllStmJobs()) {
			if (!ausgeschlossen.contains(job)) {
				add(job);
			}
		}
		setSelectedItem(currentJob == null ? null : currentJob.getVorherigerJob());
	}
}
