/*
 * A table model over all jobs of the data server, sorted by their sorting index, with five
 * columns. The constructor loads the list and then registers with the data server, so later
 * creations and deletions of jobs trigger a full reload and sort. An attribute change of a job
 * only redraws that job's row. All updates are queued on the Swing event thread.
 */
package de.belnevex.emps.stm.model;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.table.model.ColumnDelegate;
import de.belnevex.base.ui.table.model.ColumnValue;
import de.belnevex.base.ui.table.model.ListTableModel;
import de.belnevex.base.util.Duration;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.stm.StmJob;

import java.util.Comparator;

import javax.swing.SwingUtilities;

/**
 * All jobs of the job manager in their sort order, with description, type, active flag, status and
 * the duration of the last run; it follows jobs being created, deleted and changed on the server.
 */
public class StmJobTableModel extends ListTableModel<StmJob> implements EMPSObjectListener {
	private static final long serialVersionUID = 1L;

	private final DataServer dataServer;

	public StmJobTableModel(LauncherInterface launcher) {
		this.dataServer = launcher.getDataserver();
		final Translator translator = launcher.getTranslator();
		addColumn(new ColumnDelegate<StmJob>(String.class, translator.translate("Beschreibung"), new ColumnValue<StmJob>() {
			@Override
			public Object getValue(StmJob e) {
				return e.getBeschreibung();
			}
		}));
		addColumn(new ColumnDelegate<StmJob>(String.class, translator.translate("Job"), new ColumnValue<StmJob>() {
			@Override
			public Object getValue(StmJob e) {
				return e.getJobName();
			}
		}));
		addColumn(new ColumnDelegate<StmJob>(Boolean.class, translator.translate("Aktiv"), new ColumnValue<StmJob>() {
			@Override
			public Object getValue(StmJob e) {
				return e.getAktiv();
			}
		}));
		addColumn(new ColumnDelegate<StmJob>(String.class, translator.translate("Status"), new ColumnValue<StmJob>() {
			@Override
			public Object getValue(StmJob e) {
				// The name of the status constant serves as the key for translation; a job without
				// a status leaves the cell empty.
				return e.getStmStatus() == null ? null : translator.translate(e.getStmStatus().name());
			}
		}));
		addColumn(new ColumnDelegate<StmJob>(Duration.class, translator.translate("Letzte Laufzeit"), new ColumnValue<StmJob>() {
			@Override
			public Object getValue(StmJob e) {
				return e.getLastRunDuration();
			}
		}));
		reload();
		dataServer.addEMPSObjectListener(this);
	}

	private void reload() {
		// Synchronizes with the server's current job list, then sorts ascending by sorting index;
		// for example, jobs with indexes 3, 1, 2 appear in the order 1, 2, 3.
		synchronize(dataServer.getAllStmJobs(), false);
		sort(Comparator.comparingInt(StmJob::getIndexForSorting));
	}

	@Override
	public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attribute, Object obj) {
		// Only jobs are rows, so events about other objects are ignored.
		if (theObject instanceof StmJob) {
			SwingUtilities.invokeLater(() -> {
				// The row is looked up only when the queued task runs, because the rows may have
				// moved by then; a job that is not in the list (index -1) is skipped.
				int row = indexOf(theObject);
				if (row >= 0) {
					fireTableRowsUpdated(row, row);
				}
			});
		}
	}

	@Override
	public void objectCreated(IAbstractPersistentEMPSObject theObject) {
		if (theObject instanceof StmJob) {
			SwingUtilities.invokeLater(this::reload);
		}
	}

	@Override
	public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
		if (theObject instanceof StmJob) {
			SwingUtilities.invokeLater(this::reload);
		}
	}
}
