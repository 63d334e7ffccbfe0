package de.belnevex.emps.server.dataModel.kapa;

import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Team;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Kapa model for plain sums: no progress and no single sum entries are reported and hidden teams
 * are left out. The persons are loaded on an own pool with one thread per processor, which
 * waitForCompletion shuts down.
 */
public class DefaultAdmileoKapaModel extends AdmileoKapaModel {

	private static final Logger log = LoggerFactory.getLogger(DefaultAdmileoKapaModel.class);

	/**
	 * One thread for each processor available when the model is created; only waitForCompletion
	 * shuts this pool down.
	 */
	private final ExecutorService executor = Executors.newFixedThreadPool(Runtime.getRuntime().availableProcessors());

	public DefaultAdmileoKapaModel(DataServer dataServer) {
		super(dataServer);
	}

	@Override
	protected boolean isTeamIncluded(Team team) {
		// Hidden teams are left out of the sums.
		return !team.getHidden();
	}

	@Override
	protected void progressChanged(int progress) {
	}

	@Override
	protected void summenEntryDeterminded(Object element, SummenEntry summenEntry) {
	}

	@Override
	protected ExecutorService getExecutor() {
		return executor;
	}

	/**
	 * Shuts the pool down and waits until its work is done; the model takes no further sums after
	 * that.
	 */
	public void waitForCompletion() {
		// From here on, no new tasks are accepted; tasks already submitted still run to the end.
		executor.shutdown();
		try {
			// Long.MAX_VALUE days means waiting with no practical time limit.
			executor.awaitTermination(Long.MAX_VALUE, TimeUnit.DAYS);
		} catch (InterruptedException e) {
			// An interrupt ends the wait early, and it is only logged; the pool stays shut down.
			log.error("Caught Exception", e);
		}
	}
}
